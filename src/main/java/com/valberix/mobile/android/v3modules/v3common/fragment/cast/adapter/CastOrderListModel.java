/*
 * Supplies rows for a list of casts open for booking: rows come from a CastListModel that
 * initContext creates. Each row shows its castTitle in tv_cast_order_title of the
 * v3_choice_cast_order layout.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.cast.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3common.fragment.cast.model.CastListModel;

import java.util.List;
import java.util.Map;

/**
 * 预约频道列表
 *
 */
public class CastOrderListModel extends DataListAdapter{
	public CastOrderListModel(Fragment fragment) {
		super(fragment);
	}

	 @Override
	    protected String[] fetchFromKeys() {
		// Keys and view ids pair up by position, so this array and fetchToIds must keep the same
		// length and order.
		return new String[]{"castTitle"};
	    }

	    @Override
	    protected int[] fetchToIds() {
		return new int[]{R.id.tv_cast_order_title};
	    }

	    @Override
	    protected int fetchLayoutRes() {
		return R.layout.v3_choice_cast_order;
	    }
	    
	    private CastListModel dataModel;
    @Override
    protected void initContext(Context context) {
	// dataModel stays null until this runs, so fetchSourceData needs initContext to have been
	// called first.
	dataModel = new CastListModel(context);
    }
    
    
	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		return dataModel.loadCastList();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		return null;
	}

}
