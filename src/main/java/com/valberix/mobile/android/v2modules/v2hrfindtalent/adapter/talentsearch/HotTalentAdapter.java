/*
 * Supplies the hot search words for the HR talent search and records what the user searches for.
 * prepareSource builds the base-data and history services. loadData then gathers every hot-word
 * value into one list under "tv", which the view name and id arrays bind to R.id.mt_text.
 * saveKeyword writes a query into the "hr_search_talent" history.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.adapter.talentsearch;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.common.remote.SearchHistoryBpo;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人才搜索模块-搜索词
 */
public class HotTalentAdapter extends FragmentDataAdapter {

    //基础服务
    private CopyOfBaseDataBpo baseDataBpo;

    //搜索历史
    private SearchHistoryBpo historyBpo;

    public HotTalentAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * 绑定视图名称
     * @return 视图名
     */
    @Override
    protected String[] getViewNames() {
        // Each name pairs by index with the id at the same place in getViewIds, so both arrays
        // must keep the same length and order.
        return new String[]{
                "tv"
        };
    }

    /**
     * 绑定视图id
     * @return 视图id
     */
    @Override
    protected int[] getViewIds() {
        return new int[]{
                R.id.mt_text
        };
    }

    /**
     * 初始化业务
     * @param context 上下文
     */
    @Override
    protected void prepareSource(Context context) {
        // Both services are created only on the first call; later calls reuse them.
        if(baseDataBpo == null){
            baseDataBpo = new CopyOfBaseDataBpo(context);
        }
        if(historyBpo == null){
            historyBpo = new SearchHistoryBpo(context,"hr_search_talent",5);
        }
    }

    /**
     * 业务获取数据
     */
    @Override
    protected Map<String, Object> loadData() {
//        value:热门词名称
        Map<String, Object> map=baseDataBpo.getTalHotDef();
        Map<String, Object> mapData=new HashMap<>();
        List<String> list=new ArrayList<>();
        // Map keys are dropped and only the values are kept, in the map's iteration order. Each
        // value is cast to String, so a value of any other type throws ClassCastException.
        for(Map.Entry<String, Object> entry : map.entrySet()){
            String value =(String)entry.getValue();
            list.add(value);
        }
        mapData.put("tv",list);
        return mapData;

    }

    /**
     * 保存搜索记录
     * @param query 用户输入
     */
    public void saveKeyword(String query){
        // Null or empty queries are not saved. A query equal to one already in the history goes to
        // refreshSearch instead of addSearch, so this method does not add the same text twice.
        if(!TextUtils.isEmpty(query)){
            boolean isSaved=false;
            List<String> listHistory = historyBpo.getHistory();
            for (String string : listHistory) {
                if(query.equals(string)){
                    isSaved=true;
                    break;
                }
            }
            if(isSaved){
                historyBpo.refreshSearch(query);
            }else{
                historyBpo.addSearch(query);
            }
        }
    }

}
