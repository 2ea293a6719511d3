/*
 * Builds the second-level post list shown after a first-level category is clicked. loadItems takes
 * the subclass's first key, swaps its two halves around "===", finds the matching top-level entry
 * in the post category map from CopyOfBaseDataBpo, and turns that entry's child keys into display
 * entries. initWithContext must have created dataBpo before loadItems reads from it. getView gives
 * the row at selectedPosition green text and the picked bitmap background, and gives other rows
 * grey text on white.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.BaseComplexListFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 点击一级职位而产生的二级职位的适配器的抽象类
 */
public abstract class AbstractPostCategoryAdapter extends MapSelectAdapter {
    /**
     * Created lazily in initWithContext and reused by every later call to loadItems.
     */
    private CopyOfBaseDataBpo dataBpo;

    /**
     * Returns the clicked first-level item as "a===b". loadItems swaps the halves to match the
     * category map keys.
     */
    public abstract String getFirstKey();

    public AbstractPostCategoryAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.v2_post_simple_textview_item_white;
    }

    @Override
    protected Map<String, String> loadItems() {
        // The key must contain "===" or split[1] throws; for example "x===y" becomes "y===x",
        // which is the form the category map keys use.
        String string = getFirstKey();
        String[] split = string.split("===");
        string = split[1] + "===" + split[0];
        // 获取职位全部数据
        Map<String, Map<String, Map<String, String>>> supIndustryMap = dataBpo.getPostCategory();
        // When the category map is not yet available, base data is loaded once and the map is read
        // again; if the load fails, loadItems returns null.
        if (supIndustryMap == null && dataBpo != null) {
            boolean loadBaseData = dataBpo.loadBaseData();
            if (loadBaseData == false) {
                return null;
            }
            supIndustryMap = dataBpo.getPostCategory();
        }
        // 创建LinkedHashMap<>，可以保证放进去的数据返回时和原来的顺序相同。
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Map<String, String>>> entry : supIndustryMap.entrySet()) {
            String keyString = entry.getKey();
            // Every top-level entry is scanned, and only those equal to the swapped key add
            // children. Each child key "p===q" becomes the entry p to q, so a repeated p keeps the
            // last q.
            if (keyString.equals(string)) {
                Map<String, Map<String, String>> mapTwo = entry.getValue();
                for (Map.Entry<String, Map<String, String>> entryTwo : mapTwo.entrySet()) {
                    String[] key = entryTwo.getKey().split("===");
                    map.put(key[0], key[1]);
                }
            }
        }
        return map;
    }

    @Override
    protected void initWithContext(Context context) {
        if (dataBpo == null) {
            dataBpo = new CopyOfBaseDataBpo(context);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(getItemLayout(), null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_post);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selected row puts the bitmap on convertView itself, while unselected rows set colour
        // only on the text view.
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.parseColor("#77b548"));
            Bitmap bitmap = BaseComplexListFragment.readBitMap(context, R.drawable.pick_others);
            Drawable drawable = BitmapUtils.toDrawable(bitmap);
            convertView.setBackgroundDrawable(drawable);
        } else {
            holder.textView.setTextColor(Color.parseColor("#535353"));
            holder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The prepared view is handed to MapSelectAdapter.getView, and its result is what the list
        // shows.
        return super.getView(position, convertView, parent);
    }

    private class ViewHolder {
        TextView textView;
    }
}
