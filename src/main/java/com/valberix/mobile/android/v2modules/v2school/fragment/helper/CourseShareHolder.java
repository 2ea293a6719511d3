/*
 * Comment widget for a course page that reuses the activity comment adapter, renaming its
 * activityId parameter to courseId, and posts comments through an InteractionApi. initWidget also
 * hooks the header's share button. A HandlerTask fetches the course share info and, on success,
 * opens a SharePopup at the bottom of the window; otherwise it shows a toast.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.CommentWidget;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityCommentAdapter;
import com.valberix.mobile.android.v2modules.interact.InteractionApi;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

/**
 * Comment widget for a course page that also wires the header share button. shareHelper is created
 * in initCommentModel and must exist before sharing or commenting.
 */
public class CourseShareHolder extends CommentWidget {

    private InteractionApi shareHelper;

    public CourseShareHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // Only onShareClick is overridden from DefaultToolbarClickListener; other header actions
        // keep its behaviour.
        activity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
            @Override
            public void onShareClick(View v) {
                new HandlerTask() {

                    Map<String, Object> result;

                    @Override
                    protected void onMessage() {
                        // There are three outcomes. A null result gives a plain failure toast. A
                        // false success shows the result's msg, or a network hint when msg is
                        // empty. A true success opens the popup.
                        if (null != result) {
                            boolean success = DataUtils.toBoolean(result.get("success"));
                            if (success) {
                                // ShareSDK is initialised with the activity on each successful
                                // share, before the popup is built.
                                ShareSDK.initSDK(activity);
                                String url = DataUtils.toStr(result.get("url"));
                                String title = DataUtils.toStr(result.get("title"));
                                // The map's summary key becomes the description and its pic key
                                // the image URL passed to setShareContent.
                                String description = DataUtils.toStr(result.get("summary"));
                                String imageUrl = DataUtils.toStr(result.get("pic"));

                                SharePopup sp = new SharePopup(activity);
                                sp.setOutsideTouchable(true);
                                sp.show();
                                sp.setShareContent(url, title, description, imageUrl);
                                sp.showAtWindow(Gravity.BOTTOM,0,0);
                            } else {
                                String msg = DataUtils.toStr(result.get("msg"));
                                if (StringUtils.isEmpty((CharSequence) msg))
                                    msg = "分享失败请检查网络设置!";
                                ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtil.show(activity, "分享失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    protected void doWork() {
                        // result may come back null, which onMessage handles with a generic
                        // failure toast.
                        result = shareHelper.fetchCourseShareInfo();
                    }
                }.execute();
            }
        });
    }

    @Override
    protected void initCommentModel(Context context) {
        // Created once; later calls reuse the same InteractionApi.
        if (null == shareHelper) shareHelper = new InteractionApi(context);
    }

    @Override
    protected DataListAdapter createAdapter() {
        // The course's comments: the comment list read by the course id (as the activity's is by its id).
        return new ActivityCommentAdapter(fragment) {
            @Override
            public String getParamString(String paramName) {
                // Example: a request for activityId reads courseId instead; any other name passes
                // through unchanged.
                return super.getParamString("activityId".equals(paramName) ? "courseId" : paramName);
            }
        };
    }

    @Override
    protected void submitComment(String content) {
        Object data = getPlaneData();
        if (data instanceof Map) {
            String args = DataUtils.toStr(((Map) data).get("args"));
            String courseId = DataUtils.toStr(((Map) data).get("courseId"));
            String courseName = DataUtils.toStr(((Map) data).get("courseName"));
            String courseIcon = DataUtils.toStr(((Map) data).get("courseIcon"));
            // Either id is enough: an empty courseId with a non-empty args still submits. args and
            // courseId go to addComment in that order, with a trailing null. Without both ids, or
            // before shareHelper exists, the comment is dropped silently.
            if ((!TextUtils.isEmpty(courseId) || !TextUtils.isEmpty(args)) && null != shareHelper) {
                shareHelper.addComment(args, courseId, courseName, courseIcon, content, null);
            }
        }
    }

    /**
     * Fetched on each call, so the current fragment data is used.
     */
    private Object getPlaneData() {
        return fragment.getPlaneData();
    }
}
