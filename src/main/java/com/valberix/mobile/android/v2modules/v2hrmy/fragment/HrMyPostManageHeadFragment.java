/*
 * Builds the header bar for the post management page: back button, a fixed title and a right share
 * icon. Tapping the icon runs a background task that loads share info from a freshly created
 * EnterpriseDetailModel. On success it opens a bottom SharePopup with the url, title, summary and
 * picture from that result. On failure it toasts the server message, or a default network message
 * when that message is empty. When no result comes back at all, it shows a short failure toast.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.model.EnterpriseDetailModel;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

public class HrMyPostManageHeadFragment extends CommonPageHeaderFragment {

    /**
     * Replaced with a new model on every share, so it always refers to the model from the most
     * recent tap.
     */
    private EnterpriseDetailModel hrHomePageAdapter;

    @Override
    protected void initHeaderOnActivityCreated() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("职位管理");
        setRightIconVisibility(View.VISIBLE);
        // The share icon is set on the right button here; the click callback below is what turns a
        // tap into share().
        setIcon(R.id.right_icon_btn, getResources().getDrawable(R.drawable.icon_fenxiangs2x));
        setRightClickCallback(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                share();
            }
        });
    }

    public void share() {
        new HandlerTask() {
            // Filled by doWork and read by onMessage; it stays null if loading produced nothing,
            // which leads to the generic failure toast.
            private Map<String, Object> result;

            @Override
            protected void onMessage() {
                if (result != null) {
                    boolean success = DataUtils.toBoolean(result.get(
                            "success"));
                    if (success) {
                        // The SDK is initialised only when the server reports success, immediately
                        // before the popup is built.
                        ShareSDK.initSDK(mFrameActivity);
                        String url =  DataUtils.toStr(result.get("url"));
                        String title = DataUtils
                                .toStr(result.get("title"));
                        String description = DataUtils.toStr(result
                                .get("summary"));
                        String imageUrl = DataUtils.toStr(result.get("pic"));
                        SharePopup sp = new SharePopup(mFrameActivity);
                        sp.setOutsideTouchable(true);
                        // The popup is shown, then filled, then anchored at the bottom of the
                        // window with zero offsets.
                        sp.show();
                        sp.setShareContent(url,
                                title, description, imageUrl);
                        sp.showAtWindow(Gravity.BOTTOM, 0, 0);
                    } else {
                        String msg = DataUtils.toStr(result.get("msg"));
                        // An empty server msg falls back to the network-check wording.
                        if(StringUtils.isEmpty(msg)) {
                            msg = "分享失败请检查网络设置!";
                        }
                        ToastUtil.show(mFrameActivity, msg, 0);
                    }
                } else {
                    ToastUtil.show(mFrameActivity, "分享失败", 0);
                }
            }

            @Override
            protected void doWork() {
                // The model is constructed with this fragment, not with the host activity.
                hrHomePageAdapter = new EnterpriseDetailModel(HrMyPostManageHeadFragment.this);
                if (hrHomePageAdapter != null) {
                    result = hrHomePageAdapter.loadShareInfo();
                }
            }

        }.execute();
    }

}
