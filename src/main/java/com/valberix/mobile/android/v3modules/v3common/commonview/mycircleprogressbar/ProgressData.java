/*
 * Read-only holder for the question text and video path that MyCircleProgressBar.setData displays.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.mycircleprogressbar;

public class ProgressData {
    private String questionText;
    private String videoPath;

    public String getQuestionText() {
        return questionText;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
