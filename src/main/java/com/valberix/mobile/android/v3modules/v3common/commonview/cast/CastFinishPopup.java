/*
 * Summary popup shown when a cast ends. It shows the avatar, name and people count passed in by
 * the caller, and it fetches the company name, total cast time and delivered-resume count from the
 * server. The fetch starts in initContent, so it begins during construction, while setData fills
 * the caller's values afterwards. The confirm button dismisses the popup, and the close listener,
 * if set, then gets a true callback.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ImageHelper;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.imageView.CircleImageView;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v3modules.v3hrfacecast.webcast.WebcastRequestModel;

import java.util.Map;

public class CastFinishPopup extends BasePopup{

    public CastFinishPopup(Activity activity, View parent) {
        super(activity, parent);
    }

    private CircleImageView headImageView;
    private View talentNameView;
    private View companyNameView;
    private View castCountView;
    private View castTimeView;
    private View throwResumeView;
    private String headImage;

    @Override
    protected void initContent(View contentView) {
        headImageView = (CircleImageView)contentView.findViewById(R.id.iv_head_image);
        talentNameView=contentView.findViewById(R.id.tv_talent_name);
        companyNameView=contentView.findViewById(R.id.tv_company_name);
        castCountView=contentView.findViewById(R.id.tv_cast_count_people);
        castTimeView=contentView.findViewById(R.id.tv_cast_time);
        throwResumeView=contentView.findViewById(R.id.tv_cast_throw_resume);

        Button btn_sure=(Button) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        loadData();
    }

    @Override
    protected void onDismissed() {
        // Reached through the base class's dismiss listener, so it fires on every dismissal path,
        // not only on the confirm button.
        if ( closeListener != null ) {
            closeListener.actCallback(true, null);
        }
    }

    private ActCallbackListener closeListener;
    /**
     * A null listener is ignored and any earlier listener is kept. Returns this for chaining.
     */
    public CastFinishPopup setOnCloseListener(ActCallbackListener onCloseListener) {
        if ( null != onCloseListener ) {
            closeListener = onCloseListener;
        }
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3_hr_face_cast_finish;
    }

    private String userName;
    private String castCount;
    /**
     * Call this after construction, because the views are bound in the base constructor. A null or
     * empty castCount is shown as "0", and headImage is handed to ImageHelper to load into the
     * round avatar.
     */
    public CastFinishPopup setData(String headImage, String userName,String castCount){
        this.headImage = headImage;
        this.userName = userName;
        this.castCount=castCount;

        if (StringUtils.isEmpty((CharSequence) this.castCount)){
            this.castCount = "0";
        }

        ViewUtil.setText2(talentNameView, userName);
        ViewUtil.setText2(castCountView, this.castCount);

        ImageHelper.loadImage(headImage, headImageView);
        return this;
    }

    public void loadData(){

        // The task's result field carries the response from doWork to onMessage, which updates the
        // views.
        new HandlerTask(){
            Map<String,Object> result = null;

            @Override
            protected void doWork() {
                WebcastRequestModel model = new WebcastRequestModel(activity);
                result = model.fetchEndShowInfo();
            }

            @Override
            protected void onMessage() {
                if (result != null){
                    if (result instanceof Map){
                        Map<String,Object> resultMap = result;
                        boolean success = DataUtils.toBoolean(resultMap.get("success"));
                        // On success the three values are shown through ViewUtil.setText2. On
                        // failure the server's msg is shown, or the fixed network-check text when
                        // msg is empty.
                        if (success){
                            String entpName = DataUtils.toStr(result.get("entpName"));
                            String castSumTime = DataUtils.toStr(result.get("castSumTime"));
                            String deliverSum = DataUtils.toStr(result.get("deliverSum"));
                            ViewUtil.setText2(companyNameView, entpName);
                            ViewUtil.setText2(castTimeView, castSumTime);
                            ViewUtil.setText2(throwResumeView, deliverSum);
                        } else {
                            String msg = (String)resultMap.get("msg");
                            if ( StringUtils.isEmpty((CharSequence) msg) ){
                                msg = "请检查网络设置!";
                            }
                            ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtil.show(activity, "请检查网络设置!", Toast.LENGTH_SHORT);
                    }
                } else {
                    // A null result gets the same fixed network-check toast.
                    ToastUtil.show(activity, "请检查网络设置!", Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }
}
