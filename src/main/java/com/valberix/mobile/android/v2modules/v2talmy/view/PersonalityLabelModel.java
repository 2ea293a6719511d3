/*
 * Builds the data for a personality-label picker. loadData reads the comma-separated selected
 * labels from the "personalityLabel" parameter and the label map from "skilllabelsnew". It returns
 * one "text" entry mapping each label to a green (selected) or white drawable. It also records
 * selection by position in selectedStates, which getSelectedStates exposes to callers.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2talmy.model.TalentListModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PersonalityLabelModel extends FragmentDataAdapter {
    private TalentListModel dataSource;
    /**
     * Keyed by the label's index in the iteration order of the label map; LinkedHashMap keeps the
     * insertion order.
     */
    private Map<Integer, Boolean> selectedStates;

    public PersonalityLabelModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] getFromKeys() {
        return new String[]{"text"};
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.mt_text};
    }

    @Override
    protected void prepareSource(Context context) {
        dataSource = new TalentListModel(context);
        // Runs before loadData, which writes into selectedStates without a null check.
        selectedStates = new LinkedHashMap<>();
    }

    @Override
    protected Map<String, Object> loadData() {
        Map<String, Object> map = new HashMap<>();
        // LinkedHashMap keeps the labels in the order they were read from the label map.
        Map<String, Integer> mapStr = new LinkedHashMap<>();
        int i, j = 0;

        // 以逗号分隔的已选标签
        Object talentLabelIds = getParam("personalityLabel");
        String ids = DataUtils.toStr(talentLabelIds);
        // An empty or missing value gives [""], so no label matches and every label starts white.
        String[] arrayIds = ids.split(",");

        // 标签map集合
        ParamsMap sMap = (ParamsMap) getParam("skilllabelsnew");
        Map<String, String> stringMap = sMap.toStringMap();

        // 遍历该map集合,检查每个标签值是否在已选标签中,
        // 存在则以选中背景存入mapStr，否则以未选中背景存入，
        // 并按序号把该标签的选中状态存入集合selectedStates中.
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // A miss writes white/false and a later hit overwrites it with green/true. For ids
            // "a,b" and label "b": "a" writes white, then "b" writes green and breaks.
            for (i = 0; i < arrayIds.length; i++) {
                if (value.equals(arrayIds[i])) {
                    mapStr.put(value, R.drawable.circle_text_green);
                    selectedStates.put(j, true);
                    break;
                } else {
                    mapStr.put(value, R.drawable.circle_text_write);
                    selectedStates.put(j, false);
                }
            }
            // j advances once per label even when two labels share a value and collapse into one
            // mapStr entry.
            j++;
        }

        //将上面结果存入该方法的返回值中
        map.put("text", mapStr);

        return map;
    }

    public Map<Integer, Boolean> getSelectedStates() {
        return selectedStates;
    }
}
