/*
 * Shows a list of work-experience entries and sends add and edit actions to an editing activity,
 * then refreshes the list when that activity returns. The adapter is created lazily in
 * getDataAdapter and reports row taps back through callback, which copies the row's map into an
 * intent. The add button in onClick starts the same activity with only an action flag. Both
 * launches use request code 100, and onActivityResult refreshes only when the result code is 101.
 * Back presses, from the toolbar or the key, finish the host with result 101, the same code this
 * fragment itself waits for.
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
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentEditWorkExperienceActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.WorkExperienceAdapter;

import java.util.Map;

public class TalentWorkExperienceFragment extends TalentCommonExperienceFragment implements PositionCallback {
    private WorkExperienceAdapter mWorkExperienceAdapter;


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // Replaces the toolbar's back handling, so the toolbar back button goes through setBack,
        // the same path as the hardware key.
        mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
            @Override
            public void onBackClick(BaseFrameActivity mFrameActivity, View v) {
                setBack(mFrameActivity);
            }
        });

    }

    /**
     * Returns true only for the back key, after finishing the host; any other key returns false
     * and is left unhandled here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = keyCode == KeyEvent.KEYCODE_BACK;
        if (flag) {
            setBack(mFrameActivity);
        }
        return flag;
    }


    //处理返回事件
    public void setBack(BaseFrameActivity mFrameActivity) {
        // Result 101 matches the code that onActivityResult below accepts from the edit screen.
        mFrameActivity.setResult(101);
        mFrameActivity.finish();
    }

    @Override
    public DataListAdapter getDataAdapter() {
        // The adapter is created once, but the listener is set again on every call, so each call
        // returns the same instance wired to this fragment's callback.
        if (mWorkExperienceAdapter == null) {
            mWorkExperienceAdapter = new WorkExperienceAdapter(this);
        }
        mWorkExperienceAdapter.setListener(this);
        return mWorkExperienceAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = null;
        switch (view.getId()) {

            case R.id.tv_add_work_experience:  //添加工作经验
                intent = new Intent(mFrameActivity, TalentEditWorkExperienceActivity.class);
                intent.putExtra("action", "add");
                startActivityForResult(intent, 100);
                break;

        }
    }

    @Override
    public void callback(int position, int id) {
        // The position indexes the adapter's current data; a row that is not a Map is ignored, so
        // nothing opens for it.
        Object obj = mWorkExperienceAdapter.getItem(position);
        if (obj instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) obj;
            ParamsMap sMap = new ParamsMap();
            // Every entry of the row map is copied into a ParamsMap sent as the "map" extra, and
            // "action" is "edit" to tell this flow apart from the add flow.
            sMap.putAllObjects(map);
            Intent intent = new Intent(mFrameActivity, TalentEditWorkExperienceActivity.class);
            intent.putExtra("action", "edit");
            intent.putExtra("map", sMap);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold: request 100 is used for both the add and edit launches, and
        // 101 is the code setBack uses. Any other pair, including a cancelled result, leaves the
        // list unchanged.
        boolean flag = (requestCode == 100) & (resultCode == 101);
        if (flag) {
            freshFragment();
        }
    }
}
