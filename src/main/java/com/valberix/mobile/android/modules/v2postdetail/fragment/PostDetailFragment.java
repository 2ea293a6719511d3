/*
 * Shows the main post detail: a collapsible description, an optional video block, a map link and a
 * link to company info. After the loader binds the post, onAfterBindPlaneDate copies selected
 * fields of item 0 into the activity's params and then notifies an ActCallbackListener, whose
 * handler can read them back. The toolbar's share button is forwarded to a CallBackListener set
 * through setListener. The description starts collapsed to maxLine lines, and tv_more_detail
 * toggles it between that height and the full text height.
 */
package com.valberix.mobile.android.modules.v2postdetail.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DensityUtils2;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.activity.MapLocationDisplayActivity;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.CallBackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.modules.v2postdetail.loader.PostDetailLoader;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostEditActivity;

import java.util.Map;

public class PostDetailFragment extends BaseFrameFragment {
    private TextView tv_psot_detail_dec;
    private int to_find_job = 102;
    private CallBackListener listener;
    private PostDetailLoader mPostDetailPlanAdapter;
    private StyleListAdapter mListAndPlanDataAdapter;
    private MyVideoPlayer ply_post_video;
    private TextView tv_more_detail;
    /**
     * Collapsed line count; collapsedHeight is this times the line height.
     */
    private int maxLine = 6;
    private int collapsedHeight;
    private int height;
    /**
     * True while the description is expanded; changed only by tv_more_detail's click handler.
     */
    private boolean ismore = false;
    private ActCallbackListener callBackListener;
    protected FrameLayout videoPlay;


