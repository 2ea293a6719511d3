/*
 * Binds the resume header from a MeCustomerModel map, matching nine keys in order with nine view
 * ids, from photo and sex through to the expected post. createInitialData supplies the locally
 * stored map and loadData the fetchInfo map, both read through one repository. prepareSource
 * creates that repository once and must run before either method is called.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.model.MeCustomerModel;

import java.util.Map;

/**
 * 简历头像信息
 */
public class ResumeHeaderModel extends FragmentDataAdapter {
  private MeCustomerModel resumeHeaderRepo;

  public ResumeHeaderModel(Fragment hostFragment) {
    super(hostFragment);
  }

  @Override protected String[] fetchViewNames() {
    return new String[] {
            "userPic", "sex", "personalityLabel", "userName", "levelCode", "sumIntegral", "s_perfection","numtip","expectPost"
    };
  }

  @Override protected int[] fetchViewIds() {
    return new int[] {
            R.id.iv_people_photo,
            R.id.iv_people_sex,
            R.id.tv_people_label,
            R.id.tv_people_name,
            R.id.tv_people_vip,
            R.id.tv_people_score,
            R .id.it_video_resume,
            R .id.nt_numtip,
            R .id.tv_hope_post
    };
  }

  @Override protected void prepareSource(Context context) {
    // The guard keeps a single repository, so loadData, createInitialData and loadShareInfo all
    // read through the same instance.
    if (resumeHeaderRepo == null) {
      resumeHeaderRepo = new MeCustomerModel(context);
    }
  }

  @Override protected Map<String, Object> loadData() {
    return resumeHeaderRepo.fetchInfo();
  }

  /**
   * Gives the screen the map from loadLocalInfo as its starting content, separate from the
   * fetchInfo result that loadData returns.
   */
  @Override protected Map<String, Object> createInitialData() {
        return resumeHeaderRepo.loadLocalInfo();
  }
    /**
     * Reads fetchShareInfo, a different source from both createInitialData and loadData.
     */
    public Map<String, Object> loadShareInfo() {
        return resumeHeaderRepo.fetchShareInfo();
    }
}
