/*
 * Turns one job post on or off: initModel builds the PostListModel, and switchPost sends it the
 * postId parameter, converted with DataUtils.toStr, along with the wanted status, returning its
 * reply map.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.PostListModel;

import java.util.Map;

public class PostSwitchModel extends BaseFragmentModel {
	
	
	private PostListModel postRepository;
	public PostSwitchModel(Fragment fragment) {
		super(fragment);
	}
	@Override
	protected void initModel(Context context) {
		postRepository =new PostListModel(context);
	}
	public Map<String,Object> switchPost(boolean status){
		String postId= DataUtils.toStr(this.getParam("postId"));
		return postRepository.togglePostStatus(postId, status);
	}

}
