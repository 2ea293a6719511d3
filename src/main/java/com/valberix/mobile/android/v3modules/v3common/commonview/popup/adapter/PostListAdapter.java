/*
 * Backs a list of job posts, each a map with keys such as postName and postId, and opens the post
 * detail screen when a row is tapped. getView binds one map to a recycled row through a
 * ViewHolder. loadPosts appends the next page of a user's posts, fetched from PostListDataSource,
 * to the same list. The list given to the constructor is the one displayed and grown, so the
 * caller shares it.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.popup.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.modules.v2postdetail.data.PostListDataSource;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PostListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so the LinkedList created here is
     * discarded and getCount needs a non-null listMap.
     */
    private List<Map<String, Object>> items = new LinkedList<Map<String, Object>>();
    private Context context;
    private PostListDataSource helper;

    public PostListAdapter(Context context, List<Map<String, Object>> listMap) {
        super();
        this.context = context;
        this.items = listMap;
        initHelper();
    }

    private void initHelper() {
        helper = new PostListDataSource(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A position past the end makes getView return null.
        if (items != null && items.size() > position) {
            Map<String, Object> map = items.get(position);
            String postName = DataUtils.toString(map.get("postName"));
            String postSalary = DataUtils.toString(map.get("postSalary"));
            String postWorktype = DataUtils.toString(map.get("postWorktype"));
            String reqJobExp = DataUtils.toString(map.get("reqJobExp"));
            String postCity = DataUtils.toString(map.get("postCity"));
            // Final so that the click listener created below can capture this row's ids.
            final String postId = DataUtils.toString(map.get("postId"));
            final String entpId = DataUtils.toString(map.get("entpId"));

            ViewHolder holder;
            if (convertView == null) {
                // If inflation or a view lookup throws, the error is logged and the row is
                // returned unbound, which may be null.
                try {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.v2_company_detail_item, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.post_name);
                    holder.salaryView = (TextView) convertView.findViewById(R.id.post_salary);
                    holder.typeView = (TextView) convertView.findViewById(R.id.post_type);
                    holder.experienceView = (TextView) convertView.findViewById(R.id.post_experience);
                    holder.cityView = (TextView) convertView.findViewById(R.id.company_psot_city);
                    if (map != null) {
                        convertView.setTag(holder);
                    }
                } catch (Exception e) {
                    LogUtils2.logException(e);
                    return convertView;
                }
            } else {
                // A recycled row carries its ViewHolder as its tag, so the findViewById lookups
                // run once per inflated row.
                holder = (ViewHolder) convertView.getTag();
            }

            ViewUtil.setT((View) holder.nameView, postName);
            ViewUtil.setT((View) holder.salaryView, postSalary);
            ViewUtil.setT((View) holder.typeView, postWorktype);
            ViewUtil.setT((View) holder.experienceView, reqJobExp);
            ViewUtil.setT((View) holder.cityView, postCity);

            // Set on every bind, not only at inflation, because a recycled row must open the post
            // it now shows rather than the one it first held.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HrPostDetailActivity.class);
                    intent.putExtra("postId", postId);
                    intent.putExtra("entpId", entpId);
                    context.startActivity(intent);
                }
            });

            view = convertView;
        }
        return view;
    }

    private class ViewHolder {
        public TextView nameView;
        public TextView salaryView;
        public TextView typeView;
        public TextView experienceView;
        public TextView cityView;
    }

    public void loadPosts(String hrUserId) {
        List<Map<String, Object>> list = helper.fetchNextUserPosts(hrUserId);

        if (null != list && list.size() > 0) {
            // Appends at the end; the adapter is not notified, so the caller must call
            // notifyDataSetChanged for new rows to appear. A null or empty result leaves the list
            // as it was.
            items.addAll(items.size(), list);
        }
    }
}
