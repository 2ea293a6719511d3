/*
 * Supplies a single-image list whose rows come from MirrorAlbumModel.getMirrorAlbum(). Each row
 * map's "s_attachUrl" value is bound to the iv_image view of the v2_simple_imageview layout.
 * initContext creates the model, so it must run before fetchSourceData.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.model.MirrorAlbumModel;

import java.util.List;
import java.util.Map;

public class AttachmentAdapter extends DataListAdapter {

    private MirrorAlbumModel dataModel;


    public AttachmentAdapter(Fragment fragment) {
        super(fragment);

    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"s_attachUrl"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_image};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_simple_imageview;
    }


    @Override
    protected void initContext(Context context) {
        if (dataModel == null) {
            dataModel = new MirrorAlbumModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return dataModel.getMirrorAlbum();
    }


    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        // There is no paging: rows come only from fetchSourceData, and null is returned for
        // further data.
        return null;
    }


}
