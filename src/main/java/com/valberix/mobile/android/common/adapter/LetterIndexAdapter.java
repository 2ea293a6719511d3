/*
 * List adapter for rows that each show one text from data and, optionally, a section header above
 * it. letterIndexes runs parallel to data: a non-negative entry picks the header text from titles,
 * and a negative one hides the header. getView gets the inflater on first use, reuses convertView
 * when one is passed, and fills both TextViews.
 */
package com.valberix.mobile.android.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelix.yizitv.R;

import java.util.List;

public class LetterIndexAdapter extends BaseAdapter {

	/**
	 * Must hold at least as many entries as data, because getView reads it at every position that
	 * getCount reports.
	 */
	private List<Integer> letterIndexes;
	private Context context;
	private LayoutInflater inflater;
	private List<String> data;
	private String[] titles;
	public LetterIndexAdapter(Context context,List<String> list,List<Integer> letterCharList,String[] title){
		this.context=context;
		this.data = list;
		this.letterIndexes=letterCharList;
		this.titles=title;
	}
	public int getCount() {
		return data.size();
	}
	public Object getItem(int position) {
		return data.get(position);
	}
	public long getItemId(int position) {
		return position;
	}


    public View getView(int position, View convertView, ViewGroup parent) {    
        // The inflater is fetched from the context once, on the first getView call, and reused for
        // every later row.
        if(inflater==null){    
            inflater=(LayoutInflater) context    
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
              
        }    
        if (convertView == null) {    
            convertView = inflater.inflate(R.layout.main_list_city, null,false);    
        }    
        TextView tv02 = (TextView) convertView    
            .findViewById(R.id.mainlist_item_tv01);    
            // With letterIndexes [0, -1, 1] and titles {"A", "B"}, row 0 shows header A, row 1
            // shows none, and row 2 shows header B.
            if (letterIndexes.get(position) >= 0) {    
                tv02.setVisibility(View.VISIBLE);    
                tv02.setText(titles[letterIndexes.get(position)]);
               
            } else {    
                // GONE rather than INVISIBLE, so a recycled row drops header space left over from
                // an earlier position.
                tv02.setVisibility(View.GONE);    
            }    
        TextView tv01 = (TextView) convertView    
            .findViewById(R.id.mainlist_item_tv02);    
        tv01.setText(data.get(position));    
       
        return convertView;    
    }  

}
