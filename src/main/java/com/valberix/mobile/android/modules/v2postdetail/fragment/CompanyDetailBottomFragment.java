/*
 * Bottom bar of the company detail, with like and share buttons. The detail fragment stores
 * "goodcount" and "entpId" as activity params and then calls actCallback, which copies the count
 * into the label; each tap rereads entpId from those params. A logged-out user's tap opens the
 * login screen instead. Like and share each run a HandlerTask: doWork makes the request and
 * onMessage updates the view. The click flag keeps a second share request from starting while one
 * is pending.
 */
package com.valberix.mobile.android.modules.v2postdetail.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.v2modules.interact.InteractionApi;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

/**
 * 公司详情底层
 */
public class CompanyDetailBottomFragment extends BaseFrameFragment implements ActCallbackListener {
    /**
     * True while a share may start; share() leaves it false until its onMessage runs, and sets it
     * back at once when entpId is empty.
     */
    protected boolean click = true;
    private InteractionApi interactiveBPO;
    private String entpId;
    private TextView countZan;

    @Override
    public void actCallback(boolean isSuccess, Object data) {
        // Reads the count the detail fragment stored just before calling this; toStr turns it into
        // label text.
        String goodcount = DataUtils.toStr(getParamActivity("goodcount"));
        // countZan is null until initWidget has run, so a callback that comes earlier only skips
        // the label update.
        if (countZan != null) countZan.setText(goodcount);
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_company_detail_bottom_layout;
    }

    @Override
    protected void initWidget(View view) {
        ViewUtil.findAndBindClick(view, R.id.ll_zan, this);
        ViewUtil.findAndBindClick(view, R.id.ll_share, this);//分享
        countZan = (TextView) view.findViewById(R.id.tv_zan_count);
        interactiveBPO = new InteractionApi(mFrameActivity);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read on each tap because the detail fragment stores it only after its data binds; a tap
        // before that finds it empty, and both actions then send nothing.
        entpId = getParamStringActivity("entpId");
        // The login check comes before the button switch, so while logged out neither action runs
        // and the click flag stays as it was.
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLoginActivity(mFrameActivity);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_zan:
                zan();
                break;
            case R.id.ll_share:
                // Example: a first tap sets click to false and starts share(); a second tap before
                // onMessage runs finds it false and is ignored.
                if (click) {
                    click = false;
                    share();
                }
                break;
            default:
                break;
        }
    }

    /**
     * doWork fetches the share info and onMessage opens the share popup from it. With an empty
     * entpId, no request is sent and the share button is released.
     */
    private void share() {
        if (!StringUtils.isEmpty(entpId))
            new HandlerTask() {
                // Filled by doWork and read by onMessage; when it is null, onMessage shows the
                // generic failure toast.
                protected Map<String, Object> result;

                @Override
                protected void onMessage() {
                    if (result != null) {
                        boolean success = DataUtils.toBoolean(result.get("success"));
                        if (success) {
                            ShareSDK.initSDK(mFrameActivity);
                            String url = DataUtils.toStr(result.get("url"));
                            String title = DataUtils.toStr(result.get("title"));
                            String description = DataUtils.toStr(result.get("summary"));
                            String imageUrl = DataUtils.toStr(result.get("pic"));
                            SharePopup sp = new SharePopup(mFrameActivity);
                            sp.setOutsideTouchable(true);
                            sp.show();
                            sp.setShareContent(url, title, description, imageUrl);
                            sp.showAtWindow(Gravity.BOTTOM, 0, 0);

                        } else {
                            // When "success" is false, the server's "msg" is shown, or a fixed
                            // network hint when msg is empty.
                            String msg = (String) result.get("msg");
                            if (StringUtils.isEmpty(msg)) {
                                msg = "分享失败请检查网络设置!";
                            }
                            ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtil.show(mFrameActivity, "分享失败", Toast.LENGTH_SHORT);
                    }
                    click = true;
                }

                @Override
                protected void doWork() {
                    result = interactiveBPO.fetchShareByEntp(entpId);
                }
            }.execute();
        else
            click = true; // nothing sent: release the share button again
    }

    /**
     * Adds one to the shown count once the request finishes. The result of addPraise is not
     * checked.
     */
    private void zan() {
        if (!StringUtils.isEmpty(entpId))
            new HandlerTask() {

                @Override
                protected void onMessage() {
                    ViewUtil.incrementText(countZan);
                }

                @Override
                protected void doWork() {
                    interactiveBPO.addPraise(entpId);
                }
            }.execute();
    }


}
