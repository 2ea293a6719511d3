/*
 * Builds the first-level post category list. loadItems uses the search variant of the category map
 * when the context is HrSearchTalentActivity or CommonSearchActivity, and the general map
 * otherwise. It then splits each top-level key "a===b" into the display entry a to b.
 * initWithContext creates dataBpo, which loadItems needs. getView gives selectedPosition green
 * text with the picked bitmap on the text view, and gives other rows grey text on light grey.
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
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSearchTalentActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonSearchActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.BaseComplexListFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一级目录的适配器
 */
public class SearchPostCategoryAdapter extends MapSelectAdapter {
    /**
     * Created once in initWithContext and read by every call to loadItems.
     */
    private CopyOfBaseDataBpo dataBpo;

    public SearchPostCategoryAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.v2_post_simple_textview;
    }

    @Override
    protected Map<String, String> loadItems() {
        // 获取职位全部数据
        Map<String, Map<String, Map<String, String>>> supIndustryMap = null;
        // Both search activities take the same branch; any other context reads the general
        // category map.
        if (context instanceof HrSearchTalentActivity) {
            supIndustryMap = dataBpo.getPostCategoryForSearch();
        } else if (context instanceof CommonSearchActivity) {
            supIndustryMap = dataBpo.getPostCategoryForSearch();
        } else {
            supIndustryMap = dataBpo.getPostCategory();
        }
        // A missing map triggers one base-data load, after which the general category map is read,
        // even in the search activities; a failed load returns null.
        if (supIndustryMap == null && dataBpo != null) {
            boolean loadBaseData = dataBpo.loadBaseData();
            if (loadBaseData == false) {
                return null;
            }
            supIndustryMap = dataBpo.getPostCategory();
        }
        // 创建LinkedHashMap<>，可以保证放进去的数据返回时和原来的顺序相同。
        Map<String, String> map = new LinkedHashMap<>();
        // Each top-level key must contain "===": for example "a===b" gives the entry a to b, while
        // a key without it makes key[1] throw. A repeated a keeps the last b.
        for (Map.Entry<String, Map<String, Map<String, String>>> entry : supIndustryMap.entrySet()) {
            String[] key = entry.getKey().split("===");
            map.put(key[0], key[1]);
        }
        return map;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(getItemLayout(), null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_post);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Here the bitmap goes on the text view, not on the whole row.
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.parseColor("#77b548"));
            Bitmap bitmap = BaseComplexListFragment.readBitMap(context, R.drawable.pick_others); // 读取位图文件
            Drawable drawable = BitmapUtils.toDrawable(bitmap);
            holder.textView.setBackgroundDrawable(drawable);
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

    @Override
    protected void initWithContext(Context context) {
        if (dataBpo == null) {
            dataBpo = new CopyOfBaseDataBpo(context);
        }
    }
}
