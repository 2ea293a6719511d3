/*
 * Lists the rows from BibleListModel.fetchBibleItems(), binds each "title" to the ItemText with id
 * it_item, and reports a click on that widget to an OnItemClickListener as the row position.
 * getView reuses an ItemHolder kept in the row's tag and attaches a fresh click handler. It then
 * passes the row to the parent getView. setItemClickListener must be called before any row is
 * clicked, because the handler calls the listener without a null check.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.v2modules.v2talmy.model.BibleListModel;

import java.util.List;
import java.util.Map;

public class ChairBookAdapter extends DataListAdapter {


    private BibleListModel dataModel;

    private OnItemClickListener itemClickListener;

    public ChairBookAdapter(Fragment fragment) {
        super(fragment);

    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"title"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.it_item};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_chair_book_main_item;
    }

    @Override
    protected void initContext(Context context) {
        if (dataModel == null) {
            dataModel = new BibleListModel(context);
        }
    }
    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return dataModel.fetchBibleItems();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return null;
    }

    private class ItemHolder {
        ItemText itemText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        // A row is inflated only when no recycled one is given, and the holder is stored in the
        // tag so that a recycled row skips findViewById.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(fetchLayoutRes(), null);

            holder.itemText = (ItemText) convertView.findViewById(R.id.it_item);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // A new listener is set on every call because it captures position, so a recycled row
        // reports its current position and not the one it was first built for.
        holder.itemText.setItemClickListener(new ItemText.ItemClickListenerAdapter(){

            @Override
            public void onDefaultClick(View v) {
                itemClickListener.itemClick(position);
            }
        });



        // The prepared row is passed on as convertView to the parent getView, and the parent's
        // result is what the list shows.
        return super.getView(position, convertView, parent);
    }

    public interface OnItemClickListener {

        /**
         * index is the adapter position of the clicked row.
         */
        public void itemClick(int index);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
