/*
 * Runs the keyword search screen for positions and companies. A SearchHeadFragment in the head
 * container reports typing, submit and cancel back to this activity. The main container shows
 * CommonSearchMainFragment while the box is empty and a fresh SearchHistorySimpleListFragment
 * while it holds text. A submitted non-empty query is stored with the city through storeParam and
 * opens CommonPickPostActivity for a result with request code 100. Cancel closes the screen.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.SearchHeadFragment;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.CancelListener;
import com.valberix.mobile.android.common.callback.SearchQueryListener;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.CommonSearchMainFragment;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.SearchHistorySimpleListFragment;

/**
 * @ClassName:     CommonSearchActivity
 * @PackageName:   com.valberix.mobile.android.v2modules.v2talsearch.activity
 */
public class CommonSearchActivity extends BaseFrameActivity implements CancelListener, SearchQueryListener {

    /**
     * Replaced by a new instance on every non-empty text change, so it refers to the most recently
     * shown history list.
     */
    private SearchHistorySimpleListFragment searchHistorySimpleListFragment;
    /**
     * Created once and then reused, so clearing the box brings back the same main fragment
     * instance.
     */
    private CommonSearchMainFragment commonSearchMainFragment;

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        SearchHeadFragment headFragment = new SearchHeadFragment();
        headFragment.setQueryHint("搜索职位、公司");
        headFragment.setOnActCancelListener(this);
        headFragment.setOnQueryTextListener(this);
        headFragment.setQueryCityVisibility(View.GONE);
        replaceFragment(HeadContainerIds.headContainer, headFragment);
    }

    @Override
    protected void initMainWidget() {
        if (this.commonSearchMainFragment == null) {
            this.commonSearchMainFragment = new CommonSearchMainFragment();
        }
        replaceFragment(MainContainerIds.mainContainer, this.commonSearchMainFragment);
    }

    @Override
    protected void initBottomWidget() {

    }

    @Override
    public boolean onQueryTextSubmit(String cityName, String query) {

        // TextUtils.isEmpty treats null and "" alike, so either one only shows the toast and opens
        // nothing.
        if (TextUtils.isEmpty(query)) {
            ToastUtil.show(this, "请输入搜索关键字", Toast.LENGTH_LONG);
        } else {
            storeParam("cityName", cityName);
            storeParam("queryText", query);
            //跳转..........
            Intent intent = new Intent(this, CommonPickPostActivity.class);
            // Only the query travels in the Intent. City and query text are also handed to
            // storeParam just above.
            intent.putExtra("searchStr", query);
            startActivityForResult(intent, 100);

        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        if (StringUtils.isEmpty(newText)) {
            // 默认显示
            initMainWidget();
        } else {
            // Stored before the history fragment is created, so the value is already in place when
            // that fragment is attached.
            storeParam("searchText", newText);

            searchHistorySimpleListFragment = new SearchHistorySimpleListFragment();
            replaceFragment(MainContainerIds.mainContainer, searchHistorySimpleListFragment);
        }

        return false;
    }

    @Override
    public void actCancel(View view) {

        finish();
    }
}
