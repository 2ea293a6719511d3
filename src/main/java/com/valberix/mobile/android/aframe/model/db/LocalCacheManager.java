/*
 * Caches JSON text per user in a shared LocalStore by building the stored key in two steps. put
 * and get first add the current user id and "__" in front of the key, then saveToDao and
 * loadFromDao add "__LOCALDAO__" before they reach the store. With no user id, or an empty key or
 * text, put stores nothing and get returns null. The store is a static field, so all instances
 * share the one created by the first getDao call.
 */
package com.valberix.mobile.android.aframe.model.db;

import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.common.storage.LocalStore;

/**
 * 数据本地缓存管理类
 */
public class LocalCacheManager {

	private static LocalStore dao ;

	public LocalCacheManager() {

	}

	public void put(String localKey, String jsonText) {
		if ( !TextUtils.isEmpty(localKey) && !TextUtils.isEmpty(jsonText)) {
			//每个用户有自己的缓存区域
			String userLocalKey = buildUserKey(localKey);
			saveToDao(userLocalKey, jsonText);
		}
	}

	public String get(String localKey) {
		String result = null;
		if( !TextUtils.isEmpty(localKey)){
			String userLocalKey = buildUserKey(localKey);
			result = loadFromDao(userLocalKey);
		}
		return result;
	}

	public void saveToDao(String localKey, String jsonText) {
		// Example: with user id 42, put("feed", text) arrives here with "42__feed" and stores
		// under "__LOCALDAO__42__feed"; a null key from buildUserKey stays null and the write is
		// skipped.
		localKey = buildStoreKey(localKey);
		if (!TextUtils.isEmpty(localKey) && !TextUtils.isEmpty(jsonText)) {
			try {
				LocalStore dao = getDao();
				dao.putValue(localKey, jsonText);

			} catch (Exception e) {
				LogUtils2.logException(e);
			}
		}
	}

	public String loadFromDao(String localKey) {
		try {
			localKey = buildStoreKey(localKey);
			if (!TextUtils.isEmpty(localKey)) {
				LocalStore dao = getDao();
				String result = null;
				// A read failure is logged and turns into a null result, so callers cannot tell it
				// apart from a missing value.
				try {
					result = dao.getValue(localKey);
				} catch (Exception e) {
					LogUtils2.logException(e);
				}
				return result;
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}

		return null;
	}
	protected LocalStore getDao() {
		if (dao == null) {
			// Built from the application instance, not an activity context, so it can outlive any
			// single screen.
			dao = new LocalStore(getApplication());
		}
		return dao;
	}
	protected BaseApplication getApplication(){
		return BaseApplication.getInstance();
	}
	/**
	 * 为所有本地缓存的Key自动增加前缀__LOCALDAO__
	 */
	private String buildStoreKey(String key ) {
		if( !TextUtils.isEmpty(key)){
			return "__LOCALDAO__" + key;
		}
		return null;
	}

	/**
	 * 为用户增加前缀 userId__
	 */
	private String buildUserKey( String storeKey ){
		if( ! TextUtils.isEmpty(storeKey)  ){
			String userId = BaseApplication.getCurrentUserId();
			// Without a current user id the key becomes null, so put skips the write and get
			// returns null.
			if( !TextUtils.isEmpty(userId)){
				return userId +"__" + storeKey;
			}

		}
		return null;
	}
}
