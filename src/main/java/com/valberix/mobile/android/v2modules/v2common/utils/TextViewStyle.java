/*
 * Holds text, a color string and a background drawable set ahead of time and applies them to a
 * `TextView` in one call. `applyTo` skips each property that was never set, so a fresh style
 * leaves the view unchanged.
 */
package com.valberix.mobile.android.v2modules.v2common.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.valberix.mobile.android.aframe.support.StringUtils;

/**
 * TextView的样式定义。
 */
public class TextViewStyle {

    private String text = null;
    private String color = "";
    private Drawable background = null;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String color) {
        this.color = color;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * 将预先设置内容和样式应用到目标TextView
     */
    public void applyTo(TextView tv) {
        if (tv != null) {
            // 设置文字
            if (!StringUtils.isEmpty(text))
                tv.setText(text);

            // 设置文字颜色
            if (!StringUtils.isEmpty(color) && color.length() > 1)
                tv.setTextColor(Color.parseColor(color));

            // 设置背景图
            if (background != null) {
                // 设置背景图后，恢复控件原有的padding
                int _pL = tv.getPaddingLeft(), _pT = tv.getPaddingTop(), _pR = tv.getPaddingRight(), _pB = tv.getPaddingBottom();
                // A background drawable can impose its own padding, which is why the four values
                // are read first and put back afterwards.
                tv.setBackgroundDrawable(background);
                tv.setPadding(_pL, _pT, _pR, _pB);
            }

        }
    }
}
