/*
 * Supplies the work-nature choices for a selection list. loadItems reads them from
 * CopyOfBaseDataBpo and passes them through wrapQuanBu; when that gives null, it asks the
 * base-data service to load and reads them again, returning null if that load fails. initContext
 * must run first, since loadItems uses the helper it creates.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.MapUtils;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.Map;

public class WorkNatureAdapter extends MapSelectAdapter{
	private CopyOfBaseDataBpo baseDataBpo;

	public WorkNatureAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		Map<String, Object> tmap = baseDataBpo.getWorkNature();
		tmap=baseDataBpo.wrapQuanBu(tmap);
		if (tmap == null && baseDataBpo != null) {
			// 没有工作性质数据的时候，调用基础接口
			boolean loadBaseData = baseDataBpo.loadBaseData();
			if (!loadBaseData) {
				return null;
			}
			// The map read again here is not passed through wrapQuanBu.
			tmap = baseDataBpo.getWorkNature();
		}
		return MapUtils.toStringMap(tmap);
	}

	@Override
	protected int getItemLayout() {
		return R.layout.v2_post_simple_textview;
	}

	@Override
	protected void initContext(Context context) {
		if(baseDataBpo==null){
			baseDataBpo = new CopyOfBaseDataBpo(context);
			}
	}

}
