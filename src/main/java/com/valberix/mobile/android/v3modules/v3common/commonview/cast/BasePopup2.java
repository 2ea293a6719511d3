/*
 * Wraps a PopupWindow for subclasses that supply a layout id and bind their views in
 * initContentView. A popup is built in two steps. First, show or showWithSize inflates the layout,
 * lets the subclass wire it and stores a new PopupWindow. Then showAsDropDown, showAtLocation,
 * showAtWindow or showAtGravity puts it on screen, anchored to the fragment's view or the
 * activity's decor view. The touch and dismiss setters act on the current window, so they only
 * take effect after the build step. After a display actually opens the popup, an optional callback
 * is told with true.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

/**
 * 弹出框
 */
public abstract class BasePopup2 {
    /**
     * Set only by the fragment constructor; when it is null, the display methods anchor to the
     * activity's decor view instead of the fragment's root view.
     */
    protected BaseFrameFragment fragment;
    /**
     * Used as the inflater context, the source of the screen width and the fallback anchor; the
     * Context constructor leaves it null unless the context is an Activity.
     */
    protected Activity activity;
    /**
     * Null until show or showWithSize builds it, and replaced by a new window on every build.
     */
    private PopupWindow popupWindow;
    /**
     * When non-null, receives actCallback(true, null) each time a display method opens the popup;
     * no call is made if the popup was already showing.
     */
    private ActCallbackListener callback;

    /**
     * Called once per build with the freshly inflated layout, before the PopupWindow exists, so
     * subclasses can find child views and attach listeners.
     */
    protected abstract void initContentView(View view);

    protected abstract int getLayoutId();

    public BasePopup2(BaseFrameFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public BasePopup2(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * 创建屏幕宽度的弹出框
     */
    public void show() {
        // Each call dismisses any previous popup, then builds a new PopupWindow to replace it.
        dismiss();
        // show or showWithSize must run before any display method, since popupWindow is null until
        // then.
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        View contentView = mLayoutInflater.inflate(getLayoutId(), null);
        if (contentView != null) {
            initContentView(contentView);
            // Width is the full screen width and height wraps the content; the final false makes
            // the window not focusable.
            popupWindow = new PopupWindow(contentView,
                    ScreenUtils.getScreenWidth((Context) activity), ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // A non-null background is set because on older Android versions a PopupWindow only
            // reacts to outside touches and the back key when it has one.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // ADJUST_PAN pans the window when the soft keyboard opens, so a focused field inside
            // the popup stays visible.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * 按指定宽高创建弹出框
     *
     * @param width  宽
     * @param height 高
     */
    public void showWithSize(int width, int height) {
        // Same build steps as show, but width and height come from the caller in pixels or as
        // ViewGroup.LayoutParams constants such as WRAP_CONTENT; an earlier window is not
        // dismissed first.
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        View contentView = mLayoutInflater.inflate(getLayoutId(), null);
        if (contentView != null) {
            initContentView(contentView);
            popupWindow = new PopupWindow(contentView,
                    width, height, false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * 设置popwindow是否可以点击外边取消
     *
     * @param outSideTouchable 是否可以点击外边取消
     */
    public void setOutsideTouchable(boolean outSideTouchable) {
        // Has no effect before a build, and a later build creates a fresh window, so this must be
        // called again after each show.
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(outSideTouchable);
        }
    }

    /**
     * 设置POP是否可触摸
     */
    public void setTouchable(boolean touchable) {
        // Unlike the other setters, this has no null check, so it must only be called after show
        // or showWithSize.
        popupWindow.setTouchable(touchable);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * 显示在指定组件下方
     *
     * @param parent      父组件
     * @param gravity     未使用
     * @param excursionX  x轴的偏差
     * @param excursionY  y轴的偏差
     */
    public void showAsDropDown(View parent, int gravity, int excursionX, int excursionY) {
        // gravity is not read; the offsets are measured from the anchor's bottom-left corner. If
        // the popup is already visible nothing happens, so the callback fires only when it
        // actually opens.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(parent, excursionX, excursionY);
            if (callback != null) {
                callback.actCallback(true, null);
            }
        }
    }

    /**
     * 按gravity显示在窗口中
     */
    public void showAtLocation(int gravity, int excursion) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing() && fragment != null) {
                // With a fragment, the y offset is the status bar height; with Gravity.TOP, for
                // example, the popup starts one status bar height below the top of the window.
                popupWindow.showAtLocation(fragment.getView(), gravity, excursion, ScreenUtils.getStatusBarHeight(activity));
                if (callback != null) {
                    callback.actCallback(true, null);
                }
            } else if (!popupWindow.isShowing() && fragment == null) {
                // Without a fragment, the decor view of the activity serves as the anchor.
                // showAtLocation uses it only for its window.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, excursion, 0);
                if (callback != null) {
                    callback.actCallback(true, null);
                }
            }
        }
    }

    /**
     * 按gravity显示在窗口中，y轴不偏移
     */
    public void showAtWindow(int gravity, int excursion, int statusHeight) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing() && fragment != null) {
                // Unlike showAtLocation, the y offset is 0 in both branches, so the popup sits
                // flush against the gravity edge.
                popupWindow.showAtLocation(fragment.getView(), gravity, excursion, 0);
                if (callback != null) {
                    callback.actCallback(true, null);
                }
            } else if (!popupWindow.isShowing() && fragment == null){
                View showView = activity.getWindow().getDecorView();
                popupWindow.showAtLocation(showView, gravity, excursion, 0);
                if (callback != null) {
                    callback.actCallback(true, null);
                }
            }
        }
    }

    /**
     * 按gravity显示在窗口中，x轴不偏移
     */
    public void showAtGravity(int gravity) {
        // Same as showAtLocation with no x offset, so in the fragment case the popup is still
        // shifted down by the status bar height.
        showAtLocation(gravity, 0);
    }

    /**
     * 取消
     */
    public void dismiss() {
        // Does nothing before a build or while the popup is hidden; the window is kept, so a
        // display method can show it again without a rebuild.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Null before show or showWithSize; subclasses use it to adjust the window after the build.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
