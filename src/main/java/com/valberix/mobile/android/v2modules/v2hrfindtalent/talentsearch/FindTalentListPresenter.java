/*
 * Builds the request parameters for a resume search list, loads the first and later pages through
 * ResumeSearchService, and records the search text in the shared search history. fetchSourceData
 * resets the checked items and rebuilds requestParams from the navType, othersPickMap and
 * searchText parameters. That map stays in requestParams, so fetchMoreData pages with the same
 * filters. initContext must run first because both services are created there. submitCheckedItems
 * collects the checked rows' resumeId values through getSelectedIds and passes them to
 * preselectResumes.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.remote.SearchHistoryBpo;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl.ResumeSearchService;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.PickPostAdapter;

import java.util.List;
import java.util.Map;

/**
 * 职位筛选简历
 */
public class FindTalentListPresenter extends PickPostAdapter {

    //筛选服务
    private ResumeSearchService resumeService;

    //搜索历史
    private SearchHistoryBpo historyBpo;

    public FindTalentListPresenter(Fragment fragment) {
        super(fragment);
    }

    /**
     * The ten keys pair by index with the ten ids in fetchToIds; for example hopeSalary, the
     * fifth, binds to tv_salary, so a new key needs an id at the same index.
     */
    @Override
    protected String[] fetchFromKeys() {
        return new String[]{
                "headPic","userSexIcon","userName","hopePost","hopeSalary","workExperience","highestEdu","hopeCityName","school_technical","talTagStr"
        };
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{
                R.id.iv_head_image,R.id.iv_sex,R.id.tv_resume_name,R.id.tv_post_name
                ,R.id.tv_salary,R.id.tv_experience,R.id.tv_eduction,R.id.tv_position,R.id.tv_school_technical,R.id.tv_resume_point
        };
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_hr_find_talent_item_2_5_0_version;
    }

    /**
     * 初始化业务
     * @param context 上下文
     */
    @Override
    protected void initContext(Context context) {
        if(resumeService == null){
            resumeService = new ResumeSearchService(context);
        }
        if(historyBpo == null){
            // Uses the same "hr_search_talent" key and limit 5 as SearchHistoryAdapter, so
            // searches stored here appear in that history list.
            historyBpo = new SearchHistoryBpo(context,"hr_search_talent",5);
        }
    }

    /**
     * 视图绑定
     * @param position 数据索引
     * @param view 展示数据的视图
     */
    @Override
    protected void onItemViewBound(int position, View view) {
        // The video icon is shown only when the row's "videoPath" converts to a non-empty string,
        // and a layout without iv_video is skipped; for example videoPath "" hides the icon and
        // any other text shows it.
        super.onItemViewBound(position, view);
        View iv_video= view.findViewById(R.id.iv_video);
        String videoPath = DataUtils.toStr(getDataList().get(position).get("videoPath"));
        if(iv_video!=null){
            if("".equals(videoPath)){
                iv_video.setVisibility(View.GONE);
            }else{
                iv_video.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        // Selections are cleared because the new first page replaces the rows they pointed to.
        clearCheckedItems();
        //标志是否有搜索条件变化
        boolean hasFilter =false;

        // A new map on each search keeps filters from an earlier search out of this one;
        // fetchMoreData then reuses this same instance.
        requestParams=new ParamsMap();
        //是否传入navType功能导航参数
        String navType =this.getParamString("navType");
        // A non-empty navType also blocks the keyword further down: searchText is left out of the
        // request whether it comes from othersPickMap or from the plain parameter.
        if(!StringUtils.isEmpty(navType)){
            requestParams.put("navType",navType);
        }
        //筛选过滤参数
        ParamsMap objOthers = (ParamsMap)getParam("othersPickMap");
        // When a filter map is present, only the listed keys are copied, and some are renamed:
        // hrEducation becomes education and workNature becomes natureWork. Any other key is
        // dropped, and every copied key sets hasFilter.
        if(objOthers!=null){
            // 将传入的筛选条件以 键值对方式保存到  requestParams
            Map<String,String> stringMap = objOthers.toStringMap();
            for(Map.Entry<String,String> entry:stringMap.entrySet()){
                String key = entry.getKey();
                String value = entry.getValue();
                if("hrEducation".equals(key)){
                    requestParams.put("education",value);
                    hasFilter =true;
                }else if("workNature".equals(key)) {
                    requestParams.put("natureWork",value);
                    hasFilter =true;
                }else if("salary".equals(key)) {
                    requestParams.put("salary",value);
                    hasFilter =true;
                }else if("workExperience".equals(key)) {
                    requestParams.put("workExperience",value);
                    hasFilter =true;
                }else if("ptCode".equals(key)) {
                    requestParams.put("ptCode",value);
                    hasFilter =true;
                }else if("industry".equals(key)) {
                    requestParams.put("industry",value);
                    hasFilter =true;
                }else if("talFlag".equals(key)) {
                    requestParams.put("talFlag",value);
                    hasFilter =true;
                }else if("searchText".equals(key)) {
                    //navType 不为空时不取搜索值
                    if(StringUtils.isEmpty(navType)){
                        requestParams.put("searchText",value);
                        hasFilter =true;
                    }
                }else if("city".equals(key)){
                    requestParams.put("city", value);
                    hasFilter = true;
                }else if("postCatg".equals(key)){
                    requestParams.put("postCatg",value);
                    hasFilter = true;
                }else if("postCatgCode".equals(key)){
                    requestParams.put("postCatgCode",value);
                    hasFilter = true;
                }
            }
        }
        //不是点筛选过来的 ，传入的搜索文字
        else{
            // Without a filter map, only a non-empty searchText parameter counts as a filter, and
            // only when there is no navType.
            if(StringUtils.isEmpty(navType)){
                String searchText = this.getParamString("searchText");
                if(!StringUtils.isEmpty(searchText)){
                    requestParams.put("searchText",searchText);
                    hasFilter= true;
                }
            }
        }
        //传入的查询类型
        if(!hasFilter){
            String searchType = this.getParamString("searchType");
            requestParams.put("searchType",searchType);
        }
        // Each page request asks for 10 rows.
        requestParams.put("pagePerRow",10);
        // 保存搜索关键字
        recordSearch();
        //加载数据
        return resumeService.loadFirstPage(requestParams);
    }
    private void recordSearch(){
        // Only the top-level searchText parameter is recorded: a keyword inside othersPickMap is
        // not, and navType does not stop recording.
        String query = DataUtils.toStr(getParam("searchText"));
        if(!TextUtils.isEmpty(query)){
            // An exact-match scan sends a repeated keyword to refreshSearch and a new one to
            // addSearch, so addSearch is never given a keyword that is already stored.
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

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        // Reuses the requestParams built by the last fetchSourceData, so paging depends on a first
        // load having run.
        return resumeService.loadNextPage(requestParams);
    }

    /**
     * 初始化 查看简历
     */
    @Override
    public Map<String, Object> submitCheckedItems(){
        // 获取选中的简历 id
        String resumeId = this.getSelectedIds("resumeId");
        // 获取简历信息
        return resumeService.preselectResumes(resumeId);
    }

}
