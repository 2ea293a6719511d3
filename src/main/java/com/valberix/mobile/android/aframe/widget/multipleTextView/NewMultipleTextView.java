/*
 * Flows labels as single-line, centered TextViews that wrap into rows at maxWidth, positioning
 * each one by its margins in the RelativeLayout. Each item can get its own background and text
 * color. setColorMap turns a map of label to drawable resource into parallel lists of labels and
 * backgrounds, then calls setTextViews to build, measure and place the items. Items without a
 * color entry use the textBackground drawable from XML or setTextBackGround, when one is set. A
 * one-character last label is padded with spaces to widen its item.
 */
package com.valberix.mobile.android.aframe.widget.multipleTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DensityUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewMultipleTextView extends RelativeLayout {

    private ItemClickListener listener;
    private float textSize;
    private int textColor;
    private int horizontalSpacing;
    private int verticalSpacing;
    private Drawable textBackground;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private Context context;
    /**
     * Background resource ids in the same order as the labels built by setColorMap. It stays set
     * afterwards, so later setTextViews calls still color items by index.
     */
    private List<Integer> colors;
    /**
     * Row width limit in pixels, computed once in the constructor.
     */
    private int maxWidth;

    public NewMultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Index positions follow R.styleable.MyView. The default text size here is 24 px before
        // conversion.
        TypedArray array =  context.obtainStyledAttributes(attrs, R.styleable.MyView);
        textColor = array.getColor(0, -16711936);
        textSize = array.getDimension(1, 24);
        // At scaledDensity 2, 24 px becomes 12 + 0.5, truncated to 12 sp.
        textSize = pxToSp(context, textSize);
        horizontalSpacing = array.getDimensionPixelSize(2, 0);
        verticalSpacing = array.getDimensionPixelSize(3, 0);
        textBackground = array.getDrawable(4);
        paddingLeft = array.getDimensionPixelSize(5, 0);
        paddingRight = array.getDimensionPixelSize(6, 0);
        paddingTop = array.getDimensionPixelSize(7, 0);
        paddingBottom = array.getDimensionPixelSize(8, 0);

        array.recycle();

        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.id, android.R.attr.background, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_marginLeft, android.R.attr.layout_marginRight});
        try {
            // A fixed layout_width gives its pixel size. match_parent or wrap_content are not
            // dimensions, so the lookup throws and the screen width is used instead.
            maxWidth = ta.getDimensionPixelSize(2, -1);

        } catch (Exception ex) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            maxWidth = dm.widthPixels;
        }

        int marginRight = ta.getDimensionPixelSize(4, 0);
        int marginLeft = ta.getDimensionPixelSize(5, 0);

        int parentLeft = 14;
        int marginParentLeft = DensityUtils2.dpToPx(context, parentLeft);
        int parentRight = 14;
        int marginParentRight = DensityUtils2.dpToPx(context, parentRight);
        // Removes both layout margins, whose sum is all that matters, plus 14 dp per side
        // converted by DensityUtils2.dpToPx.
        maxWidth -= (marginRight + marginLeft + marginParentRight + marginParentLeft);

        ta.recycle();
    }

    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public ItemClickListener getOnMultipleTVItemClickListener() {
        return listener;
    }

    public void setOnMultipleTVItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only on the next setTextViews call, and only for items without a color entry.
     */
    public void setTextBackGround(Drawable textBackground) {
        this.textBackground = textBackground;
    }

    /**
     * Item order follows the map's iteration order. Entries with an empty key are dropped together
     * with their color, so the two lists stay aligned by index.
     */
    public void setColorMap(Map<String, Integer> map) {
        List<String> dataList = new LinkedList<String>();
        colors = new LinkedList<Integer>();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            if (TextUtils.isEmpty(key)) continue;
            dataList.add(key);
            colors.add(value);
        }
        setTextViews(dataList);
    }

    public void setTextViews(List<String> dataList) {
        // A null or empty list returns before removeAllViews, keeping the current items.
        if (dataList == null || dataList.size() == 0) return;
        removeAllViews();
        // colors is looked up by position in this filtered list.
        dataList = DataUtils.filterEmpty(dataList);

        int line = 0;

        Map<Integer, List<TextView>> lineMap = new HashMap<>();
        List<TextView> lineList = new ArrayList<>();
        lineMap.put(0, lineList);

        int x = 0;
        int y = 0;

        List<Integer> spaceList = new LinkedList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Empty labels are skipped but still use up their index, so tags and color lookups
            // stay tied to i.
            String text = getPaddedText(dataList, i);
            if (TextUtils.isEmpty(text)) continue;

            TextView tv = new TextView(context);

            // A color entry takes priority over textBackground.
            if (colors != null && i < colors.size()) {
                Integer integer = colors.get(i);
                // The green circle background gets white text; any other resource gets
                // R.color.color535353.
                if (integer == R.drawable.circle_text_green) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color535353));
                }
                tv.setBackgroundResource(integer);
            } else {
                if (textBackground != null) {
                    // A Drawable holds its own bounds and state, so each item gets a separate
                    // mutated copy from the constant state. Only a drawable without a constant
                    // state is shared as is. With neither textBackground nor a color entry, the
                    // text keeps the TextView's default color.
                    Drawable.ConstantState state = textBackground.getConstantState();
                    tv.setBackgroundDrawable(state != null ? state.newDrawable().mutate() : textBackground);
                    tv.setTextColor(textColor);
                }
            }
            // Centering keeps a padded last label's character in the middle of its wider item.
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(textSize);
            tv.setText(text);
            tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            tv.setTag(i);
            tv.setSingleLine();

            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMultipleTVItemClick(v, (Integer) v.getTag());
                    }
                }
            });

            int w = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            // UNSPECIFIED gives the natural single-line size, measured here before the parent lays
            // out.
            tv.measure(w, h);

            int tvh = tv.getMeasuredHeight();
            int tvw = getMeasuredWidthOf(tv);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Wraps when the item would pass maxWidth, unless the current row is still empty
            // (x = 0). Rows advance by this item's height, so they assume equal heights.
            if (x > 0 && x + tvw > maxWidth) {
                //新建行
                spaceList.add(maxWidth - x);
                x = 0;
                y = y + tvh + verticalSpacing;
                line++;
                lineMap.put(line, new ArrayList<TextView>());
            }

            // Example with maxWidth 300 and horizontalSpacing 10: widths 120, 150 and 80 go to x
            // 0, 130 and then 0 on a new row, since 290 + 80 exceeds 300.
            lp.leftMargin = x;
            lp.topMargin = y;
            x = x + tvw + horizontalSpacing;

            tv.setLayoutParams(lp);

            //将textView加入逻辑行集合中。
            lineMap.get(line).add(tv);
        }

        // Children are added row by row in placement order.
        for (int i = 0; i <= line; i++) {
            for (int j = 0; j < lineMap.get(i).size(); j++) {
                lineMap.get(i).size();
                final TextView tView2 = lineMap.get(i).get(j);

                this.addView(tView2);
            }
        }
    }

    /**
     * Only the last item changes: a one-character label such as "A" becomes four spaces, "A" and
     * four spaces, nine characters in all. Any other index or length comes back unchanged, and an
     * empty list gives null.
     */
    private String getPaddedText(List<String> dataList, int i) {
        String text = null;
        if (dataList != null && i >= 0 && dataList.size() > 0) {
            text = dataList.get(i);
            if (i == dataList.size()-1) {
                if (text != null && text.length() == 1) {
                    text = "    " + text + "    ";
                }
            }
        }
        return text;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Width read after measure(); used as the item width in the wrap test.
     */
    public int getMeasuredWidthOf(View v) {
        return v.getMeasuredWidth();
    }

    /**
     * Receives the tapped view and its original index from setTextViews.
     */
    public interface ItemClickListener {
        public void onMultipleTVItemClick(View view, int position);
    }
}
