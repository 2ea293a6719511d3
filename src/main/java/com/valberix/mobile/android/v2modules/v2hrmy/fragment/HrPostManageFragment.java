/*
 * Builds a swipe-to-refresh list of the HR user's posts. Tapping a row opens the post editor, and
 * swiping deletes a post or switches it open or closed. Delete and switch each run in an
 * AsyncTask: the network call happens in doInBackground, and onPostExecute shows a toast and
 * refreshes the list. The same PostManageModel instance is the list adapter and also performs
 * these operations. After the list data binds, an AuthStatusLoader result picks which tip text
 * appears under the list.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.SwipePullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.widget.toast.CustomToast;
import com.valberix.mobile.android.v2modules.v2common.utils.AuthStatusLoader;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostEditActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.model.PostManageModel;

import java.util.Map;

/**
 *
 * 职位管理页面
 *
 */
public class HrPostManageFragment extends SwipePullRefreshFragment {

    /**
     * Rebuilt by getDataAdapter whenever isValidDataAdapter rejects it; otherwise the same
     * instance serves the list, delete and switch.
     */
    private PostManageModel hrPostMngDataAdapter;

    /**
     * Stays false through the first onResume, so only later resumes reload the list.
     */
    private boolean refresh = false;

    private ProgressDialog deleteDialog;
    private TextView tv_tip;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view instanceof SwipeMenuLayout) {//侧滑的事件不触发
            boolean open = ((SwipeMenuLayout)view).isClickItem();
            if(open){
                return;
            }
        }
        // The adapter index is position minus one, so a tap at list position 3 reads adapter item
        // 2.
        Object item = hrPostMngDataAdapter.getItem(position-1);
        if(item instanceof Map){
            String postId = DataUtils.toStr(((Map)item).get("postId"));
            // The post's current status goes to the editor together with its id.
            boolean status = DataUtils.toBoolean(((Map<String, Object>) item).get("status"));


            Intent showIntent = new Intent(mFrameActivity, HrPostEditActivity.class);
            showIntent.putExtra("postId",postId);
            showIntent.putExtra("status",status);
            // Started for result with request code 100.
            startActivityForResult(showIntent,100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only sets the flag; every return to this fragment after that calls
        // refreshData().
        if(refresh) {
            refreshData();
        }
        refresh = true;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (!isValidDataAdapter(hrPostMngDataAdapter)) {
            hrPostMngDataAdapter = new PostManageModel(this);
        }

        return hrPostMngDataAdapter;
    }

    @Override
    public void onItemDelete(int position) {
        // Unlike onItemClick, the position is used as the adapter index without any offset.
        Object item = hrPostMngDataAdapter.getItem(position);
        if(item instanceof Map) {
            String postId = DataUtils.toStr(((Map<String, Object>) item).get("postId"));
            // An empty postId stops here, with no dialog and no task.
            if(!TextUtils.isEmpty(postId)) {
                // deletePost() takes no arguments, so the id is placed in the activity params
                // under "postId" before the task starts.
                mFrameActivity.storeParam("postId",postId);
                deleteDialog = new ProgressDialog(mFrameActivity);
                deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                deleteDialog.setMessage("正在删除!请稍候...");
                deleteDialog.show();
                new DeletePostsTask().execute();
            }
        }
    }

    private class DeletePostsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
         * the main thread.
         */
        private boolean deleted=false;

        @Override
        protected Void doInBackground(Void... params) {
            return deletePosts(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showDeleteResult(result);
        }

        protected Void deletePosts(Void... params) {
            // deletePost's return value is the delete outcome. The list is refreshed on the
            // background thread whether or not it succeeded.
            deleted=hrPostMngDataAdapter.deletePost();
            hrPostMngDataAdapter.refreshData2();
            return null;
        }

        protected void showDeleteResult(Void result) {
            // The progress dialog is dismissed on both outcomes.
            deleteDialog.dismiss();
            if(deleted){
                new CustomToast(mFrameActivity, "删除成功!", R.drawable.right_picture).show();
                // Only a successful delete invalidates the adapter so the list redraws.
                hrPostMngDataAdapter.notifyDataSetInvalidated();
            } else {
                new CustomToast(mFrameActivity, "删除失败!", R.drawable.error_hint).show();
            }
        }
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_hr_post_msg;
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_hr_my_post_list_layout;
    }

    @Override
    protected void onAfterBindPlaneDate() {
        super.onAfterBindPlaneDate();
        initAuthorty();
    }
    /**
     * 营业执照,法人认证成功处理
     */
    private void initAuthorty() {
        // Tip text is chosen only inside the listener callback; this method itself sets no text.
        AuthStatusLoader authorityUtils = new AuthStatusLoader(mFrameActivity);

        authorityUtils.setListener(new AuthStatusLoader.AuthListener() {
            @Override
            public void onResult(Boolean back, Object object) {
                if(object instanceof Map){
                    Map<String,Object> map = (Map<String,Object>)object;
                    boolean success = DataUtils.toBoolean(map.get("success"));
                    if(success){
                        int entpCertPsSt =  DataUtils.toInt(map.get("entpCertPsSt"));
                        int entpVdPsSt =  DataUtils.toInt(map.get("entpVdPsSt"));
                        // Either status equal to 1 is enough: entpCertPsSt 0 with entpVdPsSt 1
                        // still shows the unopened-post tip.
                        if(entpCertPsSt == 1 || entpVdPsSt == 1) {
                            tv_tip.setText("未开启的职位人才无法检索到");
                        } else {
                            tv_tip.setText("企业认证成功后才能被牛人搜到");
                        }
                    } else {
                        // An unsuccessful response gets the certification-needed tip, the same
                        // text shown when the status values are not 1.
                        tv_tip.setText("企业认证成功后才能被牛人搜到");
                    }
                } else if(object == null) {
                    // A non-null object that is not a Map leaves the tip text unchanged.
                    tv_tip.setText("企业认证成功后才能被牛人搜到");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 开启或者关闭未开启的职位
     * @param value true开启职位,false关闭职位
     */
    public void switchPost(int position, boolean value) {
        // As in onItemDelete, the position indexes the adapter directly.
        Object item = hrPostMngDataAdapter.getItem(position);
        if(item instanceof Map) {
            String postId = DataUtils.toStr(((Map<String, Object>) item).get("postId"));
            // Without a postId no task is started and no toast appears.
            if(!StringUtils.isEmpty(postId)) {
                new SwitchPostTask(postId,value).execute();
            }
        }
    }

    /**
     *
     * 关闭或者开启某职位
     */

    private class SwitchPostTask extends AsyncTask<Void,Void,Void>{

        /**
         * Holds the switch response; it is null when switchPost returned nothing, which gives the
         * generic failure toast.
         */
        private Map<String,Object> result;
        private boolean open;
        private String postId;

        public SwitchPostTask(String postId, boolean open){
            this.postId = postId;
            this.open = open;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return updateStatus(params);
        }

        @Override
        protected void onPostExecute(Void result) {
                showSwitchResult(result);
        }

        protected Void updateStatus(Void... params) {
            result = hrPostMngDataAdapter.switchPost(postId,open);
            return null;
        }

        protected void showSwitchResult(Void result) {
            // The action label comes from open, so closing a post yields "关闭职位" + "成功!" on
            // success.
            String info = open?"开启职位":"关闭职位";
            if(this.result != null) {
                Boolean success = DataUtils.toBoolean(this.result.get("success"));
                if(success) {
                    new CustomToast(mFrameActivity, info + "成功!", R.drawable.right_picture).show();
                    // Only a successful switch reloads the list.
                    refreshData();
                } else {
                    String errorMsg = DataUtils.toStr(this.result.get("msg"));
                    if(StringUtils.isEmpty(errorMsg)) {
                        new CustomToast(mFrameActivity, info + "失败!", R.drawable.error_hint).show();
                    } else {
                        new CustomToast(mFrameActivity, errorMsg, R.drawable.error_hint).show();
                    }
                }
            } else {
                new CustomToast(mFrameActivity, info+"失败!", R.drawable.error_hint).show();
            }
        }
    }
}
