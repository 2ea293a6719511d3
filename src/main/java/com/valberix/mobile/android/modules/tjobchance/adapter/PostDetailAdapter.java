/*
 * Extends the shared post detail adapter so the screen also shows interview details. The five
 * interview values are taken from the screen's parameters and added to the post map that the
 * parent loads. They are then bound along with the post fields through the paired key and view id
 * arrays.
 */
package com.valberix.mobile.android.modules.tjobchance.adapter;

import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;

import java.util.Map;

public class PostDetailAdapter extends com.valberix.mobile.android.modules.hr.postdetail.adapter.PostDetailAdapter {
    public PostDetailAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] getFromKeys() {
        // The five interview keys come first and the post keys follow; position n pairs with
        // position n in getViewIds, e.g. iviewTime with R.id.iviewTime.
        return new String[]{"iviewPlace", "iviewContacts", "iviewPhone", "remarks", "iviewTime","headPic", "postName", "postSalary", "postTime",
                "reqJobExp", "reqAcademic", "postWorktype", "companyName", "postWorkplace", "postDes","postVideo","postAllure"};
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.iviewPlace, R.id.iviewContacts, R.id.iviewPhone, R.id.remarks, R.id.iviewTime,
                R.id.iv_post_head_photo, R.id.tv_post_name, R.id.tv_post_salary,
                R.id.tv_post_refresh_time, R.id.tv_post_exp, R.id.tv_post_edu, R.id.tv_post_type,
                R.id.tv_post_com_name, R.id.tv_post_address, R.id.tv_post_desc, R.id.ply_post_video,R.id.post_entp_weal};
    }

    @Override
    protected Map<String, Object> loadData() {
        // These values come from the parameters passed to this screen, not from the loaded post.
        String iviewPlace = getParamString("iviewPlace");
        String iviewContacts = getParamString("iviewContacts");
        String iviewPhone = getParamString("iviewPhone");
        String remarks = getParamString("remarks");
        String iviewTime = getParamString("iviewTime");

        Map<String, Object> data;
        // The interview values are put into the parent's map, so any key of the same name already
        // loaded there is replaced.
        data = super.loadData();
        data.put("iviewPlace", iviewPlace);
        data.put("iviewContacts",iviewContacts);
        data.put("iviewPhone", iviewPhone);
        data.put("remarks", remarks);
        data.put("iviewTime", iviewTime);
        return data;
    }
}
