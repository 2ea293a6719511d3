/*
 * List holder for post rows that opens a post's detail screen on item action and marks the post as
 * read. createBinder lazily supplies a JobListHolder, and onItemAction also uses that binder to
 * fetch the clicked row's map. That map's postId, post name and entpId go into the detail intent,
 * and a TalentReadedStore records the postId. Clicks on the holder itself are ignored.
 */
package com.valberix.mobile.android.v3modules.v3talenthome.fragment.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.commonlistholder.ListDataBinder;
import com.valberix.mobile.android.aframe.holder.commonlistholder.MySelfListHolder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.readed.TalentReadedStore;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;
import com.valberix.mobile.android.v3modules.v3talenthome.view.JobListHolder;

import java.util.Map;

public class TalentHomePostHolder extends MySelfListHolder {
    private JobListHolder postListAdapter;

    private TalentReadedStore browseHistory;
    public TalentHomePostHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected ListDataBinder createBinder() {
        if (postListAdapter == null) {
            postListAdapter = new JobListHolder(activity);
        }
        return postListAdapter;
    }
    @Override
    public void onItemAction(View itemView, int position, Object key) {
        // The row is looked up by position in the binder from createBinder, so that must have run
        // before an item action arrives; a null row does nothing.
        Map<String, Object> source = postListAdapter.getItem(position);

        if (source != null) {
            String postId = DataUtils.toStr(source.get("postId"));
            Object postNameValue = source.get("postName");
            String postName = "";
            // The post name may be a styled TextViewStyle or a plain String; any other type,
            // including null, leaves it as "".
            if (postNameValue instanceof TextViewStyle) {
                TextViewStyle data = (TextViewStyle) postNameValue;
                postName = data.getText();
            } else if (postNameValue instanceof String) {
                postName = (String) postNameValue;
            }
            // entpId is cast directly, so the row map must hold a String or null under that key.
            String entpId = (String) source.get("entpId");

            Intent intent = new Intent(activity,HrPostDetailActivity.class);
            intent.putExtra("postId", postId);
            intent.putExtra("searchText", postName);
            intent.putExtra("entpId", entpId);
            activity.startActivity(intent);

            // The read-history store is created on the first item action and kept for later ones.
            if (browseHistory == null) {
                browseHistory = new TalentReadedStore(activity);
            }
            // A post without an id is still opened, but it is neither greyed nor recorded.
            if (!StringUtils.isEmpty(postId)) {
                // grey out the opened post and remember it as read
                TextView tv_post_name = (TextView) itemView.findViewById(R.id.tv_post_name);
                if (tv_post_name != null) {
                    // The colour is ARGB, so the leading ff makes the grey fully opaque.
                    tv_post_name.setTextColor(0xff8d8d8d);
                }
                browseHistory.insertReaded(browseHistory.getReadedType(), postId);
            }
        }
    }
}
