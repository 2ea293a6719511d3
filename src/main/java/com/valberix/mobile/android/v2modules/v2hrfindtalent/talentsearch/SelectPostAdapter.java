/*
 * Lists the HR's posts page by page through PostListModel and marks the post whose postId equals
 * the "postId" screen parameter. onItemViewBound paints each row as selected (icon shown, green
 * text) or unselected (icon hidden, grey text). A match also records its index in
 * selectedPosition, which starts at -1 and stays -1 until a matching row is bound. Every bound row
 * view is kept by index in positionViews, which callers read through getPositionViews.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl.PostListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择职位模块-职位
 */
public class SelectPostAdapter extends DataListAdapter {

    //所选择的职位
    private int selectedPosition =-1;

    //已绑定的条目视图
    private Map<Integer, Object> positionViews = new HashMap<>();

    //职位列表服务
    private PostListModel postListModel;

    public SelectPostAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{
                "postName"
        };
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{
                R.id.post_name
        };
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_hr_interview_select_post_item;
    }

    @Override
    protected void initContext(Context context) {
        // The guard keeps one PostListModel, so paging state lives in a single instance across
        // calls.
        if(postListModel==null){
            postListModel = new PostListModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        //第一页职位列表数据
        return postListModel.loadFirstPage();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        //下一页职位列表数据
        return postListModel.loadNextPage();
    }

    /**
     * 单条数据绑定
     * @param position 数据索引
     * @param view 展示数据的视图
     */
    @Override
    protected void onItemViewBound(int position, View view) {
        // A later bind of the same index replaces the stored view, so the map holds the most
        // recent view for each position.
        positionViews.put(position,view);
        //postId：职位列表中该条职位的ID
        String postId = DataUtils.toStr(this.getDataList().get(position).get("postId"));
        //参数中的postId
        String paramPostId = this.getParamString("postId");
        //参数中的职位匹配上职位列表
        if(!StringUtils.isEmpty(postId) && !StringUtils.isEmpty(paramPostId) && postId.equals(paramPostId)){
            ((ImageView) view.findViewById(R.id.icon_image)).setVisibility(View.VISIBLE);
            // Set only on a match and never reset here; for example if row 3 matched, the value
            // stays 3 after other rows bind as unselected.
            selectedPosition =position;
            ((TextView)view.findViewById(R.id.post_name)).setTextColor(0xff77b548);
        } else {
            ((ImageView) view.findViewById(R.id.icon_image)).setVisibility(View.GONE);
            ((TextView)view.findViewById(R.id.post_name)).setTextColor(0xFFAAAAAA);
        }
    }

    /**
     * Returns -1 when no bound row has matched the postId parameter.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Map<Integer, Object> getPositionViews() {
        return positionViews;
    }
}
