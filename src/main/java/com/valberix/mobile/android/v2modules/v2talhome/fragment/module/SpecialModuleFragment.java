/*
 * Lists special topic entries and opens a company detail screen when one is tapped. The
 * StyleListHolder hooks supply the layout, the list view id and a SpecialItemStyle adapter, and
 * onItemClick reads the tapped item's fields into an Intent.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment.module;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.common.widget.mlist.StyleListHolder;
import com.valberix.mobile.android.modules.v2postdetail.activity.CompanyDetailActivity;
import com.valberix.mobile.android.v2modules.v2talhome.adapter.SpecialItemStyle;

public  class SpecialModuleFragment extends StyleListHolder{

    public SpecialModuleFragment(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_home_special_module;
    }

    @Override
    protected int getListViewId() {
        return R.id.sl_special_stylelist;
    }

    @Override
    protected StyleListAdapter createAdapter() {
        return new SpecialItemStyle(styleList);
    }


    @Override
    public void onItemClick(View view, int pos, Object item) {

        // Nothing starts for a null item or for one whose entpId is empty.
        if (item != null) {
            String entpId = DataUtils.getString(item, "entpId");
            // The entry's specTitle is passed on as the company name extra.
            String entpName = DataUtils.getString(item, "specTitle");

            Intent intent = new Intent(activity, CompanyDetailActivity.class);
            // The Intent is built before this check but is only started when an entpId exists, so
            // a tap on an entry without one is ignored.
            if (!StringUtils.isEmpty((CharSequence) entpId)) {
                intent.putExtra("entpId", entpId);
                intent.putExtra("entpName", entpName);
                activity.startActivity(intent);
            }
        }
    }

}
