/*
 * Hosts the talent-side map screen, putting TanlentMapVideoFragment in the main container and
 * saving the current coordinates as a stored parameter before the widgets are built. On the first
 * onStart it waits for the first global layout pass to read the on-screen bounds of
 * R.id.id_map_date and show a guide over it. It also sets up a callback that shows a second guide
 * over R.id.id_show. The isfirst field keeps this setup from repeating when the activity is
 * restarted.
 */
package live.valberix.mobile.android.mainMap.Talent.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.GuideOverlay;
import com.valberix.mobile.android.common.launch.StateFlag;

import live.yizijob.mobile.android.mainMap.Talent.home.fragment.TanlentMapVideoFragment;

/**
 * 描述：人才端首页（地图）
 *
 */
public class TanlentMapVideoActivity extends BaseFrameActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayout() {
        return R.layout.common_main_cross_layout;
    }

    @Override
    protected void initData(Intent intent) {
        //地图定位取到的经度，纬度
        getCurrentLication();
    }

    @Override
    protected void initHeadWidget() {
        StateFlag.disable();
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer,new TanlentMapVideoFragment());
    }

    @Override
    protected void initBottomWidget() {

    }

    /**
     * Stays true only until the first onStart; later restarts skip the guide setup.
     */
    private boolean isfirst=true;
    @Override
    public void onStart() {
        super.onStart();
        if(isfirst) {
            //两次引导的视图
            isfirst=false;
            // Both views are looked up from the decor view, so they must already be in the window
            // by onStart.
            final View view1 = getWindow().getDecorView().findViewById(R.id.id_map_date);//获取View
            final View view=getWindow().getDecorView().findViewById(R.id.id_show);//获取View
            //获取大小和位置
            ViewTreeObserver vto = view1.getViewTreeObserver();
            // Width, height and screen position are zero until layout has run, so the first guide
            // waits for the layout pass.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so later layout passes do not show the
                    // guide again.
                    view1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int heihgt=view1.getHeight();
                    int width=view1.getWidth();
                    int[] location =new int[2] ;
                    view1.getLocationOnScreen(location);
                    int left0=location[0];
                    int top0=location[1];
                    GuideOverlay.showGuide(TanlentMapVideoActivity.this,31,view1,left0,top0,width,heihgt,R.layout.v3_tenplate_advance_notice);
                }
            });
            GuideOverlay guideOverlay = new GuideOverlay();
            guideOverlay.setGuideCallback(new GuideOverlay.GuideCallback() {
                @Override
                public void onGuideClick() {
                    // The second view's position and size are read when the callback fires, not in
                    // onStart, so they reflect the layout at that moment.
                    int top0;
                    int left0;

                    int[] location =new int[2] ;
                    view.getLocationOnScreen(location);
                    left0=location[0];
                    top0=location[1];
                    int heihgt=view.getHeight();
                    int width=view.getWidth();
                    GuideOverlay.showGuide(TanlentMapVideoActivity.this,4,view,left0,top0,width,heihgt,R.layout.v3_tenplate_talent_start_cast);
                }
            });
        }
    }


    @Override
    public boolean isShowCommonHead() {
        return false;
    }


    /***********获取纬度和经度***************/
    private void getCurrentLication() {
        new BaseApplication();
        // Builds a "latitude,longitude" string; for example 30.5 and 114.3 give "30.5,114.3". A
        // null Double is concatenated as the text "null".
        StringBuffer sb = new StringBuffer();
        Double mCurrentLantitude = BaseApplication.getLatitude();
        Double mCurrentLongitude = BaseApplication.getLongitude();
        sb.append(mCurrentLantitude + "," + mCurrentLongitude);

        // The string is saved under the key "CurrentLocation".
        storeParam("CurrentLocation", sb.toString());
    }
}
