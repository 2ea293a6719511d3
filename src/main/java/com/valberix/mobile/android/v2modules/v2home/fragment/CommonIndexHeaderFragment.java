/*
 * Adds a search entry to the page header. After the base widgets are set up, it fills the search
 * hint from getQueryHint, sends taps on the search area to actClickSearch, and then lets the
 * subclass set up its other header controls.
 */
package com.valberix.mobile.android.v2modules.v2home.fragment;

import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;

/**
 * 首页头部：一个搜索入口（点击后由子类打开搜索页）和右侧按钮；子类给出提示文字和其余控件。
 */
public abstract class CommonIndexHeaderFragment extends CommonPageHeaderFragment {

    protected abstract void initHeadControls();

    protected abstract void actClickSearch(View v);

    protected abstract String getQueryHint();

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // Both views are null-checked, so a layout that lacks the hint or the search area simply
        // skips that step.
        TextView hint = (TextView) view.findViewById(R.id.tv_search_hint);
        if (hint != null) {
            hint.setHint(getQueryHint());
        }
        View search = view.findViewById(R.id.fl_search);
        if (search != null) {
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actClickSearch(v);
                }
            });
        }
        initHeadControls();
    }
}
