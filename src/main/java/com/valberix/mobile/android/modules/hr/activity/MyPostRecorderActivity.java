/*
 * Supplies the recorder base class with three fixed hint texts, one per recording step, returned
 * in step order.
 */
package com.valberix.mobile.android.modules.hr.activity;

import com.valberix.mobile.android.modules.media.activity.CopyOfNewFFmpegRecorderActivity;

public class MyPostRecorderActivity extends CopyOfNewFFmpegRecorderActivity {

	@Override
	protected String[] getHintTexts() {
		String step1 = "第一步：简单说明职位的[招聘需求]及[薪资福利]";
		String step2 = "第二步：拍摄[办公环境]，同时做简单说明";
		String step3 = "第三步：一句话阐述您的[招聘优势]";
		String[] hints = new String[] { step1, step2, step3 };
		return hints;
	}
}
