/*
 * Base for bottom-anchored popup windows. The constructor inflates the subclass layout, lets the
 * subclass look up its child views, and then sets up a full-width, focusable window. A touch that
 * lifts above the subclass's pop layout dismisses the window. showAtBottom first hides the soft
 * keyboard when the host is a BaseFrameActivity.
 */
package com.valberix.mobile.android.common.widget.picker.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;

public abstract class BasePopup extends PopupWindow {

	private Context context;
	
	protected View contentView;
	
	public BasePopup(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getLayoutId and bindViews run inside this constructor, before subclass field
		// initializers run, so a subclass field assigned in bindViews must not also have an
		// initializer, or that initializer would overwrite it.
		contentView = inflater.inflate(getLayoutId(), null);
		bindViews(contentView);
		setupWindow();
	}


	private void setupWindow() {
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        setBackgroundDrawable(dw);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View popLayout = contentView.findViewById(getPopLayoutId());
				if (popLayout != null) {
					// getTop is the sheet's offset within contentView, so an ACTION_UP with y
					// below it landed above the sheet; for example, with the sheet top at 400 px,
					// a lift at y=250 dismisses.
					int height = popLayout.getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
				}
				// Returning true claims every touch that reaches the content view, so it is not
				// passed on further.
				return true;
			}
		});
    }
	
	protected abstract int getLayoutId();

	protected abstract void bindViews(View view);

    protected abstract int getPopLayoutId();

    public void showAtBottom(View container) {
        // The soft keyboard is hidden only when the popup was built with a BaseFrameActivity as
        // its context; other contexts skip that step.
        if (context instanceof BaseFrameActivity) {
            ((BaseFrameActivity) context).hideSoftInput();
        }
        showAtLocation(container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
