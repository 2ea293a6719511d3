/*
 * Feeds a paged list of posts from DynamicListModel, filtered by the "typeId" parameter; the
 * refresh, cached and next-page fetches all pass that id. initContext builds the model and a
 * DynamicItemBinder. onItemViewBound then hands each bound row and its data map to that binder,
 * and setActionListener routes the binder's actions to a DynamicActionListener. The row layout is
 * chosen on each call from the "skipid" parameter.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2talmy.model.DynamicListModel;
import com.valberix.mobile.android.v2modules.v2talmy.dynamic.view.DynamicItemBinder;

import java.util.List;
import java.util.Map;

public class DynamicListAdapter extends DataListAdapter {

    protected DynamicListModel dataModel;

    

    private String typeId;

    private String skipId;

    protected DynamicItemBinder actionHelper;

    private int imgCount;

    public DynamicListAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Keys pair with fetchToIds by index, 23 on each side. "img0" fills both the single-image
        // view and the first grid cell, and img0 to img3 also fill the four views whose ids end
        // with an underscore.
        return new String[]{"s_userHeadPic", "userName", "userSex", "userLabels", "s_exhibitionTime", "postName",
                "dynamicContent", "img0", "img0", "img1", "img2", "img3", "img4", "img5", "dto", "addr", "text_type",
                "praiseSum", "commSum", "img0", "img1", "img2", "img3"};
    }
    

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_head_image, R.id.tv_talentName, R.id.iv_talent_sex, R.id.tv_talent_label,
                R.id.tv_publish_time, R.id.talent_expect_post_name, R.id.tv_dynamic_desc, R.id.iv_only_one_image,
                R.id.iv_comment_one, R.id.iv_comment_two, R.id.iv_comment_three, R.id.iv_comment_four,
                R.id.iv_comment_five, R.id.iv_comment_sex,
                R.id.ply_video_player, R.id.tv_address, R.id.tv_type,R.id.tv_action_zambia,R.id.tv_action_comment,
                R.id.iv_comment_one_, R.id.iv_comment_two_, R.id.iv_comment_three_, R.id.iv_comment_four_};
    }

    @Override
    protected int fetchLayoutRes() {
    	// Example: skipid "1" picks the v2 layout, while any other value or a missing value picks
    	// the v3 layout. The null check is needed because the parameter may be absent.
    	skipId = getParamString("skipid");
    	if(skipId != null && skipId.equals("1")){
    		 return R.layout.v2_talent_my_dynamic_list_item;
    	}
    	return R.layout.v3_talent_my_dynamic_list_item2;
       
    }


    @Override
    protected void initContext(Context context) {
        if (dataModel == null) {
            dataModel = new DynamicListModel(context);
        }
        // Runs on every context init; initItemBinder itself creates the binder only once.
        initItemBinder();
    	
    }
    
    /**
     * Creates the binder only once. setTypeClickable(true) and setReportable(true) are applied
     * only when typeId is empty; for a non-empty typeId the binder keeps its defaults.
     */
    protected void initItemBinder(){
    	if(actionHelper == null){
    		actionHelper = new DynamicItemBinder(context);
	        typeId = getParamString("typeId");
	        if (StringUtils.isEmpty(typeId)) {
	            actionHelper.setTypeClickable(true);
				actionHelper.setReportable(true);
	        }
    	}
    	
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        // typeId is read in initItemBinder, so all fetches depend on initContext having run first.
        return dataModel.refreshFreshData(typeId);
    }

    @Override
    protected List<Map<String, Object>> getLocalData() {
        // Uses the same typeId as the refresh and next-page fetches, so cached, fresh and appended
        // rows all belong to one filter.
        return dataModel.getCachedFreshData(typeId);
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return dataModel.loadMoreFreshData(typeId);
    }


    @Override
    protected void onItemViewBound(int position, View view) {
        if (view != null) {
            List<Map<String, Object>> list = getDataList();
            
            // position indexes getDataList() directly, so it must be within the current list size.
            Map<String, Object> map = list.get(position);
            
            imgCount = DataUtils.toInt(map.get("imgCount"));
            
            // imgCount is read from the row before binding. The binder receives the view and the
            // whole map, not only the keyed fields.
            actionHelper.bindData(view, map);
        }
    }

   
    public interface DynamicActionListener {

        /**
         * **
         * 结构化的视图交互响应
         *
         * @param view   交互动作的来源View
         * @param action 交互的动作type
         */
        public void onViewAction(View view, String action);

        /**
         * ***
         * 结构化的视图交互响应(需要执行回调的交互动作)
         *
         * @param view     交互动作的来源view
         * @param action   交互动作的type
         * @param callback 回调监听器
         */
        public void onViewActionWithCallback(View view, String action, ActCallbackListener callback);

        /**
         * **
         * 基于文本字符串的交互动作响应
         *
         * @param action 文本交互响应的动作字符串
         */
        public void onTextAction(String action);

        /**
         * **
         * 交互行为触发时回调
         */
        public void onActionTriggered();

    }


    /**
     * Takes effect only after initContext has created the binder; a listener set earlier is
     * dropped without an error.
     */
    public void setActionListener(DynamicActionListener listener) {
    	if(actionHelper != null){
    		actionHelper.setListener(listener);
    	}
    	
    }

}
