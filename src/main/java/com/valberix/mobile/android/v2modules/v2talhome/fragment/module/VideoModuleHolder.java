/*
 * Builds the video banner of a home page as a swipeable ImageIndicatorView whose pages are
 * inflated video player views. initWidget first finds and styles the indicator, then sets the
 * title texts by host activity type, then shows one blank placeholder page sized to a 16:9 strip
 * of the screen width. Later, showVideos replaces the pages with one per video map. stopScroll and
 * setItemClickListener act on that same indicator.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.ImageHelper;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.widget.imageswitcher.ImageIndicatorView;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.v2modules.v2hrhome.activity.HrLoginedHomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public  class VideoModuleHolder extends BaseHolder {

    /**
     * Set by initIndicator during initWidget; until then stopScroll and setItemClickListener do
     * nothing, and a listener passed earlier is lost.
     */
    private ImageIndicatorView indicator;

    public VideoModuleHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_talent_home_video_module;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initWidget(View view) {
        // The indicator must be found first, because setupBanner and adjustBannerHeight use it
        // without a null check.
        initIndicator(view);
        bindTitles(view);
        setupBanner(view);
    }

    public void stopScroll() {
        if (indicator != null) {
            indicator.stop();
        }
    }

    private void bindTitles(View view) {
        TextView tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
        TextView tv_video_desc = (TextView) view.findViewById(R.id.tv_video_desc);
        // An HR home host hides the shoot-video entry and gets recruiting texts, while any other
        // host keeps it and gets video resume texts.
        if (activity instanceof HrLoginedHomeActivity) {
            view.findViewById(R.id.ll_shoot_video).setVisibility(View.GONE);
            tv_video_title.setText("视频招聘");
            tv_video_desc.setText("展现雇主品牌");

        } else { //求职者显示的
            tv_video_title.setText("视频简历");
            tv_video_desc.setText("入职只需30秒");
        }
    }

    private void setupBanner(View view) {

        if ( activity != null && view != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // A single blank page fills the banner until showVideos supplies real items.
            indicator.setViewItems(Arrays.asList(inflater.inflate(R.layout.v2_talent_home_video_itemblank, null)));
            indicator.show();
        }
        // This runs even when activity or view is null, so the banner is sized either way.
        adjustBannerHeight(indicator);
    }

    private void initIndicator(View view) {
        indicator = (ImageIndicatorView) view.findViewById(R.id.iw_talvideo_view);
        indicator.setIndicateStyle(1);
        indicator.setIndicatorFocusIcon(R.drawable.xinjihuixiaodian);
        indicator.setIndicatorNormalIcon(R.drawable.weixuandian);
    }

    public void setItemClickListener(ImageIndicatorView.OnItemClickListener onItemClickListener) {
        if (indicator != null) {
            indicator.setOnItemClickListener(onItemClickListener);
        }
    }

    public void showVideos(List<Map<String, Object>> data) {
        // Null data changes nothing, and maps that fail to build are skipped; if none build, the
        // current pages, such as the placeholder, stay.
        if (data != null) {
            List<View> viewData = new ArrayList<>();
            for (Map<String, Object> map : data) {
                View view = createVideoItem(map);
                if (view != null) {
                    viewData.add(view);
                }
            }
            if (viewData != null && viewData.size() > 0) {
                indicator.setViewItems(viewData);
                indicator.show();
            }
        }
    }

    /**
     * 创建视频的view
     */
    private View createVideoItem(Map<String, Object> map) {
        try {
            // Returns null when map or activity is missing, or after logging any exception thrown
            // during inflation and binding, so callers must skip null views.
            if ( map != null && activity != null) {
                String videoDesc = DataUtils.toStr(map.get("videoDesc"));
                // 缩略图url
                String coverPath = DataUtils.toStr(map.get("s_videoCoverUrl"));
                String videoPath = DataUtils.toStr(map.get("s_videoUrl"));
                //加载列表模板
                LayoutInflater inflater = LayoutInflater.from(activity);
                View view = inflater.inflate(R.layout.v2_talent_home_video_item, null);
                MyVideoPlayer player = (MyVideoPlayer) view.findViewById(R.id.ply_video_player);
                TextView mVideoDesc = (TextView) view.findViewById(R.id.tv_video_desc);
                // 加载视频路径和默认封面
                if (player != null) {
                    // 设置视频路径
                    player.setVideoPath(videoPath);
                    // 视频封面
                    ImageHelper.displayImage(view.getContext(), coverPath, player.getVideoCover(), null);
                }
                if (mVideoDesc != null) {
                    mVideoDesc.setText(videoDesc);
                }
                return view;
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return null;
    }

    /**
     * 将默认View的高宽按照比例宽替换
     */
    private void adjustBannerHeight(View view) {
        // Any failure, such as the view having no layout params yet, is printed and skips
        // setLayoutParams.
        try {
            //根据屏幕宽度计算adView的高度
            int screenWidth = ScreenUtils.getScreenWidth((Context) fragment.getActivity());
            // Integer division truncates, so a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
            int adHeight = screenWidth * 9 / 16;

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = adHeight;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
