/*
 * Bottom navigation bar for the talent main screen, with three options. Options one and three swap
 * a fragment into the shared main container, and option two opens the live-cast activity instead.
 * The two drawable maps give the clicked and normal icons for each option index. Fragments are
 * reused from the activity's store by tag, and are created, tagged and marked for caching only
 * when the lookup finds nothing.
 */
package live.yizijob.mobile.android.mainMap.Talent.home.fragment;

import android.support.v4.app.FragmentTransaction;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyLoginedMainFragment;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.fragment.TalentFaceCastForeshowFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import live.yizijob.mobile.android.mainMap.common.fragment.V4CommonBottomFragment;

public class V4TalentMainBottomFragment extends V4CommonBottomFragment {


    @Override
    protected void clickOptionOne() {


        // Replaces the container's content with the foreshow fragment, which is reset to its first
        // page each time.
        replaceFragment(R.id.common_main_contianer, getTalentFaceCastForeshowFragment());
    }

    @Override
    protected void clickOptionTwo() {


        // Opens an activity instead of replacing a fragment, so the container keeps whatever it
        // was showing.
        startActivity(TalentFaceCastActivity.class);
    }

    @Override
    protected void clickOptionThree() {


        replaceFragment(R.id.common_main_contianer, getTalentMyLoginedMainFragment());
    }

    @Override
    public Map<Integer, Integer> getDrawableClick() {
        // A LinkedHashMap keeps keys 0, 1 and 2 in insertion order. The same indices are used in
        // getDrawableNormal for the unselected icons.
        Map<Integer, Integer> map = new LinkedHashMap<>();
        map.put(0, R.drawable.v4_icon_home_bottom_click);
        map.put(1, R.drawable.v4_icon_home_bottom_live_click);
        map.put(2, R.drawable.v4_icon_home_bottom__me_click);
        return map;
    }

    @Override
    public Map<Integer, Integer> getDrawableNormal() {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        map.put(0, R.drawable.v4_icon_home_bottom_normal);
        map.put(1, R.drawable.v4_icon_home_bottom_live_normal);
        map.put(2, R.drawable.v4_icon_home_bottom__me_normal);
        return map;
    }

    private BaseFrameFragment getTalentFaceCastForeshowFragment() {


        // Looks the fragment up under the store tag "V4_Talent_TFCFF". A new instance gets that
        // same tag and has caching turned on.
        TalentFaceCastForeshowFragment talentFaceCastForeshowFragment = (TalentFaceCastForeshowFragment) getFromActivity("V4_Talent_TFCFF");
        if (talentFaceCastForeshowFragment == null) {
            talentFaceCastForeshowFragment = new TalentFaceCastForeshowFragment();
            talentFaceCastForeshowFragment.setStoreTag("V4_Talent_TFCFF");
            talentFaceCastForeshowFragment.setStoreCache(true);
        }
        // Runs for both new and reused instances, so option one always opens on item 0.
        talentFaceCastForeshowFragment.setCurrentItem(0);
        return talentFaceCastForeshowFragment;
    }

    private BaseFrameFragment getTalentMyLoginedMainFragment() {

        // Same reuse pattern under the tag "V4_Talent_TMYMF". Unlike the foreshow fragment, no
        // state is reset, so a reused instance is returned as it was.
        TalentMyLoginedMainFragment talentMyLoginedMainFragment = (TalentMyLoginedMainFragment) getFromActivity("V4_Talent_TMYMF");
        if (talentMyLoginedMainFragment == null) {
            talentMyLoginedMainFragment = new TalentMyLoginedMainFragment();
            talentMyLoginedMainFragment.setStoreTag("V4_Talent_TMYMF");
            talentMyLoginedMainFragment.setStoreCache(true);
        }
        return talentMyLoginedMainFragment;
    }

    /**
     * Looks up fragments by the manager tags "1" and "3". It adds the requested fragment if it is
     * missing, shows it and hides the other one. Any other value changes nothing, and a null
     * argument throws on equals.
     */
    private void showReplaceFragment(String showUnmber) {

        BaseFrameFragment main1 =  (BaseFrameFragment) supportFragmentManager.findFragmentByTag("1");
        BaseFrameFragment main3 =  (BaseFrameFragment) supportFragmentManager.findFragmentByTag("3");
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        if (showUnmber.equals("1")) {

            if (main1 == null) {
                main1 = new TalentFaceCastForeshowFragment();
                transaction.add(R.id.common_main_contianer, main1, "1");
            }
            transaction.show(main1);
            if (main3 != null) {
                transaction.hide(main3);
            }

        } else if (showUnmber.equals("3") ) {

            if (main3 == null) {
                main3 = new TalentMyLoginedMainFragment();
                transaction.add(R.id.common_main_contianer, main3, "3");
            }
            transaction.show(main3);
            if (main1 != null) {
                transaction.hide(main1);
            }
        }
    }
}
