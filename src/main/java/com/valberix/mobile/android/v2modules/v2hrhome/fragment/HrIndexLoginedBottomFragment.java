/*
 * Drives the four-option bottom bar of the logged-in HR home. It supplies normal icons, focused
 * icons and a single shared callback, all keyed by the four radio button ids. Picking an option
 * swaps the header in the head container and calls show, which keeps four main fragments in one
 * container under the tags "1" to "4". show creates each of those fragments once and then only
 * shows or hides them. The getX helpers look up a fragment stored on the activity under a fixed
 * tag, and create and tag a new one when none is found. Two more hooks show and hide the message
 * dot.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonIndexBottomFragment;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrFindTalentLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrFindTalentLoginedMainFragment;
import com.valberix.mobile.android.v2modules.v2hrmsg.fragment.HrMsgLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2hrmsg.fragment.HrMsgLoginedMainFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrMyLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrMyLoginedMainFragment;
import com.valberix.mobile.android.v3modules.v3hrfindtalent.fragment.HrfindTalentForCustomFragment;
import com.valberix.mobile.android.v3modules.v3hrfindtalent.fragment.HrfindTalentForCustomListFragment;
import com.valberix.mobile.android.v3modules.v3hrsquare.fragment.DiscoverHead;
import com.valberix.mobile.android.v3modules.v3hrsquare.fragment.hrSquareHomeMainFragment;

import java.util.HashMap;
import java.util.Map;

public class HrIndexLoginedBottomFragment extends CommonIndexBottomFragment {
    private BaseFrameFragment beforeFragment;


    //返回底部显示的四个选项采用的默认图标
    @Override
    protected Map<Integer, Integer> getGroupOptionNormalIcons() {
        Map<Integer, Integer> icons = new HashMap<Integer, Integer>();
        icons.put(R.id.rb_option_1, R.drawable.icon_shouye_hui);
        icons.put(R.id.rb_option_2, R.drawable.icon_rencai_hui);
        icons.put(R.id.rb_option_3, R.drawable.icon_faxian_hui);
        icons.put(R.id.rb_option_4, R.drawable.icon_wo_hui);
        return icons;
    }

    //返回底部显示的四个选项采用的被选中时的图标
    @Override
    protected Map<Integer, Integer> getGroupOptionFocusIcons() {
        Map<Integer, Integer> icons = new HashMap<Integer, Integer>();
        icons.put(R.id.rb_option_1, R.drawable.icon_shouye);
        icons.put(R.id.rb_option_2, R.drawable.icon_rencai);
        icons.put(R.id.rb_option_3, R.drawable.icon_faxian);
        icons.put(R.id.rb_option_4, R.drawable.icon_wo);
        return icons;
    }

    //返回底部显示的四个选项被选中时，回调的操作
    @Override
    protected Map<Integer, ActCallbackListener> getGroupOptionCallbacks() {
        // One listener serves all four options. Its object argument is expected to be the clicked
        // option's id. A non-Integer object is ignored, and the success flag is never read.
        ActCallbackListener optionCallback = new ActCallbackListener() {
            @Override
            public void actCallback(boolean success, Object object) {
                if (object instanceof Integer) {
                    actOptionCallback((Integer) object);
                }
            }
        };
        Map<Integer, ActCallbackListener> callbacks = new HashMap<Integer, ActCallbackListener>();
        callbacks.put(R.id.rb_option_1, optionCallback);
        callbacks.put(R.id.rb_option_2, optionCallback);
        callbacks.put(R.id.rb_option_3, optionCallback);
        callbacks.put(R.id.rb_option_4, optionCallback);
        return callbacks;
    }

    private void actOptionCallback(Integer temp) {
        // Ids other than the four options fall through to default and do nothing.
        switch (temp) {
            case R.id.rb_option_1:
                actOption1();
                break;
            case R.id.rb_option_2:
                actOption2();
                break;
            case R.id.rb_option_3:
                actOption3();
                break;
            case R.id.rb_option_4:
                actOption4();
                break;
            default:
                break;
        }
    }

    /**
     * Shows main fragment "4" and puts the header into the head container, reusing a header stored
     * under "hr_header_nav_my" when there is one.
     */
    private void actOption4() {

        show("4");
        HrMyLoginedHeaderFragment fragment = getHrMyLoginedHeaderFragment();
        replaceFragment(R.id.common_head_contianer, fragment);

    }

    /**
     * The header here is a new DiscoverHead on each selection rather than one looked up by tag.
     */
    private void actOption3() {
        show("3");
        DiscoverHead fragment=new DiscoverHead();
        replaceFragment(R.id.common_head_contianer, fragment);
    }

    /**
     * For this option the header is replaced before the main fragment is switched.
     */
    private void actOption2() {
        HrFindTalentLoginedHeaderFragment fragment = getHrFindTalentLoginedHeaderFragment();
        replaceFragment(R.id.common_head_contianer, fragment);
        show("2");

    }

    private void actOption1() {
        show("1");
        HrIndexLoginedHeaderFragment fragment = getHrIndexLoginedHeaderFragment();
        replaceFragment(R.id.common_head_contianer, fragment);
    }

    @Override
    protected void initWidget(View rootView) {
        // setTransaction is called before super.initWidget, so anything it prepares would already
        // be in place when the base setup runs.
        setTransaction();
        super.initWidget(rootView);
    }

    private void setTransaction() {

    }

    /**
     * Looks up all four main fragments by tag and builds one transaction for them. On first use
     * the chosen fragment is added to the main container under its tag. The chosen one is then
     * shown and every other existing one hidden, which keeps hidden fragments and their state
     * alive. For example, show("2") with only "1" already added adds a new
     * HrfindTalentForCustomFragment as "2", shows it and hides "1". A string other than "1" to "4"
     * begins a transaction that is never committed, so nothing changes.
     */
    public void show(String showUnmber) {
        BaseFrameFragment fragment1 = (BaseFrameFragment) supportFragmentManager.findFragmentByTag("1");
        BaseFrameFragment fragment2 = (BaseFrameFragment) supportFragmentManager.findFragmentByTag("2");
        BaseFrameFragment fragment3 = (BaseFrameFragment) supportFragmentManager.findFragmentByTag("3");
        BaseFrameFragment fragment4 = (BaseFrameFragment) supportFragmentManager.findFragmentByTag("4");
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (showUnmber.equals("1")) {
            if (fragment1 == null) {
                fragment1 = new HrIndexLoginedMainFragment();
                // Using the same tag in both add and findFragmentByTag is what makes a later call
                // find this fragment instead of adding a second copy.
                transaction.add(R.id.common_main_contianer, fragment1, "1");
            }
            transaction.show(fragment1);
            if(fragment3 != null){
                transaction.hide(fragment3);
            }
            if(fragment4 != null){
                transaction.hide(fragment4);
            }
            if(fragment2 != null){
                transaction.hide(fragment2);
            }
            // Each branch commits its own transaction, so the add, show and hide steps take effect
            // together.
            transaction.commit();
        } else if (showUnmber.equals("2")) {
            if (fragment2 == null) {
                fragment2 = new HrfindTalentForCustomFragment();
                transaction.add(R.id.common_main_contianer, fragment2, "2");
            }
            transaction.show(fragment2);
            if(fragment3 != null){
                transaction.hide(fragment3);
            }
            if(fragment4 != null){
                transaction.hide(fragment4);
            }
            if(fragment1 != null){
                transaction.hide(fragment1);
            }
            transaction.commit();
        } else if (showUnmber.equals("3")) {
            if (fragment3 == null) {
                fragment3 = new hrSquareHomeMainFragment();
                transaction.add(R.id.common_main_contianer, fragment3, "3");
            }
            transaction.show(fragment3);
            if(fragment2 != null){
                transaction.hide(fragment2);
            }
            if(fragment4 != null){
                transaction.hide(fragment4);
            }
            if(fragment1 != null){
                transaction.hide(fragment1);
            }
            transaction.commit();
        } else if (showUnmber.equals("4")) {
            if (fragment4 == null) {
                fragment4 = new HrMyLoginedMainFragment();
                transaction.add(R.id.common_main_contianer, fragment4, "4");
            }
            transaction.show(fragment4);
            if(fragment3 != null){
                transaction.hide(fragment3);
            }
            if(fragment2 != null){
                transaction.hide(fragment2);
            }
            if(fragment1 != null){
                transaction.hide(fragment1);
            }
            transaction.commit();
        }
    }

    /**
     * Every getter below follows the same pattern: getFromActivity with a fixed tag, or a new
     * fragment given that tag and a store-cache flag. Each of them sets the flag to true except
     * the find-talent main fragment.
     */
    public HrMyLoginedHeaderFragment getHrMyLoginedHeaderFragment() {
        HrMyLoginedHeaderFragment fragment = (HrMyLoginedHeaderFragment) getFromActivity("hr_header_nav_my");
        if (fragment == null) {
            fragment = new HrMyLoginedHeaderFragment();
            fragment.setStoreTag("hr_header_nav_my");
            fragment.setStoreCache(true);
        }
        return fragment;
    }

    public HrMsgLoginedMainFragment getHrMsgLoginedMainFragment(){
        HrMsgLoginedMainFragment fragment = (HrMsgLoginedMainFragment) getFromActivity("hr_main_nav_msg");
        if(fragment == null){
            fragment = new HrMsgLoginedMainFragment();
            fragment.setStoreTag("hr_main_nav_msg");
            fragment.setStoreCache(true);
        }
        return fragment;
    }

    private HrMsgLoginedHeaderFragment getHrMsgLoginedHeaderFragment() {
        HrMsgLoginedHeaderFragment fragment = (HrMsgLoginedHeaderFragment) getFromActivity("hr_header_nav_msg");
        if (fragment == null) {
            fragment = new HrMsgLoginedHeaderFragment();
            fragment.setStoreTag("hr_header_nav_msg");
            fragment.setStoreCache(true);
        }
        return fragment;
    }


    public HrFindTalentLoginedMainFragment getHrFindTalentLoginedMainFragment() {
        HrFindTalentLoginedMainFragment fragment = (HrFindTalentLoginedMainFragment) getFromActivity("hr_main_nav_findtalent");
        if (fragment == null) {
            fragment = new HrFindTalentLoginedMainFragment();
            fragment.setStoreTag("hr_main_nav_findtalent");
            // Only this fragment is created with store caching turned off.
            fragment.setStoreCache(false);
        }
        return fragment;
    }

    public HrFindTalentLoginedHeaderFragment getHrFindTalentLoginedHeaderFragment() {
        HrFindTalentLoginedHeaderFragment fragment = (HrFindTalentLoginedHeaderFragment) getFromActivity("hr_header_nav_findtalent");
        if (fragment == null) {
            fragment = new HrFindTalentLoginedHeaderFragment();
            fragment.setStoreTag("hr_header_nav_findtalent");
            fragment.setStoreCache(true);
        }
        return fragment;
    }

    public HrIndexLoginedMainFragment getHrIndexLoginedMainFragment() {
        HrIndexLoginedMainFragment fragment = (HrIndexLoginedMainFragment) getFromActivity("hr_main_nav_index");
        if (fragment == null) {
            fragment = new HrIndexLoginedMainFragment();
            fragment.setStoreTag("hr_main_nav_index");
            fragment.setStoreCache(true);
        }
        return fragment;
    }

    public HrIndexLoginedHeaderFragment getHrIndexLoginedHeaderFragment() {
        HrIndexLoginedHeaderFragment fragment = (HrIndexLoginedHeaderFragment) getFromActivity("hr_header_nav_index");
        if (fragment == null) {
            fragment = new HrIndexLoginedHeaderFragment();
            fragment.setStoreTag("hr_header_nav_index");
            fragment.setStoreCache(true);
        }
        return fragment;
    }

    public hrSquareHomeMainFragment gethrSquareHomeMainFragment() {
        hrSquareHomeMainFragment fragment = (hrSquareHomeMainFragment) getFromActivity("v3_hr_mian_crw");
        if (fragment == null) {
            fragment = new hrSquareHomeMainFragment();
            fragment.setStoreTag("v3_hr_mian_crw");
            fragment.setStoreCache(true);
        }
        return fragment;
    }
    public DiscoverHead gethrDiscoverHead() {
        DiscoverHead fragment = (DiscoverHead) getFromActivity("v3_hr_mian_crwhf");
        if (fragment == null) {
            fragment = new DiscoverHead();
            fragment.setStoreTag("v3_hr_mian_crwhf");
            fragment.setStoreCache(true);
        }
        return fragment;
    }
    public HrfindTalentForCustomFragment getHrfindTalentForCustomFragment(){
        HrfindTalentForCustomFragment fragment=(HrfindTalentForCustomFragment)getFromActivity("v3_hr_main_hftfcf");
        if(fragment==null){
            fragment=new HrfindTalentForCustomFragment();
            fragment.setStoreTag("v3_hr_main_hftfcf");
            fragment.setStoreCache(true);
        }
        return fragment;
    }
    public HrfindTalentForCustomListFragment getHrfindTalentForCustomListFragment(){
        HrfindTalentForCustomListFragment fragment=(HrfindTalentForCustomListFragment)getFromActivity("v3_hr_main_hftfcff");
        if(fragment==null){
            fragment=new HrfindTalentForCustomListFragment();
            fragment.setStoreTag("v3_hr_main_hftfcff");
            fragment.setStoreCache(true);
        }
        return fragment;
    }
    /**
     * INVISIBLE hides the dot but keeps its space in the layout. The cast assumes R.id.iv_point
     * inside msgSection is an ImageView.
     */
    @Override
    protected void hideMsgTip(View msgSection) {
        ((ImageView)msgSection.findViewById(R.id.iv_point)).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void showMsgTip(View msgSection) {
        ((ImageView)msgSection.findViewById(R.id.iv_point)).setVisibility(View.VISIBLE);
    }

    @Override
    protected String getUserType() {
        // Returns the fixed code "1" for this HR bar.
        return "1";
    }

}
