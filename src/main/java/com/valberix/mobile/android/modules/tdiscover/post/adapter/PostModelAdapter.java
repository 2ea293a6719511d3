/*
 * Fragment-bound adapter whose init creates a PostModel from the context and keeps it in a field.
 * Later init calls reuse that same instance.
 */
package com.valberix.mobile.android.modules.tdiscover.post.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;
import com.valberix.mobile.android.modules.tdiscover.post.model.PostModel;

public class PostModelAdapter extends BaseFragmentModel {
	private PostModel postModel;

	public PostModelAdapter(Fragment f) {
		super(f);
	}

	@Override
	protected void init(Context context) {
		if(postModel == null){
			postModel = new PostModel(context);
		}
	}
	
	
}
