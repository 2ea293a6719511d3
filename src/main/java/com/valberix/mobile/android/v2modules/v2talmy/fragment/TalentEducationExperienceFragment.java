/*
 * Lists the résumé's education entries and launches TalentEditEducationActivity to add or edit
 * one. Both launches use request code 100. When the editor returns 101 after a save or delete,
 * freshFragment reloads the list. Leaving through the toolbar back button or the back key also
 * sets 101 on this screen's activity before finishing.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.callback.PositionCallback;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentEditEducationActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.EducationAdapter;

import java.util.Map;

/**
 * 简历教育经历fragment
 */
public class TalentEducationExperienceFragment extends TalentCommonExperienceFragment implements PositionCallback {
    private EducationAdapter mEducationAdapter;
    @Override
    public DataListAdapter getDataAdapter() {
        if (mEducationAdapter == null) {
            mEducationAdapter = new EducationAdapter(this);
        }
        // The listener is reattached on every call, including when the adapter already exists.
        mEducationAdapter.setItemClickListener(this);
        return mEducationAdapter;
    }

    /**
     * Left empty, so list item clicks do nothing here; editing starts from callback.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
            @Override
            public void onBackClick(BaseFrameActivity mFrameActivity, View view) {
                setBack(mFrameActivity);
            }
        });
    }


    /**
     * Returns true only for the back key, after finishing with result 101; other keys return
     * false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBack(mFrameActivity);
            back=true;
        }
        return back;
    }

    public void setBack(BaseFrameActivity mFrameActivity) {
        mFrameActivity.setResult(101);
        mFrameActivity.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_work_experience:
                Intent intent = new Intent(mFrameActivity, TalentEditEducationActivity.class);
                intent.putExtra("action", "add");
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(int position, int id) {
        Intent intent = new Intent(mFrameActivity, TalentEditEducationActivity.class);
        ParamsMap map = new ParamsMap();
        Object item = mEducationAdapter.getItem(position);
        if (item instanceof Map) {
            // Copies the tapped row's fields into the "map" extra, next to action "edit", so the
            // editor can work on that record.
            Map<String, Object> mapItem = (Map<String, Object>) item;
            map.putAllObjects(mapItem);
        }
        intent.putExtra("map", map);
        intent.putExtra("action", "edit");
        startActivityForResult(intent, 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both values must match; 101 is the code the edit screens set after a successful save or
        // delete.
        boolean isChanged = requestCode == 100 & resultCode == 101;
        if (isChanged) {
            freshFragment();
        }
    }
}
