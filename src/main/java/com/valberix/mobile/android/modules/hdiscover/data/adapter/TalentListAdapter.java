/*
 * Binds one talent's data map onto the views of a balloon layout. Each key returned by
 * buildFromKeys fills the view id at the same position in buildToIds, so both arrays hold eight
 * entries that must stay aligned. The key "hopePost" appears twice and feeds both tv_cur_post_name
 * and tv_post_exp.
 */
package com.valberix.mobile.android.modules.hdiscover.data.adapter;

import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.MapFormBinder;

import java.util.Map;

public class TalentListAdapter extends MapFormBinder {

    public TalentListAdapter(View view) {
        super(view);
    }

    /**
     * No setup is needed here beyond what MapFormBinder does.
     */
    @Override
    protected void init(Context context) {

    }

    @Override
    protected String[] buildFromKeys() {
        // The position in this array decides the target view, so a new key needs a view id at the
        // same index in buildToIds.
        return new String[]{"hopePost",
                "workExperience",
                "headPic",
                "distance",
                "userName",
                "hopePost",
                "hopeSalary",
                "workplace",
        };
    }

    @Override
    protected int[] buildToIds() {
        return new int[]{
                R.id.tv_cur_post_name,
                R.id.tv_cur_post_works,
                R.id.iv_talent_head_photo,
                R.id.tv_talent_distance,
                R.id.tv_talent_name,
                R.id.tv_post_exp,
                R.id.tv_post_salary_exp,
                R.id.tv_expect_post_addr,
        };
    }

    @Override
    protected Map<String, Object> buildMap(Object data) {
        // Only Map data is bound, and it is cast unchecked on the assumption that its keys are
        // strings; any other object yields null.
        if (data instanceof Map) {
            return (Map<String, Object>) data;
        } else {
            return null;
        }
    }
}
