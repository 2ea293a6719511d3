/*
 * Holds one panel cell's drawable resource id and text token; a blank pad entry keeps id 0 and
 * null text.
 */
package com.valberix.mobile.android.aframe.holder.emoji;

/**
 * 默认表情保存
 */
public class Emoji {
    private int resId;
    private String text;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
