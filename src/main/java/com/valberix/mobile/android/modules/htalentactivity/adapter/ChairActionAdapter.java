/*
 * Feeds the activity list. Rows come from ChairActivityDataLoader, whose reload and loadMore
 * supply the first page and the pages after it, and each row's icon, times, initiator and counts
 * are bound from the map keys to the matching view ids. getView prepares or recycles the row view,
 * wires five clickable children to report position and view id through OnActionClickListener, then
 * hands the view to the base adapter. initContext has to run before either fetch method, since
 * both use the loader it creates.
 */
package com.valberix.mobile.android.modules.htalentactivity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.modules.htalentactivity.activity.OnActionClickListener;
import com.valberix.mobile.android.modules.htalentactivity.model.ChairActivityDataLoader;

import java.util.List;
import java.util.Map;

/**
 * 卓聘活动列表适配器
 */
public class ChairActionAdapter extends DataListAdapter {

    private ChairActivityDataLoader model;
    private OnActionClickListener listener;
    ActionViewHolder holder = null;

    public ChairActionAdapter(Fragment parentFragment) {
        super(parentFragment);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        listener = onActionClickListener;
    }

    /*****************************子类需要覆盖的方法**********************************/

    @Override
    protected String[] fetchFromKeys() {
        // Each key sits at the same index as the view id it fills in fetchToIds, so index 0 pairs
        // typeIcon with iv_action_img and index 6 pairs commSum with tv_action_comment; a new key
        // needs an id at the same position.
        return new String[]{"typeIcon","startTime","endTime","initiator","partakeNum","praiseSum","commSum"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_action_img,R.id.tv_start_time,R.id.tv_action_time_end,R.id.tv_action_name,R.id.tv_action_person_num,R.id.tv_action_zambia,R.id.tv_action_comment};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_fragment_chairaction_layout_item;
    }

    @Override
    protected void initContext(Context context) {
        // The loader is created only once, so later calls keep its current page count.
        if (model == null)
            model = new ChairActivityDataLoader(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its six child views in a holder kept as the
        // view's tag; a recycled row just reads that holder back.
        if (convertView == null) {
            holder = new ActionViewHolder();
            convertView = LayoutInflater.from(context).inflate(fetchLayoutRes(), null);
            holder.actionImage = (ImageView) convertView.findViewById(R.id.iv_action_img);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.action_layout_content);
            holder.shareImage = (ImageView) convertView.findViewById(R.id.iv_action_share);
            holder.zambiaImage = (ImageView) convertView.findViewById(R.id.iv_action_zambia);
            holder.commentImage = (ImageView) convertView.findViewById(R.id.iv_action_comment);
            holder.registrationImage = (ImageView) convertView.findViewById(R.id.iv_action_registration);
            convertView.setTag(holder);
        } else {
            holder = (ActionViewHolder) convertView.getTag();
        }

        // Listeners are set on every call, not only on inflation, so a recycled view reports the
        // position it now shows rather than the one it was built for; the listener must be
        // registered before any tap.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.callback(position, holder.contentLayout.getId());
            }
        });

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.callback(position, holder.shareImage.getId());
            }
        });

        holder.zambiaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.callback(position, holder.zambiaImage.getId());
            }
        });

        holder.commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.callback(position, holder.commentImage.getId());
            }
        });

        holder.registrationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.callback(position, holder.registrationImage.getId());
            }
        });

        // The prepared view is passed on, so the base adapter works on the same row view.
        return super.getView(position, convertView, parent);
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return model.reload();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return model.loadMore();
    }

    class ActionViewHolder {
        ImageView actionImage;
        RelativeLayout contentLayout;
        ImageView shareImage;
        ImageView zambiaImage;
        ImageView commentImage;
        ImageView registrationImage;
    }
}
