/*
 * Drives the home job list. Pages come from TalentHomeModel, each row map is bound to a view
 * through the parallel key and id arrays, and onBindView adjusts icons and labels per row.
 * onDataUpdated builds views for newly added rows on the UI thread. It uses a header layout for
 * the first tagged recommended row, so the title appears once per feed. titleShown carries that
 * state across pages and is cleared whenever a first or cached page is fetched. setContext must
 * run before any fetch, since it creates the model.
 */
package com.valberix.mobile.android.v3modules.v3talenthome.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.holder.commonlistholder.ListDataBinder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v3modules.v3talenthome.api.TalentHomeModel;

import java.util.List;
import java.util.Map;

/**
 * 人才信息机会列表的管理
 */
public class JobListHolder extends ListDataBinder {

    /**
     * True once the header layout has been used in the current feed. It keeps later tag_expect0
     * rows on the plain layout.
     */
    private boolean titleShown = false;
    private TalentHomeModel homeModel;

    public JobListHolder(Context context) {
        super(context);
    }

    @Override
    public int[] getToIds() {

        // Nine ids, in the same order as the nine keys of getFromKeys. natureWork pairs with an
        // ImageView whose icon onBindView sets.
        return new int[]{
                R.id.iv_entp_logo, R.id.tv_post_name, R.id.tv_company_name, R.id.tv_salary,
                R.id.tv_entp_nature_scope, R.id.tv_sell_point, R.id.tv_number_man, R.id.iv_nature_work, R.id.tv_today
        };

    }

    @Override
    public String[] getFromKeys() {
        return new String[]{
                "entpLogo", "postName",
                "entpName", "postSalary", "cityName_postEdu", "entpNature", "entpScope",
                "natureWork", "fmtPubTime"
        };
    }

    @Override
    public int getItemLayout() {
        return R.layout.v2_talent_jihui_list_item_list;
    }

    @SuppressWarnings("SameReturnValue")
    private int headerLayout() {
        return R.layout.v2_talent_jihui_list_item_have_title;
    }

    @Override
    public void setContext(Context context) {
        homeModel = new TalentHomeModel(context);
    }

    @Override
    protected List<Map<String, Object>> fetchFirstPage() {
        // A new first page starts a new feed, so the header may be shown again.
        titleShown = false;

        // The city code 010 is the same for every page request.
        return homeModel.loadFirstPage("010");
    }

    @Override
    protected List<Map<String, Object>> fetchNextPage() {

        return homeModel.loadNextPage("010");
    }


    @Override
    protected void onDataUpdated() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // Only rows added since the last update are inflated; earlier views stay in the
                // view cache. Example: a previous count of 10 and an item count of 20 build rows
                // 10 to 19.
                for (int i = getPreviousCount(); i < getItemCount(); i++) {
                    try {
                        View convertView;
                        String tag_expect = DataUtils.toStr(getItems().get(i).get("tag_expect"));
                        if (StringUtils.isEmpty(tag_expect)) {
                            convertView = getInflater().inflate(
                                    getItemLayout(), null);
                        } else if (tag_expect.equals("tag_expect0")) { // 没了期望之后的第一个
                            // Example: with two matches followed by recommendations, row 2 holds
                            // tag_expect0 and gets the header. A later page's tag_expect0 row gets
                            // the plain layout because titleShown is already true.
                            if (titleShown) {
                                convertView = getInflater().inflate(
                                        getItemLayout(), null);
                            } else {
                                convertView = getInflater().inflate(
                                        headerLayout(), null);
                            }
                            titleShown = true;
                        } else {
                            convertView = getInflater().inflate(
                                    getItemLayout(), null);
                        }
                        // Generic binding runs first, then onBindView's per-row adjustments, then
                        // the view is cached by position.
                        bindItem(i, convertView);
                        onBindView(i, convertView);
                        // 保存View
                        getViewCache().put(i, convertView);
                    } catch (Exception e) {
                        // A failing row is logged and left without a cached view, and the loop
                        // continues with the next row.
                        LogUtils2.logException(e);
                    }
                }
            }
        });
    }

    @Override
    protected void onBindView(int position, View convertView) {
        if (convertView != null) {
            View id_check = convertView.findViewById(R.id.id_check);
            View iv_video = convertView.findViewById(R.id.iv_video);
            View tv_today = convertView.findViewById(R.id.tv_today);
            View tv_feedback = convertView.findViewById(R.id.tv_feedback);
            // The check mark is hidden on every row of this list.
            id_check.setVisibility(View.GONE);
            View ll_entp_weal = convertView.findViewById(R.id.ll_entp_weal);
            ImageView iv_nature_work = (ImageView) convertView.findViewById(R.id.iv_nature_work);
            if (null != getItems()) {
                Map<String, Object> map = getItems().get(position);
                if (null != map) {
                    String ishot = (String) map.get("isHot");
                    String entpWeal = (String) map.get("entpWeal");
                    String natureWork = (String) map.get("natureWork");
                    String videoPath = (String) map.get("videoPath");
                    String fmtPubTime = (String) map.get("fmtPubTime");
                    String feedbackTag = (String) map.get("feedbackTag");
                    if (iv_video != null) {
                        // The video icon shows only for a non-empty path that differs from one
                        // fixed URL.
                        if (StringUtils.isEmpty(videoPath)
                                || "http://video.jobsite.example/media/37175/2/u37175c2v138782/u37175c2v138782vs.mp4".equals(videoPath)) {
                            iv_video.setVisibility(View.GONE);
                        } else {
                            iv_video.setVisibility(View.VISIBLE);
                        }
                    }
                    if (StringUtils.isEmpty(fmtPubTime)) {
                        tv_today.setVisibility(View.GONE);
                    } else {
                        tv_today.setVisibility(View.VISIBLE);
                    }
                    if (StringUtils.isEmpty(feedbackTag)){
                        tv_feedback.setVisibility(View.GONE);
                    }else{
                        tv_feedback.setVisibility(View.VISIBLE);
                    }
                    // 全职 hides the icon, and 兼职 and 实习 show their own drawables. Any other value,
                    // including the default 无, leaves the layout's own visibility.
                    if (!StringUtils.isEmpty(natureWork)) {
                        if ("全职".equals(natureWork)) {
                             iv_nature_work.setVisibility(View.GONE);
                        } else if ("兼职".equals(natureWork)) {
                            iv_nature_work.setVisibility(View.VISIBLE);
                            iv_nature_work
                                    .setImageDrawable(context.getResources().getDrawable(R.drawable.icon_jianzhi));
                        } else if ("实习".equals(natureWork)) {
                            iv_nature_work.setVisibility(View.VISIBLE);
                            iv_nature_work.setImageDrawable(
                                    context.getResources().getDrawable(R.drawable.icon_shixi));
                        }
                    }

                }
            }
        }
    }

    @Override
    protected List<Map<String, Object>> fetchCachedPage() {
        // Cached rows start a new feed, so the header may be shown again.
        titleShown = false;
        return homeModel.loadCache();

    }
}
