/*
 * Shows the personal album as a grid of square images, loaded from
 * MirrorAlbumModel.getMirrorAlbum. getView reuses a holder per row, sizes the image, and wires two
 * clicks. A row click opens SeeImagesActivity on every image URL. The delete icon asks for
 * confirmation and then runs deleteWork. deleteWork calls deleteMirror through a HandlerTask,
 * shows the returned message, and refreshes the owning fragment when it is a PullRefreshFragment.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.v2modules.v2common.activity.SeeImagesActivity;
import com.valberix.mobile.android.v2modules.v2talmy.model.MirrorAlbumModel;

import java.util.List;
import java.util.Map;

import m.framework.utils.Utils;

/**
 * 个人相册
 */
public class ProveBookAdapter extends DataListAdapter {
    private MirrorAlbumModel dataSource;

    public ProveBookAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"s_attachUrl"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_prove_book};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_prove_book_item;
    }

    @Override
    protected void initContext(Context context) {
        // The guard keeps one model for the adapter's lifetime even if initContext runs again.
        if (dataSource == null) {
            dataSource = new MirrorAlbumModel(context);
        }

    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return dataSource.getMirrorAlbum();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return null;
    }

    /**
     * Caches the two image views in the row's tag so recycled rows skip findViewById.
     */
    private class ProveBookHolder {
        ImageView image;
        ImageView deleteButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProveBookHolder holder = null;
        if (convertView == null) {
            holder = new ProveBookHolder();
            convertView = LayoutInflater.from(context).inflate(
                    fetchLayoutRes(), null);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.clear);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_prove_book);
            convertView.setTag(holder);
        } else {
            holder = (ProveBookHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so every image is resized on each bind.
        sizeImageToScreen(holder.image);
        // Listeners are set again on every bind so a recycled row reports its current position,
        // not the one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Map<String, Object>> attachUrls = getDataList();
                // Checks that the list still holds the clicked position, in case it shrank before
                // the click.
                if (attachUrls.size() > position) {
                    String str;
                    ParamsMap map = new ParamsMap();
                    for (int i = 0; i < attachUrls.size(); i++) {
                        str = (String) attachUrls.get(i).get(
                                "s_attachUrl");
                        // Every image goes into the extras as "img0", "img1"..., in list order, so
                        // the viewer can page through all of them.
                        map.put("img" + i, str);
                    }
                    Intent intent = new Intent(context, SeeImagesActivity.class);
                    // The viewer gets a 1-based position: tapping the first image sends 1.
                    intent.putExtra("clickPicturePosition", (position + 1));
                    intent.putExtra("map", map);
                    context.startActivity(intent);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = getItem(position);
                if (object instanceof Map) {
                    // The row's "id" is read now and captured, so the confirm callback deletes the
                    // item shown at tap time.
                    final String id = DataUtils.toStr(((Map) object).get("id"));
                    new ActionSheetDialog(context)
                            .builder().setTitle("删除作品")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            deleteWork(id);
                                        }
                                    }).show();
                }
            }
        });
        // The prepared row is passed to the inherited getView, which produces the returned view.
        return super.getView(position, convertView, parent);
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    private void sizeImageToScreen(ImageView iv) {
        int screenWidth = Utils.getScreenWidth(context);
        ViewGroup.LayoutParams params = null;
        if (iv != null) {
            params = iv.getLayoutParams();
            // Two square images share the width with 50 px left over. For a 1080 px screen each
            // side is (1080 − 50) / 2 = 515 px, using integer division.
            params.width = (screenWidth - 50) / 2;
            params.height = (screenWidth - 50) / 2;
            iv.setLayoutParams(params);
        }

    }

    private void deleteWork(final String id) {
        // doWork stores the response in result, and onMessage then reads it, so result must be set
        // before onMessage runs.
        new HandlerTask() {

            private Map<String, Object> result;

            @Override
            protected void onMessage() {
                // A null result means no response and gets a fixed failure toast. Any map
                // response, success or not, shows the server's "msg" and triggers a refresh.
                if (result != null) {
                    boolean success = DataUtils.toBoolean(result.get("success"));
                    String msg = DataUtils.toStr(result.get("msg"));
                    ToastUtil.show(context, msg, Toast.LENGTH_SHORT);
                    Fragment fragment = getFragment();
                    if (fragment instanceof PullRefreshFragment) {
                        PullRefreshFragment refreshFragment = (PullRefreshFragment) fragment;
                        refreshFragment.refreshData();
                    }
                } else {
                    ToastUtil.show(context, "删除失败!", Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void doWork() {
                result = dataSource.deleteMirror(id);
            }
        }.execute();
    }
}