    @Override
    protected void initWidget(View view) {
        ScreenUtils.getScreenWidth(mFrameActivity);
        tv_psot_detail_dec = (TextView) view.findViewById(R.id.tv_psot_detail_dec);
        // Set before collapsedHeight is computed, because getLineHeight includes the extra spacing.
        tv_psot_detail_dec.setLineSpacing(DensityUtils2.dip2px(mFrameActivity, 10.0F), 1);
        ply_post_video = (MyVideoPlayer) view.findViewById(R.id.ply_post_video);
        videoPlay = (FrameLayout) view.findViewById(R.id.fl_player_layout);
        ViewUtil.findAndBindClick(view, R.id.id_baidu_map, this);
        tv_more_detail = (TextView) view.findViewById(R.id.tv_more_detail);
        ViewUtil.findAndBindClick(view, R.id.iv_company_info_next, this);
        setShareVisibility(View.VISIBLE);
        // Share clicks are forwarded to the listener from setListener; while none is set they are
        // ignored.
        mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
            @Override
            public void onShareClick(View v) {
                if (listener != null) {
                    listener.callBack();
                }
            }
        });
        // With a line height of 60 pixels this gives 360, the height of six lines.
        collapsedHeight = (tv_psot_detail_dec.getLineHeight() * maxLine);
        tv_psot_detail_dec.setHeight(collapsedHeight);
        if (collapsedHeight < tv_psot_detail_dec.getLineCount() * tv_psot_detail_dec.getLineHeight()) {
            tv_more_detail.setTextColor(Color.GRAY);
            tv_more_detail.setClickable(false);
        }
        tv_more_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ismore) {
                    ismore = false;
                    tv_more_detail.setText("显示全部");
                    tv_psot_detail_dec.setHeight(collapsedHeight);
                } else {
                    ismore = true;
                    // Expanded height is line count times line height, never below the collapsed
                    // height: 10 lines at 60 gives 600, while 3 lines give 180, which is raised to
                    // 360.
                    height = tv_psot_detail_dec.getLineCount() * tv_psot_detail_dec.getLineHeight() ;

                    if(collapsedHeight>height){
                        height = collapsedHeight;
                    }
                    tv_more_detail.setText("收起");
                    tv_psot_detail_dec.setHeight(height);
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible resets the icon; hiding leaves it as it is.
        if (!hidden)
            setShareVisibility(View.VISIBLE);
    }

    /**
     * An HrPostEditActivity host always gets the icon hidden, whatever value is passed; with no
     * host activity nothing changes.
     */
    public void setShareVisibility(int visilibity) {
        if (mFrameActivity != null) {
            CommonHeadFragment headFragment = mFrameActivity.getHeadFragment();
            if (mFrameActivity instanceof HrPostEditActivity) {
                headFragment.setVisibility(R.id.icon_share, View.GONE);
            } else {
                headFragment.setVisibility(R.id.icon_share, visilibity);
            }
        }
    }

    /**
     * Stores entpId, isDelv, postId, nimAccid and entpName from item 0 under keys of the same
     * names before notifying the listener, so its handler sees the current values;
     * PostDetailBottomFragment.actCallback reads isDelv, nimAccid and entpName by these keys.
     */
    @Override
    protected void onAfterBindPlaneDate() {
        super.onAfterBindPlaneDate();
        String entpId = DataUtils.toStr(getadApterData(0, "entpId", mPostDetailPlanAdapter));
        mFrameActivity.storeParam("entpId", entpId);
        String isDelv = DataUtils.toStr(getadApterData(0, "isDelv", mPostDetailPlanAdapter));
        mFrameActivity.storeParam("isDelv", isDelv);
        String postId = DataUtils.toStr(getadApterData(0, "postId", mPostDetailPlanAdapter));
        mFrameActivity.storeParam("postId", postId);
        String nimAccid = DataUtils.toStr(getadApterData(0, "nimAccid", mPostDetailPlanAdapter));
        mFrameActivity.storeParam("nimAccid", nimAccid);
        String entpName = DataUtils.toStr(getadApterData(0, "entpName", mPostDetailPlanAdapter));
        mFrameActivity.storeParam("entpName", entpName);
        if (callBackListener != null) callBackListener.actCallback(true, null);
        setVideoPlayerVisibilitable();
    }

    /**
     * The video frame is shown only when item 0 has a non-empty videoPath.
     */
    public void setVideoPlayerVisibilitable() {
        String videoPath = DataUtils.toStr(getadApterData(0, "videoPath", mPostDetailPlanAdapter));
        if (StringUtils.isEmpty((CharSequence) videoPath))
            videoPlay.setVisibility(View.GONE);
        else
            videoPlay.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_post_detail_b3;
    }

    /**
     * Created once and kept; the getadApterData calls in this class read from this same field.
     */
    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if (mPostDetailPlanAdapter == null) {
            mPostDetailPlanAdapter = new PostDetailLoader(PostDetailFragment.this);
        }
        return mPostDetailPlanAdapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Object o = null;
        // Item 0 is fetched only to check that it is a Map before the map screen opens; the fields
        // themselves come through getadApterData.
        if (getPlaneDataAdapter() != null) {
            o = getPlaneDataAdapter().getItem(0);
        }

        switch (v.getId()) {
            case R.id.id_baidu_map:
                if (o instanceof Map) {
                    String positionlat = DataUtils.toStr(getadApterData(0, "positionlat", mPostDetailPlanAdapter));
                    String positionlng = DataUtils.toStr(getadApterData(0, "positionlng", mPostDetailPlanAdapter));
                    String postWorkplace = DataUtils.toStr(getadApterData(0, "postWorkplace", mPostDetailPlanAdapter));
                    // Coordinates and workplace are passed as strings under the extras
                    // positionlat, positionlng and place.
                    Intent  intent = new Intent(mFrameActivity, MapLocationDisplayActivity.class);
                    intent.putExtra("place", postWorkplace);
                    intent.putExtra("positionlat", positionlat);
                    intent.putExtra("positionlng", positionlng);
                    intent.putExtra("title", "地址");
                    startActivity(intent);
                }
                break;
            case R.id.iv_company_info_next:
                startCompanyInfoActivity();
                break;
        }


    }


    /**
     * Acts only inside HrPostDetailActivity, where it triggers the activity's right button and,
     * when the head fragment is a CommonTwoButtonHeadFragment, that header's right button too.
     */
    public void startCompanyInfoActivity() {
        if (mFrameActivity instanceof HrPostDetailActivity) {
            ((HrPostDetailActivity) mFrameActivity).clickRightButtom();
            CommonHeadFragment headFragment = mFrameActivity.getHeadFragment();
            if (headFragment instanceof CommonTwoButtonHeadFragment) {
                ((CommonTwoButtonHeadFragment) headFragment).clickRightButton();
            }
        }
    }

    /**
     * The callback is called with true and null after each bind of post data.
     */
    public void setOnActCallBackListener(ActCallbackListener callback) {
        this.callBackListener = callback;
    }

    public void setListener(CallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the player view found in initWidget; it is null before initWidget runs.
     */
    public MyVideoPlayer getPly_post_video() {
        return ply_post_video;
    }
}
