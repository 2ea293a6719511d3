/*
 * Shows the suggested post list on the talent home page, with a header line giving a count of new
 * posts. initWidget runs the inherited setup and then fills that header. createAdapter keeps its
 * SuggestItemStyle in a field as well as returning it, and tapping an item that has a postId opens
 * the post detail screen for a result.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment.module;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.common.widget.mlist.StyleListHolder;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2talhome.adapter.SuggestItemStyle;

import java.util.Random;

public class SuggestListFragment extends StyleListHolder {

    /**
     * The same adapter instance that createAdapter hands to the base class; it stays null until
     * that call.
     */
    private SuggestItemStyle adapter;

    public SuggestListFragment(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);

    }

    @Override
    public int getLayout() {
        return R.layout.v2_talent_home_suggest_layout;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        showAddPostCount(view);
    }

    private void showAddPostCount(View view) {
        TextView tv_add_post = (TextView) view.findViewById(R.id.tv_add_post);
        // nextInt(100) gives 0 to 99, and adding 50 to values under 50 keeps the shown number
        // between 50 and 99, so 17 becomes 67 and 73 stays 73; a new value is drawn each time the
        // widget is set up.
        int number = (new Random()).nextInt(100);
        //保证数字不小于50
        if (number < 50) {
            number += 50;
        }
        tv_add_post.setText("今日新增" + number + "+职位");
    }


    @Override
    protected int getListViewId() {
        return R.id.sl_suggest_stylelist;
    }

    @Override
    protected StyleListAdapter createAdapter() {
        adapter = new SuggestItemStyle(styleList);
        return adapter;
    }



    @Override
    public void onItemClick(View view, int pos, Object item) {

        if (item != null) {
            String postId = DataUtils.getString(item, "postId");
            String entpId = DataUtils.getString(item, "entpId");
            String searchText = DataUtils.getString(item, "postName");

            // No screen opens without a postId; request code 100 lets the host activity tell this
            // result apart in onActivityResult.
            if (!StringUtils.isEmpty((CharSequence) postId)) {
                Intent intent = new Intent(activity, HrPostDetailActivity.class);
                intent.putExtra("postId", postId);
                intent.putExtra("searchText", searchText);
                intent.putExtra("entpId", entpId);
                activity.startActivityForResult(intent, 100);
            }
        }
    }

}
