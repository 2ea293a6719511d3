/*
 * Base for the logged-in message screen, which shows message categories through a MsgClazzHolder.
 * A subclass first calls initMsgClazzHolder with its root view. It then calls one of the
 * set...StyleListData methods to fill the holder with either the HR rows or the talent rows. The
 * local variants bind the factory's fixed rows at once. The remote variants run a HandlerTask that
 * asks the overridable remote getter and falls back to the local rows when that getter returns
 * null.
 */
package com.valberix.mobile.android.v2modules.v2msg.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.v2modules.v2msg.fragment.clazz.MsgClazzHolder;
import com.valberix.mobile.android.v2modules.v2msg.fragment.styledata.MsgStyleFactory;

import java.util.List;
import java.util.Map;

public abstract class MsgLoginedMainFragment extends BaseFrameFragment {

    private MsgClazzHolder mMsgClazzHolder;

    @Override
    protected int getLayout() {
        return R.layout.v2_common_msg_clazz_layout_v3;
    }

    @Override
    protected void initWidget(View parentView) {
    }

    /**
     * Must run before any set...StyleListData call, because those bind through mMsgClazzHolder,
     * which stays null until here. The listener comes from getMsgClazzOnItemClickListener, which
     * returns null unless a subclass overrides it.
     */
    protected void initMsgClazzHolder(View rootView){
        mMsgClazzHolder = new MsgClazzHolder(this);
        mMsgClazzHolder.initWidget(rootView);
        mMsgClazzHolder.setItemClickListener(getMsgClazzOnItemClickListener());
    }

    protected void setLocalHrMsgClazzStyleListData(){
        List<Map<String,Object>> data = getLocalHrMsgClazzStyleListData();
        setMsgClazzStyleListData(data);
    }
    protected void setRemoteHrMsgClazzStyleListData(){
        new HandlerTask() {
            // Carries the list from doWork to onMessage, so onMessage binds the value that doWork
            // computed.
            List<Map<String,Object>> remoteData;
            @Override
            protected void doWork() {
                remoteData = getRemoteHrMsgClazzStyleListData();
                // The default remote getter returns null, so unless it is overridden this branch
                // runs and the local HR rows are shown.
                if(remoteData == null){
                    remoteData = getLocalHrMsgClazzStyleListData();
                }
            }

            @Override
            protected void onMessage() {
                setMsgClazzStyleListData(remoteData);
            }
        }.execute();
    }

    protected void setLocalTalentMsgClazzStyleListData(){
        List<Map<String,Object>> data = getLocalTalentMsgClazzStyleListData();
        setMsgClazzStyleListData(data);
    }
    protected void setRemoteTalentMsgClazzStyleListData(){
        new HandlerTask() {
            List<Map<String,Object>> remoteData;
            @Override
            protected void doWork() {
                remoteData = getRemoteTalentMsgClazzStyleListData();
                // Same fallback as the HR variant, but it uses the local talent rows.
                if(remoteData == null){
                    remoteData = getLocalTalentMsgClazzStyleListData();
                }
            }

            @Override
            protected void onMessage() {
                setMsgClazzStyleListData(remoteData);
            }
        }.execute();
    }

    /**
     * Replaces whatever the holder showed before with the given rows.
     */
    protected void setMsgClazzStyleListData(List<Map<String,Object>> data){
        mMsgClazzHolder.bindData(data);
    }

    protected List<Map<String,Object>> getLocalTalentMsgClazzStyleListData(){//本地消息样式列表数据
        return MsgStyleFactory.getTalentStyleList();
    }

    protected List<Map<String,Object>> getRemoteTalentMsgClazzStyleListData(){//远程消息样式列表数据
        return null;
    }

    protected StyleList.OnItemClickListener getMsgClazzOnItemClickListener(){//消息样式列表项的点击监听器
        return null;
    }

    protected List<Map<String,Object>> getLocalHrMsgClazzStyleListData(){//本地消息样式列表数据
        return MsgStyleFactory.getHrStyleList();
    }
    /**
     * A subclass overrides this to supply server rows; returning null keeps the local list in use.
     */
    protected List<Map<String,Object>> getRemoteHrMsgClazzStyleListData(){    //远程消息样式列表数据
        return null;
    }
}
