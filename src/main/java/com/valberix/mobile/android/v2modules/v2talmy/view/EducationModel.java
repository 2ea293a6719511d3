/*
 * Backs the add and edit form for an education entry. Six map keys are bound to the form's fields,
 * loadData prepares the entry passed in the "map" parameter for display, and the add, save and
 * delete calls forward to EduExpModel. prepareSource creates the model, so it must run before any
 * of those calls.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2talmy.model.EduExpModel;

import java.util.Map;

public class EducationModel extends FragmentDataAdapter {

    private EduExpModel dataModel;

    public EducationModel(Fragment fragment) {
        super(fragment);
    }

    @Override
	protected String[] getFromKeys() {
        // Pairs with getViewIds by index: schoolName goes to et_school_name and so on, ending with
        // eduDesc in et_text_describe.
        return new String[]{"schoolName", "proName", "education", "startTime","endTime", "eduDesc"};
    }

    @Override
	protected int[] getViewIds() {
        return new int[]{R.id.et_school_name, R.id.et_specialty, R.id.et_education_text, R.id.et_start_time, R.id.et_end_time, R.id.et_text_describe};
    }

    @Override
	protected void prepareSource(Context context) {
        if (dataModel == null) {
            dataModel = new EduExpModel(context);
        }
    }

    @Override
	protected Map<String, Object> loadData() {
        // The entry to edit arrives as a ParamsMap under "map"; without it the result is null and
        // no field is prepared.
        ParamsMap objectMap = (ParamsMap) getParam("map");
        Map<String, Object> result = null;
        if(objectMap==null){
            result = null;
        }else{
            result = objectMap.toObjectMap();
            String schoolName = DataUtils.toStr(result.get("schoolName"));
            String eduText = DataUtils.toStr(result.get("education"));
            // The list row's label starts with " | "; the form shows the degree alone.
            String education = DataUtils.toStr(result.get("s_Education")).replaceFirst("^ \\| ", "");
            String proName = DataUtils.toStr(result.get("proName"));
            String startTime = DataUtils.toStr(result.get("startTime"));
            String endTime = DataUtils.toStr(result.get("endTime"));
            // Selection fields take a SelectItemData pair. Education keeps its stored value as the
            // first part and the display label as the second, so s_Education " | Master" becomes
            // "Master". The other fields use the same string for both parts.
            result.put("education", new SelectItemText.SelectItemData(eduText, education));
            result.put("schoolName", new SelectItemText.SelectItemData(schoolName, schoolName));
            result.put("proName", new SelectItemText.SelectItemData(proName, proName));
            result.put("startTime", new SelectItemText.SelectItemData(startTime, startTime));
            result.put("endTime", new SelectItemText.SelectItemData(endTime, endTime));
    	}
        return result;
    }

    /**
     * Create, update and delete each pass straight to EduExpModel and return its result map
     * unchanged.
     */
    public Map<String, Object> addEducation(ParamsMap params) {
        return dataModel.addEduExp(params);
    }

    public Map<String, Object> saveEducation(ParamsMap params){
        return dataModel.updateEduExp(params);
    }

    public Map<String, Object> deleteEducation(String id){
        return dataModel.deleteEduExp(id);
    }

}
