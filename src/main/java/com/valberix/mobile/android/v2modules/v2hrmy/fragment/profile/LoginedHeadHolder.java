/*
 * Header card of the HR profile page. It looks up the photo, sex, name, label, company and two
 * authentication views from its layout, then routes taps on three views through one click handler.
 * Those taps open the enterprise home page with the hosting activity's entpId, close the hosting
 * activity, or open the basic message screen.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment.profile;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrBasicMessageAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrHomePageActivity;

public class LoginedHeadHolder extends BaseHolder {

    private ImageView photoView;
    private ImageView sexView;
    private TextView nameView;
    private TextView labelView;
    private TextView companyView;
    private ImageView auth1View;
    private ImageView auth2View;

    public LoginedHeadHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    /**
     * Dispatches on view id. The three ids bound in initWidget are handled here, and any other id
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_people_page:
                openHomePage(v);
                break;
            case R.id.my_main_back:
                activity.finish();
                break;
            case R.id.id_fl:
                startActivity(HrBasicMessageAvtivity.class);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.v2_hr_me_logined_head;
    }

    /**
     * The casts assume the layout declares these ids with matching view types. An id absent from
     * the layout makes findViewById return null for that field.
     */
    @Override
    public void initWidget(View view) {
        photoView = (ImageView) view.findViewById(R.id.iv_people_photo);
        sexView = (ImageView) view.findViewById(R.id.iv_people_sex);
        nameView = (TextView) view.findViewById(R.id.tv_people_name);
        labelView = (TextView) view.findViewById(R.id.tv_people_label);
        companyView = (TextView) view.findViewById(R.id.tv_people_company);
        auth1View = (ImageView) view.findViewById(R.id.tv_people_auth1);
        auth2View = (ImageView) view.findViewById(R.id.tv_people_auth2);

        // Each call registers this holder as the click listener, which is how taps on these three
        // views reach onClick.
        ViewUtil.findAndBindClick(view, R.id.iv_people_page, this);
        ViewUtil.findAndBindClick(view, R.id.my_main_back, this);
        ViewUtil.findAndBindClick(view, R.id.id_fl, this);
    }

    /**
     * Reads entpId from the hosting activity's params and converts it with DataUtils.toStr. The
     * home page is started for result with request code 100, so the hosting activity's
     * onActivityResult receives 100 when it returns.
     */
    private void openHomePage(View v) {
        String entpId = DataUtils.toStr(activity.getParam("entpId"));
        Intent intent = new Intent(activity, HrHomePageActivity.class);
        intent.putExtra("entpId", entpId);
        activity.startActivityForResult(intent, 100);
    }



}
