/*
 * Lists resume-import platforms in a pull-to-refresh list whose rows come from a lazily built
 * ResumePlatformAdapter; a tapped row that is a Map hands its code and entpName, as strings, to
 * ImportResumeLoginActivity.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2talmy.activity.ImportResumeLoginActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.ResumePlatformAdapter;

import java.util.Map;

/**
 * 导入第三方简历: the recruiting sites a resume can be imported from; a tap opens the site's login.
 */
public class ImportResumeWebInfosFragment extends PullRefreshFragment {
    private ResumePlatformAdapter platformAdapter;

    @Override
    protected int getLayout() {
        return R.layout.talent_import_resume;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        // Created once and then reused, so every later call returns the same adapter instance.
        if (platformAdapter == null) {
            platformAdapter = new ResumePlatformAdapter(this);
        }
        return platformAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the list's own adapter rather than the field, using the tapped
        // position as given.
        Object item = parent.getAdapter().getItem(position);
        // A row that is not a Map opens nothing.
        if (item instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) item;
            Intent intent = new Intent(mFrameActivity, ImportResumeLoginActivity.class);
            // Both extras are converted with DataUtils.toStr.
            intent.putExtra("code", DataUtils.toStr(map.get("code")));
            intent.putExtra("entpName", DataUtils.toStr(map.get("entpName")));
            startActivity(intent);
        }
    }
}
