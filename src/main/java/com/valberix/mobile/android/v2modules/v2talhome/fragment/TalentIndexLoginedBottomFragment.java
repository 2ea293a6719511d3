/*
 * Switches the logged-in talent home between four tabs. Each option hook calls show with a tag
 * from "1" to "4". show looks up the tab fragments by those tags in supportFragmentManager and
 * adds the chosen one to the main container if it is missing. In the same transaction it shows
 * that tab, hides the other three and commits, then replaces the header container with the
 * matching header. The getters look up a fragment in the activity store by a fixed key and build a
 * newly configured one when the lookup returns null. The message dot is toggled through the
 * iv_point view.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment;

import android.graphics.PixelFormat;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.v2modules.v2talfindjob.fragment.TalentFindjobLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talfindjob.fragment.TalentFindjobLoginedMainFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.fragment.TalentMsgLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.fragment.TalentMsgLoginedMainFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentHeadDynamicCircleFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyLoginedMainFragment;
import com.valberix.mobile.android.v3modules.v3hrsquare.fragment.DiscoverHead;
import com.valberix.mobile.android.v3modules.v3talentfindjob.fragment.TalentFindJobForCustomLoginedFragment;
import com.valberix.mobile.android.v3modules.v3talentsquare.fragment.TanlentSquareHomeMainFragment;

public class TalentIndexLoginedBottomFragment extends CommonTalentIndexBottomFragment {


    @Override
    protected void actOption4() {
        show("4");
    }

    @Override
    protected void actOption3() {
        show("3");

    }

    @Override
    protected void actOption2() {
        show("2");

    }

    /**
     * Option 1 switches the window pixel format to translucent before showing the home tab. The
     * other options leave the format as it was last set.
     */
    @Override
    protected void actOption1() {
        mFrameActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        show("1");

    }


    /**
     * The tags double as lookup keys. A tab added once stays in the manager and is found again on
     * later calls, so switching back reuses it instead of rebuilding it. Only "1" to "4" match a
     * branch; any other string adds, shows and commits nothing.
     */
    public void show(String showUnmber) {
        BaseFrameFragment homeTab =   (BaseFrameFragment) supportFragmentManager.findFragmentByTag("1");
        BaseFrameFragment findJobTab =   (BaseFrameFragment) supportFragmentManager.findFragmentByTag("2");
        BaseFrameFragment squareTab = (BaseFrameFragment) supportFragmentManager.findFragmentByTag("3");
        BaseFrameFragment myTab =  (BaseFrameFragment) supportFragmentManager.findFragmentByTag("4");
        // All four lookups run before the transaction starts. A null here means no fragment with
        // that tag is in the manager yet.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // Trace for show("2") the first time: findJobTab is null, so a
        // TalentFindJobForCustomLoginedFragment is added with tag "2" and shown. The other tabs
        // are hidden if present, the transaction commits, and the header becomes the find-job
        // header.
        if(showUnmber.equals("1")){
            if(homeTab==null){
                homeTab = new TalentIndexLoginedMainFragment();
                transaction.add(R.id.common_main_contianer, homeTab, "1");
            }
            transaction.show(homeTab);
            if(squareTab!=null){
                transaction.hide(squareTab);
            }
            if(myTab!=null){
                transaction.hide(myTab);
            }
            if(findJobTab!=null){
                transaction.hide(findJobTab);
            }
            // The header swap below is a separate replaceFragment call and is not part of this
            // transaction.
            transaction.commit();
            // The header comes from the caching getter, so repeated visits reuse the stored header
            // whenever getFromActivity returns one.
            TalentIndexLoginedHeaderFragment header = getTalentIndexLoginedHeaderFragment();
            replaceFragment(R.id.common_head_contianer, header);
        }else if(showUnmber.equals("2")){
            if(findJobTab==null){
                findJobTab = new TalentFindJobForCustomLoginedFragment();
                transaction.add(R.id.common_main_contianer,findJobTab, "2");
            }
            transaction.show(findJobTab);
            if(squareTab!=null){
                transaction.hide(squareTab);
            }
            if(myTab!=null){
                transaction.hide(myTab);
            }
            if(homeTab!=null){
                transaction.hide(homeTab);
            }
            transaction.commit();
            TalentFindjobLoginedHeaderFragment header = getTalentFindjobLoginedHeaderFragment();
            replaceFragment(R.id.common_head_contianer, header);
        }else if(showUnmber.equals("3")){
            if(squareTab==null){
                squareTab = new TanlentSquareHomeMainFragment();
                transaction.add(R.id.common_main_contianer,squareTab, "3");
            }
            transaction.show(squareTab);
            if(findJobTab!=null){
                transaction.hide(findJobTab);
            }
            if(myTab!=null){
                transaction.hide(myTab);
            }
            if(homeTab!=null){
                transaction.hide(homeTab);
            }
            transaction.commit();
            // Unlike the other three tabs, the square tab's header is built fresh on every call
            // rather than fetched through getDiscoverHead.
            DiscoverHead  header = new DiscoverHead();
            replaceFragment(R.id.common_head_contianer, header);
        }else if(showUnmber.equals("4")){
            if(myTab==null){
                myTab = new TalentMyLoginedMainFragment();
                transaction.add(R.id.common_main_contianer,myTab, "4");

            }
            transaction.show(myTab);
            if(squareTab!=null){
                transaction.hide(squareTab);
            }
            if(findJobTab!=null){
                transaction.hide(findJobTab);
            }
            if(homeTab!=null){
                transaction.hide(homeTab);
            }
            transaction.commit();
            TalentMyLoginedHeaderFragment header = getTalentMyLoginedHeaderFragment();
            replaceFragment(R.id.common_head_contianer, header);
        }

    }


    /**
     * Returns the stored instance under "main_nav_my" when getFromActivity finds one. Otherwise it
     * returns a new instance with that store tag and caching set to true. The getters below repeat
     * this pattern, each with its own key.
     */
    public TalentMyLoginedMainFragment getTalentMyLoginedMainFragment() {
        TalentMyLoginedMainFragment main = (TalentMyLoginedMainFragment) getFromActivity("main_nav_my");
        if (main == null) {
            main = new TalentMyLoginedMainFragment();
            main.setStoreTag("main_nav_my");
            main.setStoreCache(true);
        }
        return main;
    }

    public TalentMyLoginedHeaderFragment getTalentMyLoginedHeaderFragment() {
        TalentMyLoginedHeaderFragment header = (TalentMyLoginedHeaderFragment) getFromActivity("header_nav_my");
        if (header == null) {
            header = new TalentMyLoginedHeaderFragment();
            header.setStoreTag("header_nav_my");
            header.setStoreCache(true);
        }
        return header;
    }

    public TalentMsgLoginedMainFragment getTalentMsgLoginedMainFragment() {
        TalentMsgLoginedMainFragment main = (TalentMsgLoginedMainFragment) getFromActivity("main_nav_msg");
        if (main == null) {
            main = new TalentMsgLoginedMainFragment();
            main.setStoreTag("main_nav_msg");
            main.setStoreCache(true);
        }
        return main;
    }

    private TalentMsgLoginedHeaderFragment getTalentMsgLoginedHeaderFragment() {
        TalentMsgLoginedHeaderFragment header = (TalentMsgLoginedHeaderFragment) getFromActivity("header_nav_msg");
        if (header == null) {
            header = new TalentMsgLoginedHeaderFragment();
            header.setStoreTag("header_nav_msg");
            header.setStoreCache(true);
        }
        return header;
    }

    /**
     * A newly built find-job main fragment gets setStoreCache(false), while every other getter
     * here passes true.
     */
    public TalentFindjobLoginedMainFragment getTalentFindjobLoginedMainFragment() {
        TalentFindjobLoginedMainFragment main = (TalentFindjobLoginedMainFragment) getFromActivity("main_nav_findjob");
        if (main == null) {
            main = new TalentFindjobLoginedMainFragment();
            main.setStoreTag("main_nav_findjob");
            main.setStoreCache(false);
        }
        return main;
    }

    public TalentFindjobLoginedHeaderFragment getTalentFindjobLoginedHeaderFragment() {
        TalentFindjobLoginedHeaderFragment header = (TalentFindjobLoginedHeaderFragment) getFromActivity("header_nav_findjob");
        if (header == null) {
            header = new TalentFindjobLoginedHeaderFragment();
            header.setStoreTag("header_nav_findjob");
            header.setStoreCache(true);
        }
        return header;
    }


    public TalentIndexLoginedMainFragment getTalentIndexLoginedMainFragment() {
        TalentIndexLoginedMainFragment main = (TalentIndexLoginedMainFragment) getFromActivity("main_nav_index");
        if (main == null) {
            main = new TalentIndexLoginedMainFragment();
            main.setStoreTag("main_nav_index");
            main.setStoreCache(true);
        }
        return main;
    }


    public TalentIndexLoginedHeaderFragment getTalentIndexLoginedHeaderFragment() {
        TalentIndexLoginedHeaderFragment header = (TalentIndexLoginedHeaderFragment) getFromActivity("header_nav_index");
        if (header == null) {
            header = new TalentIndexLoginedHeaderFragment();
            header.setStoreTag("header_nav_index");
            header.setStoreCache(true);
        }
        return header;
    }




    /**
     * Keys from here on use the v3_main_ prefix. Each getter's key must stay distinct from the
     * others, or a lookup could return an instance of another class and the cast would fail.
     */
    public TanlentSquareHomeMainFragment getSquareHomeMainFragment() {
        TanlentSquareHomeMainFragment main = (TanlentSquareHomeMainFragment) getFromActivity("v3_main_tghwf");
        if(main==null){
            main = new TanlentSquareHomeMainFragment();
            main.setStoreTag("v3_main_tghwf");
            main.setStoreCache(true);
        }
        return main;

    }


    public DiscoverHead getDiscoverHead() {
        DiscoverHead header = (DiscoverHead) getFromActivity("v3_main_tghhf");
        if(header==null){
            header = new DiscoverHead();
            header.setStoreTag("v3_main_tghhf");
            header.setStoreCache(true);

        }
        return header;

    }

    public TalentHeadDynamicCircleFragment getTalentHeadDynamicCircleFragment() {
        TalentHeadDynamicCircleFragment mian = (TalentHeadDynamicCircleFragment) getFromActivity("v3_main_thdcf");
        if(mian==null){
            mian = new TalentHeadDynamicCircleFragment();
            mian.setStoreTag("v3_main_thdcf");
            mian.setStoreCache(true);

        }
        return mian;

    }

    public TalentFindJobForCustomLoginedFragment getTalentFindJobForCustomLoginedFragment() {
        TalentFindJobForCustomLoginedFragment mian = (TalentFindJobForCustomLoginedFragment) getFromActivity("v3_main_tfjfclf");
        if(mian==null){
            mian = new TalentFindJobForCustomLoginedFragment();
            mian.setStoreTag("v3_main_tfjfclf");
            mian.setStoreCache(true);

        }
        return mian;

    }
    /**
     * Expects tagAnchor to contain a view with id iv_point. INVISIBLE keeps the dot's layout
     * space, so toggling it does not shift neighbouring views.
     */
    @Override
    protected void hideMsgTip(View tagAnchor) {
        ImageView ivPoint = (ImageView) tagAnchor.findViewById(R.id.iv_point);
        ivPoint.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void showMsgTip(View tagAnchor) {
        ImageView ivPoint = (ImageView) tagAnchor.findViewById(R.id.iv_point);
        ivPoint.setVisibility(View.VISIBLE);
    }
    @Override
    protected String getUserType(){
        return "0";
    }

}
