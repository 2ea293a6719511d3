/*
 * Hosts HrMapVideoFragment without the common header, records the device's current position as a
 * stored parameter during data setup, and on its first start shows onboarding guides. The first
 * guide waits for layout so it can be placed over the id_map_date view; a guide callback then
 * places a second guide over the id_show view. The isfirst flag limits the guide setup to one
 * onStart per activity instance, so returning from another screen does not show it again.
 */
package live.valberix.mobile.android.mainMap.Hr.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.GuideOverlay;
import com.valberix.mobile.android.common.launch.StateFlag;

import live.yizijob.mobile.android.mainMap.Hr.home.fragment.HrMapVideoFragment;

public class HrMapVideoActivity extends BaseFrameActivity {
    /**
     * Cleared on the first onStart; later starts of the same instance skip the guide setup.
     */
    private boolean isfirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(isfirst){
            isfirst = false;
            final View view1 = getWindow().getDecorView().findViewById(R.id.id_map_date);
            final View view = getWindow().getDecorView().findViewById(R.id.id_show);
            ViewTreeObserver vto = view1.getViewTreeObserver();
            // A view's size and screen position are zero until layout has run, so the measuring is
            // done in a global-layout callback rather than directly in onStart.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first means the guide is shown once, not on every
                    // later layout pass.
                    view1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int heihgt = view1.getHeight();
                    int width = view1.getWidth();
                    int[] location = new int[2];
                    view1.getLocationOnScreen(location);
                    int left0 = location[0];
                    int top0 = location[1];


                    GuideOverlay.showGuide(HrMapVideoActivity.this, 3, view1, left0, top0, width,
                            heihgt, R.layout.v3_tenplate_advance_notice);
                }
            });
            // The callback shows the second step and measures id_show only when it fires, not
            // during onStart.
            new GuideOverlay().setGuideCallback(new GuideOverlay.GuideCallback() {
                @Override
                public void onGuideClick() {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int left0 = location[0];
                    int top0 = location[1];
                    int heihgt = view.getHeight();
                    int width = view.getWidth();
                    GuideOverlay.showGuide(HrMapVideoActivity.this, 9, view, left0, top0, width,
                            heihgt, R.layout.v3_tenplate_hr_start_cast);

                }
            });

        }

    }

    @Override
    protected void initData(Intent actIntent) {
        getCurrentLication();
    }

    @Override
    public boolean isShowCommonHead() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.common_main_cross_layout;
    }

    @Override
    protected void initHeadWidget() {
        StateFlag.enable();
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new HrMapVideoFragment());
    }

    @Override
    protected void initBottomWidget() {

    }

    /**
     * Builds "latitude,longitude" by string concatenation, e.g. 31.2 and 121.5 give "31.2,121.5";
     * a null Double appears as "null" in the stored text.
     */
    private void getCurrentLication() {
        BaseApplication app = new BaseApplication();
        StringBuffer sb = new StringBuffer();
        Double mCurrentLantitude = app.getLatitude();
        Double mCurrentLongitude = app.getLongitude();
        sb.append(mCurrentLantitude + "," + mCurrentLongitude);
        storeParam("CurrentLocation",sb.toString());
    }
}
