/*
 * Thin model over a CopyOfBaseDataBpo built from the given context. loadBaseData and every getter
 * delegate straight to that bpo and return its result unchanged, and BaseDataManager reaches all
 * of them through its single model instance.
 */
package com.valberix.mobile.android.common.basedata.model;

import android.content.Context;

import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.Map;

/**
 * 基础数据读取类
 */
public class BaseDataModel extends BaseModel {

    /**
     * Created once in the constructor and used for every call, so a load and the later reads share
     * the same bpo.
     */
    private CopyOfBaseDataBpo bpo;

    public BaseDataModel(Context mContext) {
        super(mContext);
        this.bpo = new CopyOfBaseDataBpo(mContext);
    }

    /**
     * 初始化加载基础数据
     *
     * @return 加载数据状态
     */
    public boolean loadBaseData() {
        // BaseDataManager calls this up to 60 times and stops at the first true result.
        return bpo.loadBaseData();
    }

    /**
     * 获取性别
     */
    public Map<String, Object> getUserSex() {
        // Each getter, this one and those below, returns the bpo's map as it is, with no copying
        // or caching here.
        return bpo.getUserSex();
    }

    /**
     * 获取角色标签
     */
    public Map<String, Object> getTalRoleTag() {
        return bpo.getTalRoleTag();
    }

    /**
     * 获取公司规模
     */
    public Map<String, Object> getCompScale() {
        return bpo.getCompScale();
    }

    /**
     * 获取月薪范围
     */
    public Map<String, Object> getSalaryRange() {
        return bpo.getSalaryRange();
    }

    /**
     * 获取雇主工作年限
     */
    public Map<String, Object> getHrWorkExp() {
        return bpo.getHrWorkExp();
    }

    /**
     * 获取员工工作年限
     */
    public Map<String, Object> getTalWorkExp() {
        return bpo.getTalWorkExp();
    }

    /**
     * 获取雇主学历
     */
    public Map<String, Object> getHrEducation() {
        return bpo.getHrEducation();
    }

    /**
     * 获取员工学历
     */
    public Map<String, Object> getTalEducation() {
        return bpo.getTalEducation();
    }

    /**
     * 获取工作性质
     */
    public Map<String, Object> getWorkNature() {
        return bpo.getWorkNature();
    }

    /**
     * 获取求职状态
     */
    public Map<String, Object> getUserJobStatus() {
        return bpo.getUserJobStatus();
    }

    /**
     * 获取企业性质
     */
    public Map<String, Object> getEntpNature() {
        return bpo.getEntpNature();
    }

}
