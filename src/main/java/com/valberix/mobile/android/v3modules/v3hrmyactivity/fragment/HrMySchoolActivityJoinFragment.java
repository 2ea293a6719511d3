/*
 * Shows the user's sign-up records as a pull-refresh list that switches between two record types.
 * A HrActivityTextButton switch sets loginType (0 for training camp, 1 for campus recruiting) and
 * calls loadNewAdapterRefreshData. getDataAdapter then returns the adapter for that type. Both
 * adapters are created once and kept, so switching back and forth reuses them. An item click opens
 * the campus detail through SchoolDetailLauncher for type 1, or TalentgrowelitedetailsActivity
 * with the item's activityId for type 0.
 */
package com.valberix.mobile.android.v3modules.v3hrmyactivity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.SchoolDetailLauncher;
import com.valberix.mobile.android.v3modules.v3hrmyactivity.adapter.MyActivityAdapter;
import com.valberix.mobile.android.v3modules.v3hrmyactivity.adapter.MyJoinedActivityAdapter;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.activity.TalentgrowelitedetailsActivity;

import java.util.Map;

/**
 * 描述: 校招、集训营报名记录列表。<br>
 */
public class HrMySchoolActivityJoinFragment extends PullRefreshFragment {
    private HrActivityTextButton textButton;
    /**
     * 0 selects training-camp records and 1 selects campus recruiting. Any other value makes
     * getDataAdapter return null and makes item clicks do nothing.
     */
    private int loginType;

    private MyActivityAdapter dbAdapter;
    private MyJoinedActivityAdapter activityAdapter;

    private void initSelect(View view) {
        textButton = new HrActivityTextButton(mFrameActivity);
        textButton.initWidget(view);
        textButton.setCallback(new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object data) {
                // The selection is copied before the reload so that getDataAdapter and onItemClick
                // both see the new type.
                loginType = textButton.getSelectedIndex();

                loadNewAdapterRefreshData();
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.myschool_activity_join;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(dbAdapter!=null && loginType==1 ){
            // List positions are shifted down by one before indexing the adapter, so position 1
            // reads item 0.
            Object data = dbAdapter.getItem(position - 1);
            SchoolDetailLauncher.launch(mFrameActivity, data,1);
        }

        if(activityAdapter!=null && loginType==0 ){
            Map<String, Object> dbMap;
            Object data = activityAdapter.getItem(position - 1);
            dbMap = (Map)data;
            Intent intent=new Intent(mFrameActivity, TalentgrowelitedetailsActivity.class);

            // The activityId extra is added only when the item is a Map. Otherwise the detail
            // screen starts without it.
            if (data instanceof Map) {
                intent.putExtra("activityId",DataUtils.toStr(dbMap.get("activityId")));
            }
            startActivity(intent);
        }

    }

    @Override
    protected void initWidget(View view) {
        initSelect(view);
        // This is set before super.initWidget, so the training-camp list is the default type when
        // the base class sets up the list.
        loginType=0;
        super.initWidget(view);
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        // Both adapters are built lazily on the first call and kept afterwards, so each list keeps
        // its own adapter across switches.
        if(activityAdapter==null){
            activityAdapter= new MyJoinedActivityAdapter(this);
        }
        if(dbAdapter==null){
           dbAdapter = new MyActivityAdapter(this);
        }

        if(loginType==1){   //校招活动
            return dbAdapter;
        }else if(loginType==0){    //精英集训营
            return activityAdapter;
        }

        return null;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected String getNullTextview() {
        return "暂无参与的活动记录";
    }
}
