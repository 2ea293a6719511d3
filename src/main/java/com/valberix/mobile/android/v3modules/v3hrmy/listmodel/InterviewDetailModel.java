/*
 * Binds one interview invitation's details to a detail layout. prepareSource creates the loader,
 * loadData fetches the merged map through it, and the key and view-id arrays map each value to a
 * view.
 */
package com.valberix.mobile.android.v3modules.v3hrmy.listmodel;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v3modules.v3hrmy.datasource.InterviewDetailLoader;

import java.util.Map;

/**
 * @描述 邀请面试详情
 */
public class InterviewDetailModel extends FragmentDataAdapter {

    public InterviewDetailModel(Fragment fragment) {
        super(fragment);
    }

    /**
     * Keys pair with getViewIds by position, eleven each; for example, postNameVideo goes to
     * text_expect_post and s_iviewEndTime goes to text_end_time.
     */
    @Override
    protected String[] getFromKeys() {
        return new String[]{"postName", "iviewTime", "iviewPlace", "iviewPhone", "iviewContacts", "remarks",
        "postNameVideo","question1","question2","question3","s_iviewEndTime"
        };
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{
                R.id.text_post, R.id.text_time, R.id.text_address, R.id.text_phone, R.id.text_name,
                R.id.text_desc,
                R.id.text_expect_post,R.id.text_question_one,R.id.text_question_two,R.id.text_question_three,
                R.id.text_end_time
        };
    }

    private InterviewDetailLoader detailLoader;
    /**
     * Needs prepareSource to have run first, since detailLoader is set only there.
     */
    @Override
    protected Map<String, Object> loadData() {
        return detailLoader.fetchDetail();
    }

    @Override
    protected void prepareSource(Context context) {
        detailLoader = new InterviewDetailLoader(context);
    }


}
