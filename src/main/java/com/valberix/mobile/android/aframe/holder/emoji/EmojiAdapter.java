/*
 * Feeds one page of Emoji entries to a GridView, drawing each cell as an image in a recycled
 * face_item view. Each cell is one of three kinds: the delete key, a blank pad cell with no text,
 * or a normal emoji, whose entry is also stored in the icon's tag.
 */
package com.valberix.mobile.android.aframe.holder.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bellelix.yizitv.R;

import java.util.List;

/**
 * 表情适配器对象
 */
public class EmojiAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int count = 0;

    private List<Emoji> emojis;

    public EmojiAdapter(Context context, List<Emoji> emojis) {
        inflater = LayoutInflater.from(context);
        this.emojis = emojis;
        // The count is taken once here, so entries later added to or removed from the list do not
        // change getCount.
        this.count = emojis.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Emoji entry = emojis.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.face_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.face_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The delete check comes first because the delete entry has no text and would otherwise be
        // blanked. Blank cells clear the image so that a recycled view does not keep an old icon.
        if(entry.getResId() == R.drawable.face_delete_select){
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageResource(entry.getResId());
        }else if (TextUtils.isEmpty(entry.getText())) {
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageDrawable(null);
        } else {
            holder.icon.setTag(entry);
            holder.icon.setImageResource(entry.getResId());
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView icon;
    }
}
