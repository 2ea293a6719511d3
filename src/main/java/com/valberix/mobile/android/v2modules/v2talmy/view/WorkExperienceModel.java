/*
 * Backs the add and edit form for a work-experience entry. Five keys map to the form's fields,
 * loadData prepares an entry passed under the "map" parameter, and add, save and delete forward to
 * JobExpModel. The model is created in prepareSource, which must run before those calls.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2talmy.model.JobExpModel;

import java.util.Map;

public class WorkExperienceModel extends FragmentDataAdapter {

    private JobExpModel dataModel;

    public WorkExperienceModel(Fragment fragment) {
        super(fragment);
    }

    @Override
	protected String[] getFromKeys() {
        // Pairs with getViewIds by index: entName goes to et_company_name, post to et_post_text,
        // the two times to et_start_time and et_end_time, and jobRes to et_text_describe.
        return new String[]{ "entName","post", "startTime", "endTime", "jobRes"};
    }

    @Override
	protected int[] getViewIds() {
        return new int[]{R.id.et_company_name, R.id.et_post_text, R.id.et_start_time, R.id.et_end_time, R.id.et_text_describe};
    }

    @Override
	protected void prepareSource(Context context) {
        if (dataModel == null) {
            dataModel = new JobExpModel(context);
        }
    }

    @Override
	protected Map<String, Object> loadData() {
        // The entry to edit arrives as a ParamsMap under "map"; without it null is returned and
        // nothing is prepared.
        ParamsMap objectMap = (ParamsMap) getParam("map");
        Map<String, Object> result = null;
        if(objectMap==null){
            result = null;
        }else{
            result = objectMap.toObjectMap();
            String postStr = DataUtils.toStr(result.get("post"));
            String entName = DataUtils.toStr(result.get("entName"));
            String startTime = DataUtils.toStr(result.get("startTime"));
            String endTime = DataUtils.toStr(result.get("endTime"));
            // The four selection fields each get a SelectItemData with the same string in both
            // parts, so post "Engineer" becomes ("Engineer", "Engineer"). jobRes stays a plain
            // value.
            result.put("post", new SelectItemText.SelectItemData(postStr, postStr));
            result.put("entName", new SelectItemText.SelectItemData(entName, entName));
            result.put("startTime", new SelectItemText.SelectItemData(startTime, startTime));
            result.put("endTime", new SelectItemText.SelectItemData(endTime, endTime));
        }
        return result;
    }

    /**
     * Each of these three calls returns JobExpModel's result map as is; none of them updates the
     * form.
     */
    public Map<String, Object> addWorkExperience(ParamsMap params) {
        return dataModel.addJobExp(params);
    }

    public Map<String, Object> saveWorkExperience(ParamsMap params){
        return dataModel.updateJobExp(params);
    }

    public Map<String, Object> deleteWorkExperience(String id){
        return dataModel.deleteJobExp(id);
    }

}
