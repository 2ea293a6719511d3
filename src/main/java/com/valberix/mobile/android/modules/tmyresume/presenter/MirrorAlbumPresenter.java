/*
 * Lists a user's album images in a paged list and deletes them. initContext builds the
 * MirrorAlbumApi once. fetchSourceData starts from page 1 and fetchMoreData pulls the pages after
 * it, and both bind each entry's attachUrl to the image view of the item layout. The user id comes
 * from the telentId parameter, or from the current user when that is empty.
 */
package com.valberix.mobile.android.modules.tmyresume.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.modules.tmyresume.network.MirrorAlbumApi;

import java.util.List;
import java.util.Map;

public class MirrorAlbumPresenter extends DataListAdapter {
	
	private MirrorAlbumApi mirrorApi;

	public MirrorAlbumPresenter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchFromKeys() {
		return new String[]{"attachUrl"};
	}

	@Override
	protected int[] fetchToIds() {
		return new int[]{R.id.iv_talent_resume_accessory};
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.talent_resume_accessory_item;
	}

	@Override
	protected void initContext(Context context) {
		if(mirrorApi == null)
			mirrorApi = new MirrorAlbumApi(context);
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		// The parameter key is spelled telentId, and callers must pass the id under exactly this
		// key.
		String uid = this.getParamString("telentId");
		if(StringUtils.isEmpty(uid))
			uid = BaseApplication.getCurrentUserId();
		// Resets paging, so a refresh always restarts at page 1.
		return mirrorApi.loadFirstPage(uid);
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		String uid = this.getParamString("telentId");
		if(StringUtils.isEmpty(uid))
			uid = BaseApplication.getCurrentUserId();
		// Uses the page cursor held in mirrorApi, so it relies on fetchSourceData having run
		// first.
		return mirrorApi.loadNextPage(uid);
	}
	
	/**
	 * Forwards the ids to the API. It returns null on no reply; otherwise a map with success, plus
	 * msg on failure.
	 */
	public Map<String, Object> deleteMirror(String mirrorIds) {
		return mirrorApi.deleteMirrors(mirrorIds);
	}
	
}
