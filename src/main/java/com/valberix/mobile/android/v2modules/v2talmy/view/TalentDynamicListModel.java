/*
 * Lists the current user's own dynamics, reusing the DynamicListAdapter base with a deletable item
 * binder. The 23 keys are paired in order with the same view ids TalentDynamicAdapter uses for its
 * header. The keys also match that header's list, except that index 6 reads dynamicContent rather
 * than dynamicContentdesc. Refresh, cached data and the next page all come from the inherited
 * dataModel's methods for the user's own dynamics.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2talmy.dynamic.view.DynamicItemBinder;

import java.util.List;
import java.util.Map;

public class TalentDynamicListModel extends DynamicListAdapter {

  public TalentDynamicListModel(Fragment hostFragment) {
    super(hostFragment);
  }
  /**
   * img0 appears at indices 7, 8 and 19, so one image value fills the single-image view, the first
   * grid image and the first alternate image.
   */
  @Override protected String[] fetchFromKeys() {
    return new String[] {
      "s_userHeadPic", "userName", "userSex", "userLabels", "s_exhibitionTime",
            "postName", "dynamicContent", "img0", "img0", "img1", "img2", "img3", "img4", "img5",
            "dto", "addr", "text_type", "praiseSum", "commSum", "img0", "img1", "img2", "img3"
    };
  }

  @Override protected int[] fetchToIds() {
    return new int[] {
            R.id.iv_head_image, R.id.tv_talentName, R.id.iv_talent_sex, R.id.tv_talent_label, R.id.tv_publish_time,
            R.id.talent_expect_post_name, R.id.tv_dynamic_desc, R.id.iv_only_one_image,
            R.id.iv_comment_one, R.id.iv_comment_two, R.id.iv_comment_three,
            R.id.iv_comment_four, R.id.iv_comment_five, R.id.iv_comment_sex, R.id.ply_video_player, R.id.tv_address,
            R.id.tv_type, R.id.tv_action_zambia, R.id.tv_action_comment, R.id.iv_comment_one_, R.id.iv_comment_two_, R.id.iv_comment_three_, R.id.iv_comment_four_
    };
  }

  @Override protected void initItemBinder() {
    // The binder is created only once, with deletion enabled on its items.
    if (actionHelper == null) {
      actionHelper = new DynamicItemBinder(context);
      actionHelper.setDeletable(true);
    }
  }
  @Override protected List<Map<String, Object>> fetchSourceData() {
    return dataModel.refreshMyFreshData();
  }

  @Override protected List<Map<String, Object>> getLocalData() {
    return dataModel.getCachedMyFreshData();
  }

  @Override protected List<Map<String, Object>> fetchMoreData() {
    return dataModel.loadMoreMyFreshData();
  }
}
