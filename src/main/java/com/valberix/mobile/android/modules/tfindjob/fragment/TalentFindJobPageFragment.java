/*
 * Drives the find-job home page, where the banner model supplies one data map. That map's numbered
 * entries describe navigation tiles, and its activityImage entry holds the carousel images. A tile
 * tap looks up its entry by a number chosen from the clicked view id and opens the nav-action
 * screen. A banner tap opens an activity page with that image's parameters. The click flag is
 * shared by both paths: it is cleared before a screen is launched for result and set again in
 * onActivityResult, so a second tap before returning opens nothing. The toolbar search button
 * opens the job search screen with a hint.
 */
package com.valberix.mobile.android.modules.tfindjob.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.model.adapter.HomeBannerModel;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.fragment.CommonFirstPageFragment;
import com.valberix.mobile.android.modules.tfindjob.activity.TalentActivityPageActivity;
import com.valberix.mobile.android.modules.tfindjob.activity.TalentFindJobNavActionActivity;
import com.valberix.mobile.android.modules.tfindjob.activity.TalentSearchJobActivity;

import java.util.Map;

/**
 * 找工作
 */
public class TalentFindJobPageFragment extends CommonFirstPageFragment {

    /**
     * Created lazily by getPlaneDataAdapter and read again by getAdapterData, so that method
     * relies on the adapter having been requested first.
     */
    private HomeBannerModel galleryDataAdapter;
    //防止重复打开页面，返回后恢复
    private boolean click = true;

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        // One model instance is reused across calls, so the base fragment and this class's click
        // handlers read the same loaded data.
        if (galleryDataAdapter == null) {
            galleryDataAdapter = new HomeBannerModel(this, "01");
        }
        return galleryDataAdapter;
    }

    @Override
    protected void initWidget(View parentView) {
        setTitle(R.string.find_job);
        super.initWidget(parentView);
    }

    @Override
    protected void initHead() {
        super.initHead();
        // Set after the base head setup so that search taps on the head reach SearchClickListener.
        mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new SearchClickListener(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Once entered, the flag is cleared for every view id. Only startNavActionActivity with a
        // null map, or onActivityResult, sets it back.
        if (click) {
            click = false;
            Map<String, Object> map = getAdapterData();
            // Each tile view maps to a fixed key from "1" to "7" in the banner data map; e.g.
            // left_02 looks up entry "4".
            switch (view.getId()) {
                case R.id.left_01:
                    startNavActionActivity(map, "1");
                    break;
                case R.id.right_01:
                    startNavActionActivity(map, "2");
                    break;
                case R.id.right_02:
                    startNavActionActivity(map, "3");
                    break;
                case R.id.left_02:
                    startNavActionActivity(map, "4");
                    break;
                case R.id.right_03:
                    startNavActionActivity(map, "5");
                    break;
                case R.id.left_03:
                    startNavActionActivity(map, "6");
                    break;
                case R.id.right_04:
                    startNavActionActivity(map, "7");
                    break;
            }
        }
    }

    private void startNavActionActivity(Map<String, Object> map, String id) {
        if (map != null) {
            // Each numbered entry is itself a map carrying navName and navActionUri, which are
            // passed on as extras.
            Map<String, Object> enterMap = (Map<String, Object>) map.get(id);
            String navActionUri = DataUtils.toStr(enterMap.get("navActionUri"));
            String navName = DataUtils.toStr(enterMap.get("navName"));
            Intent intent = new Intent(mFrameActivity, TalentFindJobNavActionActivity.class);
            intent.putExtra("navName", navName);
            intent.putExtra("navActionUri", navActionUri);
            // Request code 100 tells this launch apart from the banner's 200, though
            // onActivityResult treats both the same.
            startActivityForResult(intent, 100);
        } else {
            // No data is loaded yet, so no screen opens and no result will come back; the flag is
            // restored here so taps keep working.
            click = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning screen re-enables taps, whatever the request or result code.
        click = true;
    }

    private Map<String, Object> getAdapterData() {
        // Only the first item is read; anything that is not a Map yields null, which callers treat
        // as no data.
        Object object = galleryDataAdapter.getItem(0);
        Map<String, Object> map = null;
        if (object instanceof Map) {
            map = (Map<String, Object>) object;
        }
        return map;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Unlike onClick, the flag is cleared only once an activity is actually launched.
        if (click) {
            //处理banner的点击，点击到轮播的图片
            Map<String, Object> map = getAdapterData();
            if (map != null) {
                Map<String, Object> enterMap = (Map<String, Object>) map.get("activityImage");
                int size = enterMap.size();
                // In a looping carousel the position can run past the image count, so it is
                // wrapped; e.g. with 3 images, position 7 gives index 1, read under key "1".
                int index = position % size;
                Map<String, Object> actMap = (Map<String, Object>) enterMap.get("" + index);
                ParamsMap sMap = new ParamsMap();
                // The image entry's fields are copied into a ParamsMap so they travel together as
                // one extra named sMap.
                sMap.putAllObjects(actMap);
                Intent intent = new Intent(mFrameActivity, TalentActivityPageActivity.class);
                intent.putExtra("sMap", sMap);
                click = false;
                startActivityForResult(intent, 200);
            }
        }
    }

    private class SearchClickListener extends DefaultToolbarClickListener {
        /**
         * Used only to get the host activity for the Intent; resources and startActivity come from
         * the enclosing fragment.
         */
        CommonFirstPageFragment fragment;

        public SearchClickListener(CommonFirstPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSearchClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), TalentSearchJobActivity.class);
            intent.putExtra("queryHint", TalentFindJobPageFragment.this.getResources().getString(R.string.find_job_query_hint));
            TalentFindJobPageFragment.this.startActivity(intent);
        }
    }

}
