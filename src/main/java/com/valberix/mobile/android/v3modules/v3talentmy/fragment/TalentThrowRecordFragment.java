/*
 * Lists the user's job deliveries in a pull-to-refresh list fed by ThrowRecordAdapter. When the
 * list is empty, it shows the null-data image and text. A tap acts only on rows whose
 * recruitFlowStatus reads "3". Those rows open the interview notice screen with the row's postId,
 * recruitId and videoIviewId.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.TalentInterViewerInformActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.adapter.ThrowRecordAdapter;

import java.util.Map;

/**
 * 投递反馈: my deliveries with their state. A delivery that got an interview notice (state 3)
 * opens the notice.
 */
public class TalentThrowRecordFragment extends PullRefreshFragment {
    /**
     * Created lazily on the first getDataAdapter call and reused after that.
     */
    private ThrowRecordAdapter recordAdapter;

    @Override
    protected int getLayout() {
        return R.layout.v3_talent_throw_record;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (recordAdapter == null) {
            recordAdapter = new ThrowRecordAdapter(this);
        }
        return recordAdapter;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected String getNullTextview() {
        return "还没有投递记录";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter at the clicked position. A row that is not a
        // data map fails the check below, so the click does nothing.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) item;
            // The status is compared in its string form. Every state other than "3" does nothing
            // on tap.
            if ("3".equals(DataUtils.toStr(map.get("recruitFlowStatus")))) {
                Intent intent = new Intent(mFrameActivity, TalentInterViewerInformActivity.class);
                // All three ids are passed as strings. The notice screen loads its details by
                // recruitId and videoIviewId.
                intent.putExtra("postId", DataUtils.toStr(map.get("postId")));
                intent.putExtra("recruitId", DataUtils.toStr(map.get("recruitId")));
                intent.putExtra("videoIviewId", DataUtils.toStr(map.get("videoIviewId")));
                startActivity(intent);
            }
        }
    }
}
