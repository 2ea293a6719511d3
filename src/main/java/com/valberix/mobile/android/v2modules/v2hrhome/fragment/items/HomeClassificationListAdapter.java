/*
 * Shows the home category grid and turns a tapped category into a search screen. onItemClick maps
 * the item's Chinese "classText" label to a two-digit navType code. It then opens the talent
 * picker when hosted in HrLoginedHomeActivity, or the post picker when hosted in
 * TalentLoginedHomeActivity. Both receive the label and code as extras and use request code 100.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.fragment.items;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.common.widget.mlist.StyleListHolder;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrPickTalentActivity;
import com.valberix.mobile.android.v2modules.v2hrhome.activity.HrLoginedHomeActivity;
import com.valberix.mobile.android.v2modules.v2hrhome.adapter.ClassificationItemStyle;
import com.valberix.mobile.android.v2modules.v2talhome.activity.TalentLoginedHomeActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;

/**
 * <p>
 * 首页分类数据ListAdapter
 */
public class HomeClassificationListAdapter extends StyleListHolder {
    public HomeClassificationListAdapter(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_home_classfication_layout;
    }

    @Override
    protected StyleListAdapter createAdapter() {
        return new ClassificationItemStyle(styleList);
    }

    @Override
    protected int getListViewId() {
        return R.id.sl_classfication_stylelist;
    }


    @Override
    public void onItemClick(View view, int position, Object itemData) {
        if (itemData != null) {
            // A label that none of the branches match keeps navType as "", but classText is still
            // sent as the search text.
            String navType = "";
            String classText = DataUtils.getString(itemData, "classText");
            if ("互联网".equals(classText)) {
                navType = "01";
            }else if ("金融".equals(classText)) {
                navType = "05";
            }else if ("电子机械".equals(classText)) {
                navType = "11";
            }else if ("教育培训".equals(classText)) {
                navType = "04";
            }else if ("行政管理".equals(classText)) {
                navType = "06";
            }else if ("医疗制药".equals(classText)) {
                navType = "13";
            }else if ("物流贸易".equals(classText)) {
                navType = "09";
            }else if ("广告设计".equals(classText)) {
                navType = "03";
            }
            // Any other host activity matches neither branch, so the tap does nothing.
            if (activity instanceof HrLoginedHomeActivity){
                Intent intent = new Intent(activity, HrPickTalentActivity.class);
                intent.putExtra("searchStr", classText);
                intent.putExtra("navType",navType);
                activity.startActivityForResult(intent, 100);
            }else if (activity instanceof TalentLoginedHomeActivity){
                Intent intent = new Intent(activity, CommonPickPostActivity.class);
                intent.putExtra("searchStr", classText);
                intent.putExtra("navType",navType);
                activity.startActivityForResult(intent, 100);
            }

        }
    }
}
