/*
 * Builds the shared title bar fragment. initWidget keeps the inflated header root, looks up each
 * title, icon and text button by id, and sends their clicks back to this fragment's onClick.
 * onClick picks an act method by view id, and that method forwards to the ToolbarClickListener set
 * through setOnActHeadOperateListener, doing nothing when none is set; the back button instead
 * finishes the host activity when no listener is set. The setters wrap the base lazy setters for
 * title, text, icon, size and visibility. Every id made VISIBLE through lazySetVisibility is
 * recorded so that resetVisibility can hide it again, and share clicks are throttled by a flag
 * that a short-lived thread resets after one second.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.widget.slidingmenu.SlidingMenu;
import com.valberix.mobile.android.common.callback.SearchListener;
import com.valberix.mobile.android.common.callback.ToolbarClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 共用 actionbar 片段--类说明
 */
public class CommonHeadFragment extends BaseFrameFragment {

    // 返回图标图片
    private ImageView mbIconImage;

    //定义标题行的view
    protected View view;
    /**
     * Holds the ids passed to lazySetVisibility with VISIBLE, in call order. An id made visible
     * twice appears twice, and entries are never removed, so resetVisibility hides every id ever
     * shown this way.
     */
    private List<Integer> visibleViews = new ArrayList<>();

    //定义标题
    protected TextView mCommonTitle;

    @Override
    protected int getLayout() {
        return R.layout.common_head_self_layout;
    }

    @Override
    protected void initWidget(View view) {
        // Stored before initControls because every findViewById there, and several click
        // callbacks, use this header root view.
        this.view = view;
        initSlidingMenu();
        initControls();
    }

    /**
     * 初始化侧滑菜单--初始化
     *
     */
    private SlidingMenu initSlidingMenu() {
        return null;
    }

    /**
     * 初始化按钮--初始化
     *
     */
    private void initControls() {
        //设置标题栏 图标
        mIconBack   = view.findViewById(R.id.icon_back);
        mIconUser   = view.findViewById(R.id.icon_user);
        mIconSwitch = view.findViewById(R.id.icon_switch);
        mCommonTitle = (TextView) view.findViewById(R.id.tv_common_title);
        //设置 编辑 图标
        mIconSearch = view.findViewById(R.id.icon_search);
        mIconShare  = view.findViewById(R.id.icon_share);
        mIconAdd  = view.findViewById(R.id.icon_add);
        mIconSave  = view.findViewById(R.id.icon_save);
        mIconEdit  = view.findViewById(R.id.icon_edit);
        //初始化签到图标
        mIconSignin = view.findViewById(IconSigninHolder.signinIconId);

        //文字 接钮
        mRightTextBtn   = (TextView) view.findViewById(R.id.right_text_btn);
        mRightIconBtn   = (ImageView) view.findViewById(R.id.right_icon_btn);
        mLeftTextBtn   = (TextView) view.findViewById(R.id.left_text_btn);
        mLeftIconBtn   = (ImageView) view.findViewById(R.id.left_icon_btn);

        mbIconImage = (ImageView) view.findViewById(R.id.icon_back_image);

        // setOnClickListener skips null lookups, so a layout that lacks any of these ids leaves
        // that field null and gets no handler instead of failing here.
        setOnClickListener(mIconBack,   this);
        setOnClickListener(mIconUser,   this);
        setOnClickListener(mIconSwitch, this);
        setOnClickListener(mIconSearch, this);
        setOnClickListener(mIconShare,  this);
        setOnClickListener(mIconAdd,  this);
        setOnClickListener(mIconSave,  this);
        setOnClickListener(mIconEdit,  this);
        setOnClickListener(mIconSignin, this);

        setOnClickListener(mRightTextBtn,  this);
        setOnClickListener(mRightIconBtn, this);
        setOnClickListener(mLeftTextBtn,  this);
        setOnClickListener(mLeftIconBtn, this);

        mText_one = (TextView) view.findViewById(R.id.text_one);
        mText_two = (TextView) view.findViewById(R.id.text_two);

        setOnClickListener(mText_one, this);
        setOnClickListener(mText_two, this);
    }

    /**
     * Checks both arguments, so callers can pass findViewById results that found nothing.
     */
    protected void setOnClickListener(View v, View.OnClickListener onClickListener) {
        if (v != null && onClickListener != null) {
            v.setOnClickListener(onClickListener);
        }
    }

