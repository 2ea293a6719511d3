/*
 * Sets up the framework's fragments in a fixed order. onAttach keeps the host BaseFrameActivity
 * and its fragment manager, and adds this fragment to the host's store if caching was already
 * requested. onCreateView then runs initDataAdapter, inflates the layout, calls initWidget, and
 * starts loading the plane data. Most other methods pass params, stored fragments, titles and
 * dialogs through to the host.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.model.adapter.BaseFrameAdapter;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.NetworkUtil;
import com.valberix.mobile.android.aframe.support.UpdateChecker;
import com.valberix.mobile.android.aframe.widget.dialog.LoadingDialogHelper;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

import java.util.Map;

/**
 * Base fragment of the framework: inflates getLayout(), hands the root to initWidget, binds the
 * single-form data of getPlaneDataAdapter(), and forwards params, fragment cache and head calls
 * to the host BaseFrameActivity.
 */
public abstract class BaseFrameFragment extends LazyInvokFragment implements View.OnClickListener {
	/** The host activity, set in onAttach. */
	protected BaseFrameActivity mFrameActivity;
	/** The host activity's fragment manager. */
	protected FragmentManager supportFragmentManager;
	/**
	 * Stays null until onCreateView runs, so getInflateView returns null before that.
	 */
	private View mInflateView;
	/**
	 * storeTag and storeCache must both be set, and the host attached, before storeToActivity
	 * registers anything; setStoreTag alone never registers, so set the tag before calling
	 * setStoreCache(true) or before attach.
	 */
	private String storeTag;
	private boolean storeCache;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// With any other host, mFrameActivity stays null, and the null-checked helpers below
		// return null or do nothing.
		if (activity instanceof BaseFrameActivity) {
			mFrameActivity = (BaseFrameActivity) activity;
			supportFragmentManager = mFrameActivity.getSupportFragmentManager();
			// Registers here when setStoreTag and setStoreCache(true) were both called before the
			// fragment was attached.
			storeToActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs before inflation so that getPlaneDataAdapter can already return the adapter when
		// bindPlaneDate runs at the end.
		initDataAdapter();
		mInflateView = inflater.inflate(getLayout(), container, false);
		initWidget(mInflateView);
		// Comes after initWidget, so the widgets exist by the time onAfterBindPlaneDate fills
		// them.
		bindPlaneDate();
		return mInflateView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both checks default to true; a subclass overrides isNeedDetectNetwork or
		// isNeedDetectVersion to skip one on every resume.
		if (isNeedDetectNetwork()) {
			NetworkUtil.toastIfOffline(mFrameActivity);
		}
		if (isNeedDetectVersion()) {
			UpdateChecker.checkUpdate(mFrameActivity, null, true);
		}
	}

	protected abstract int getLayout();

	protected abstract void initWidget(View view);

	public View getInflateView() {
		return mInflateView;
	}

	@Override
	public void onClick(View v) {
	}

	protected boolean isNeedDetectVersion() {
		return true;
	}

	protected boolean isNeedDetectNetwork() {
		return true;
	}

	// ---- single-form ("plane") data ----

	protected FragmentDataAdapter getPlaneDataAdapter() {
		// The null default makes bindPlaneDate do nothing and getPlaneData return null.
		return null;
	}

	protected void initDataAdapter() {
	}

	/** Loads the plane adapter's data asynchronously, then calls onAfterBindPlaneDate. */
	public void bindPlaneDate() {
		FragmentDataAdapter adapter = getPlaneDataAdapter();
		if (adapter != null) {
			adapter.loadAsync(new ActCallbackListener() {
				@Override
				public void actCallback(boolean isSuccess, Object data) {
					// Called whatever isSuccess is, so the hook must cope with a failed or empty
					// load.
					onAfterBindPlaneDate();
				}
			});
		}
	}

	protected void onAfterBindPlaneDate() {
	}

