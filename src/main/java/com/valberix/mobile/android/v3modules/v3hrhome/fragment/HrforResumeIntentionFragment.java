/*
 * A variant of the post-selection fragment that changes only its layout, its empty-state image and
 * its empty-state text, which it sets to an empty string.
 */
package com.valberix.mobile.android.v3modules.v3hrhome.fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrSelectPostFragment;

/**
 * @描述 简历意向
 */
public class HrforResumeIntentionFragment extends HrSelectPostFragment {
    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected int getLayout() {
        return R.layout.v3_hr_for_talent_layout;
    }

    @Override
    protected String getNullTextview() {
        return "";
    }

}