    /**
     * int overload; the base lazySetTextViewText does the actual work, the same as the Integer
     * overload below.
     */
    public void setText(int viewId, String stringText) {
        this.lazySetTextViewText(viewId, stringText);
    }

    /**
     * 重置可见性，隐藏所有曾设为可见的视图
     */
    public void resetVisibility() {
        // Hides each recorded id but leaves the list intact, so a second call hides the same ids
        // again, and later VISIBLE calls keep appending to it.
        for (Integer viewId : visibleViews) {
            setVisibility(viewId, View.GONE);
        }
    }

    @Override
    public void lazySetVisibility(Integer viewId, Integer visibility) {
        super.lazySetVisibility(viewId, visibility);
        // visibility is an Integer compared with an int constant, so it is unboxed here, and a
        // null value throws NullPointerException at this comparison.
        if (visibility == View.VISIBLE) {
            visibleViews.add(viewId);
        }
    }

    public void setText(Integer viewId, String stringText) {
        this.lazySetTextViewText(viewId, stringText);
    }

    public void setIcon(Integer viewId, Drawable icon) {
        this.lazySetIcon(viewId, icon);
    }

    /**
     * The title, right text and size overrides go through the lazy helpers below, which fix the
     * target id: tv_common_title for the title and right_text_btn for the right text.
     */
    @Override
    public void setTitle(int stringId) {
        lazySetTitle(stringId);
    }

    @Override
    public void setTitle(String stringText) {
        this.lazySetTile(stringText);
    }

    @Override
    public void setRightText(String stringText) {
        this.lazySetRightText(stringText);
    }

    @Override
    public void setTextViewSize(Integer viewId, float textViewSize) {
        lazyTextViewSize(viewId, textViewSize);
    }


    /**
     * Both title variants write to tv_common_title, one from a string resource id and one from
     * literal text.
     */
    public void lazySetTitle(Integer stringId) {
        this.lazySetTextViewText(R.id.tv_common_title, stringId);
    }

    public void lazySetTile(String stringText) {
        this.lazySetTextViewText(R.id.tv_common_title, stringText);
    }

    public void setBackIconImg(Drawable drawable) {
        // mbIconImage is assigned only in initControls, so this must run after initWidget.
        mbIconImage.setImageDrawable(drawable);
    }

    public void lazyTextViewSize(Integer viewId, float textViewSize) {
        this.lazySetTextViewSize(viewId, textViewSize);
    }

    public void lazySetRightText(String stringText) {
        this.lazySetTextViewText(R.id.right_text_btn, stringText);
    }

    /**
     * 设置左侧菜单头像的可见
     *
     * @param visibility the visibility to set
     */
    public void lazySetLeftSlidingMenuIconVisibility(Integer visibility) {
        // Goes through the overridden lazySetVisibility, so showing the user icon also records it
        // for resetVisibility.
        this.lazySetVisibility(R.id.icon_user, visibility);
    }

    /**
     * 标题栏 左按钮
     */
    private View mIconBack;

    /**
     * 左侧按钮
     */
    private View mIconUser;
    /**
     * 直接切换数据显示
     */
    private View mIconSwitch;
    /**
     * 搜索
     */
    private View mIconSearch;
    /**
     * 分享
     */
    private View mIconShare;
    /**
     * 添加
     */
    private View mIconAdd;
    /**
     * 保存
     */
    private View mIconSave;
    /**
     * 编辑
     */
    private View mIconEdit;
    /**
     * 签到
     */
    private View mIconSignin;
    /**
     * 右文字
     */
    private TextView mRightTextBtn;
    /**
     * 右Icon
     */
    private ImageView mRightIconBtn;
    /**
     * 左文字
     */
    private TextView mLeftTextBtn;
    /**
     * 左Icon
     */
    private ImageView mLeftIconBtn;

    private TextView mText_one;
    private TextView mText_two;

    private SearchListener searchActor;

    private ToolbarClickListener onActHeadOperateListener;

    public void setSearchActor(SearchListener searchActor) {
        this.searchActor = searchActor;
    }

    /**
     * 设置点击事件
     */
    public void setOnActHeadOperateListener(ToolbarClickListener onActHeadOperateListener) {
        this.onActHeadOperateListener = onActHeadOperateListener;
    }

