/*
 * Lists job posts from PostSearchApi with a check box per row, so the user can pick several posts
 * and deliver a resume to them. fetchSourceData rebuilds requestParams from the fragment's params
 * and loads the first page. fetchMoreData reuses that same map, so buildRequestParams must have
 * run before paging. Checked rows live in checkedItems keyed by row position, each change reports
 * the count to an optional callback, and submitCheckedItems turns them into a comma-joined postId
 * list. Non-empty search text is also recorded in SearchHistoryBpo.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.remote.SearchHistoryBpo;
import com.valberix.mobile.android.v2modules.v2talsearch.model.bpo.PostSearchApi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PickPostAdapter extends DataListAdapter {

    protected ActCallbackListener callback;

    protected ParamsMap requestParams;
    private PostSearchApi searchService;
    private SearchHistoryBpo searchHistory;

    /**
     * Holds position -> true for checked rows only, because unchecking removes the key, so size()
     * is the checked count. Insertion order is check order, and it sets the order of ids in
     * getSelectedIds.
     */
    protected Map<Integer, Boolean> checkedItems = new LinkedHashMap<Integer, Boolean>();
    public PickPostAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // The keys pair by index with the ids in fetchToIds (videoCover -> iv_cover, through
        // entpWeal -> tv_sell_point), so both arrays must keep the same length and order.
        return new String[]{"videoCover", "postName", "entpName", "postSalary","natureWork","workExperience","cityName","entpWeal"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_cover, R.id.tv_post_name, R.id.tv_company_name, R.id.tv_salary,R.id.tv_type,R.id.tv_experience,R.id.tv_position,R.id.tv_sell_point};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_pick_post_item;
    }

    @Override
    protected void initContext(Context context) {
        if(searchService==null){
            searchService=new PostSearchApi(context);
        }
        if (searchHistory==null){
            // Created once per adapter under the name talent_search_post, with 5 passed as the
            // last argument.
            searchHistory =new SearchHistoryBpo(context,"talent_search_post",5);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        buildRequestParams();
        return searchService.loadFirstPage(requestParams);
    }
    public void buildRequestParams() {
        // The selection is cleared first because a new result set makes old positions point to
        // other posts; the callback receives (true, 0).
        clearCheckedItems();
        Map<String, String> stringMap;
        requestParams = new ParamsMap();

        // The flag records whether any filter was added. If none was added, searchType is sent
        // instead, so a request never goes out with only the page size.
        boolean params = false;


        String navType = getParamString("navType");
        if (!StringUtils.isEmpty(navType)) {
            params = true;
            requestParams.put("navType", navType);
        }

        // Keys from the picker map are passed through, except that hrEducation is renamed to
        // education and workNature to natureWork; unrecognised keys are dropped.
        ParamsMap objOthers = (ParamsMap) getParam("othersPickMap");
        if (objOthers != null) {
            stringMap = objOthers.toStringMap();

            for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if ("hrEducation".equals(key)) {
                    requestParams.put("education", value);
                    params = true;
                } else if ("workNature".equals(key)) {
                    requestParams.put("natureWork", value);
                    params = true;
                } else if ("salary".equals(key)) {
                    requestParams.put("salary", value);
                    params = true;
                } else if ("workExperience".equals(key)) {
                    requestParams.put("workExperience", value);
                    params = true;
                } else if ("ptCode".equals(key)) {
                    requestParams.put("ptCode", value);
                    params = true;
                } else if ("industry".equals(key)) {
                    requestParams.put("industry", value);
                    params = true;
                } else if ("talFlag".equals(key)) {
                    requestParams.put("talFlag", value);
                    params = true;
                } else if ("searchText".equals(key)) {
                    // Text from the picker map counts only when it is non-empty and no navType is
                    // set, so navigation browsing ignores typed text.
                    if (!StringUtils.isEmpty(value)&&StringUtils.isEmpty(navType) ){
                        requestParams.put("searchText", value);
                        params = true;
                        saveSearchHistory(value);
                    }

                } else if ("city".equals(key)) {
                    requestParams.put("city", value);
                    params = true;
                } else if ("compScale".equals(key)) {
                    requestParams.put("compScale", value);
                    params = true;
                } else if ("entpNature".equals(key)) {
                    requestParams.put("entpNature", value);
                    params = true;
                } else if ("postCatg".equals(key)) {
                    requestParams.put("postCatg", value);
                    params = true;
                }else if ("postCatgCode".equals(key)) {
                    requestParams.put("postCatgCode", value);
                    params = true;
                }
            }
        }else if (StringUtils.isEmpty(navType)){
            String searchText = getParamString("searchText");
            if (!StringUtils.isEmpty(searchText)) {
                requestParams.put("searchText", searchText);
                params = true;
                saveSearchHistory(searchText);
            }
        }


        // For example, with only navType set the flag is true and no searchType is sent; with
        // nothing set, searchType is the only filter.
        if (params == false) {
            String searchType = getParamString("searchType");
            requestParams.put("searchType", searchType);
        }
        // The page size of 10 is fixed here, and fetchMoreData sends this same map.
        requestParams.put("pagePerRow", 10);
    }
    public void clearCheckedItems() {
        if (checkedItems != null) {
            checkedItems.clear();
            if (this.callback != null) {
                callback.actCallback(true, 0);
            }
        }
    }

    @Override
    protected  List<Map<String, Object>> fetchMoreData(){
       // Uses the map from the last buildRequestParams call, so filters stay the same across
       // pages.
       return searchService.loadNextPage(requestParams);
    }


    @Override
    protected void onItemViewBound(final int position, View convertView) {


        View iv_hot=  convertView.findViewById(R.id.iv_hot);
        View ll_entp_weal=  convertView.findViewById(R.id.ll_entp_weal);

        ImageView iv_nature_work=  (ImageView)convertView.findViewById(R.id.iv_nature_work);

        // Rows are recycled, so the nature icon and the welfare strip are reset to GONE before the
        // row data decides what to show.
        if (iv_nature_work!=null) iv_nature_work.setVisibility(View.GONE);

        ll_entp_weal.setVisibility(View.GONE);


        Map<String,Object> mapView = getDataList().get(position);
        if (mapView!= null){
            String isHot = DataUtils.toStr(mapView.get("isHot"));// 1热门
            DataUtils.toStr(mapView.get("talTagStr"));
            String natureWork = DataUtils.toStr(mapView.get("natureWork"));
            // Only isHot equal to "1" shows the hot marker; any other value hides it, which also
            // clears the marker on a reused row.
            if (!StringUtils.isEmpty(isHot)&&"1".equals(isHot) ){
                iv_hot.setVisibility(View.VISIBLE);
            }else{
                iv_hot.setVisibility(View.GONE);
            }
            // Empty or full-time values leave the icon hidden; two specific values each pick their
            // own icon, and any other value also stays hidden.
            if (!StringUtils.isEmpty(natureWork)&&!"全职".equals(natureWork)){
                if (("兼职").equals(natureWork)){
                    iv_nature_work.setVisibility(View.VISIBLE);
                    Drawable drawable=context.getResources().getDrawable(R.drawable.icon_jianzhi);
                    iv_nature_work.setImageDrawable(drawable);
                }else if (("实习").equals(natureWork)){
                    iv_nature_work.setVisibility(View.VISIBLE);
                    Drawable drawable=context.getResources().getDrawable(R.drawable.icon_shixi);
                    iv_nature_work.setImageDrawable(drawable);
                }

            }

        }

        final CheckBox cb = (CheckBox) convertView.findViewById(R.id.id_check);
        View ll_check_box= convertView.findViewById(R.id.ll_check_box);

        // The listener is replaced before the checked state is restored below, so setChecked on a
        // recycled box writes to this position rather than the old one. The restore call itself
        // fires the listener and reports the count to the callback on each bind.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(
                    CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedItems.put(position, isChecked);
                } else {
                    checkedItems.remove(position);
                }
                if (callback != null) {
                    int number = checkedItems.size();
                    callback.actCallback(isChecked, number);
                }
            }
        });

        if(ll_check_box!=null){
            ll_check_box.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try{
                        // get returns null for an unchecked position, and unboxing that null
                        // throws, so the catch makes a click on an unchecked row check it.
                        boolean ifchecked = checkedItems.get(position);
                        cb.setChecked(!ifchecked);
                    }catch(Exception e){
                        cb.setChecked(true);
                    }

                }
            });
        }


        try{
            // The same unboxing throw marks positions absent from checkedItems as unchecked.
            boolean ischecked = checkedItems.get(position);
            cb.setChecked(ischecked);
        }catch(Exception e){
            cb.setChecked(false);
        }

    }

    public void setActCallback(ActCallbackListener onActCallbackListener) {
        this.callback = onActCallbackListener;
    }
    public Map<String, Object> submitCheckedItems(){
        // Sends the comma-joined postId values of the checked rows and returns the service's
        // result map.
        return searchService.deliverResume(getSelectedIds("postId"));
    }
    public String getSelectedIds(String tag) {
        // joins the given field of every checked item with commas
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<Integer, Boolean> entry : checkedItems.entrySet()) {
            Integer key = entry.getKey();
            // Positions are looked up in the current data, so they must still match the rows that
            // were checked. For example, checking rows 2 and then 0 gives "id2,id0", non-Map items
            // are skipped, and no checks give "".
            Object item = getItem(key);
            if(item instanceof Map){
                Map<String,Object> map=(Map)item;
                String postId=(String)map.get(tag);
                if(stringBuilder.length()==0){
                    stringBuilder.append(postId);
                }else{
                    stringBuilder.append(","+postId);
                }
            }

        }

        return stringBuilder.toString();
    }
    /**
     * A query already in the history is refreshed rather than added again, and an empty query is
     * ignored.
     */
    public void saveSearchHistory(String query) {
        if (!TextUtils.isEmpty(query)) {
            boolean isSaved = false;
            List<String> listHistory = searchHistory.getHistory();

            for (String string : listHistory) {
                if (query.equals(string)) {
                    isSaved = true;
                    break;
                }
            }

            if (isSaved) {
                searchHistory.refreshSearch(query);
            } else {
                searchHistory.addSearch(query);
            }
        }
    }


    /**
     * Returns the live map, so changes made by the caller affect the selection.
     */
    public Map<Integer, Boolean> getCheckedItems() {
        return checkedItems;
    }
}
