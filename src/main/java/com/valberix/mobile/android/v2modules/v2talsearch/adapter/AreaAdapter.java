/*
 * Supplies the area list for a single-choice MapSelectAdapter picker. loadItems reads the area
 * table from CopyOfBaseDataBpo and loads base data on demand. Each composite table key becomes one
 * display entry. getView recolours each row by selection before handing it to the parent.
 * initContext must create the data object before loadItems runs.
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

public class AreaAdapter extends MapSelectAdapter {
    private CopyOfBaseDataBpo dataBpo;

    public AreaAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.v2_post_simple_textview;
    }

    @Override
    protected Map<String, String> loadItems() {
        Map<String, Map<String, Object>> chargeInfos = dataBpo.getArea();
        if (chargeInfos == null && dataBpo != null) {
            boolean result = dataBpo.loadBaseData(); // 加载基础数据

            // A failed base-data load returns null rather than an empty map.
            if (!result) return null;
            chargeInfos = dataBpo.getArea();
        }

        Map<String, String> wrappedMap= new LinkedHashMap<String, String>();
        // Each table key has the form "A===B" and becomes the entry A -> B; for example, "x===y"
        // gives x -> y. The inner maps are not used here, and LinkedHashMap keeps the table's
        // iteration order.
        for (Map.Entry<String, Map<String, Object>> entry : chargeInfos.entrySet()) {
            String key = entry.getKey();
            String[] split = key.split("===");
            wrappedMap.put(split[0], split[1]);
        }
        return   wrappedMap;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no parent view the row is left entirely to the parent class, without the holder or
        // recolouring.
        if (parent == null) {
            return super.getView(position, convertView, parent);
        }


          ViewHolder holder;
          if (convertView == null) {
              holder = new ViewHolder();
              convertView = LayoutInflater.from(context).inflate(getItemLayout(), null);
              holder.textView = (TextView) convertView.findViewById(R.id.tv_post);
              convertView.setTag(holder);
          } else {
              holder = (ViewHolder) convertView.getTag();
          }
          // Rows are recoloured on every bind. The selected position gets the
          // highlight and the others revert to grey, so an old highlight does not persist.
          if (selectedPosition == position) {


              holder.textView.setTextColor(Color.parseColor("#77b548")); // 浅绿色
              // The highlight background is decoded from pick_others again on every bind of the
              // selected row.
              Bitmap bitmap= BaseComplexListFragment.readBitMap(context, R.drawable.pick_others);
              Drawable drawable= BitmapUtils.toDrawable(bitmap);
              holder.textView.setBackgroundDrawable(drawable);

          } else {
              holder.textView.setTextColor(Color.parseColor("#535353"));
              holder.textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
          }


        // The recoloured row is passed to the parent, so the parent's own binding still runs on
        // this view.
        return super.getView(position, convertView, parent);

    }


    private class ViewHolder {
        TextView textView;
    }
    @Override
    protected void initContext(Context context) {
        if (dataBpo == null) {
            dataBpo = new CopyOfBaseDataBpo(context);
        }
    }
}
