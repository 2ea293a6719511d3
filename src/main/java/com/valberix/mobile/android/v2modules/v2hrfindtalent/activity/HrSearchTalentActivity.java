/*
 * Search entry screen for finding talent: the head container holds a SearchHeadFragment with this
 * activity as its cancel and query listener, the main container holds an HrSearchTalentFragment,
 * and a submitted query opens HrPickTalentActivity.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.SearchHeadFragment;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.CancelListener;
import com.valberix.mobile.android.common.callback.SearchQueryListener;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrSearchTalentFragment;

/**
 * 文件名：HrSearchTalentActivity.java<br>
 * 描述：HR发现人才-查找人才-人才搜索  <br>
 */
public class HrSearchTalentActivity extends BaseFrameActivity implements
    CancelListener,
    SearchQueryListener {

  private HrSearchTalentFragment mHrSearchTalentFragment;

  @Override protected void initData(Intent mIntent) {

  }

  @Override protected void initHeadWidget() {
    SearchHeadFragment headFragment = new SearchHeadFragment();
    headFragment.setQueryHint("搜索职位、牛人");
    headFragment.setOnActCancelListener(this);
    headFragment.setOnQueryTextListener(this);
    // The city selector is hidden, and onQueryTextSubmit ignores its city argument.
    headFragment.setQueryCityVisibility(View.GONE);
    replaceFragment(HeadContainerIds.headContainer.intValue(),headFragment);
  }

  @Override protected void initMainWidget() {

    // Reuses the same fragment instance if initMainWidget runs again during this activity's life.
    if (mHrSearchTalentFragment == null) {
      mHrSearchTalentFragment = new HrSearchTalentFragment();
    }
    replaceFragment(MainContainerIds.mainContainer.intValue(), mHrSearchTalentFragment);
  }

  @Override protected void initBottomWidget() {

  }

  @Override public boolean onQueryTextSubmit(String city, String query) {
    // An empty or null query only shows a toast; a query such as "java" is stored as queryText and
    // passed as the "searchStr" extra, which HrPickTalentActivity uses as its search text and,
    // with no title extra, as its title.
    if (TextUtils.isEmpty(query)) {
      ToastUtil.show(this,"请输入搜索关键字",1);
    } else {
      //存储
      storeParam("queryText", query);

      //跳转人才搜索结果页面
      Intent intent = new Intent(this,HrPickTalentActivity.class);
      intent.putExtra("searchStr",query);
      startActivityForResult(intent,100);
    }
    return false;
  }

  @Override public boolean onQueryTextChange(String newText) {
    return false;
  }

  @Override public void actCancel(View v) {
    finish();
  }
}
