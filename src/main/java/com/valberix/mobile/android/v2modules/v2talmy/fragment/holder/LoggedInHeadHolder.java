/*
 * Header for the "me" screen when a user is signed in. It inflates its own layout, keeps
 * references to the photo, sex, name, label, vip and score views, and routes three taps. The page
 * icon opens the user's home page, the photo opens the basic-info screen, and the back control
 * finishes the hosting activity. This class sets no values on the cached text and image views.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentBasicMessageAvtivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyHomePageActivity;

public class LoggedInHeadHolder extends BaseHolder {

    private ImageView photoView;
    private ImageView sexView;
    private TextView nameView;
    private TextView labelView;
    private TextView vipView;
    private TextView scoreView;

    public LoggedInHeadHolder(BaseFrameActivity _activity) {
        super(_activity);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_talent_me_logined_head;
    }

    @Override
    public void initWidget(View view) {
        // Views are cached once per inflation; calling initWidget again with a new tree replaces
        // them with that tree's views.
        photoView = (ImageView) view.findViewById(R.id.iv_people_photo);
        sexView = (ImageView) view.findViewById(R.id.iv_people_sex);
        nameView = (TextView) view.findViewById(R.id.tv_people_name);
        labelView = (TextView) view.findViewById(R.id.tv_people_label);
        vipView = (TextView) view.findViewById(R.id.tv_people_vip);
        scoreView = (TextView) view.findViewById(R.id.tv_people_score);
        // Only these three ids get this holder as their click listener, so onClick handles exactly
        // them; the default branch covers any other view pointed at this holder.
        ViewUtil.findAndBindClick(view, R.id.iv_people_page, this);
        ViewUtil.findAndBindClick(view, R.id.iv_people_photo, this);
        ViewUtil.findAndBindClick(view, R.id.my_main_back, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_people_page:
                openHomePage(v);
                break;
            case R.id.iv_people_photo:
                openBasicMessage(v);
                break;
            case R.id.my_main_back:
                // This closes the whole hosting activity, not just this header.
                activity.finish();
                break;
            default:
        }

    }

    /**
     * The clicked view is not used; the target depends only on which id was tapped.
     */
    private void openHomePage(View v) {
        //跳转到我的主页
        startActivity(TalentMyHomePageActivity.class);
    }

    private void openBasicMessage(View v) {

        startActivity(TalentBasicMessageAvtivity.class);
    }
}
