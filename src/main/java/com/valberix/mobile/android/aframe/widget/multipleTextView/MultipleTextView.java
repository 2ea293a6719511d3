/*
 * Lays out a list of strings as single-line, clickable TextViews that flow left to right and wrap
 * into rows. Each child is placed inside the RelativeLayout by its left and top margins. The
 * constructor reads style attributes and works out the usable row width from layout_width minus
 * margins. setTextViews then builds, measures and places every item in one pass and adds them as
 * children. Taps report the item's index to the registered ItemClickListener.
 */
package com.valberix.mobile.android.aframe.widget.multipleTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DensityUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MultipleTextView extends RelativeLayout {

    private ItemClickListener itemClickListener;
    private float textSize;
    private int textColor;
    private int horizontalSpacing;
    private int verticalSpacing;
    private Drawable textBackground;
    private int backgroundRes;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private boolean autoWrap;

    /**
     * Holds the most recently built item; each pass of the loop in setTextViews replaces it.
     */
    private TextView tempTextView;
    /**
     * Row width in pixels that setTextViews fills before wrapping; set once in the constructor.
     */
    private int maxWidth;

    private Context context;

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * Converts pixels to sp by dividing by scaledDensity and rounding half up: 36 px at
     * scaledDensity 3 gives 12 + 0.5, truncated to 12. setTextSize later reads the value as sp, so
     * the text comes out near the size given in the attribute.
     */
    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MyView);
        // Indexes 0 to 9 are positions within R.styleable.MyView, so they must follow that
        // styleable's attribute order.
        textColor = array.getColor(0, -16711936);
        textSize = array.getDimension(1, 36);
        textSize = pxToSp(context, textSize);
        horizontalSpacing = array.getDimensionPixelSize(2, 0);
        verticalSpacing = array.getDimensionPixelSize(3, 0);
        textBackground = array.getDrawable(4);
        // Every item's background comes from this resource id, which falls back to
        // R.drawable.weal_gree when the attribute is absent.
        backgroundRes = array.getResourceId(4, R.drawable.weal_gree);
        paddingLeft = array.getDimensionPixelSize(5, 0);
        paddingRight = array.getDimensionPixelSize(6, 0);
        paddingTop = array.getDimensionPixelSize(7, 0);
        paddingBottom = array.getDimensionPixelSize(8, 0);
        autoWrap = array.getBoolean(9, false);

        array.recycle();

        // Second lookup against platform attributes. Index 2 is layout_width, and indexes 4 and 5
        // are the two horizontal margins; only their sum is used, so which variable holds which
        // does not matter.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.id, android.R.attr.background, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_marginLeft, android.R.attr.layout_marginRight});
        try {
            // A fixed dimension gives its pixel size. match_parent or wrap_content are not
            // dimensions, so the lookup throws and the catch falls back to the screen width.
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
        // Subtracts both layout margins plus a fixed 14 dp per side, converted through
        // DensityUtils2.dpToPx.
        maxWidth -= (marginRight + marginLeft + marginParentRight + marginParentLeft);

        ta.recycle();
    }

    public ItemClickListener getOnMultipleTVItemClickListener() {
        return itemClickListener;
    }

    public void setOnMultipleTVItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A null or empty array is ignored, so the items already shown stay in place.
     */
    public void setTextViews(String[] dataArray) {
        if (dataArray != null && dataArray.length > 0) {
            setTextViews(Arrays.asList(dataArray));
        }
    }

    public void setTextViews(List<String> dataList) {
        // Returning before removeAllViews means a null or empty list keeps the current children.
        if (dataList == null || dataList.size() == 0) return;
        removeAllViews();
        // Positions reported to the listener are indexes into this filtered list, not into the
        // caller's list.
        dataList = DataUtils.filterEmpty(dataList);

        int line = 0;

        Map<Integer, List<TextView>> lineMap = new HashMap<>();
        List<TextView> lineList = new ArrayList<>();
        lineMap.put(0, lineList);

        int x = 0;
        int y = 0;

        List<Integer> spaceList = new LinkedList<>();
        for (int i = 0; i < dataList.size(); i++) {
            tempTextView = new TextView(context);
            tempTextView.setText(dataList.get(i));
            tempTextView.setTextSize(textSize);
            if (textBackground != null) {
            }
            tempTextView.setBackgroundResource(backgroundRes);
            tempTextView.setTextColor(textColor);
            tempTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            tempTextView.setTag(i);
            // Single line is set before measuring, so the measured width covers the whole text on
            // one row.
            tempTextView.setSingleLine();

            tempTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMultipleTVItemClick(v, (Integer) v.getTag());
                    }
                }
            });

            // UNSPECIFIED lets the view report its natural size. This is needed because placement
            // happens here, before the parent's own layout pass.
            int w = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
            tempTextView.measure(w, h);

            int tvh = tempTextView.getMeasuredHeight();
            int tvw = getMeasuredWidthOf(tempTextView);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // An item wraps when it would pass maxWidth, unless the current row is still empty
            // (x = 0). A row advances by this item's height, so rows assume items of equal
            // height.
            if (x > 0 && x + tvw > maxWidth) {
                //新建行
                spaceList.add(maxWidth - x);
                x = 0;
                y = y + tvh + verticalSpacing;
                line++;
                lineMap.put(line, new ArrayList<TextView>());
            }

            // Example with maxWidth 300 and horizontalSpacing 10: widths 120, 150 and 80 land at x
            // 0 and 130. The third starts a new row at x 0, because 290 + 80 exceeds 300, and sits
            // one item height plus verticalSpacing lower.
            lp.leftMargin = x;
            lp.topMargin = y;
            // x carries the trailing gap, so the wrap test counts the spacing before the next
            // item.
            x = x + tvw + horizontalSpacing;

            tempTextView.setLayoutParams(lp);

            //将textView加入逻辑行集合中。
            lineMap.get(line).add(tempTextView);
        }

        // Children are added row by row in placement order, which matches the order of the
        // filtered list.
        for (int i = 0; i <= line; i++) {
            for (int j = 0; j < lineMap.get(i).size(); j++) {
                lineMap.get(i).size();
                final TextView tView2 = lineMap.get(i).get(j);
                this.addView(tView2);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Width taken after measure(); used as the item width in the wrap test.
     */
    public int getMeasuredWidthOf(View v) {
        return v.getMeasuredWidth();
    }

    /**
     * Receives the tapped view and the index stored in its tag by setTextViews.
     */
    public interface ItemClickListener {
        public void onMultipleTVItemClick(View view, int position);
    }
}
