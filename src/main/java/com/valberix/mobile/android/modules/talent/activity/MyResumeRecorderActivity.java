package com.valberix.mobile.android.modules.talent.activity;

import com.valberix.mobile.android.modules.media.activity.NewFFmpegRecorderActivity;

/**
 * Video resume recorder: the talent introduces themselves in three prompted steps. The upload url,
 * its params and the callback come in the launching intent.
 */
public class MyResumeRecorderActivity extends NewFFmpegRecorderActivity {

	/**
	 * Returns one hint per recording step, in step order.
	 */
	@Override
	protected String[] getHintTexts() {
		String step1 = "第一步：简单介绍您的[姓名]、[学历]和[工作经历]";
		String step2 = "第二步：说说您的[专业技能]和[个人优势]";
		String step3 = "第三步：一句话说明您的[求职意向]";
		return new String[] { step1, step2, step3 };
	}
}
