/*
 * Lists education entries from EduExpListModel.listEduExp(), binding school name, time span, major
 * and the "s_Education" label into each row. A tap on the row's ll_edit_work_experience layout is
 * reported through a PositionCallback. getView builds or reuses the row holder and sets the click
 * handler, then lets the parent getView handle the row. No further pages are loaded.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.common.callback.PositionCallback;
import com.valberix.mobile.android.v2modules.v2talmy.model.EduExpListModel;

import java.util.List;
import java.util.Map;

public class EducationAdapter extends DataListAdapter {

    private EduExpListModel dataModel;

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private PositionCallback itemClickListener;

    public EducationAdapter(Fragment fragment) {
        super(fragment);

    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"schoolName", "totalTime", "proName", "s_Education"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.school_name, R.id.tv_school_time, R.id.tv_specialty, R.id.tv_education};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_video_resume_education_experience_item;
    }

    @Override
    protected void initContext(Context context) {
        if (dataModel == null) {
            dataModel = new EduExpListModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return dataModel.listEduExp();
    }


    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return null;
    }


    public void setItemClickListener(PositionCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class EducationHolder {
        LinearLayout layoutView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        EducationHolder holder;

        if (convertView == null) {
        	LayoutInflater inflater;
            holder = new EducationHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(fetchLayoutRes(), null);
            holder.layoutView = (LinearLayout) convertView.findViewById(R.id.ll_edit_work_experience);
            
            convertView.setTag(holder);
        } else {
            holder = (EducationHolder) convertView.getTag();
        }

        // A final copy is needed so the anonymous listener can read the holder; it is captured
        // together with the current position on every call.
        final EducationHolder currentHolder = holder;
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the row position and the clicked layout's id, which here is always
                    // R.id.ll_edit_work_experience.
                    itemClickListener.callback(position, currentHolder.layoutView.getId());
                }
            }
        });

        return super.getView(position, convertView, parent);
    }

}
