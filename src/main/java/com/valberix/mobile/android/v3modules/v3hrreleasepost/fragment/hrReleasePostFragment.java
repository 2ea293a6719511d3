/*
 * Lets the HR user share a newly published post, or confirm and move on to post management.
 * initWidget reads postId and entpId from the hosting activity's params and wires up the header
 * confirm action and the share_release row. Confirming starts HrPostMangeAvtivity with entpId and
 * finishes this screen. Sharing runs a HandlerTask: doWork fetches share data for postId through
 * PostSearchApi, and onMessage then either opens a SharePopup with the returned url, title,
 * summary and pic, or shows a failure toast.
 */
package com.valberix.mobile.android.v3modules.v3hrreleasepost.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostMangeAvtivity;
import com.valberix.mobile.android.v2modules.v2talsearch.model.bpo.PostSearchApi;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

/*
* 职位分享页面
* */
public class hrReleasePostFragment extends BaseFrameFragment{

    /**
     * Both values are read once in initWidget. The confirm handler uses entpId and the share task
     * uses postId.
     */
    private String postId,entpId;
    private RelativeLayout share_release;

    @Override
    protected int getLayout() {
        return R.layout.v3_hr_release_post;
    }

    @Override
    protected void initWidget(View view) {
        // The listener reads entpId only when the button is clicked, not when it is registered, so
        // it sees the value assigned just below.
        getIconSelect();
        postId = DataUtils.toStr(getParamActivity("postId"));
        entpId = DataUtils.toStr(getParamActivity("entpId"));
        share_release= (RelativeLayout) view.findViewById(R.id.share_release);
        share_release.setOnClickListener(this);
    }

    //对点击确定的监听
    private void getIconSelect() {
        mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
            @Override
            public void onOption5Click(View v) {//点击确认
                Intent intent = new Intent(mFrameActivity,HrPostMangeAvtivity.class);
                intent.putExtra("entpId",entpId);
                startActivity(intent);
                // Finishing here removes the share page, so going back from post management does
                // not return to it.
                mFrameActivity.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id) {
            case R.id.share_release:
                getshare();
                break;
        }
    }


    //点击分享
    private void getshare(){
        new HandlerTask() {
            // doWork fills this field and onMessage reads it.
            private Map<String, Object> result;
            @Override
            protected void onMessage() {
                // When postId is empty, doWork skips the request and result stays null, so the
                // user sees the generic failure toast.
                if (result != null) {
                    if (result instanceof Map) {
                        Map<String, Object>resultMap = result;
                        boolean success = DataUtils.toBoolean(resultMap.get("success"));
                        if (success) {
                            // ShareSDK is initialised before the popup is built, and only when the
                            // server reports success.
                            ShareSDK.initSDK(mFrameActivity);
                            String url = DataUtils.toStr(resultMap.get("url"));
                            String title = DataUtils.toStr(resultMap.get("title"));
                            String description = DataUtils.toStr(resultMap.get("summary"));
                            String imageUrl = DataUtils.toStr(resultMap.get("pic"));
                            SharePopup sp = new SharePopup(mFrameActivity);
                            sp.setOutsideTouchable(true);
                            sp.show();
                            sp.setShareContent(url, title, description, imageUrl);
                            sp.showAtWindow(Gravity.BOTTOM, 0, 0);
                        } else {
                            String msg = (String) resultMap.get("msg");
                            // A missing or empty server message is replaced with a hint to check
                            // the network settings.
                            if (StringUtils.isEmpty((CharSequence) msg)) {
                                msg = "分享失败请检查网络设置!";
                            }
                            ToastUtil.show(mFrameActivity, msg, 0);

                        }
                    } else {
                        ToastUtil.show(mFrameActivity, "分享失败", 0);
                    }
                } else {
                    ToastUtil.show(mFrameActivity, "分享失败", 0);
                }
            }

            @Override
            protected void doWork() {
                if (!StringUtils.isEmpty((CharSequence) postId)) {
                    PostSearchApi bpo = new PostSearchApi(mFrameActivity);
                    result = bpo.fetchShareByPost(postId);

                }
            }
        }.execute();
    }

}
