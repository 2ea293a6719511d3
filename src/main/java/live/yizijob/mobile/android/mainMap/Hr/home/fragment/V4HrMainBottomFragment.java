/*
 * Bottom navigation for the HR main screen with three options: the first and third put a fragment
 * into the main container, and the second opens the live cast activity. Each of those two
 * fragments is taken from the activity by its store tag when present, or else created, tagged and
 * marked for caching, so repeated taps can reuse one instance. The two drawable maps give the
 * clicked and normal icon for each tab index from 0 to 2.
 */
package live.yizijob.mobile.android.mainMap.Hr.home.fragment;

import android.support.v4.app.FragmentTransaction;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrMyLoginedMainFragment;
import com.valberix.mobile.android.v3modules.v3hrfacecast.activity.HrFaceTelecastActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.fragment.TalentFaceCastForeshowFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import live.yizijob.mobile.android.mainMap.common.fragment.V4CommonBottomFragment;

public class V4HrMainBottomFragment extends V4CommonBottomFragment {

    @Override
    protected void clickOptionOne() {
        replaceFragment(R.id.common_main_contianer, getTalentFaceCastForeshowFragment());
    }

    @Override
    protected void clickOptionTwo() {
        startActivity(HrFaceTelecastActivity.class);
    }

    @Override
    protected void clickOptionThree() {
        replaceFragment(R.id.common_main_contianer, getHrMyLoginedMainFragment());
    }

    private BaseFrameFragment getTalentFaceCastForeshowFragment() {
        // Reuses the fragment stored under this tag when the activity already holds one.
        TalentFaceCastForeshowFragment talentFaceCastForeshowFragment = (TalentFaceCastForeshowFragment) getFromActivity("V4_HR_TFCFF");
        if (talentFaceCastForeshowFragment == null) {
            talentFaceCastForeshowFragment = new TalentFaceCastForeshowFragment();
            talentFaceCastForeshowFragment.setStoreTag("V4_HR_TFCFF");
            talentFaceCastForeshowFragment.setStoreCache(true);
        }
        // Runs for reused and new fragments alike, so every tap of option one sets the current
        // item back to 0.
        talentFaceCastForeshowFragment.setCurrentItem(0);
        return talentFaceCastForeshowFragment;
    }

    private BaseFrameFragment getHrMyLoginedMainFragment() {
        // Same lookup as above under its own tag, but nothing is reset on a reused instance.
        HrMyLoginedMainFragment hrMyLoginedMainFragment = (HrMyLoginedMainFragment) getFromActivity("V4_HR_HMMF");
        if (hrMyLoginedMainFragment == null) {
            hrMyLoginedMainFragment = new HrMyLoginedMainFragment();
            hrMyLoginedMainFragment.setStoreTag("V4_HR_HMMF");
            hrMyLoginedMainFragment.setStoreCache(true);
        }
        return hrMyLoginedMainFragment;
    }

    @Override
    public Map<Integer, Integer> getDrawableClick() {
        // LinkedHashMap keeps the keys in tab order 0, 1, 2, and they match the keys in
        // getDrawableNormal.
        Map<Integer, Integer> hs = new LinkedHashMap<Integer, Integer>();
        hs.put(0, R.drawable.v4_icon_home_bottom_click);
        hs.put(1, R.drawable.v4_icon_home_bottom_live_click);
        hs.put(2, R.drawable.v4_icon_home_bottom__me_click);
        return hs;
    }

    @Override
    public Map<Integer, Integer> getDrawableNormal() {
        Map<Integer, Integer> hs = new LinkedHashMap<Integer, Integer>();
        hs.put(0, R.drawable.v4_icon_home_bottom_normal);
        hs.put(1, R.drawable.v4_icon_home_bottom_live_normal);
        hs.put(2, R.drawable.v4_icon_home_bottom__me_normal);
        return hs;
    }
    /**
     * Shows one of two fragments, tagged "1" and "3", in the main container instead of replacing
     * it; a missing one is created and added, and the other is hidden if present.
     */
    private void showReplaceFragment(String showUnmber) {
        BaseFrameFragment main1 = (BaseFrameFragment) supportFragmentManager
                .findFragmentByTag("1");
        BaseFrameFragment main3 = (BaseFrameFragment) supportFragmentManager
                .findFragmentByTag("3");
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // A value other than "1" or "3" adds no steps to the transaction.
        if (showUnmber.equals("1")) {
            if (main1 == null) {
                main1 = new TalentFaceCastForeshowFragment();
                transaction.add(R.id.common_main_contianer, main1, "1");
            }
            transaction.show(main1);
            if (main3 != null) {
                transaction.hide(main3);
            }
        }
        else if (showUnmber.equals("3")) {
            if (main3 == null) {
                main3 = new HrMyLoginedMainFragment();
                transaction.add(R.id.common_main_contianer, main3, "3");
            }
            transaction.show(main3);
            if (main1 != null) {
                transaction.hide(main1);
            }
        }
    }
}
