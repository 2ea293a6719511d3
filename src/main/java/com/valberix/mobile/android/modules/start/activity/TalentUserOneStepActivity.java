package com.valberix.mobile.android.modules.start.activity;

import com.valberix.mobile.android.v2modules.v2login.activity.TalentCompleteInfoActivity;

/**
 * 旧版人才注册第一步（完善个人信息）：与 v2 的完善信息页是同一个页面。
 */
public class TalentUserOneStepActivity extends TalentCompleteInfoActivity {
}
