package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;

/**
 * Base of the models that serve one fragment (or context): keeps the context and host activity,
 * reads the activity's params, and runs the subclass's init hook from the constructor.
 */
public abstract class BaseFragmentModel {
	protected Context context;
	protected Fragment fragment;
	protected BaseFrameActivity activity;

	public BaseFragmentModel(Fragment fragment) {
		this(fragment.getActivity(), fragment);
	}

	public BaseFragmentModel(Context context) {
		this(context, null);
	}

	private BaseFragmentModel(Context context, Fragment fragment) {
		this.fragment = fragment;
		this.context = context;
		if (context instanceof BaseFrameActivity) {
			this.activity = (BaseFrameActivity) context;
		}
		// Subclasses name their init hook in different ways; each one writes just one of these.
		init(context);
		initContext(context);
		initWithContext(context);
		initModel(context);
		initDataSource(context);
		initRepository(context);
		initDetailRequest(context);
	}

	protected void init(Context context) {
	}

	protected void initContext(Context context) {
	}

	protected void initWithContext(Context context) {
	}

	protected void initModel(Context context) {
	}

	protected void initDataSource(Context context) {
	}

	protected void initRepository(Context context) {
	}

	protected void initDetailRequest(Context context) {
	}

	public Object getParam(String paramName) {
		return activity != null ? activity.getParam(paramName) : null;
	}

	public String getParamString(String paramName) {
		return activity != null ? activity.getParamString(paramName) : null;
	}

	public Fragment getFragment() {
		return fragment;
	}
}
