/*
 * Lists interview notices and also lets the user delete a job application record. Two models share
 * the adapter. InterviewNoticeModel supplies the first and later pages of rows, whose six keys
 * fill the item views by position. PostSendModel is used only to delete by the chanceId parameter.
 * initContext must run before any load or delete, since it creates both models.
 */
package com.valberix.mobile.android.modules.tjobchance.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.modules.tjobchance.model.InterviewNoticeModel;
import com.valberix.mobile.android.modules.tjobchance.model.PostSendModel;

import java.util.List;
import java.util.Map;

/**
 * 面试通知
 */
public class InterviewNotifyAdapter extends DataListAdapter {

    private InterviewNoticeModel notifyDataSource;
    private PostSendModel chanceDataSource;

    public InterviewNotifyAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Index n of this array fills view id n of fetchToIds; e.g. salary, the fourth key, goes
        // to job_item_salary.
        return new String[]{"ivImage", "postName", "company", "salary", "date", "status"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.job_item_iv_image, R.id.job_item_postname, R.id.job_item_company,
                R.id.job_item_salary, R.id.job_item_date, R.id.job_item_status};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.talent_jc_tab_interviewnotify_item_layout;
    }

    @Override
    protected void initContext(Context context) {
        // Each model is created at most once, independently of the other.
        if (notifyDataSource == null) {
            notifyDataSource = new InterviewNoticeModel(context);
        }
        if (chanceDataSource == null) {
            chanceDataSource = new PostSendModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return notifyDataSource.loadFirstPage();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return notifyDataSource.loadNextPage();
    }

    public boolean deleteSendRecord() {
        //删除投递记录
        String chanceId = getParamString("chanceId");
        // The delete goes through the application-record model, not through the notice model that
        // loads the list.
        return chanceDataSource.deleteSendRecord(chanceId);
    }
}
