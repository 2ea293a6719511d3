/*
 * Base adapter for activity list rows; subclasses supply the data source. It binds eleven keys to
 * views by position, sets the registration label and the like icon, and routes taps on the share,
 * like, comment and registration areas through one listener per row. Share, like and comment go to
 * an ActivityItemInteractiveListener set from outside, and are skipped when none is set.
 * Registration opens the school activity screen directly. For sharing, the listener reports back
 * through an ActCallbackListener, and the adapter then opens a SharePopup or shows a toast.
 */
package com.valberix.mobile.android.v2modules.v2school.base;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

public abstract class ActivityItemAdapter extends DataListAdapter {

    /**
     * Single receiver for share, like and comment taps. It is null until setInteractiveListener or
     * setActionHandler is called, and a later call replaces it.
     */
    private ActivityItemInteractiveListener interactiveListener;

    public ActivityItemAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Each key pairs with the id at the same index in fetchToIds; headPic1 to headPic5 fill
        // the five photo slots.
        return new String[]{
                            "activityIcon",
                            "activityName",
                            "startTime",
                            "endTime",
                            "headPic1",
                            "headPic2",
                            "headPic3",
                            "headPic4",
                            "headPic5",
                            "actionZambia",
                            "actionComment"
        };
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{
                            R.id.iv_activity_cover,
                            R.id.tv_activity_title,
                            R.id.tv_activity_starttime,
                            R.id.tv_activity_endtime,
                            R.id.tv_activity_photo1,
                            R.id.tv_activity_photo2,
                            R.id.tv_activity_photo3,
                            R.id.tv_activity_photo4,
                            R.id.tv_activity_photo5,
                            R.id.tv_action_zambia,
                            R.id.tv_action_comment
        };
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_school_activity_list_item;
    }

    @Override
    protected void onItemViewBound(int position,final View itemView) {
        // data and itemView are final so the click listener below can capture them. Each tap
        // therefore acts on the item this row was last bound to.
        final Object data = getItem(position);
        bindRegistState(data,itemView);
        //响应分享、点赞、评论、报名点击
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves all four areas and tells them apart by the clicked view's
                // id; any other id is ignored.
                switch (view.getId()){
                    case R.id.ll_share_layout:
                        shareActivity(data,view);
                        break;
                    case R.id.ll_zambia_layout:
                        zambiaActivity(data,view,itemView);
                        break;
                    case R.id.ll_comment_layout:
                        commentActivity(data,view);
                        break;
                    case R.id.ll_registration_layout:
                        registerActivity(data,view);
                        break;
                }
            }
        };
        // The listener is rebound on every bind, so it follows the row's current data when a view
        // is reused.
        ViewUtil.findAndBindClick(itemView, R.id.ll_share_layout, listener);
        ViewUtil.findAndBindClick(itemView, R.id.ll_zambia_layout,listener);
        ViewUtil.findAndBindClick(itemView, R.id.ll_comment_layout,listener);
        ViewUtil.findAndBindClick(itemView, R.id.ll_registration_layout,listener);
    }

    private void bindRegistState(Object data, View itemView) {
        // The like icon is reset to icon_zambia_action on every bind, whatever the data says. Both
        // views are optional in the layout, hence the null checks.
        ImageView iv = (ImageView) itemView.findViewById(R.id.iv_action_zambia);
        if(iv!=null){
            iv.setImageResource(R.drawable.icon_zambia_action);
        }
        TextView optv = (TextView) itemView.findViewById(R.id.tv_action_option);
        if(optv!=null){
            // An isRegist value of 1 shows the registered label; any other value shows the
            // register prompt.
            if(DataUtils.getInt(data,"isRegist")==1){
                optv.setText("已报名");
            }else{
                optv.setText("报名");
            }
        }
    }

    /**
     *  点击分享按钮触发
     */
    protected void shareActivity(final Object data, final View view) {
        // With no listener set, the tap does nothing: no popup and no toast.
        if(interactiveListener==null){
            return;
        }
        interactiveListener.onShareClick(data,view,new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object resultData) {
                // The outcome is decided from resultData. A Map whose success value is true opens
                // the share popup. A Map with success false shows its msg, or a fixed fallback
                // text when msg is empty. A null result or any other type shows a fixed toast.
                if (resultData != null) {
                    if (resultData instanceof Map) {
                        Map<String, Object> resultMap = (Map<String, Object>) resultData;
                        boolean success = DataUtils.toBoolean(resultMap.get("success"));
                        if(success){
                            // ShareSDK is initialised before the popup is built. The url, title,
                            // summary and pic values from the result map become the link, title,
                            // description and image address of the shared content.
                            ShareSDK.initSDK(context);
                            String url = DataUtils.toStr(resultMap.get("url"));//分享链接
                            String title = DataUtils.toStr(resultMap.get("title"));//分享标题
                            String description = DataUtils.toStr(resultMap.get("summary"));//分享描述
                            String imageUrl = DataUtils.toStr(resultMap.get("pic"));//分享图片链接
                            SharePopup sp = new SharePopup(context);
                            sp.setOutsideTouchable(true);
                            sp.show();
                            sp.setShareContent(url, title, description, imageUrl);
                            // The popup is anchored at the bottom of the window with zero x and y
                            // offsets.
                            sp.showAtWindow(Gravity.BOTTOM, 0, 0);
                        }else{
                            String msg = DataUtils.toStr(resultMap.get("msg"));//错误提示
                            if(StringUtils.isEmpty(msg)){
                                msg = "\u5206\u4eab\u5931\u8d25\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e!";
                            }
                            ToastUtil.show(context, msg, 0);
                        }
                    } else {
                        ToastUtil.show(context, "\u5206\u4eab\u5931\u8d25", 0);
                    }
                } else {
                    ToastUtil.show(context, "\u5206\u4eab\u5931\u8d25", 0);
                }
            }
        });
    }

    /**
     *  点击点赞按钮触发
     */
    protected void zambiaActivity(Object data,View viewZambia, View itemView) {
        if(interactiveListener!=null){
            // No callback is passed, so the listener gets null and must handle any result on its
            // own.
            interactiveListener.onZambiaClick(data, viewZambia, itemView, null);
        }
    }

    /**
     *  点击评论按钮触发
     */
    protected void commentActivity(Object data, View itemView) {
        if(interactiveListener!=null){
            // The clicked comment area, not the whole row, arrives as the itemView argument,
            // together with a null callback.
            interactiveListener.onCommentClick(data, itemView, null);
        }
    }

    /**
     *  点击报名按钮触发
     */
    protected void registerActivity(Object data, View itemView) {
        // Does not use interactiveListener; it navigates through NavigationHelper with the row's
        // data and the value 1, even when no listener is set.
        NavigationHelper.openSchoolActivity(context,data, 1);
    }

    /**
     * Alias of setInteractiveListener.
     */
    public void setActionHandler(ActivityItemInteractiveListener actionHandler) {
        setInteractiveListener(actionHandler);
    }

    public void setInteractiveListener(ActivityItemInteractiveListener onActivityItemInteractiveListener) {
        this.interactiveListener = onActivityItemInteractiveListener;
    }

    /**************************************************************************************************************
     * ActivityItemAdapter的监听接口，处理分享、点赞以及评论按钮的点击事件
     ***************************************************************************************************************/
    public interface ActivityItemInteractiveListener {
        //分享点击事件
        public void onShareClick(Object activityData, View view, ActCallbackListener callback);

        //点赞点击事件
        public void onZambiaClick(Object activityData, View viewZambia, View itemView, ActCallbackListener callback);

        //评论点击事件
        public void onCommentClick(Object activityData, View itemView, ActCallbackListener callback);
    }

}
