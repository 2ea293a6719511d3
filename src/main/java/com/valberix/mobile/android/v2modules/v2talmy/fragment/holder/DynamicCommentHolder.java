/*
 * Comment-input widget for a dynamic's detail screen. It builds its comment model lazily, sends
 * the text together with the activity's "id" parameter, and after a send asks the owning fragment
 * to reload if that fragment is a pull-to-refresh fragment. initWidget runs the parent setup
 * first, then looks up the refresh list.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.holder.CommentWidget;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.model.DynamicCommentModel;
import com.valberix.mobile.android.v2modules.v2talmy.view.TalentDynamicAdapter;

public class DynamicCommentHolder extends CommentWidget {
    private DynamicCommentModel commentService;
    private TalentDynamicAdapter commentAdapter;
    private PullToRefreshListView refreshList;

    public DynamicCommentHolder(BaseFrameFragment _fragment) {
        super(_fragment);
    }

    @Override
    protected DataListAdapter createAdapter() {
        return null;
    }

    @Override
    protected void initCommentModel(Context context) {
        // The model is built only on the first call, so repeated initialisation keeps the same
        // instance; it uses the holder's activity, not the context passed in.
        if (commentService == null) {
            commentService = new DynamicCommentModel(activity);
        }
    }

    //关联View，初始化未点击输入框前的显示状态
    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        initRefreshList(view);
        // The field is made unfocusable, so it cannot take focus when the view is first shown.
        inputEdit.setFocusable(false);
        hidePanels();
    }

    private void initRefreshList(View view) {
        refreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refreshlist);
    }

    @Override
    protected void submitComment(String content) {
        // The target id comes from the activity's "id" parameter; this assumes commentService was
        // already created by initCommentModel.
        String id = activity.getParamString("id");
        commentService.addComment(id, content);
    }

    @Override
    public void onCommentSent() {
        // Only an owner that is a PullRefreshFragment gets refreshed; with any other fragment type
        // the list is not reloaded from here.
        if (fragment instanceof PullRefreshFragment) {
            PullRefreshFragment pullRefreshFragment = (PullRefreshFragment) fragment;
            pullRefreshFragment.refreshData();
        }
    }

    public void setCommentAdapter(TalentDynamicAdapter mTalentMyDenamicDetailCommentAdapter) {
        this.commentAdapter = mTalentMyDenamicDetailCommentAdapter;
    }
}
