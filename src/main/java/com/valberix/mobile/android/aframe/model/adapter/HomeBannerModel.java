/*
 * Binds the home banner fragment's eight views from one map built through HomepageBpo for the
 * given URL type. The seven left and right slots take their values from getNavList's map, and the
 * gallery takes getActivityList's result under "activityImage".
 */
package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.remote.HomepageBpo;

import java.util.HashMap;
import java.util.Map;

public class HomeBannerModel extends FragmentDataAdapter {

    /**
     * Created in prepareSource, which the super constructor calls before this class's field
     * initializers run. This field has no initializer, so that instance survives; an initializer
     * would overwrite it afterward.
     */
    private HomepageBpo dataProvider;
    private String urlType = "";

    public HomeBannerModel(Fragment fragment, String urlType) {
        super(fragment);
        // urlType is set only after the super constructor returns. That works because loadData
        // runs only from loadAsync, not during construction.
        this.urlType = urlType;
    }

    @Override
    protected String[] getViewNames() {
        return new String[]{"left_01", "left_02", "left_03", "right_01", "right_02", "right_03", "right_04", "activityImage"};
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.left_01, R.id.left_02, R.id.left_03, R.id.right_01, R.id.right_02, R.id.right_03, R.id.right_04, R.id.gallery};
    }

    @Override
    protected void prepareSource(Context context) {
        if (dataProvider == null) {
            dataProvider = new HomepageBpo(context);
        }
    }

    @Override
    protected Map<String, Object> loadData() {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> navclsData = dataProvider.getNavList(urlType);
        map.put("activityImage", dataProvider.getActivityList(urlType));
        // putAll runs last, so a nav entry stored under "activityImage" would replace the activity
        // list.
        map.putAll(navclsData);
        return map;
    }
}
