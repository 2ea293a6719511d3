package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.support.v4.app.Fragment;

/**
 * The name the HR interview-notice screen uses for InterviewNoticeModel.
 */
public class InterviewInfoModel extends InterviewNoticeModel {

    public InterviewInfoModel(Fragment hostFragment) {
        super(hostFragment);
    }
}
