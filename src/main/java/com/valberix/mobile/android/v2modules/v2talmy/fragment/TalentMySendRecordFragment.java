/*
 * Shows the user's submitted applications in a swipe-and-pull list. Tapping a row opens either an
 * interview notification screen or a post detail screen. The swipe menu's delete runs in a
 * background task. Every row lookup and the delete call go through the one adapter that
 * getDataAdapter creates on first use and then reuses. A successful delete calls refreshData so
 * the list reloads.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.SwipePullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentInterviewNotificationActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.DeliverRecordModel;

import java.util.Map;

/**
 * 投递记录
 */
public class TalentMySendRecordFragment extends SwipePullRefreshFragment {

    /**
     * Null until getDataAdapter first runs; that method creates it once and returns the same
     * instance afterwards, so read it through getDataAdapter rather than directly.
     */
    private DeliverRecordModel talentMySendRecordAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a swipe row whose isClickItem reports true is ignored, so no screen opens.
        if (view instanceof SwipeMenuLayout) {
            boolean open = ((SwipeMenuLayout) view).isClickItem();
            if (open) {
                return;
            }
        }
        Intent intent = null;
        // All five fields come from the row at position - 1, while onItemDelete looks up the row
        // at position unchanged.
        String recruitFlowStatus = DataUtils.toStr(this.getadApterData(position - 1, "recruitFlowStatus", getDataAdapter()));
        String postId = DataUtils.toStr(this.getadApterData(position - 1, "postId", getDataAdapter()));
        String postName = DataUtils.toStr(this.getadApterData(position - 1, "postName", getDataAdapter()));
        String recruitId = DataUtils.toStr(this.getadApterData(position - 1, "recruitId", getDataAdapter()));
        String videoIviewId = DataUtils.toStr(this.getadApterData(position - 1, "videoIviewId", getDataAdapter()));
        // Status "3" goes to the interview notification screen with four extras. Any other value,
        // including an empty one, goes to post detail with only postId and searchText.
        if ("3".equals(recruitFlowStatus)) {
            intent = getTalentInterviewerInformIntent(position);
            intent.putExtra("postId", postId);
            intent.putExtra("recruitId", recruitId);
            intent.putExtra("searchText", postName);
            intent.putExtra("videoIviewId", videoIviewId);
            startActivity(intent);
        } else {
            intent = getTalentSeePostDetailIntent(position);
            intent.putExtra("postId", postId);
            intent.putExtra("searchText", postName);
            startActivity(intent);
        }
    }

    /**
     * Both intent factories ignore position and build an explicit intent on the host activity, so
     * overriding them changes the target screen without touching onItemClick.
     */
    public Intent getTalentSeePostDetailIntent(int position) {
        return new Intent(mFrameActivity, HrPostDetailActivity.class);
    }


    protected Intent getTalentInterviewerInformIntent(int position) {
        return new Intent(mFrameActivity, TalentInterviewNotificationActivity.class);
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (talentMySendRecordAdapter == null) {
            talentMySendRecordAdapter = new DeliverRecordModel(TalentMySendRecordFragment.this);
        }
        return talentMySendRecordAdapter;
    }


    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected String getNullTextview() {
        return "您还没有任何投递记录";
    }

    @Override
    public void onItemDelete(int position) {
        // The cast requires the row's id to be a String; any other type throws ClassCastException
        // before the task is created.
        final String chanceId = (String) getadApterData(position, "id", getDataAdapter());
        // doWork stores the server response in result and onMessage reads it afterwards, so the
        // field carries the response from the work step to the message step.
        new HandlerTask() {

            private Map<String, Object> result;

            @Override
            protected void onMessage() {
                // A null response shows a fixed failure toast. Otherwise the server's msg is shown
                // whether or not success was true, and the list reloads only when success is true.
                if (result != null) {
                    boolean success = DataUtils.toBoolean(result.get("success"));
                    String msg = DataUtils.toStr(result.get("msg"));
                    if (success) {
                        // 刷新页面
                        refreshData();
                    }
                    ToastUtil.show(mFrameActivity, msg, 0);
                } else {
                    ToastUtil.show(mFrameActivity, "删除失败", 0);
                }
            }

            @Override
            protected void doWork() {
                result = getDataAdapter().deleteChance(chanceId);
            }
        }.execute();
    }
}
