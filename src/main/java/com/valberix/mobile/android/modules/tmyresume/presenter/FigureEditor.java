/*
 * Thin wrapper that saves body-figure data through a SelfFigureApi, created on first use and then
 * reused. It returns the API's map, or null when the server gave no reply.
 */
package com.valberix.mobile.android.modules.tmyresume.presenter;

import android.content.Context;

import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.modules.tmyresume.network.SelfFigureApi;

import java.util.Map;

public class FigureEditor {
	
	private Context context;
	private SelfFigureApi figureApi;
	
	public FigureEditor(Context context) {
		this.context = context;
	}

	public Map<String, Object> saveFigure(ParamsMap figureMap) {
		// Created lazily, so constructing FigureEditor does nothing but keep the context.
		if(figureApi == null)
			figureApi = new SelfFigureApi(context);
		
		return figureApi.submitFigure(figureMap);
	}
	
}
