/*
 * Main content of the logged-in talent home. initWidget sets up the section holders and fills them
 * from the loader's cached data. initDataAdapter then fetches fresh home data plus recommended
 * videos in a HandlerTask and applies them through the same setIndexWidgetDatas. On its first
 * start it measures the right-hand image button to place a guide overlay. The button's badge comes
 * from a separate count fetch. Section taps open activities, and one routes through the stored
 * bottom fragment to the square tab.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.GuideOverlay;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2talhome.adapter.LoggedTalentLoader;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;
import com.valberix.mobile.android.v3modules.v3common.commonview.HomeImageNumber;
import com.valberix.mobile.android.v3modules.v3common.commonview.BadgeData;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.activity.TanlentHdHomeActivity;
import com.valberix.mobile.android.v3modules.v3talenthome.api.TalentHomeModel;

import java.util.List;
import java.util.Map;

import live.valberix.mobile.android.mainMap.Talent.home.activity.TanlentMapVideoActivity;

public class TalentIndexLoginedMainFragment extends CommonIndexMainFragment {
    private LoggedTalentLoader dataAdapter;
    /**
     * Per-instance flag so the guide overlay is set up only on the first onStart of this fragment,
     * not on every start.
     */
    private boolean isfirst = true;
    private HomeImageNumber rightImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        //指导图片处理
        if(isfirst){
            isfirst = false;
            //获取第一个view的对象
            final View view1 = mFrameActivity.getWindow().getDecorView().findViewById(R.id.hin_right);
            // Size and position are read in a global layout callback because hin_right reports
            // zero width and height until it has been laid out.
            ViewTreeObserver vto = view1.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so the guide appears only on the first layout
                    // pass, not on each later relayout.
                    view1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int heihgt = view1.getHeight();
                    int width = view1.getWidth();
                    int[] location = new int[2];
                    //获取在当前窗体的绝对坐标
                    view1.getLocationOnScreen(location);
                    int left0 = location[0];
                    int top0 = location[1];
                    //弹出层显示第一步引导
                    GuideOverlay.showGuide(mFrameActivity,1,view1,left0,top0,width,heihgt,R.layout.v3_tenplate_home_c);

                }
            });
        }
        super.onStart();
    }

    @Override
    protected void initDataAdapter() {
        if (dataAdapter == null) {
            dataAdapter = new LoggedTalentLoader(this);
        }
        // The dialog is shown before the task runs and dismissed in onMessage whether or not any
        // data arrived.
        final Dialog loadingDialog = showLoadingDialog();
        new HandlerTask() {
            Map<String, List<Map<String, Object>>> indexData;

            @Override
            protected void onMessage() {
                if (indexData != null && indexData.size() > 0) {
                    setIndexWidgetDatas(indexData);
                }
                dismissLoadingDialog(loadingDialog);
            }

            @Override
            protected void doWork() {
                // The videoResume list is attached only when fetchHome returned a map. If
                // indexData is null or empty, onMessage skips the widgets and just closes the
                // dialog.
                indexData = dataAdapter.fetchHome();
                List<Map<String, Object>> videoData = new TalentHomeModel(mFrameActivity).getRecomVideos("0");
                if (indexData != null) {
                    //加入视频简历数据
                    indexData.put("videoResume", videoData);
                }
            }
        }.execute();

    }

    @Override
    protected void setVideoInterviewingCount(){
        new HandlerTask() {
            Map <String, Object> countData;

            @Override
            protected void onMessage() {
                // Badge flags: a count of exactly "0" gives BadgeData(count, false, false). Any
                // other value, such as "3" or a missing count read as null, gives true as the
                // second flag.
                if (countData != null) {
                            String noProgressCountString = (String) countData.get("count");
                            //设置右侧我的视频邀约数
                            if (rightImage != null){
                                if ("0".equals(noProgressCountString)) {
                                    rightImage.setNumberData(
                                            new BadgeData(noProgressCountString, false, false));
                                } else{
                                    rightImage.setNumberData(
                                            new BadgeData(noProgressCountString, true, false));
                                }
                            }
                        }
                    }
            @Override
            protected void doWork() {
                TalentHomeModel bpo = new TalentHomeModel(mFrameActivity);
                countData = bpo.getVideoCount();
            }
        }.execute();
    }


    @Override
    protected int getLayout() {
        return R.layout.v2_talent_home_nologin_layout;
    }




    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        ViewUtil.findAndBindClick(view, R.id.hin_left, this);
        // rightImage is kept so setVideoInterviewingCount can set its badge later. It stays null
        // until this runs, which is why the badge update checks it for null.
        rightImage = (HomeImageNumber) ViewUtil.findAndBindClick(view, R.id.hin_right, this);
        //隐藏视频标题
        ViewUtil.setVisible(view.findViewById(R.id.ll_video_title),false);
        //精准找工作
        initFindMore(view);
        //热门
        initHotMoreWidget(view);
        //学校活动
        initSchoolWidget(view);
        initHotMoreWidget(view);
        //制作简历
        initCreateVideoResume(view);
        //面试官视频
        initIndexVideoHolder(view);
        setLocalIndexVideoStyleListData();
        //热门广告滚动
        initIndexAdsHolder(view);
        setLocalIndexAdsStyleListData();

        //特色专场
        initSpecialHolder(view);
        setLocalSpecialStyleListData();

        //猜你喜欢
        initSuggestPostHolder(view);
        initSchoolActivityHolder(view);
        //学校课程
        initSchoolCourseHolder(view);

        // Shows cached data right away, which requires dataAdapter to have been created by
        // initDataAdapter first. Freshly fetched data later passes through the same
        // setIndexWidgetDatas.
        Map<String, List<Map<String, Object>>> localData = dataAdapter.cachedHome();
        setIndexWidgetDatas(localData);

    }

    /**
     * A null or empty map changes nothing. A single missing key passes null to its setter.
     * setResumeVideo receives the whole map, which carries the videoResume list added in
     * initDataAdapter.
     */
    private void setIndexWidgetDatas(Map<String, List<Map<String, Object>>> data) {
        if (data != null && data.size() > 0) {
            setIndexAdsStyleListData(data.get("carls"));
            setResumeVideo(data);
            setSpecialStyleListData(data.get("jobMarket"));
            setTalSuggestStyleListData(data.get("guessYou"));
            setSchoolActivityStyleListData(data.get("activity"));
            setSchoolCourseStyleData(data.get("course"));
        }

    }


    @Override
    public void schoolActivity() {
        startActivity(TanlentHdHomeActivity.class);
    }

    /**
     * Opens the post picker with searchType "02" and the title 猜你喜欢. It is started on the activity
     * with request code 100, so the activity, not this fragment, receives the result.
     */
    @Override
    public void moreHotPost() {
        Intent intent = new Intent(mFrameActivity, CommonPickPostActivity.class);
        intent.putExtra("searchType", "02");
        intent.putExtra("title", "猜你喜欢");
        mFrameActivity.startActivityForResult(intent, 100);
    }

    @Override
    protected void createCourse() {
        Intent intent = new Intent(mFrameActivity, TalentVideoResumeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void startRightModule() {
        //用于面试官视频跳转界面
        startActivity(TanlentMapVideoActivity.class);
    }

    @Override
    protected void startCastMap() {

    }

    @Override
    protected void startLeftModule() {
        startActivity(TalentVideoResumeActivity.class);
    }

    /**
     * Jumps to the square tab by fetching the bottom fragment by its store key; if none is stored,
     * nothing happens. focusOptionByIndex2(2) runs before show("3"), which swaps both the main and
     * header containers.
     */
    @Override
    protected void clickAllComment() {
        TalentIndexLoginedBottomFragment cb = (TalentIndexLoginedBottomFragment) mFrameActivity
                .getStoreFragment("talent_index_logined_bottom_fragment");
        if (cb != null) {
            cb.focusOptionByIndex2(2);
            cb.show("3");
        }
    }
}
