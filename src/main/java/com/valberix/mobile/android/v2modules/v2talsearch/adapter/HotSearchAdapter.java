/*
 * Backs a grid of hot search words taken from the values of the hot post map in CopyOfBaseDataBpo.
 * getCount, getItem and getView each rebuild the word list through getHotSearchWords, so every
 * call reflects the data at that moment. The data source is created on the first such call, using
 * the context given to the constructor.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotSearchAdapter extends BaseAdapter {
    private CopyOfBaseDataBpo dataBpo;
    private Context context;

    public HotSearchAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        List<String> list = getHotSearchWords();
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        List<String> list = getHotSearchWords();
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.hot_search_gv_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_hot_search);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The list is rebuilt here as well, and position indexes into it in the map's iteration
        // order.
        holder.textView.setText(getHotSearchWords().get(position));
        return convertView;
    }

    /**
     * Each value of the hot post map is cast to String and added in the map's iteration order; a
     * value that is not a String throws ClassCastException.
     */
    public List<String> getHotSearchWords() {
        if (dataBpo == null) {
            dataBpo = new CopyOfBaseDataBpo(context);
        }
        // 获取热门职位数据
        Map<String, Object> postHotDef = dataBpo.getPostHotDef();
        List<String> result = new ArrayList<String>();
        for (Map.Entry<String, Object> entryTwo : postHotDef.entrySet()) {
            String string = (String) entryTwo.getValue();
            result.add(string);
        }
        return result;
    }

    class ViewHolder {
        TextView textView;
    }
}
