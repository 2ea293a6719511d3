/*
 * Shows the user's collected posts as a list, binding seven row keys in order to the store item
 * views. It also exposes cancelCollection, so the host can remove an entry through the same
 * CollectionModel. The first page comes from queryCollections, while further loads come from
 * getDefaultList rather than a next page of collections.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.model.CollectionModel;

import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class HomePageStoreModel extends DataListAdapter {
  private CollectionModel storeRepo;

  public HomePageStoreModel(Fragment hostFragment) {
    super(hostFragment);
  }

  @Override protected String[] fetchFromKeys() {
    return new String[] {
            "videoIcon", "postName", "entpName", "salary", "postWorktype", "reqJobExp", "city"
    };
  }

  @Override protected int[] fetchToIds() {
    return new int[] {
            R.id.iv_cover, R.id.tv_post_name, R.id.tv_company_name,
            R.id.tv_salary, R.id.tv_type, R.id.tv_experience, R.id.tv_position
    };
  }

  @Override protected int fetchLayoutRes() {
    return R.layout.v2_home_page_store_item;
  }

  @Override protected void initContext(Context context) {
    // The guard keeps one repository across repeated context setup, and both fetch methods depend
    // on it being set.
    if (storeRepo == null) {
      storeRepo = new CollectionModel(context);
    }
  }

  @Override protected List<Map<String, Object>> fetchSourceData() {
    List<Map<String, Object>> freshData;

    freshData = storeRepo.queryCollections();

    return freshData;
  }

  @Override protected List<Map<String, Object>> fetchMoreData() {
    // This load reads the repository's default list instead of paging further through the
    // collections.
    List<Map<String, Object>> defaultPageData = storeRepo.getDefaultList();
    return defaultPageData;
  }

  /**
   * Passes the id to the repository and returns its result map.
   */
  public Map<String, Object> cancelCollection(String id) {
      return storeRepo.cancelCollection(id);
  }
}
