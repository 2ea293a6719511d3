/*
 * Hosts a post detail and a company detail as two tabs, switched by a two-button header.
 * getCommonHead wires the header's left button to the post tab and its right button to the company
 * tab. Both paths end in showMain, which finds fragments by the tags "1" to "4" (post detail,
 * company detail, post bottom bar, company bottom bar). showMain adds any that are missing, shows
 * one main and bottom pair and hides the other. Added fragments stay in the FragmentManager, so
 * switching back reuses them with their state, and the launch extras are stored as activity params
 * for them to read.
 */
package com.valberix.mobile.android.modules.v2postdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.GuideOverlay;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.modules.v2postdetail.fragment.CommonTwoButtonHeadFragment;
import com.valberix.mobile.android.modules.v2postdetail.fragment.CompanyDetailBottomFragment;
import com.valberix.mobile.android.modules.v2postdetail.fragment.CompanyDetailFragment;
import com.valberix.mobile.android.modules.v2postdetail.fragment.PostDetailBottomFragment;
import com.valberix.mobile.android.modules.v2postdetail.fragment.PostDetailFragment;

/**
 * 详情中转页
 */
public class HrPostDetailActivity extends BaseFrameActivity {
    private PostDetailBottomFragment postDetailBottomFragment;
    private CompanyDetailBottomFragment mCompanyDetailBottomFragment;
    private boolean showBottom = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideOverlay.setGuideResId(R.drawable.post_detail);
    }

    @Override
    protected void initData(Intent intent) {
        String postId = intent.getStringExtra("postId");
        String searchText = intent.getStringExtra("searchText");
        String entpId = intent.getStringExtra("entpId");
        String SkipName = intent.getStringExtra("SkipName");
        // showBottom falls back to true when the launcher passes no "showBottom" extra.
        showBottom = intent.getBooleanExtra("showBottom", true);
        storeParam("SkipName", SkipName);
        storeParam("postId", postId);
        storeParam("searchText", searchText);
        storeParam("entpId", entpId);
    }

    /**
     * Left empty because the header comes from getCommonHead instead.
     */
    @Override
    protected void initHeadWidget() {

    }

    @Override
    protected CommonHeadFragment getCommonHead() {
        CommonTwoButtonHeadFragment commonTwoButtonHeadFragment = new CommonTwoButtonHeadFragment();
        commonTwoButtonHeadFragment.setVisibility(R.id.icon_back, View.VISIBLE);
        if (commonTwoButtonHeadFragment != null) {
            // Left selects the post tab and right the company tab, through clickLeftButtom and
            // clickRightButtom.
            commonTwoButtonHeadFragment.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLeftButtom();
                }
            });
            commonTwoButtonHeadFragment.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRightButtom();
                }
            });
        }
        return commonTwoButtonHeadFragment;
    }

    @Override
    protected void initMainWidget() {
        if (postDetailBottomFragment == null)
            postDetailBottomFragment = new PostDetailBottomFragment();
        if (mCompanyDetailBottomFragment == null)
            mCompanyDetailBottomFragment = new CompanyDetailBottomFragment();
        // The post tab is the one shown first.
        showMain("1");
    }

    @Override
    protected void initBottomWidget() {
        if (postDetailBottomFragment == null)
            postDetailBottomFragment = new PostDetailBottomFragment();
        // Registers a post bottom bar in the store under "post_detail_buttom"; the bar that
        // showMain shows is a separate instance found by tag "3".
        storeFragment(postDetailBottomFragment, "post_detail_buttom");
    }


    public void clickRightButtom() {
        if (mCompanyDetailBottomFragment == null)
            mCompanyDetailBottomFragment = new CompanyDetailBottomFragment();
        showMain("2");
    }


    public void clickLeftButtom() {
        if (postDetailBottomFragment == null)
            postDetailBottomFragment = new PostDetailBottomFragment();
        showMain("1");

    }

    /**
     * Takes "1" for the post tab or "2" for the company tab; any other value opens a transaction
     * and commits nothing. Example: a first call with "1" finds no tags, adds a new bottom bar as
     * "3" and a new post detail as "1" wired to it, and shows both. A later "2" adds "4" and "2"
     * and shows them, then stops the post video and hides "1" and "3".
     */
    private void showMain(String showUnmber) {
        PostDetailFragment main1 =  (PostDetailFragment) fm.findFragmentByTag("1");
        CompanyDetailFragment main2 = (CompanyDetailFragment)fm.findFragmentByTag("2");
        PostDetailBottomFragment main3 = (PostDetailBottomFragment)fm.findFragmentByTag("3");
        CompanyDetailBottomFragment main4 = (CompanyDetailBottomFragment)fm.findFragmentByTag("4");
        FragmentTransaction transaction = fm.beginTransaction();
        if (showUnmber.equals("1")) {
            // The bottom bar is created first so that a newly made post detail can take it as both
            // its listener and its callback listener.
            if (main3 == null) {
                main3 = new PostDetailBottomFragment();
                transaction.add(BaseFrameActivity.BottomContainerIds.bottomContainer.intValue(), main3, "3");
            }
            if (main1 == null) {
                main1 = new PostDetailFragment();
                main1.setListener(main3);
                main1.setOnActCallBackListener(main3);
                transaction.add(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), main1, "1");
            }
            // A fragment added in this same transaction has no view yet, so its player can be null
            // here.
            if(main1 != null){
                MyVideoPlayer  ply_post_video = main1.getPly_post_video();
                if(ply_post_video != null){
                    ply_post_video.showSurface();
                }
            }
            transaction.show(main1);
            transaction.show(main3);
            if(main2 != null){
                MyVideoPlayer  ply_post_video = main2.getPly_post_video();
                // The other tab's video is stopped and its player hidden before the fragment is
                // hidden, so it does not keep playing behind the shown tab.
                ply_post_video.stopAndHide();
                transaction.hide(main2);
            }
            if (main4 != null){
                transaction.hide(main4);
            }
            transaction.commit();
        } else if (showUnmber.equals("2")) {
            if (main4 == null) {
                main4 = new CompanyDetailBottomFragment();
                transaction.add(BaseFrameActivity.BottomContainerIds.bottomContainer.intValue(), main4, "4");
            }
            if (main2 == null) {
                main2 = new CompanyDetailFragment();
                // Through this listener the company detail refreshes the like count in its bottom
                // bar after its data binds.
                main2.setOnActCallBackListener(main4);
                transaction.add(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), main2, "2");
            }
            if(main2 != null){
                MyVideoPlayer  ply_post_video = main2.getPly_post_video();
                if(ply_post_video != null){
                    ply_post_video.showSurface();
                }
            }

            transaction.show(main2);
            transaction.show(main4);
            if(main1 != null){
                MyVideoPlayer  ply_post_video = main1.getPly_post_video();
                ply_post_video.stopAndHide();
                transaction.hide(main1);
            }
            if(main3 != null){
                transaction.hide(main3);
            }

            transaction.commit();

        }





    }



    /**
     * Returns the fragment stored under "post_detail", or a new one tagged and flagged for store
     * caching. These stored instances are separate from the ones showMain finds by tag.
     */
    public PostDetailFragment getHrPostDetailFragment() {
        PostDetailFragment pdf = (PostDetailFragment) getStoreFragment("post_detail");
        if (pdf == null) {
            pdf = new PostDetailFragment();
            pdf.setStoreTag("post_detail");
            pdf.setStoreCache(true);
        }
        return pdf;
    }

    /**
     * Same pattern for the company detail under "company_detail".
     */
    public CompanyDetailFragment getCompanyDetailFragment() {
        CompanyDetailFragment cdf = (CompanyDetailFragment) getStoreFragment("company_detail");
        if (cdf == null) {
            cdf = new CompanyDetailFragment();
            cdf.setStoreTag("company_detail");
            cdf.setStoreCache(true);
        }
        return cdf;
    }

}
