package com.valberix.mobile.android.modules.v2postdetail.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.activity.MapLocationDisplayActivity;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.modules.v2postdetail.loader.CompanyInfoLoader;
import com.valberix.mobile.android.modules.v2postdetail.loader.CompanyPostList;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrHomePageActivity;

import java.util.Map;

public class CompanyDetailFragment extends StyleListAndPlanFragment {
    protected CompanyInfoLoader companyDetailPlanAdapter;
    private StyleListAdapter mCompanyDetailListAdapter;
    private TextView now_post,tv_map;
    private ImageView iv_post_approve;
    private String s_entSimpleName;
    private String remark;
    private View mPraiseIcon;
    private TextView mPraiseText;
    private FrameLayout videoPlay;
    private MyVideoPlayer ply_post_video;
    /**
     * Set through setOnActCallBackListener; both activities in this document pass a
     * CompanyDetailBottomFragment. While it is null, the callback after binding is skipped.
     */
    private ActCallbackListener listener;
    /**
     * Reads postId, postName and entpId from the tapped row and sends postName as the "searchText"
     * extra; a row that is not a Map does nothing.
     */
    @Override
    public void onItemClick(View view, int position, Object itemData) {
        Object item = mCompanyDetailListAdapter.getItem(position);
        if (item instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) item;
            String postId = DataUtils.toStr(map.get("postId"));
            String searchText = DataUtils.toStr(map.get("postName"));
            String entpId = DataUtils.toStr(map.get("entpId"));
            Intent intent = new Intent(mFrameActivity, HrPostDetailActivity.class);
            intent.putExtra("postId", postId);
            intent.putExtra("searchText", searchText);
            intent.putExtra("entpId", entpId);
            startActivity(intent);
            // The current activity is finished, so the opened post detail takes this screen's
            // place instead of stacking on it.
            mFrameActivity.finish();
        }
    }

    @Override
    public int getListId() {
        return R.id.company_all_post;
    }

    @Override
    public StyleListAdapter getListAdapter() {
        // Built once and reused, so the list keeps one adapter for the fragment's lifetime.
        if (mCompanyDetailListAdapter == null)
            mCompanyDetailListAdapter = new CompanyPostList(getStyleList());
        return mCompanyDetailListAdapter;
    }


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        ScreenUtils.initScreen(mFrameActivity);
        now_post = (TextView) view.findViewById(R.id.now_post);
        mFrameActivity.setVisibility(BaseFrameActivity.BottomContainerIds.bottomContainer, View.INVISIBLE);//隐藏公司详情底部按钮

        iv_post_approve = (ImageView) view.findViewById(R.id.iv_post_approve);
        ViewUtil.findAndBindClick(view, R.id.tv_map, this);
        videoPlay = (FrameLayout)view.findViewById(R.id.fl_player_layout);
        setShareVisibility(View.GONE);//隐藏公司详情分享按钮
        ply_post_video = (MyVideoPlayer) view.findViewById(R.id.ply_post_video);
        tv_map = (TextView) view.findViewById(R.id.tv_map);
        tv_map.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线


    }
    /**
     * Acts on the host's header fragment; with no host attached, nothing changes.
     */
    public void setShareVisibility( int visibility){
        if(mFrameActivity != null){
            mFrameActivity.getHeadFragment().setVisibility(R.id.icon_share,visibility);
        }
    }

    /**
     * The header is shared with the host's other tab, so the share icon is hidden again each time
     * this fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            setShareVisibility( View.GONE);
        }
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_map:
                // Latitude, longitude and address come from row 0 of the plan data and are passed
                // as text extras to the map screen.
                String positionlat = DataUtils.toStr(getadApterData(0, "positionlat", getPlaneDataAdapter()));
                String positionlng = DataUtils.toStr(getadApterData(0, "positionlng", getPlaneDataAdapter()));
                String entpAddress = DataUtils.toStr(getadApterData(0, "entpAddress", getPlaneDataAdapter()));
                Intent intent = new Intent(mFrameActivity,MapLocationDisplayActivity.class);
                intent.putExtra("place",entpAddress);
                intent.putExtra("positionlat",positionlat);
                intent.putExtra("positionlng",positionlng);
                intent.putExtra("title", "地址");
                startActivity(intent);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.v2_company_detail;
    }

    @Override
    protected void onAfterBindPlaneDate() {
            // The verified badge image is set unless the host is HrHomePageActivity.
            if(!(mFrameActivity instanceof HrHomePageActivity)) {
                iv_post_approve.setImageResource(R.drawable.b_my_renzheng);
            }
            // Reads through the field, which holds the same loader that getPlaneDataAdapter
            // created.
            String goodcount = DataUtils.toStr(getadApterData(0, "goodcount", companyDetailPlanAdapter));
            // The data's "entId" is stored under the param name "entpId", which
            // CompanyDetailBottomFragment reads on each tap.
            String entpId = DataUtils.toStr(getadApterData(0, "entId", getPlaneDataAdapter()));
            s_entSimpleName = DataUtils.toStr(getadApterData(0, "s_entSimpleName", getPlaneDataAdapter()));
            storeParamActivity("goodcount",goodcount);
            storeParamActivity("entpId",entpId);
            remark =  DataUtils.toStr(getParamActivity("remark"));
            Log.e("TAG","s_entSimpleName" + s_entSimpleName);
            Log.e("TAG","remark" + remark);
            // For remark "11", CompanyDetailActivity leaves the title unset, and the short name
            // fills it here.
            if("11".equals(remark)&&s_entSimpleName!=null){
                mFrameActivity.setTitle(s_entSimpleName);
            }
            // The params are stored above before this call, so the listener reads the new count.
            if(listener!= null){
                listener.actCallback(true,null);
            }
        setVideoPlayerVisibilitable();
        super.onAfterBindPlaneDate();
    }

    /**
     * The count comes from the first list row and is capped at 10: "25" shows as "10", while "7"
     * stays "7".
     */
    @Override
    protected void onAfterListBindData() {
        if (mCompanyDetailListAdapter != null) {
            Object item = mCompanyDetailListAdapter.getItem(0);
            if (item instanceof Map) {
                String totalCount = DataUtils.toStr(((Map) item).get("totalCount"));
                if (new Integer(totalCount) > 10) {
                    totalCount = "10";
                }
                now_post.setText(totalCount);
            }
        }
    }

    /**
     * An empty or missing videoPath hides the player container; any other path shows it.
     */
    public void setVideoPlayerVisibilitable() {
        String videoPath = DataUtils.toStr(getadApterData(0, "videoPath", getPlaneDataAdapter()));
        if(StringUtils.isEmpty(videoPath)){
            videoPlay.setVisibility(View.GONE);
        }else {
            videoPlay.setVisibility(View.VISIBLE);
        }

    }
    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        // The loader is created once, with this fragment passed in, and reused for every later
        // call.
        if (companyDetailPlanAdapter == null)
            companyDetailPlanAdapter = new CompanyInfoLoader(this);
        return companyDetailPlanAdapter;
    }

    public void setOnActCallBackListener(ActCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * HrPostDetailActivity calls this when switching tabs; it returns null until initWidget has
     * run.
     */
    public MyVideoPlayer getPly_post_video() {
        return ply_post_video;
    }
}
