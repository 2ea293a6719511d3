/*
 * Gives a fragment the home data for a visitor who is not logged in by delegating to a
 * TalentHomeRepository. fetchHome goes to the network, and cachedHome reads the last stored copy;
 * each returns null when nothing usable came back.
 */
package com.valberix.mobile.android.v2modules.v2talhome.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;
import com.valberix.mobile.android.v2modules.v2talhome.data.TalentHomeRepository;

import java.util.List;
import java.util.Map;

/**
 * 人才非登录首页数据加载类
 * 
 */
public class GuestTalentLoader extends BaseFragmentModel {
	private TalentHomeRepository repository;
	
	public GuestTalentLoader(Fragment fragment) {
		super(fragment);
	}
	
	@Override
	protected void initContext(Context context) {
		// The repository starts null and is created here only once, so fetchHome and cachedHome
		// need initContext to have run first.
		if (null == repository) {
			repository = new TalentHomeRepository(context);
		}
	}

	/**
	 * 数据拉取.
	 * @return className-classList
	 */
	public Map<String, List<Map<String, Object>>> fetchHome() {
		return repository.fetchGuestHome();
	}
	
	/**
	 * 数据拉取.
	 * @return className-classList
	 */
	public Map<String, List<Map<String, Object>>> cachedHome() {
		return repository.cachedGuestHome();
	}
}
