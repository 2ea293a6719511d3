package com.valberix.mobile.android.modules.media.activity;

/**
 * Video interview recorder (videoType "2"): the talent answers the HR's questions, passed as the
 * "question1".."question3" extras, one per recording step.
 */
public class V3VideoIntViewerRecordActivity extends NewFFmpegRecorderActivity {

	@Override
	protected String[] getHintTexts() {
		String[] hints = new String[3];
		for (int i = 0; i < hints.length; i++) {
			String question = getIntent().getStringExtra("question" + (i + 1));
			hints[i] = "问题" + (i + 1) + "：" + (question == null ? "" : question);
		}
		return hints;
	}
}