    /**
     * 签到图标 ID 的静态内部类
     */
    public static class IconSigninHolder {
        /**
         * A boxed Integer constant; initControls passes it to findViewById, which unboxes it to
         * the int id.
         */
        public final static Integer signinIconId = R.id.icon_signin;
    }

    /**
     * 事件分发监听动作
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Each case maps one header id to its act method; ids not listed fall through to the base
        // class onClick.
        switch (v.getId()) {
            case R.id.icon_switch:
                actSwitch(v); break;

            case R.id.icon_user:
                actToggle(); break;

            case R.id.icon_back:
                actBack(v); break;

            case R.id.left_text_btn:
                actOnLeftText(v); break;

            case R.id.left_icon_btn:
                actOnLeftIcon(v); break;

            case R.id.icon_search:
                actSearch(v); break;
            case R.id.icon_share:
                // The first tap clears isOnclickFlag and starts ClickDebounceThread, which sets
                // the flag back after 1000 ms. For example, taps at 0 ms and 400 ms give one
                // share, and a tap at 1200 ms gives another.
                if (isOnclickFlag) {
                    isOnclickFlag = false;
                    // 按钮不可用
                    new ClickDebounceThread().start();
                    // 点击分享
                    actShare(v);
                }
                break;

            case R.id.icon_add:
                actAdd(v); break;

            case R.id.icon_edit:
                actEdit(v); break;

            case R.id.icon_save:
                actSave(v); break;

            case R.id.icon_signin:
                actSignin(v); break;

            case R.id.right_text_btn:
                actOnRightText(v); break;

            case R.id.right_icon_btn:
                actOnRightIcon(v); break;

            case R.id.text_one:
                actOneText(v); break;

            case R.id.text_two:
                actTwoText(v); break;

            default:
                super.onClick(v);
        }
    }

    /**
     * 签到按钮事件
     */
    private void actSignin(View v) {
        // Signin, left icon, left text, switch and the two text items pass the header root held in
        // view to the listener rather than the clicked view v; the other actions pass v.
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onOption2Click(view);
    }

    /**
     * 左边图标事件
     */
    private void actOnLeftIcon(View v) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onOption3Click(view);
    }

    /**
     * 左边文字事件
     */
    private void actOnLeftText(View v) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onOption4Click(view);
    }

    /**
     * 切换动作
     */
    private void actSwitch(View v) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onOption1Click(view);
    }

    /**
     * 右按钮第二个text
     */
    private void actTwoText(View v) {

        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onOption8Click(view);
    }

    /**
     * 右按钮第一个text
     */
    private void actOneText(View v) {

        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onOption7Click(view);
    }

    /**
     * 返回
    */
    public void actBack(View view) {
        // With no listener set, back finishes mFrameActivity. A listener replaces that default and
        // receives the activity so it can decide for itself.
        if (onActHeadOperateListener != null) {
            onActHeadOperateListener.onBackClick(mFrameActivity, view);
        }else {
            mFrameActivity.finish();
        }

    }

    /**
     * 侧滑开关
     */
    private void actToggle() {
    }

    private void actSearch(View view) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onSearchClick(view);
    }

    /**
     * 点击分享
     */
    private void actShare(View v) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onShareClick(v);
    }

    /**
     * 点击添加
     */
    private void actAdd(View v) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onAddClick(v);
    }

    /**
     * 点击保存
     */
    private void actSave(View v) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onSaveClick(v);
    }

    /**
     * 点击编辑
     */
    private void actEdit(View v) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onEditClick(v);
    }

    /**
     * 右边图标事件
     */
    private void actOnRightIcon(View v) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onOption5Click(v);
    }

    /**
     * 右边文字事件
     */
    private void actOnRightText(View v) {
        if (onActHeadOperateListener != null)
            onActHeadOperateListener.onOption6Click(v);
    }

    /**
     * Shared between onClick on the UI thread and ClickDebounceThread; true means the next share
     * click will be handled.
     */
    private boolean isOnclickFlag = true;

    // 按钮防抖动线程
    private class ClickDebounceThread extends Thread {
        @Override
        public void run() {
            try {
                // Sleeps on its own thread so the one-second wait does not block the UI thread.
                sleep(1000);
                isOnclickFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected boolean isNeedDetectVersion() {
        // Returns false for both detection hooks of the base class, version here and network
        // below.
        return false;
    }

    @Override
    protected boolean isNeedDetectNetwork() {
        return false;
    }
}
