/*
 * A fixed set of cell containers filled from an adapter. initViews looks up each candidate cell id
 * in the subclass layout, keeps the ones that are ViewGroups and numbers them 0, 1, 2 and so on.
 * setAdapter asks the adapter for one view per numbered cell, then shows or hides that cell. A tap
 * on a cell reads the current adapter's item at the cell's number and hands the view, position and
 * item to the registered OnItemClickListener.
 */
package com.valberix.mobile.android.common.widget.mlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.common.BaseCastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 风格列表
 */
public abstract class StyleList extends BaseCastView{

	/**
	 * Read from the MyStyleList attributes, and -1 when an attribute is absent.
	 */
	protected int columnCount;//格子个数
	protected int rowCount;//行数
	
	private View rootView;
	private List<Integer> cellIds;//格子ID
	/**
	 * The cells from cellIds that were found as ViewGroups, kept in list order. A cell's index
	 * here is its position for both setAdapter and clicks.
	 */
	private List<Integer> boundCellIds;//绑定数据的cell
	
	private OnItemClickListener itemClickListener;
	
	private StyleListAdapter adapter;

	public StyleList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StyleList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyleList(Context context) {
		super(context);
	}


	@Override
	protected void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyStyleList);
		columnCount = typedArray.getInt(0, -1);
		rowCount = typedArray.getInt(1, -1);
		typedArray.recycle();
	}
	
	@Override
	protected void initViews(View view){
		rootView = view;
		boundCellIds = new ArrayList<Integer>();
		cellIds = getListCellIds();
		if(cellIds != null && cellIds.size() > 0){
			int position = 0;
			for(Integer cellId : cellIds){
				View cellView = view.findViewById(cellId);
				if(cellView instanceof ViewGroup){
					boundCellIds.add(cellId);
					bindCellClick(position, cellView);
					// Position advances only for kept cells. If fl_grid2_layout is missing,
					// fl_grid3_layout becomes position 1.
					position += 1;
				}
			}
		}
	}
	
	private void bindCellClick(final int position,View cellView){
		if(cellView != null){
			cellView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View clickedView) {
					// The adapter is read when the click happens, so a click after a later
					// setAdapter sees the newest adapter. With no adapter, the data passed on is
					// null.
					Object data = (adapter != null ? adapter.getItem(position) : null);
					dispatchItemClick(position, clickedView, data);
				}
			});
		}
	}
	
	/**
	 * Left empty because each cell has its own listener from bindCellClick.
	 */
	@Override
	public void onClick(View v) {
		
	}

	protected List<Integer> getListCellIds(){
		List<Integer> cellIds = new ArrayList<Integer>();
		cellIds.add(R.id.fl_grid1_layout);
		cellIds.add(R.id.fl_grid2_layout);
		cellIds.add(R.id.fl_grid3_layout);
		cellIds.add(R.id.fl_grid4_layout);
		cellIds.add(R.id.fl_grid5_layout);
		cellIds.add(R.id.fl_grid6_layout);
		cellIds.add(R.id.fl_grid7_layout);
		cellIds.add(R.id.fl_grid8_layout);
		cellIds.add(R.id.fl_grid9_layout);
		cellIds.add(R.id.fl_grid10_layout);
		return cellIds;
	}
	
	protected List<Integer> getListRowIds(){
		List<Integer> rowIds = new ArrayList<Integer>();
		rowIds.add(R.id.ll_row1_layout);
		rowIds.add(R.id.ll_row2_layout);
		rowIds.add(R.id.ll_row3_layout);
		return rowIds;
	}
	
	public void setAdapter(StyleListAdapter adapter){
		this.adapter = adapter;
		// If initViews has not run yet, only the adapter is stored, and no cell changes.
		if(rootView != null && boundCellIds != null && boundCellIds.size() > 0){
			int position = 0;
			for(Integer cellId : boundCellIds){
				View cellView = rootView.findViewById(cellId);
				if(cellView instanceof ViewGroup){
					if(adapter != null){
						// convertView is always null, so every call produces a fresh view.
						// removeAllViews keeps each cell at exactly one child.
						View view = adapter.getView(position, null,(ViewGroup)cellView);
						if(view != null){
							((ViewGroup)cellView).removeAllViews();
							((ViewGroup)cellView).addView(view);
							cellView.setVisibility(View.VISIBLE);
						}else{
							// StyleListAdapter.getView returns null once the position reaches its
							// count. With 3 rows and 4 cells, the fourth cell is hidden.
							cellView.setVisibility(View.GONE);
						}
					}
					// Position advances even when the adapter is null, keeping it aligned with the
					// numbering used in initViews.
					position ++;
				}
			}
		}
	}
	
	private void dispatchItemClick(int position,View v,Object data){
		if(itemClickListener != null){
			itemClickListener.onItemClick(v, position, data);
		}
	}
	
	/**
	 * 条目点击监听接口
	 */
	public static interface OnItemClickListener{
		public void onItemClick(View v,int position,Object data);
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

}
