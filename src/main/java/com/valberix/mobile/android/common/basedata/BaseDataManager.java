/*
 * Static access point to base data such as sex, education, and salary ranges, held in one lazily
 * created BaseDataModel. getInstance must be called before any static getter or loadBaseData,
 * because all of them read instance directly. loadBaseData retries the model's load inside a
 * BackgroundTask until it succeeds, and records success in BaseApplication so that later calls
 * skip straight to the callback.
 */
package com.valberix.mobile.android.common.basedata;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.common.basedata.model.BaseDataModel;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;

import java.util.Map;

/**
 * 基础数据管理类：对外暴露基础数据
 */
public class BaseDataManager {

    private static BaseDataManager instance;

    private BaseDataModel model;

    public static BaseDataManager getInstance() {
        if (instance == null) {
            instance = new BaseDataManager();
            // The model is built from the application's base context, so it does not hold on to
            // any particular screen.
            instance.model = new BaseDataModel(BaseApplication.getInstance().getBaseContext());
        }
        return instance;
    }

    public static Map<String, Object> getUserSex() {
        return instance.model.getUserSex();
    }

    public static Map<String, Object> getTalRoleTag() {
        return instance.model.getTalRoleTag();
    }

    public static Map<String, Object> getCompScale() {
        return instance.model.getCompScale();
    }

    public static Map<String, Object> getSalaryRange() {
        return instance.model.getSalaryRange();
    }

    public static Map<String, Object> getHrWorkExp() {
        return instance.model.getHrWorkExp();
    }

    public static Map<String, Object> getTalWorkExp() {
        return instance.model.getTalWorkExp();
    }

    public static Map<String, Object> getHrEducation() {
        return instance.model.getHrEducation();
    }

    public static Map<String, Object> getTalEducation() {
        return instance.model.getTalEducation();
    }

    public static Map<String, Object> getWorkNature() {
        return instance.model.getWorkNature();
    }

    public static Map<String, Object> getUserJobStatus() {
        return instance.model.getUserJobStatus();
    }

    public static Map<String, Object> getEntpNature() {
        return instance.model.getEntpNature();
    }

    /**
     * 加载基础数据，带回调（最多重试60次，每次间隔1秒）
     *
     * @param actCallbackListener 回调监听者
     */
    public static void loadBaseData(final ActCallbackListener actCallbackListener) {
        if (!BaseApplication.isBaseDataLoaded()) {
            // The lock is held only while the task is created and started; the retries themselves
            // run in the task's doWork.
            synchronized (instance) {
                new BackgroundTask() {

                    @Override
                    protected void doWork() {
                        // At most 60 attempts, with a 1000 ms sleep after each failed attempt,
                        // which comes to about 60 seconds of waiting when every attempt fails.
                        for (int i = 0; i < 60; i++) {
                            try {
                                boolean isLoad = instance.model.loadBaseData();
                                if (isLoad) {
                                    // Setting the flag makes later loadBaseData calls go straight
                                    // to the callback.
                                    BaseApplication.setBaseDataLoaded(isLoad);
                                    break;
                                }
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // An interrupted sleep is only logged, and the loop moves on to
                                // the next attempt.
                                LogUtils2.logException(e);
                            }
                        }
                    }

                    @Override
                    protected void onComplete() {
                        // The listener receives true and null once the task completes.
                        actCallbackListener.actCallback(true, null);
                    }
                }.execute();
            }
        } else {
            // When the data is already loaded, the callback runs at once on the caller's thread,
            // without starting a task.
            actCallbackListener.actCallback(true, null);
        }
    }
}
