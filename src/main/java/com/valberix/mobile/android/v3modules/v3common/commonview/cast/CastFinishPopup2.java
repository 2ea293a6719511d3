/*
 * Shows the end-of-broadcast summary popup. The avatar, name and viewer count come from bindData,
 * while the broadcast time and the iviewSum figure are fetched from the server as soon as the
 * content view is built. The confirm button dismisses the popup, and each dismissal fires the
 * optional close listener.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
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

public class CastFinishPopup2 extends BasePopup {
    private ActCallbackListener closeCallback;
    private CircleImageView headImageView;
    private TextView nameView, countView, timeView, iviewView;
    private String headImage, userName, castCount;

    public CastFinishPopup2(Activity activity, View parentView) {
        super(activity, parentView);
    }

    /**
     * The views found here are the ones bindData and loadFinishStats write to, so both depend on
     * this having run first.
     */
    @Override
    protected void initContent(View contentView) {
        headImageView = (CircleImageView) contentView.findViewById(R.id.iv_head_image);
        nameView = (TextView) contentView.findViewById(R.id.tv_talent_name);
        countView = (TextView) contentView.findViewById(R.id.tv_cast_count_people);
        timeView = (TextView) contentView.findViewById(R.id.tv_cast_time);
        iviewView = (TextView) contentView.findViewById(R.id.tv_cast_iview);
        Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        loadFinishStats();
    }

    /**
     * The close listener gets true and no payload on every dismissal, whether it came from the
     * confirm button or elsewhere.
     */
    @Override
    protected void onDismissed() {
        if (closeCallback != null) {
            closeCallback.actCallback(true, null);
        }
    }

    /**
     * Returns this so setup can be chained, for example new CastFinishPopup2(a, v).bindData(h, n,
     * c).setOnCloseListener(l).
     */
    public CastFinishPopup2 setOnCloseListener(ActCallbackListener onCloseListener) {
        this.closeCallback = onCloseListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3_talent_face_cast_finish;
    }

    /**
     * An empty viewer count is stored and shown as "0". The name and avatar go straight to their
     * views, and the method returns this for chaining.
     */
    public  CastFinishPopup2 bindData(String headImage, String userName, String castCount) {
        this.headImage = headImage;
        this.userName = userName;
        this.castCount = castCount;
        if (StringUtils.isEmpty(this.castCount)) {
            this.castCount = "0";
        }
        ViewUtil.setText2((View) nameView, userName);
        ViewUtil.setText2((View) countView, this.castCount);
        ImageHelper.loadImage(headImage, headImageView);
        return this;
    }

    /**
     * When the result carries a true success flag, castSumTime and iviewSum fill their views.
     * Otherwise, or when the result is null, a toast appears and the fields keep whatever they
     * showed before.
     */
    public void loadFinishStats() {
        new HandlerTask() {
            Map<String, Object> result = null;

            @Override
            protected void doWork() {
                WebcastRequestModel bpo = new WebcastRequestModel(activity);
                result = bpo.fetchEndShowInfo();
            }

            @Override
            protected void onMessage() {
                if (result != null) {
                    if (result instanceof Map) {
                        Map<String, Object> resultMap = result;
                        boolean success = DataUtils.toBoolean(resultMap.get("success"));
                        if (success) {
                            String entpName = DataUtils.toStr(result.get("entpName"));
                            String castSumTime = DataUtils.toStr(result.get("castSumTime"));
                            String iviewSum = DataUtils.toStr(result.get("iviewSum"));
                            ViewUtil.setText2((View) timeView, castSumTime);
                            ViewUtil.setText2((View) iviewView, iviewSum);
                        } else {
                            // A missing or empty server message falls back to the network-settings
                            // hint, so the toast never shows blank text.
                            String msg = DataUtils.toStr(resultMap.get("msg"));
                            if (StringUtils.isEmpty(msg)) {
                                msg = "请检查网络设置!";
                            }
                            ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtil.show(activity, "请检查网络设置!", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(activity, "请检查网络设置!", Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }
}
