/*
 * Base for full-screen popups over an activity. The constructor inflates the subclass layout,
 * hands it to initContent, then wraps it in a screen-sized PopupWindow whose dismissal is routed
 * to onDismissed. Subclasses supply the layout, wire their views and react to closing, and callers
 * then use show and dismiss.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ScreenUtils;

public abstract class BasePopup {

    protected PopupWindow popupWindow;
    private View parentView;
    private View contentView;
    protected Activity activity;

    public BasePopup(Activity activity,View parent){
        this.parentView = parent;
        this.activity=activity;

        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);

        // initContent runs inside this constructor, before any subclass field initializers, so
        // subclasses must not rely on their own initialized fields there. If inflation yields
        // null, popupWindow stays null and show and dismiss do nothing.
        contentView = mLayoutInflater.inflate(getLayoutId(), null);
        if ( contentView != null ) {
            initContent(contentView);
            // Created non-focusable (last argument false), and touches outside the window do not
            // close it.
            popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth((Context) activity), ScreenUtils.getScreenHeight(activity), false);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onDismissed();
                }
            });
        }
    }

    public BasePopup show(){
        try {
            // Calling show while already showing is a no-op. The window is placed at the top-left,
            // pushed down by the status bar height. Exceptions are logged and swallowed, and this
            // is returned either way for chaining.
            if ( null != popupWindow && !popupWindow.isShowing() ) {
                popupWindow.showAtLocation(parentView, Gravity.TOP | Gravity.LEFT, 0, ScreenUtils.getStatusBarHeight(activity));
            }
        } catch ( Exception e ) {
            LogUtils2.logException(e);
        }
        return this;
    }

    public void dismiss(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    protected abstract void onDismissed();

    protected abstract void initContent(View contentView);

    protected abstract int getLayoutId();
}
