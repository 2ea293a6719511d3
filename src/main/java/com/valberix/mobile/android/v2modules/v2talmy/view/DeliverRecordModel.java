/*
 * Adapts delivery-record rows for a list: each row map from DeliveryRecordModel is shown through
 * the v2_deliver_record layout, and the seven keys are paired in order with the seven view ids.
 * initContext must run before either load, because both fetch methods use the repository it
 * creates. Both loads pass the same key parameter, so later pages continue the query the first
 * page started.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2talmy.model.DeliveryRecordModel;

import java.util.List;
import java.util.Map;

/**
 * 投递记录
 */
public class DeliverRecordModel extends DataListAdapter {
  private DeliveryRecordModel deliverRepo;

  public DeliverRecordModel(Fragment hostFragment) {
    super(hostFragment);
  }

  @Override protected String[] fetchFromKeys() {
    return new String[] {
            "postName", "postSalary", "postEntpName", "postStatusData", "s_createTime",
            "s_opeTime","imageTextData"
    };
  }

  @Override protected int[] fetchToIds() {
    return new int[] {
            R.id.post_name, R.id.post_salary, R.id.company_name,
            R.id.iv_post_status, R.id.tv_deliver_time, R.id.tv_process_time, R.id.it_imageText
    };
  }

  @Override protected int fetchLayoutRes() {
    return R.layout.v2_deliver_record;
  }

  @Override protected void initContext(Context context) {
    // The repository is created only once, so repeated context setup keeps the same instance.
    if (deliverRepo == null) {
      deliverRepo = new DeliveryRecordModel(context);
    }
  }

  @Override protected List<Map<String, Object>> fetchSourceData() {
    List<Map<String, Object>> freshData;

    // The first page and every later page read the same normalized key, so paging stays on one
    // query.
    String key = resolveKey();

    freshData = deliverRepo.loadFirstPage(key);

    return freshData;
  }

  @Override protected List<Map<String, Object>> fetchMoreData() {
    List<Map<String, Object>> moreData;

    String key = resolveKey();

    moreData = deliverRepo.loadNextPage(key);

    return moreData;
  }

  /**
   * Reads the key parameter and turns any value that StringUtils.isEmpty reports as empty into the
   * empty string before it reaches the repository.
   */
  private String resolveKey() {
    String key = getParamString("key");
    if (StringUtils.isEmpty(key)) {
      key = "";
    }
    return key;
  }

  @Override
  public Map<String, Object> deleteChance(String chanceId) {
    return deliverRepo.deleteChance(chanceId);
  }
}