	public void refreshPlaneView() {
		bindPlaneDate();
	}

	public Map<String, Object> getPlaneData() {
		FragmentDataAdapter adapter = getPlaneDataAdapter();
		// The single form is taken to be the adapter's item 0, a key-to-value map.
		return adapter != null ? (Map<String, Object>) adapter.getItem(0) : null;
	}

	// ---- adapter helpers ----

	public Object getadApterData(int position, String key, BaseFrameAdapter adapter) {
		// A position at or past the count, an item that is not a Map, or a missing key all give
		// null.
		if (adapter != null && position < adapter.getCount()) {
			Object item = adapter.getItem(position);
			if (item instanceof Map) {
				return ((Map<?, ?>) item).get(key);
			}
		}
		return null;
	}

	protected boolean isValidDataAdapter(BaseFrameAdapter adapter) {
		// An adapter with no context counts as unusable, just like a null one.
		return adapter != null && adapter.hasContext();
	}

	public boolean isAutoLoadFreshData() {
		return true;
	}

	/** Called by BaseFrameAdapter whenever its data changes. */
	public void onAdapterNotifyDataSetChanged() {
	}

	// ---- host activity ----

	public Object getParamActivity(String paramName) {
		return mFrameActivity != null ? mFrameActivity.getParam(paramName) : null;
	}

	public String getParamStringActivity(String paramName) {
		return mFrameActivity != null ? mFrameActivity.getParamString(paramName) : null;
	}

	public void storeParamActivity(String paramName, Object paramValue) {
		if (mFrameActivity != null) {
			mFrameActivity.storeParam(paramName, paramValue);
		}
	}

	public void setStoreTag(String storeTag) {
		this.storeTag = storeTag;
	}

	/** true keeps this fragment in the host's fragment store under its store tag. */
	public void setStoreCache(boolean storeCache) {
		this.storeCache = storeCache;
		// Registers at once when the fragment is already attached; passing false does not take it
		// out of the host's store.
		storeToActivity();
	}

	private void storeToActivity() {
		if (storeCache && storeTag != null && mFrameActivity != null) {
			mFrameActivity.storeFragment(this, storeTag);
		}
	}

	public Fragment getFromActivity(String tag) {
		return mFrameActivity != null ? mFrameActivity.getStoreFragment(tag) : null;
	}

	public void replaceFragment(int containerViewId, Fragment fragment) {
		mFrameActivity.replaceFragment(containerViewId, fragment);
	}

	public void startActivity(Class<?> clazz) {
		startActivity(new Intent(mFrameActivity, clazz));
	}

	public void setTitle(int stringId) {
		mFrameActivity.setTitle(stringId);
	}

	public void setTitle(String stringText) {
		mFrameActivity.setTitle(stringText);
	}

	public void setRightText(String stringText) {
		mFrameActivity.setRightText(stringText);
	}

	public void setTextViewSize(Integer viewId, float textViewSize) {
		mFrameActivity.setTextViewSize(viewId, textViewSize);
	}

	public void setVisibility(Integer viewId, int visibility) {
		lazySetVisibility(viewId, visibility);
	}

	public void hideSoftInput() {
		if (mFrameActivity != null) {
			mFrameActivity.hideSoftInput();
		}
	}

	protected void initEditFocus(EditText editText) {
		// The view is made focusable in touch mode first so requestFocus can take effect, and then
		// the cursor is put after the last character.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setSelection(editText.getText().length());
	}

	// ---- loading dialog ----

	public Dialog showLoadingDialog() {
		return LoadingDialogHelper.showLoading(mFrameActivity);
	}

	public Dialog showLoadingDialog(String loadingText) {
		return LoadingDialogHelper.showLoadingWithText(mFrameActivity, loadingText);
	}

	public void dismissLoadingDialog(Dialog loadingDialog) {
		LoadingDialogHelper.dismissLoading(loadingDialog);
	}
}
