/*
 * Shows the saved talent-search history as a list and lets the user remove one entry or clear them
 * all. initWithContext creates a SearchHistoryBpo under the "hr_search_talent" key with a limit of
 * 5. buildData then copies its strings into both historyList and a list of single-key maps for the
 * base adapter, and getView reads historyList by position. The two lists are kept index-aligned,
 * so clearHistory and removeHistory change the store and then both lists before calling
 * notifyDataSetChanged. A delete tap is only reported to the DeleteListener given to setCallback;
 * this class removes nothing on a tap by itself.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.AbstractMapAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.DeleteListener;
import com.valberix.mobile.android.common.remote.SearchHistoryBpo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 搜索历史记录
 */
public class SearchHistoryAdapter extends AbstractMapAdapter {

    //搜索历史记录服务
    private SearchHistoryBpo historyBpo;
    //搜索历史记录数据集合
    private List<String> historyList;
    private DeleteListener deleteListener;
    private Fragment fragment;

    public SearchHistoryAdapter(Fragment fragment){
        super(fragment);
        this.fragment=fragment;
    }

    /**
     * 搜索历史记录业务数量限制
     */
    protected  int historyLimit(){
        // Passed as the record limit to SearchHistoryBpo in initWithContext;
        // FindTalentListPresenter records searches with the same value, 5.
        return 5;
    }


    public void setCallback(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 生成视图
     * @param position 数据索引
     * @param listView 复用的条目视图
     * @param parent 上级视图
     */
    @Override
    public View getView(final int position, View listView, ViewGroup parent) {
        ViewHolder mViewHolder=null;
        // A null view means there is no recycled row, so one is inflated and its two child views
        // are cached in a ViewHolder tag; a recycled row reuses the tag and skips findViewById.
        if(listView==null){
            mViewHolder = new ViewHolder();
            listView = this.activity.getLayoutInflater().inflate(this.buildLayoutRes(),null);
            mViewHolder.textView= (TextView) listView.findViewById(R.id.tv_item);
            mViewHolder.clearView = (ImageView) listView.findViewById(R.id.iv_image_clear);
            listView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) listView.getTag();
        }
        //删除监听
        mViewHolder.clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //触发删除一条搜索历史记录
                deleteListener.actDelete(position);
            }
        });
        //展示单条搜索历史记录
        this.setTextSafely(mViewHolder.textView,historyList.get(position));
        return listView;
    }

    /**
     * 保存标识
     * @return 保存标识
     */
    protected String getStoreKey() {
        // Matches the key FindTalentListPresenter uses when recording searches, so this list reads
        // the history that the presenter writes.
        return "hr_search_talent";
    }

    /**
     * 视图绑定的数据键名
     * @return 键名
     */
    @Override
    protected String[] buildFromKeys() {
        return new String[]{
                "history_item"
        };
    }

    /**
     * 视图绑定的控件id
     */
    @Override
    protected int[] buildToIds() {
        return new int[]{
                R.id.tv_item
        };
    }

    @Override
    protected int buildLayoutRes() {
        return R.layout.v2_simple_text_view_item;
    }


    @Override
    protected void initWithContext(Context context) {
        // The guard keeps the first SearchHistoryBpo when initWithContext runs more than once.
        if(historyBpo == null){
            historyBpo = new SearchHistoryBpo(context,this.getStoreKey(), historyLimit());
        }

    }

    @Override
    protected List<Map<String, Object>> buildData() {
        //获取5条搜索历史记录
        historyList = historyBpo.getHistory();
        List<Map<String, Object>>  list = new LinkedList<>();
        //5条记录放进集合
        for(String str:historyList){
            Map<String,Object> map = new HashMap<>();
            map.put("history_item",str);
            list.add(map);
        }
        return list;
    }

    /**
     * 清空全部搜索历史记录
     */
    public void clearHistory(){
        // Does nothing until initWithContext has created the store.
        if(historyBpo!=null){
            historyBpo.clearHistory();
            List<Map<String,Object>> list = this.getDataList();
            historyList.clear();
            list.clear();
            //刷新界面显示刷新
            this.notifyDataSetChanged();
        }
    }

    /**
     * 移除一条搜索历史记录
     * @param position 数据索引
     */
    public void removeHistory(int position){
        // The text to delete is read from the bound map; the same position is then removed from
        // both lists so they stay aligned.
        Object item = this.getItem(position);
        if(item instanceof Map && historyBpo != null){
            String deleteText = DataUtils.toStr(((Map<String, Object>) item).get("history_item"));
            System.out.println(deleteText);
            historyBpo.removeSearch(deleteText);
            List<Map<String, Object>> list = this.getDataList();
            historyList.remove(position);
            list.remove(position);
            this.notifyDataSetChanged();
        }
    }


    private static class ViewHolder {
        TextView textView;
        ImageView clearView;
    }
}
