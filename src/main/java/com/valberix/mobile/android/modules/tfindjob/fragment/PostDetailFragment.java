/*
 * Job-post detail screen built on CommonPostDetailFragment. It overrides initBottom and
 * getPostDetailDataAdapter to supply a PostDetailOperateFragment and a ResumeVoteLoader. The
 * loader stays in postDetailAdapter, where DeliverTask reads it. Pressing apply on the bar reaches
 * PostDetailOperateHandler.onApplyResume, which shows a confirm dialog whose buttons call this
 * onClick. R.id.btn_pos then starts DeliverTask, and a successful or already-delivered reply
 * switches the bar to its applied state.
 */
package com.valberix.mobile.android.modules.tfindjob.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ResumeStatusListener;
import com.valberix.mobile.android.modules.hr.fragment.CommonPostDetailFragment;
import com.valberix.mobile.android.modules.hr.postdetail.adapter.PostDetailAdapter;
import com.valberix.mobile.android.modules.tfindjob.loader.ResumeVoteLoader;

import java.util.Map;

/**
 * 职位详情
 */
public class PostDetailFragment extends CommonPostDetailFragment {
    private ResumeVoteLoader postDetailAdapter;
    /** 底部添加内容 */
    private PostDetailOperateFragment pdof;
    
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        initMarkClick(parentView);
    }
    
    private void initMarkClick(View parentView) {
        
    }
    
    @Override
    protected void initBottom() {
        // 操作
        pdof = new PostDetailOperateFragment();
        // Visibility is chosen from the Intent's "opType" before the bar is placed in the bottom
        // container.
        initOpVisible(pdof);
        replaceFragment(BaseFrameActivity.BottomContainerIds.bottomContainer,pdof);
        // The handler is set after the replace, so the bar forwards its clicks here.
        pdof.setOnActPostOperateListener(new PostDetailOperateHandler(pdof));
    }
    
    @Override
    protected PostDetailAdapter getPostDetailDataAdapter() {
        // The loader is created once and shared with DeliverTask, so it must exist before an apply
        // press.
        if(postDetailAdapter == null){
            postDetailAdapter = new ResumeVoteLoader(this);
        }
        return postDetailAdapter;
    }
    
    private void initOpVisible(PostDetailOperateFragment pdof) {
        // For example, "2" shows the already-applied button, and "gone" in any case shows nothing.
        // A null or unknown opType shows the apply button, because equalsIgnoreCase(null) is
        // false.
        String opType = getActivity().getIntent().getStringExtra("opType");
        if("interview".equalsIgnoreCase(opType)){
            pdof.setInterviewOpVisible();
        }else if("hadDelive".equalsIgnoreCase(opType) || "2".equals(opType)){
            pdof.setHadDeliveOpVisible();
        }else {
            // GONE 不显示剩下的都显示
            if(!"GONE".equalsIgnoreCase(opType)){
                pdof.setDeliveOpVisible();
            }
        }

    }
    
    /*
     * 投递简历弹出框
     */
    private void showDialog() {
        // Both buttons use this fragment as their listener, so the choice comes back through
        // onClick by view id.
        com.valberix.mobile.android.common.widget.dialog.AlertDialog2 mDialog = new com.valberix.mobile.android.common.widget.dialog.AlertDialog2(mFrameActivity);
        mDialog.builder();
        mDialog.setMsg("\u786e\u5b9a\u8981\u6295\u9012\u8be5\u804c\u4f4d\u5417?");
        mDialog.setNegativeButton("\u53d6\u6d88", this);
        mDialog.setPositiveButton("\u786e\u5b9a", this);
        mDialog.show();
    }
    /*
     * 以下事件处理
     */
    @Override
    public void onClick(View v) {
        // The base click handling runs first, then the btn_pos case starts the delivery.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_pos:
            new DeliverTask().execute();
            break;
        default:
            break;
        }
    }
    
    private class DeliverTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
         * UI thread.
         */
        private Map<String, Object> response;
        
        @Override
        protected Void doInBackground(Void... params) {
            ResumeVoteLoader loader = postDetailAdapter;
            response = loader.deliverResume();
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            // A null reply shows nothing and leaves the bar as it is.
            if(response != null){
                boolean success = DataUtils.toBoolean(response.get("success"));
                String msg = DataUtils.toStr(response.get("msg"));
                // A success, or the second exact message, switches the bar to the applied state.
                // The first exact message gets extra text appended. Any other message is only
                // shown.
                if(success){
                    ToastUtil.show(mFrameActivity,msg,Toast.LENGTH_SHORT);
                    pdof.setHadDeliveOpVisible();
                }else if("\u6295\u9012\u7b80\u5386\u5931\u8d25".equals(msg)){
                    ToastUtil.show(mFrameActivity,msg + "\u8bf7\u68c0\u67e5\u7f51\u7edc.",Toast.LENGTH_SHORT);
                }else if("\u60a8\u5df2\u5728\u4e00\u5468\u4e4b\u5185\u6295\u9012\u8fc7\u8be5\u5c97\u4f4d\u4e86".equals(msg)){
                    ToastUtil.show(mFrameActivity,msg,Toast.LENGTH_SHORT);
                    pdof.setHadDeliveOpVisible();
                }else {
                    ToastUtil.show(mFrameActivity,msg,Toast.LENGTH_SHORT);
                }
                
            }
        }
    }
    
    private class PostDetailOperateHandler extends ResumeStatusListener{
        PostDetailOperateFragment operateFragment;
        
        public PostDetailOperateHandler(PostDetailOperateFragment postDetailOperateFragment){
            this.operateFragment = postDetailOperateFragment;
        }
        
        @Override
        public void onApplyResume(View v) {
            // Only the apply callback is overridden. The other ResumeActionListener callbacks keep
            // the ResumeStatusListener behaviour.
            showDialog();
        }
    }
}
