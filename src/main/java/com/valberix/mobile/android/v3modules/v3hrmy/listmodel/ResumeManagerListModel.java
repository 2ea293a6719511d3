/*
 * Feeds the resume-management list. TalentListParser supplies the first and following pages of
 * candidate maps, and the key and id arrays bind their values to each row view. A per-row hook
 * shows or hides two views depending on the candidate's chanceSource.
 */
package com.valberix.mobile.android.v3modules.v3hrmy.listmodel;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v3modules.v3hrmy.datasource.TalentListParser;

import java.util.List;
import java.util.Map;

/**
 * @描述 简历管理列表数据适配
 */
public class ResumeManagerListModel extends DataListAdapter {
    public ResumeManagerListModel(Fragment fragment) {
        super(fragment);
    }

    /**
     * Keys pair with fetchToIds by position, eleven each; for example, s_reserveTime fills
     * talent_tv_deal_date and s_talWorklife fills talent_exception.
     */
    @Override
    protected String[] fetchFromKeys() {
        return new String[]{
                "s_talPic", "talName", "sexImage", "postName",
                "s_talEduBackground", "s_talSalary", "s_talWorkcity", "s_createTime","s_reserveTime","s_talWorklife"
                ,"stateICon"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.talent_item_iv_image,
                R.id.talent_item_name, R.id.talent_item_sex_image, R.id.tv_throw_post,
                R.id.talent_item_education, R.id.talent_item_exp_salary, R.id.talent_item_exp_jobaddr, R.id.talent_item_date
                ,R.id.talent_tv_deal_date,R.id.talent_exception,R.id.talent_item_status_image};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v3_hr_resume_manager_item;
    }

    private TalentListParser parser;
    @Override
    protected void initContext(Context context) {
        parser = new TalentListParser(context);
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return parser.loadFirstPage();
    }

    /**
     * Both page calls go to the same parser instance.
     */
    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return parser.loadNextPage();
    }


    @Override
    protected void onItemViewBound(int position, View itemView) {
        List<Map<String, Object>> dataList = getDataList();
        if (dataList != null) {
            // Assumes position is a valid index into the current data list.
            String chanceSource = DataUtils.toStr(dataList.get(position).get("chanceSource"));
            View ll_text5_layout = itemView.findViewById(R.id.ll_text5_layout);
            View system_recommed_talen = itemView.findViewById(R.id.system_recommed_talen);
            if (!StringUtils.isEmpty(chanceSource) && ("3".equals(chanceSource)||"7".equals(chanceSource))){
                ll_text5_layout.setVisibility(View.VISIBLE);
            }else {
                ll_text5_layout.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(chanceSource) && "7".equals(chanceSource)){
                system_recommed_talen.setVisibility(View.VISIBLE);
            }else {
                system_recommed_talen.setVisibility(View.GONE);
            }
        }
    }
}
