/*
 * Binds seven resume fields to the cover, name, mark, position, salary, experience and city views,
 * pairing keys and ids by index. After each row is bound, onItemViewBound sets the mark view's
 * background from the item's userSex, so the mark picks up that styling on top of its text.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.adapter;

import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;

/**
 * 简历列表项
 */
public class ResumeItemStyle extends StyleListAdapter {
    public ResumeItemStyle(StyleList mlist) {
        super(mlist);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"videoCoverUrl", "resumeName", "resumeMark", "resumePosition", "resumeSalary", "resumeExperience", "resumeCity"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_resume_cover, R.id.tv_resume_name, R.id.tv_resume_mark, R.id.tv_resume_position, R.id.tv_resume_salary,
                R.id.tv_resume_experience, R.id.tv_resume_city};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_hr_home_logined_resume_item;
    }

    @Override
    protected void onItemViewBound(int position, View convertView) {
        // With no row view there is nothing to style.
        if (convertView == null) return;
        Object item = getItem(position);
        // A value of 1 picks the woman drawable. Every other value, whatever getInt returns for a
        // missing key, falls back to the man drawable.
        int userSex = DataUtils.getInt(item, "userSex");// 1 女，其余按男处理
        TextView fl_resume_mark = (TextView) convertView.findViewById(R.id.tv_resume_mark);
        // The lookup can return null if the row layout has no mark view, so the styling is skipped
        // then.
        if (fl_resume_mark != null) {
            if (userSex == 1) {
                ViewUtil.setResourceImage(context, fl_resume_mark, R.drawable.bg_mark_woman);
            } else {
                ViewUtil.setResourceImage(context, fl_resume_mark, R.drawable.bg_mark_man);
            }
        }
    }
}
