/*
 * Binds workIcon, workMsg, workTitle and workMark from each item to the row's four views, pairing
 * keys and ids by index. After binding, the message and mark views are shown only when the item's
 * map holds a non-null value for that key, and are hidden otherwise.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.adapter;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;

import java.util.Map;

/**
 * 工作列表项
 */
public class WorkItemStyle extends StyleListAdapter {
    public WorkItemStyle(StyleList mlist) {
        super(mlist);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"workIcon", "workMsg", "workTitle", "workMark"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_work_icon, R.id.iv_work_msg, R.id.tv_work_title, R.id.iv_work_mark};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_home_work_item;
    }

    @Override
    protected void onItemViewBound(int position, View convertView) {
        if (convertView != null) {
            Object obj = getItem(position);
            // Items that are not Maps skip both visibility steps, so the two views keep whatever
            // visibility they already had.
            if (obj instanceof Map) {
                Object workMsg = ((Map) obj).get("workMsg");
                View view = convertView.findViewById(R.id.iv_work_msg);
                if (view != null) {
                    // Only presence counts here, so an empty string still makes the message view
                    // visible.
                    if (workMsg != null) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
                View markView = convertView.findViewById(R.id.iv_work_mark);
                Object mark = ((Map) obj).get("workMark");
                if (markView != null) {
                    // The mark follows the same rule: a null or absent workMark hides it, while
                    // any other value shows it.
                    if (mark != null) {
                        markView.setVisibility(View.VISIBLE);
                    } else {
                        markView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
