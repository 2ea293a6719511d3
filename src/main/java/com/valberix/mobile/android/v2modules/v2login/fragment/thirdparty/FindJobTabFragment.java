/*
 * Supplies the two labels of a role chooser. On each choice it stores the choice under
 * "focus_find_job_or_talent" ("0" for the first option, "1" for the second), runs the inherited
 * selection, and then switches StateFlag off or on. Third-party login later reads
 * StateFlag.getState() as the user type.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2common.holder.UserRoleHolder;

/**
 *
 *  标签
 *
 */
public class FindJobTabFragment extends UserRoleHolder {

  public FindJobTabFragment(BaseFrameActivity mFrameActivity) {
    super(mFrameActivity);
  }

  @Override
  public String getOption1Text() {
    return "找工作";
  }

  @Override
  public String getOption2Text() {
    return "找人才";
  }

  @Override
  public void selectOption1() {
    // The preference is written before super.selectOption1(), so it is already stored when the
    // inherited handling runs.
    PrefsUtil.put(activity, "focus_find_job_or_talent", "0");
    super.selectOption1();
    StateFlag.disable();
  }

  @Override
  public void selectOption2() {
    PrefsUtil.put(activity, "focus_find_job_or_talent", "1");
    super.selectOption2();
    StateFlag.enable();
  }
}
