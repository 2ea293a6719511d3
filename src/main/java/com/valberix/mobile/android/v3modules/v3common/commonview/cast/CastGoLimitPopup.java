/*
 * Minimal notice popup built on BasePopup: the layout's back button dismisses it, and closing
 * triggers nothing because onDismissed is empty. No data is loaded, so all content comes from the
 * layout.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.app.Activity;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ViewUtil;

public class CastGoLimitPopup extends BasePopup{

    public CastGoLimitPopup(Activity activity, View parent) {
        super(activity,parent);
    }

    @Override
    protected void initContent(View contentView) {
        ViewUtil.findAndBindClick(contentView, R.id.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected void onDismissed() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3_cast_go_limit;
    }
}
