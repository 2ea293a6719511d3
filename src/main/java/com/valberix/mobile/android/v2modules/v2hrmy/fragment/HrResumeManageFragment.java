/*
 * A pull-to-refresh list of received resumes, each row an application ("chance") tied to a post.
 * Tapping a row opens the interview-notification screen when `talHandleState` is 1, and the resume
 * detail screen otherwise. A swipe-delete stores the chance id in the hosting activity, shows a
 * progress dialog and runs a `HandlerTask` that removes the chance and reloads the list. The two
 * intent factories are public, so other code can swap the target screens.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.SwipePullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.toast.CustomToast;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrInterviewNotificationActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.model.ResumeManageModel;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.HrChanceListModel;

import java.util.Map;

public class HrResumeManageFragment extends SwipePullRefreshFragment{
	
    protected ResumeManageModel dataAdapter;
    private ProgressDialog deleteDialog;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on a row's swipe menu also arrive as item clicks; they are ignored here.
        if (view instanceof SwipeMenuLayout &&
                ((SwipeMenuLayout) view).isClickItem()) {
            return;
        }
        
        // The adapter row is one less than the list position, so position 1 reads row 0.
        String postId = DataUtils.toStr(getadApterData(position - 1, "postId",
				getDataAdapter()));
        String postName = DataUtils.toStr(getadApterData(position - 1, "postName",
				getDataAdapter()));
        String recruitId = DataUtils.toStr(getadApterData(position - 1, "recruitId",
				getDataAdapter()));
        String talId = DataUtils.toStr(getadApterData(position - 1, "talUserId",
				getDataAdapter()));
        String resumeId = DataUtils.toStr(getadApterData(position - 1, "talResumeId",
				getDataAdapter()));
        String talName = DataUtils.toStr(getadApterData(position - 1, "talName",
				getDataAdapter()));
        String chanceSource = DataUtils.toStr(getadApterData(position - 1, "chanceSource",
				getDataAdapter()));
        String chanceId = DataUtils.toStr(getadApterData(position - 1, "id",
        		getDataAdapter()));
        Integer talHandleState = DataUtils.toInt(getadApterData(position - 1, "talHandleState",
        		getDataAdapter()));
        // Rows that lack either a chance id or a talent user id do nothing when tapped.
        if (!StringUtils.isEmpty(chanceId) && !StringUtils.isEmpty(talId)) {
        	//邀请
        	if (talHandleState == 1) {
        		// Only `talHandleState` 1 routes to the interview screen; every other value,
        		// including a missing one, falls to the resume detail screen.
        		Intent intent = getSendInterViewerIntent(position);
    		    intent.putExtra("postId", postId);
    		    intent.putExtra("recruitId", recruitId);
    		    intent.putExtra("searchText",postName);
    		    intent.putExtra("talId", talId);
    		    intent.putExtra("resumeId", resumeId);
    		    intent.putExtra("chanceId", chanceId);
    			intent.putExtra("talName", talName);
    			intent.putExtra("chanceSource", chanceSource);
			    startActivity(intent);
			} 
        	//查看简历详情
        	else {
        		Intent intent = getHrSeeTalentIntent(position);
    			intent.putExtra("talId", talId);
    			intent.putExtra("resumeId", resumeId);
			    intent.putExtra("chanceId", chanceId);
			    intent.putExtra("userName", talName);
			    intent.putExtra("postId", postId);
			    intent.putExtra("postName", postName);
			    intent.putExtra("chanceSource", chanceSource);
			    startActivityForResult(intent, 100);
			}
		}
    }
    
    /**
     * Both factories receive the tapped position, so an override can choose the target screen per
     * row.
     */
    public Intent getHrSeeTalentIntent(int position) {
    	return new Intent(mFrameActivity, HrSeeTalentResumeDetailActivity.class);
    }
    
    public Intent getSendInterViewerIntent(int position) {
    	return new Intent(mFrameActivity, HrInterviewNotificationActivity.class);
    }
    
    
    
    @Override
    protected int getLayout() {
        return R.layout.v2_hr_my_postmanage_list_layout;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (dataAdapter == null)
        	dataAdapter = new ResumeManageModel(this);
        return dataAdapter;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected String getNullTextview() {
        return "暂无新简历";
    }

    @Override
    public void onItemDelete(int position) {
        Object item = getDataAdapter().getItem(position);
        if (item instanceof Map) {
        	String chanceId = DataUtils.toStr(((Map)item).get("id"));
        	if (!TextUtils.isEmpty(chanceId)) {
    			// `removeChance` takes no arguments, so the chance id reaches it through the
    			// activity's stored params; it must be stored before `deleteItem` runs.
    			mFrameActivity.storeParam("chanceId",chanceId);
    			
    			// Kept in a field so `onMessage` can dismiss it; a new dialog is made for each
    			// delete.
    			deleteDialog = new ProgressDialog(mFrameActivity);
				deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deleteDialog.setMessage("正在删除!请稍候...");
				deleteDialog.show();
    		    deleteItem();
			}
        }
    }

    protected void deleteItem() {
        new HandlerTask() {

            private Map<String, Object> result;
            
            @Override
            protected void onMessage() {
            	// Dismissed first, whatever the outcome.
            	deleteDialog.dismiss();

    			if (result != null) {
    				Boolean success = DataUtils.toBoolean(result
    						.get("success"));
    				if(success){
    					new CustomToast(mFrameActivity, "删除成功!",R.drawable.right_picture).show();
    					// The data was already reloaded in `doWork` through `refreshData2`; this
    					// only tells the list to redraw.
    					getDataAdapter().notifyDataSetInvalidated();
    				}
    				else{
    					// A server message is shown when present; an empty one falls back to the
    					// generic failure text.
    					String msg = DataUtils.toStr(result.get("msg"));
    					if(StringUtils.isEmpty(msg)){
    						new CustomToast(mFrameActivity, "删除失败!",R.drawable.error_hint).show();
    					}else{
    						new CustomToast(mFrameActivity, msg,R.drawable.error_hint).show();
    					}
    				}
    			}
    			else{
    				new CustomToast(mFrameActivity, "删除失败!",R.drawable.error_hint).show();
    			}
            }
        	
			@Override
			protected void doWork() {
				HrChanceListModel bpo = new HrChanceListModel(mFrameActivity);
        		// The reload runs right after the removal in the background step, whether or not
        		// the removal succeeded.
        		result = bpo.removeChance();
        		getDataAdapter().refreshData2();
			}
        }.execute();

    }

    

}
