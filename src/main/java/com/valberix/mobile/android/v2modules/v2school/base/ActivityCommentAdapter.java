/*
 * List adapter for the comments of one activity. Keys from each comment map bind to views by their
 * position in the two arrays, so peoplePhoto goes to iv_people_photo and so on down to
 * commentContent. initContext creates an ActivityCommentModel once. The two fetch methods pass the
 * adapter's activityId and args parameters to that model, either for a fresh first load or for the
 * next batch. onItemViewBound then adjusts each row: it hides or wires up the comment photo and
 * picks the gender mark.
 */
package com.valberix.mobile.android.v2modules.v2school.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.modules.tmyresume.activity.AccessoryImageActivity;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityCommentModel;

import java.util.List;
import java.util.Map;

public class ActivityCommentAdapter extends DataListAdapter{

    private ActivityCommentModel commentProvider;

    public ActivityCommentAdapter(Fragment fragment) {
        super(fragment,false);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Order matters: each key pairs with the view id at the same index in fetchToIds, and both
        // arrays hold six entries.
        return new String[]{"peoplePhoto",
                "commentUserName",
                "commentUserMark",
                "commentTime",
                "commentPhoto",
                "commentContent"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_people_photo,
                R.id.tv_comment_username,
                R.id.tv_comment_usermark,
                R.id.tv_comment_time,
                R.id.iv_comment_photo,
                R.id.tv_comment_content};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.common_widget_comment_list_item;
    }

    @Override
    protected void initContext(Context context) {
        // The null check keeps the first model in place if this method runs again, so one model
        // serves every later load.
        if(commentProvider == null){
            commentProvider = new ActivityCommentModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        // Relies on initContext having created commentProvider first; before that, commentProvider
        // is null.
        String id = getParamString("activityId");
        String args = getParamString("args");
        return commentProvider.refreshComments(id,args);
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        String id = getParamString("activityId");
        String args = getParamString("args");
        return commentProvider.loadMoreComments(id,args);
    }


    @Override
    protected void onItemViewBound(int position, final View item) {
        if (item == null) {
            return;
        }
        Object data = getItem(position);
        int userSex = DataUtils.getInt(data,"userSex");
        final String comtImg = DataUtils.getString(data,"commentPhoto");
        View mUserSex = item.findViewById(R.id.tv_resume_mark);
        ImageView mPhoto = (ImageView) item.findViewById(R.id.iv_comment_photo);
        // Both branches set the visibility, so a row view reused from another item does not keep
        // the earlier photo state.
        if (StringUtils.isEmpty(comtImg)) {
            mPhoto.setVisibility(View.GONE);
        } else {
            mPhoto.setVisibility(View.VISIBLE);
            bindCommentPhoto(mPhoto,comtImg);
        }
        if (mUserSex != null) {
            // Only a value of 1 selects the woman mark; any other value gets the man mark. The
            // mark view is optional in the layout, hence the null check above.
            if (userSex== 1) {//性别
                ViewUtil.setResourceImage(context, mUserSex, R.drawable.bg_mark_woman);
            } else {
                ViewUtil.setResourceImage(context, mUserSex, R.drawable.bg_mark_man);
            }
        }
    }

    /**
     * Sets a new listener on each bind, replacing the previous one. A tap then opens
     * AccessoryImageActivity with this row's photo address in the attachUrl extra.
     */
    private void bindCommentPhoto(ImageView mPhoto, final String comtImg) {
        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccessoryImageActivity.class);
                intent.putExtra("attachUrl", comtImg);
                context.startActivity(intent);
            }
        });
    }
}
