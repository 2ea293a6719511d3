/*
 * Saves a resume remark through a RemarkApi built lazily from the stored context and kept for
 * later calls. It returns the API's msg/success map, or null.
 */
package com.valberix.mobile.android.modules.tmyresume.presenter;

import android.content.Context;

import com.valberix.mobile.android.modules.tmyresume.network.RemarkApi;

import java.util.Map;

public class RemarkEditor {
	
	private Context context;
	
	private RemarkApi remarkApi;
	
	public RemarkEditor(Context context) {
		this.context = context;
	}

	public Map<String, Object> saveRemark(String extrMsgText, String resumeId) {
		// Created on the first save only, then reused.
		if(remarkApi == null)
			remarkApi = new RemarkApi(context);
		
		return remarkApi.submitRemark(extrMsgText, resumeId);
	}
}
