/*
 * Gives models a shared base: it parses JSON replies into maps, reads parameters from the hosting
 * frame activity, and keeps a LocalCacheManager for caching reply text. Cache keys are built from
 * the class name. The cache manager comes from the overridable getLocalDAO during construction,
 * with a plain LocalCacheManager as fallback. The store and read helpers log and swallow any
 * exception, so a failed cache read returns null rather than throwing.
 */
package com.valberix.mobile.android.aframe.model.base;

import android.content.Context;
import android.text.TextUtils;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.model.adapter.DefaultImages;
import com.valberix.mobile.android.aframe.model.db.LocalCacheManager;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;

import com.valberix.mobile.android.aframe.support.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础模型类，主要实现本地的缓存，来源于方法getFromLocal
 */
public class BaseModel {
	
	/**
	 * 构造函数
	 */
	public  BaseModel(Context context) {
		this.context = context;
		
		this.localDAO = safeGetLocalDao();
	}

	/**
	 * 将交易结果包装成一个简单的Map< String, Object>
	 *
	 * @param msg
	 * @return
	 */
	protected Map<String/*响应的属性名称*/, Object/*属性值*/> parseResult(String msg, String success_def,String msg_def) {
		// Returns null when msg is not a JSON object. success defaults to false, content is added
		// only when non-empty, and msg falls back to success_def or msg_def depending on success.
		Map<String, Object> result = new HashMap<String, Object>();
		JSONObject jobj;
		try {
			jobj = new JSONObject(msg);

			boolean success = jobj.optBoolean("success", false);
			result.put("success", success);

			String content = JsonUtils.getString(jobj, "content","");
			if (!StringUtils.isEmpty((CharSequence) content)) {
				result.put("content", content);
			}

			if(success) {
				String message = JsonUtils.getString(jobj, "msg", success_def);
				result.put("msg", message);
			}else{
				String message = JsonUtils.getString(jobj, "msg", msg_def);
				result.put("msg", message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}


	protected Map<String, Object> parseResultDefault(String msg,String msg_def) {
		// Uses an empty string as the fallback message for a successful reply.
		return parseResult(msg,"",msg_def);
	}

	/**
	 * Service和Model的上下文环境
	 */
	protected Context context;

	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}


	// ******************************************************* 本地缓存数据
	protected static DefaultImages.DefaultImageEmpty imageword = new DefaultImages.DefaultImageEmpty();
	
	/**
	 * 本地数据读取存储简化类
	 */
	private LocalCacheManager localDAO;
	/**
	 * 读取上下文环境中的某个值
	 * 
	 * @param paramName
	 * @return
	 */
	public Object getActivityParam(String paramName) {
		// Returns null unless the context is a BaseFrameActivity, which holds the parameters.
		if(context instanceof  BaseFrameActivity) {
			return ((BaseFrameActivity) context).getParam(paramName);
		}
		return null;
	} 
	/**
	 * 读取上下文环境中的某个值并以字符串形式返回
	 * 
	 * @param paramName
	 * @return
	 */
	public String getActivityParamString(String paramName) {
		if(context instanceof  BaseFrameActivity) {
			return ((BaseFrameActivity) context).getParamString(paramName);
		}
		return null;
	} 

	/**
	 * 将交易结果包装成一个简单的Map< String, String>
	 * 
	 * @param msg
	 * @return
	 */
	protected Map<String/*响应的属性名称*/, String/*属性值*/> wrapSimpleResult(String msg) {
		// A null reply gives null rather than an empty map.
		return msg != null ? JsonUtils.toMap(msg) : null;
	}
	// ******************************************************* 本地化

	/**
	 * 初始化本地化处理器
	 */
	private LocalCacheManager safeGetLocalDao() {
		// Runs from the constructor and assigns the field as well as returning it. If getLocalDAO
		// throws or returns null, a plain LocalCacheManager is used, so localDAO is set once
		// construction ends.
		try {
			localDAO = getLocalDAO();
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		if (localDAO == null) {
			localDAO = new LocalCacheManager();
		}
		return localDAO;
	}

	/**
	 * 构建本地缓存处理器，可以重构这个方法替换成其他的处理器
	 * 
	 * @return
	 */
	protected LocalCacheManager getLocalDAO() {
		return new LocalCacheManager();
	}

	/**
	 * 构建存储key
	 * 
	 * @param action
	 * @param param
	 * @return
	 */
	protected String getLocalKey(String action, String... param) {
		String key = null;
		// A null or empty action gives a null key. Dots in the runtime class name become
		// underscores, so each subclass gets its own keys. For example, ShareModel with action
		// "list" and params "2","10" gives
		// com_valberix_mobile_android_aframe_model_base_ShareModel__list__2_10. With no params,
		// the last "__" part is dropped.
		if (!TextUtils.isEmpty(action)) {
			String s_clazzName = this.getClass().getName().replaceAll("\\.", "_");
			key=s_clazzName+"__"+action;
			String s_params=objectToString( param);
			if(!TextUtils.isEmpty(s_params)){
				key+="__"+s_params;
			}
		}
		return key;
	}
	  
	/**
	 * Joins the params with "_"; a null or empty array gives "", which getLocalKey then leaves
	 * out.
	 */
	private String objectToString(String[] param) {
		String sparam="";
		if(param!=null&&param.length>0){
			sparam=param[0];
			for(int i=1;i<param.length;i++){
				sparam+="_"+param[i];
			}
		}
		return sparam;
	}

	/**
	 * 将信息进行本地化存储，用于下次启动的直接显示
	 * 
	 * @param localCacheKey 
	 * @param value 交易返回结果的文本内容
	 */
	protected void storeToLocal(String localCacheKey, String value) {
		try {
			if (localDAO != null) {
				localDAO.saveToDao(localCacheKey, value);
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}

	/**
	 * 将信息进行本地化存储，用于下次启动的直接显示.当前账号才有
	 * 
	 * @param localCacheKey 
	 * @param value 交易返回结果的文本内容
	 */
	protected void storeToLocalWithUserFlag(String localCacheKey, String value) {
		// Stores through put rather than saveToDao; this is the counterpart of
		// getFromLocalWithUserFlag, which reads with get.
		try {
			if (localDAO != null) {
				localDAO.put(localCacheKey, value);
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}

	/**
	 * 从本地化存储中读取存储的信息
	 * 
	 * @param localCacheKey
	 *            存储的Key
	 * @return
	 */
	protected String getFromLocal(String localCacheKey) {
		try {
			if (localDAO != null) {
				return localDAO.loadFromDao(localCacheKey);
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		return null;
	}

	/**
	 * 从本地化存储中读取存储的信息.当前账号才有
	 * 
	 * @param localCacheKey
	 *            存储的Key
	 * @return
	 */
	protected String getFromLocalWithUserFlag(String localCacheKey) {
		try {
			if (localDAO != null) {
				return localDAO.get(localCacheKey);
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		return null;
	}

}
