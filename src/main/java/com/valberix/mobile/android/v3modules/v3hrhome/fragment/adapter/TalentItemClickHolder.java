/*
 * Handles taps on rows of a talent list. On a tap it collects the talId of every non-null row and
 * opens the resume-detail screen with the tapped row's ids, its name, its position and that id
 * list. It then greys the row's post name and records the talId as read. The adapter it reads from
 * is the binder it creates, so createBinder must run before any tap is handled.
 */
package com.valberix.mobile.android.v3modules.v3hrhome.fragment.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.commonlistholder.ListDataBinder;
import com.valberix.mobile.android.aframe.holder.commonlistholder.MySelfListHolder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.readed.HrReadedStore;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrScollSeeTalenResumeDetailActivity;
import com.valberix.mobile.android.v3modules.v3hrhome.ui.TalentListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * @描述 列表条目点击
 */
public class TalentItemClickHolder extends MySelfListHolder {

    /**
     * Created lazily in createBinder and read in onItemAction; it stays null until the binder has
     * been requested.
     */
    private TalentListAdapter talentModel;

    public TalentItemClickHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public void onClick(View view) {

    }

    private HrReadedStore talentLogger;
    /**
     * Rebuilt from scratch on every tap, so it reflects the adapter's rows at the moment of the
     * tap.
     */
    private ArrayList<String> talentIds;

    @Override
    public void onItemAction(View view, int position, Object attachData) {

        Map<String, Object> dataMap = talentModel.getItem(position);

        int size = talentModel.getItemCount();
        talentIds = new ArrayList<String>();
        // Rows whose map is null are skipped, so this list can be shorter than the item count, and
        // an index in it may then not match the tapped position.
        for (int i = 0; i < size; i++) {
            Map<String, Object> counmMap = talentModel.getItem(i);
            if (counmMap != null) {
                String talId = DataUtils.toStr(counmMap.get("talId"));
                talentIds.add(talId);
            }
        }


        if (dataMap != null) {

            String userName = DataUtils.toStr(dataMap.get("userName"));


            String resumeId = DataUtils.toStr(dataMap.get("resumeId"));
            String talId = DataUtils.toStr(dataMap.get("talId"));


            Intent intent = new Intent(activity, HrScollSeeTalenResumeDetailActivity.class);
            intent.putExtra("talId", talId);
            intent.putExtra("resumeId", resumeId);
            intent.putExtra("userName", userName);
            intent.putExtra("i", position);
            intent.putStringArrayListExtra("userIdlist", talentIds);
            activity.startActivity(intent);


            // The read store is created once, on the first tap that finds a row, and reused after
            // that.
            if (talentLogger == null) {
                talentLogger = new HrReadedStore(activity);
            }

            // Only a non-empty talId is marked read; the detail screen opens either way.
            if (!StringUtils.isEmpty(talId)) {

                // 标记为已读
                TextView tv_post_name = (TextView) view.findViewById(R.id.tv_post_name);
                if (tv_post_name != null) {
                    tv_post_name.setTextColor(0xff8d8d8d);
                }

                talentLogger.insertReaded(talentLogger.getReadedType(), talId);
            }


        }
    }

    @Override
    protected ListDataBinder createBinder() {

        if (talentModel == null) {
            talentModel = new TalentListAdapter(activity);
        }

        return talentModel;
    }
}
