/*
 * Base for plain activities. On create it drops the title bar, caches the input method service and
 * registers itself in ActivityStack. It unregisters on finish and again on destroy. It reports
 * page and activity pause or resume to AnalyticsHelper, and hides the soft keyboard on clicks and
 * on touches that no view consumed.
 */
package com.valberix.mobile.android.aframe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.valberix.mobile.android.aframe.analytics.AnalyticsHelper;

public class BaseActivity extends Activity implements
		android.view.View.OnClickListener {
	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set. Subclasses therefore call
		// setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ActivityStack.getInstance().push(this);
	}

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPage(this);
		AnalyticsHelper.resumeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPage(this);
		AnalyticsHelper.pauseActivity(this);
	}

	public void onClick(View v) {
		hideKeyboard();
	}

    @Override
    public void finish() {
        super.finish();

        // Removing here takes the activity out of the stack as soon as it starts finishing. The
        // later remove in onDestroy then finds nothing to remove.
        ActivityStack.getInstance().remove(this);
    }

    public void hideKeyboard() {
		if (inputMethodManager != null) {
			View v = getCurrentFocus();
			if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
