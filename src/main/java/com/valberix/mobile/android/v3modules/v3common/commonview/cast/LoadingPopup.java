/*
 * Popup that shows a fixed loading layout and binds nothing, so callers only build it with show
 * and then display it.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

/**
 * 进度
 */
public class LoadingPopup extends BasePopup2 {

    public LoadingPopup(BaseFrameFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initContentView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3_loadingdata_popupwindow;
    }
}
