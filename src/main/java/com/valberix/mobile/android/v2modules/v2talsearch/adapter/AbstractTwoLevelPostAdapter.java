/*
 * Builds the third-level post list shown after a second-level category is clicked. loadItems swaps
 * the halves of both the first and second keys around "===", finds the top-level entry that
 * matches the first key, then finds the child that matches the second, and returns that child's
 * own map as the items. It returns null when base data fails to load or when either key finds no
 * match. getView gives selectedPosition green text and the picked bitmap, and gives other rows
 * grey text on a light grey background.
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

import java.util.Map;

/**
 * 点击二级职位而产生的三级职位外观填充的适配器的抽象类
 */
public abstract class AbstractTwoLevelPostAdapter extends MapSelectAdapter {
    /**
     * Created once in initWithContext, which must run before loadItems reads from it.
     */
    private CopyOfBaseDataBpo dataBpo;

    /**
     * Returns the clicked first-level item as "a===b". loadItems swaps the two halves before the
     * lookup.
     */
    public abstract String getFirstKey();

    /**
     * Returns the clicked second-level item as "a===b"; like the first key, it is swapped before
     * the lookup.
     */
    public abstract String getSecondKey();

    public AbstractTwoLevelPostAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.v2_post_simple_textview;
    }

    @Override
    protected Map<String, String> loadItems() {
        String firstKey = getFirstKey();
        String contextSafely = getSecondKey();
        // Both keys are swapped the same way, for example "x===y" to "y===x", so they match the
        // stored keys; each key must contain "===" or split[1] throws.
        String[] split = firstKey.split("===");
        firstKey = split[1] + "===" + split[0];
        String[] split2 = contextSafely.split("===");
        contextSafely = split2[1] + "===" + split2[0];
        // 获取职位全部数据
        Map<String, Map<String, Map<String, String>>> supIndustryMap = dataBpo.getPostCategory();
        // When the category map is missing, base data is loaded and the map is read once more; a
        // failed load returns null.
        if (supIndustryMap == null && dataBpo != null) {
            boolean loadBaseData = dataBpo.loadBaseData();
            if (loadBaseData == false) {
                return null;
            }
            supIndustryMap = dataBpo.getPostCategory();
        }
        // Stays null unless both keys match, so callers of loadItems must handle a null result.
        Map<String, String> map = null;
        for (Map.Entry<String, Map<String, Map<String, String>>> entry : supIndustryMap.entrySet()) {
            String keyString = entry.getKey();
            if (keyString.equals(firstKey)) {
                Map<String, Map<String, String>> mapTwo = entry.getValue();
                for (Map.Entry<String, Map<String, String>> entryTwo : mapTwo.entrySet()) {
                    String keyStringTwo = entryTwo.getKey();
                    // The matched child's value map is returned directly, with no copy made here.
                    if (keyStringTwo.equals(contextSafely)) {
                        map = entryTwo.getValue();
                        break;
                    }
                }
                // The loop stops at the first matching top-level key, whether or not a
                // second-level match was found.
                break;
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
        // The selected row puts the bitmap on the whole convertView, while other rows colour only
        // the text view.
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.parseColor("#77b548"));
            Bitmap bitmap = BaseComplexListFragment.readBitMap(context, R.drawable.pick_others);
            Drawable drawable = BitmapUtils.toDrawable(bitmap);
            convertView.setBackgroundDrawable(drawable);
        } else {
            holder.textView.setTextColor(Color.parseColor("#535353"));
            holder.textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        // The prepared view goes to MapSelectAdapter.getView, whose result is returned.
        return super.getView(position, convertView, parent);
    }

    private class ViewHolder {
        TextView textView;
    }
}
