/*
 * Shows one guide image as the background of a blank layout. setGuideImage applies it at once if
 * the view is bound. Otherwise it queues a call to the ArgMap overload, with the ids packed under
 * "viewId" and "drawableId", which applies the image later.
 */
package com.valberix.mobile.android.modules.start.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.fragment.LazyInvokFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;

import java.lang.reflect.Method;

/**
 * 新功能引导页面的独立Fragment
 * 
 */
public class UserGuideFragment extends BaseFrameFragment {
	private View mLayout;

	@Override
	protected int getLayout() {
		return R.layout.common_blank_layout;
	}

	@Override
	protected void initWidget(View parentView) {
		mLayout = parentView.findViewById(R.id.common_blank_view);
	}

	/**
	 * Example: when this is called before initWidget, mLayout is null, so the drawable id is
	 * queued instead of applied.
	 */
	public void setGuideImage(int drawableId) {
		if (mLayout != null) {
			setLayoutBackgroud(drawableId);
		} else {
			lazySetGuideImage(R.id.common_blank_view, drawableId);
		}
	}

	private void lazySetGuideImage(Integer viewId, Integer drawableId) {
		if (viewId == null || drawableId == null) {
			return;
		}
		@SuppressWarnings("rawtypes")
		Method wrappedMethod = getInvokMethod("setGuideImage");

		LazyInvokFragment.ArgMap args = buildArgMap().put("viewId", viewId).put("drawableId", drawableId);
		addInvokeMethod(wrappedMethod, args);
	}

	/**
	 * Target of the queued call. viewId is only null-checked; the background always goes to
	 * mLayout.
	 */
	public void setGuideImage(LazyInvokFragment.ArgMap args) {
		if (args == null) {
			return;
		}
		Integer viewId = DataUtils.toInt(args.get("viewId"));
		Integer drawableId = DataUtils.toInt(args.get("drawableId"));
		if (viewId == null || drawableId == null) {
			return;
		}
		setLayoutBackgroud(drawableId);
	}

	private void setLayoutBackgroud(Integer drawableId) {
		// Needs an attached activity to resolve the drawable; nothing is set while mLayout is
		// still null.
		Drawable guideImg = getActivity().getResources().getDrawable(drawableId);
		if (mLayout != null && guideImg != null) {
			mLayout.setBackgroundDrawable(guideImg);
			return;
		}
	}
}
