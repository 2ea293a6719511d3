/*
 * Lists the current user's live bookings, with a fixed start-booking row at position 0 and a
 * delete action on each other row. The base DataListAdapter binds the six keys to the six view ids
 * and pages data through SelfCastList's refresh and loadMore. CastActions sends the deletes.
 * initContext must run before any fetch, because both repositories are created there. A confirmed
 * delete runs in a BackgroundTask and, on success, asks the OrderChangeListener to reload, while
 * the header row opens CommonStartCastOrderActivity for a result.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.v3modules.v3common.activity.CommonStartCastOrderActivity;
import com.valberix.mobile.android.v3modules.v3common.castabout.castlist.CastActions;
import com.valberix.mobile.android.v3modules.v3common.castabout.castlist.SelfCastList;

import java.util.List;
import java.util.Map;

public class CastOrderListAdapter extends DataListAdapter {


    public CastOrderListAdapter(Fragment fragment) {
        super(fragment);
    }

    private List<Map<String, Object>> orderList;
    private SelfCastList orderRepository;
    private CastActions deleteRepository;

    @Override
    protected String[] fetchFromKeys() {
        // Keys pair with fetchToIds by index, so headPic fills head_new_live and castTitle fills
        // new_live_item_intro. Both arrays must keep the same length and order.
        return new String[]{"headPic", "userName", "vsCastCover", "deAuditStatus", "pubTime", "castTitle"};


    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.head_new_live, R.id.new_live_item_name, R.id.new_live_item_cover, R.id.audit_state, R.id.tv_live_time, R.id.new_live_item_intro};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position 0 always inflates a fresh header layout and ignores convertView, so the header
        // never reuses a recycled row. Other positions go through the base binding with
        // cast_order_list_item.
        View itemView = null;
        if (position == 0) {
            itemView = View.inflate(activity, R.layout.my_order_start_live, null);
            onItemViewBound(position, itemView);
        } else {
            itemView = super.getView(position, convertView, parent);
        }
        return itemView;
    }

    @Override
    public int getCount() {
        // With no data the count is 1, so the header row still shows on an empty list. Otherwise
        // the count is the data size unchanged; for example, 5 bookings give 5 rows, the first of
        // them the header.
        return super.getCount() == 0 ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : -1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.cast_order_list_item;
    }

    @Override
    protected void initContext(Context context) {
        // Each repository is created only once, so later initContext calls keep the same
        // instances.
        if (null == orderRepository) {
            orderRepository = new SelfCastList(context);
        }
        if (null == deleteRepository) {
            deleteRepository = new CastActions(context);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return orderRepository.refresh();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return orderRepository.loadMore();
    }

    @Override
    protected void onItemViewBound(final int position, View view) {
        // Any exception while binding, such as a missing view id or an index past the data list,
        // is logged and leaves the row partly bound instead of crashing getView.
        try {
            if (position == 0) {
                View start_live = view.findViewById(R.id.start_live);
                start_live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent starLiveIntent = new Intent(context, CommonStartCastOrderActivity.class);
                        // Starting it from the fragment rather than the activity sends request
                        // code 106 back to the fragment's onActivityResult.
                        fragment.startActivityForResult(starLiveIntent, 106);
                    }
                });

            } else {
                View delete_cast_order = view.findViewById(R.id.delete_cast_order);
                View past_due = view.findViewById(R.id.past_due);
                // The list is re-read on every bind, so the field holds the current data before
                // setDeleteListener indexes it.
                orderList = this.getDataList();
                final Map<String, Object> stringObjectMap = orderList.get(position);
                // Status 0 hides the past-due mark and 2 shows it. Any other value leaves whatever
                // visibility the recycled view already had.
                String status = DataUtils.toStr(stringObjectMap.get("status"));
                if ("0".equals(status)) {
                    past_due.setVisibility(View.GONE);
                } else if ("2".equals(status)) {
                    past_due.setVisibility(View.VISIBLE);
                }

                if (null != orderList) {
                    setDeleteListener(delete_cast_order, position);
                }
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }


    }

    private void setDeleteListener(View delete_cast_order, final int position) {
        // The row's booking as drawn: a refresh after an earlier delete refills the list in
        // place, so the position may point at another booking by the time the task runs.
        final Map<String, Object> boundOrder = orderList.get(position);

        // A tap opens a one-item action sheet with no title. Only choosing 删除 starts the delete;
        // cancelling does nothing.
        delete_cast_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                        .setTitleVisible(false)
                        .setCancelable(true);

                dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                new BackgroundTask() {
                                    // Each task keeps its own row and result, so overlapping
                                    // tasks do not read each other's answer.
                                    private Map<String, Object> resultMap;
                                    private Map<String, Object> selectedOrder;

                                    @Override
                                    protected void doWork() {
                                        selectedOrder = boundOrder;

                                        // A null row sends no request, which leaves resultMap
                                        // null, so onComplete shows the failure toast.
                                        if (null != selectedOrder) {
                                            String castId = DataUtils.toStr(selectedOrder.get("castId"));
                                            ParamsMap params = new ParamsMap();
                                            params.put("castId", castId);
                                            resultMap = deleteRepository.deleteCast(params);

                                        }
                                    }

                                    @Override
                                    protected void onComplete() {
                                        if (null != resultMap) {
                                            boolean success = DataUtils.toBoolean(resultMap.get("success"));
                                            String msg = DataUtils.toStr(resultMap.get("msg"));

                                            // The server msg is toasted in every case. A failure
                                            // adds a second 删除失败 toast, while success asks the
                                            // listener to reload.
                                            ToastUtil.show(context, msg, Toast.LENGTH_SHORT);
                                            if (!success) {
                                                Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // The listener comes only from
                                                // setOrderChangeListener, so it must be set before
                                                // any delete can succeed.
                                                listener.refresh();
                                            }
                                        } else {
                                            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.execute();
                            }
                        }).show();
            }
        });
    }


    /**
     * Owner callback for reloading after a successful delete. There is one per adapter, and each
     * set replaces the previous one.
     */
    private OrderChangeListener listener;

    public void setOrderChangeListener(OrderChangeListener listener) {
        this.listener = listener;
    }

    public interface OrderChangeListener {
        void refresh();

    }
}
