/*
 * Bottom popup with five fixed text buttons, btn_pick1 to btn_pick5, that show the first entries
 * of the data set. Tapping one records its label as the selection, notifies the item callback and
 * closes the popup. bindViews hooks each button to this popup's onClick during construction, and
 * setData then fills the labels through updateViews. getSelectedValue maps the tapped label back
 * to its key.
 */
package com.valberix.mobile.android.common.widget.picker.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 五项固定选择器
 */
@SuppressLint("ViewConstructor")
public class FixedFiveItemPopup extends BaseDataPickerPopup implements View.OnClickListener {

    /**
     * Set through setOnItemClickCallback, which PickerDisplay.show calls; it may stay null, in
     * which case a tap still selects and dismisses.
     */
    private View.OnClickListener onItemClickCallback;

    public FixedFiveItemPopup(Context context) {
        super(context);
    }

    @Override
    protected void bindViews(View view) {
        List<Integer> idList = getItemIds();
        for (Integer id : idList) {
            View btn_picker = view.findViewById(id);
            // Buttons missing from the layout are skipped rather than causing a failure.
            if (btn_picker != null) {
                btn_picker.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The selection is stored before the callback runs, so the callback can read
        // getSelectedText or getSelectedValue for the tapped item.
        setSelectedFromView(v);    // 设置当前的数据
        if (onItemClickCallback != null) {
            onItemClickCallback.onClick(v);
        }
        dismiss();
    }

    protected void setSelectedFromView(View v) {
        if (v instanceof TextView) {
            // A click on a view that is not a TextView leaves the previous selection in place.
            selectedText = ((TextView) v).getText().toString();
        }
    }

    protected List<Integer> getItemIds() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.id.btn_pick1);
        list.add(R.id.btn_pick2);
        list.add(R.id.btn_pick3);
        list.add(R.id.btn_pick4);
        list.add(R.id.btn_pick5);
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_widget_picker_fix_five_layout;
    }

    @Override
    protected int getPopLayoutId() {
        return R.id.pop_layout;
    }

    @Override
    protected void updateViews() {
        List<Integer> itemIds = getItemIds();
        if (itemIds == null || itemIds.size() <= 0) {
            return;
        }
        // dataSet is non-null here because setData calls this only after assigning a non-empty
        // set.
        int dataLen = dataSet.count();
        int itemLen = itemIds.size();
        // Shows min(data count, 5) items. For example, 3 entries fill btn_pick1 to btn_pick3, and
        // the rest are hidden.
        int len = dataLen >= itemLen ? itemLen : dataLen;
        for (int i = 0; i < len; i++) {
            View itemView = contentView.findViewById(itemIds.get(i));
            if (itemView instanceof TextView) {
                itemView.setVisibility(View.VISIBLE);
                Object value = dataSet.valueAt(i);
                // Only String values are shown; a non-String value leaves the button visible with
                // its earlier text.
                if (value instanceof String) {
                    ((TextView) itemView).setText((String) value);
                }
            }
        }
        // Hides the unused buttons, for example indices 3 and 4 when there are three entries, so
        // stale labels from an earlier data set do not stay on screen.
        for (int i = len; i < itemLen; i++) {
            View itemView = contentView.findViewById(itemIds.get(i));
            if (itemView != null) {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickCallback(View.OnClickListener onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void applySelectedText(String selText) {
        // 该选择器未实现
    }

}
