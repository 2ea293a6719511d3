/*
 * Lists job-experience entries from JobExpModel2.listJobExp on the video-resume screen, using the
 * four keys and views paired by index. getView adds a click handler on each row's edit area. The
 * handler reports the row's position and the area's view id to the PositionCallback set through
 * setListener, so the owning screen decides what editing means.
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
import com.valberix.mobile.android.v2modules.v2talmy.model.JobExpModel2;

import java.util.List;
import java.util.Map;

public class WorkExperienceAdapter extends DataListAdapter {
    private JobExpModel2 dataSource;
    /**
     * May be null or set at any time; it is read at click time, not when the row is bound.
     */
    private PositionCallback listener;

    public WorkExperienceAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"entName", "startEndTime", "post", "jobRes"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.company_name,R.id.tv_experience_time, R.id.tv_post_name, R.id.tv_post_responsibility};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_video_resume_work_experience_item;
    }

    @Override
    protected void initContext(Context context) {
        // Reuses the existing model if initContext runs more than once.
        if (dataSource == null) {
            dataSource = new JobExpModel2(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return dataSource.listJobExp();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        // Returns null, so no further page is added to the first list.
        return null;
    }

    /**
     * Holds the edit area so recycled rows do not search for it again.
     */
    private class WorkExperienceHolder {
        LinearLayout container;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkExperienceHolder holder = null;
        if (convertView == null) {
            holder = new WorkExperienceHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(fetchLayoutRes(), null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_edit_work_experience);
            convertView.setTag(holder);
        } else {
            holder = (WorkExperienceHolder) convertView.getTag();
        }
        // The anonymous listener needs a final reference, and holder cannot be final because each
        // branch assigns it.
        final WorkExperienceHolder workHolder = holder;
        // Set again on every bind because rows are recycled; otherwise a reused row would report
        // the position it was first built for.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks on the edit area do nothing.
                if (listener != null) {
                    listener.callback(position, workHolder.container.getId());
                }
            }
        });

        // The inherited getView fills the four fields into this prepared row.
        return super.getView(position, convertView, parent);
    }

    public void setListener(PositionCallback listener) {
        this.listener = listener;
    }
}
