/*
 * Sends QQ account parameters to QqLoginRepository.bindRegisterQq inside a HandlerTask and passes
 * the response map to the caller's listener.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty;

import android.app.Activity;

import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2login.repository.QqLoginRepository;

import java.util.Map;

/**
 *
 * QQ登录服务
 *
 */
public class QqLoginService {
    private QqLoginRepository loginBpo;

    public QqLoginService(Activity context){
        loginBpo = new QqLoginRepository(context);
    }

    public void fetchQqLogin(final ParamsMap map, final ActCallbackListener onActCallbackListener){
        new HandlerTask<Map<String,Object>>() {
            private Map<String, Object> loginResult;
            @Override
            protected void onMessage() {
                // The listener must be non-null and is always called with flag true. A null or
                // unsuccessful response is left for the listener to inspect.
                onActCallbackListener.actCallback(true,loginResult);
            }
            @Override
            protected void doWork() {
                loginResult = loginBpo.bindRegisterQq(map);
            }
        }.execute();
    }
}
