/*
 * Lists education-history rows from EduExpListModel in one unpaged list, pairing five keys in
 * order with five view ids of the item layout. fetchMoreData supplies no further rows. After each
 * row is bound, that row's eduDesc decides whether the tv_others view is shown.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2talmy.model.EduExpListModel;

import java.util.List;
import java.util.Map;

/**
 * 教育经历
 */
public class EducationListModel extends DataListAdapter {
  private EduExpListModel educationRepo;

  public EducationListModel(Fragment hostFragment) {
    super(hostFragment);
  }

  @Override protected String[] fetchFromKeys() {
    return new String[] {
            "schoolName", "totalTime", "proName", "s_Education", "eduDesc"
    };
  }

  @Override protected int[] fetchToIds() {
    return new int[] {
            R.id.tv_school, R.id.tv_time, R.id.tv_specialty, R.id.tv_education, R.id.tv_others
    };
  }

  @Override protected int fetchLayoutRes() {
    return R.layout.v2_my_home_page_education_experiennce_item;
  }

  @Override protected void initContext(Context context) {
    // This adapter builds a new repository on every call rather than keeping the first one.
    educationRepo = new EduExpListModel(context);
  }

  @Override protected List<Map<String, Object>> fetchSourceData() {
    List<Map<String, Object>> freshData = educationRepo.listEduExp();
    return freshData;
  }

  @Override protected List<Map<String, Object>> fetchMoreData() {
    return null;
  }

  /**
   * Both branches set visibility because a row view reused from an earlier position may carry the
   * other state. For example, a row hidden for an empty eduDesc is shown again when the next item
   * has text. The null checks let a layout without tv_others pass through unchanged.
   */
  @Override protected void onItemViewBound(int position, View item) {
    Object itemData = getItem(position);
    String eduDesc = DataUtils.getString(itemData, "eduDesc");
    if (TextUtils.isEmpty(eduDesc)) {
      View disView = item.findViewById(R.id.tv_others);
      if (disView != null) {
        disView.setVisibility(View.GONE);
      }
    }
    else {
      View disView = item.findViewById(R.id.tv_others);
      if (disView != null) {
        disView.setVisibility(View.VISIBLE);
      }
    }
  }
}
