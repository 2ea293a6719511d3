/*
 * Abstract base for a filterable post-list screen. It provides three dropdown filter tabs plus a
 * "more" tab, a summary bar of chosen filters with a clear button, and a batch submit bar.
 * Subclasses write filter values into pickMap and supply tab titles, tab click handlers and the
 * submit call throwResume. After a filter change, initPickString rebuilds the summary from
 * pickMap, refreshes the tab titles and reloads the list adapter on a background task. The submit
 * bar follows a checked-item count delivered through actCallback or read in onResume.
 * ResumeSubmitTask runs throwResume off the main thread, and toudiClick blocks a second submit
 * while one is running.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.AnimationUtils2;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.PickPostAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CommonPickPostFragment extends PullRefreshFragment implements
        ActCallbackListener {
    /**** navigation ***/
    //初始化职位和期望
    private TextView tv_one, tv_two, tv_three, tv_pick;
    private ImageView iv_four;
    //展示下拉箭头
    private ImageView iv_one_icon, iv_two_icon, iv_three_icon;
    /**
     * LinkedHashMap keeps the order in which initPickMap put the keys, so the summary lists values
     * in that order; an empty string means that filter is unset.
     */
    protected Map<String, String> pickMap = new LinkedHashMap<String, String>();
    /**
     * Summary last built by orderSearchText; empty hides the summary bar.
     */
    private String pickString;
    private String searchText;
    /**
     * Extra filter parameters, published to the host activity under the key "othersPickMap" each
     * time the summary is rebuilt.
     */
    protected ParamsMap othersPickMap = new ParamsMap();
    private ImageView iv_clear;
    /**** end navigation ***/

    /***** toudi *****/
    private View touDi;
    /**
     * Shows the checked count last passed to initToudi.
     */
    private TextView tv_number;
    private View ll_pick;
    /***** end toudi *****/

    protected int getLayout() {
        return R.layout.v2_common_four_viewpager_layout_no_title;
    }

    /**
     * Returning 1 makes initString fall back to "类型" for a blank second tab title instead of the
     * default; the base returns 0.
     */
    public int getnearby() {
        return 0;
    }

    /**
     * Runs initPickMap before initWidget, so pickMap already holds every key when the first
     * summary is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPickMap();
    }

    /**
     * Views are looked up before initData, initString and orderSearchText because those write to
     * the tab titles and the summary bar.
     */
    @Override
    protected void initWidget(View view) {
        ViewUtil.findAndBindClick(view, R.id.ll_position, this);
        ViewUtil.findAndBindClick(view, R.id.ll_experience, this);
        ViewUtil.findAndBindClick(view, R.id.ll_salary, this);
        ViewUtil.findAndBindClick(view, R.id.ll_others, this);
        touDi = ViewUtil.findAndBindClick(view, R.id.rl_toudi, this);
        iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        ll_pick = view.findViewById(R.id.ll_pick);
        tv_pick = (TextView) view.findViewById(R.id.tv_pick);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_three = (TextView) view.findViewById(R.id.tv_three);
        iv_four = (ImageView) view.findViewById(R.id.iv_four);
        iv_one_icon = (ImageView) view.findViewById(R.id.iv_one_icon);
        iv_two_icon = (ImageView) view.findViewById(R.id.iv_two_icon);
        iv_three_icon = (ImageView) view.findViewById(R.id.iv_three_icon);
        iv_clear.setOnClickListener(this);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        initData();
        // Null makes initString fall back to setDefaultTitleStrings.
        initString(null);
        orderSearchText();
        super.initWidget(view);
    }

    /**
     * Re-putting a key that is already present does not move it in a LinkedHashMap, so resetting
     * keeps the original summary order.
     */
    protected void initPickMap() {
        pickMap.put("postCatg", "");
        pickMap.put("city", "");
        pickMap.put("workNature", "");
        pickMap.put("workExperience", "");
        pickMap.put("education", "");
        pickMap.put("hrEducation", "");
        pickMap.put("salary", "");
        pickMap.put("entpNature", "");
        pickMap.put("compScale", "");
        othersPickMap.clear();
        mFrameActivity.storeParam("othersPickMap", othersPickMap);
    }

    /**
     * 初始意向描述字符串
     *
     * @param strings
     */
    protected void initString(String[] strings) {
        // A null or empty array means the defaults are used. Each of the three tabs then takes its
        // own entry, or the default at the same index when that entry is blank, so both arrays
        // need at least three elements.
        if (null == strings || 0 == strings.length) {
            strings = setDefaultTitleStrings();
        }
        if (null != strings) {
            if (tv_one != null) {
                String one = strings[0];
                if (!StringUtils.isEmpty((CharSequence) one)) {
                    tv_one.setText(one);
                } else {
                    tv_one.setText(setDefaultTitleStrings()[0]);
                }
            }
            if (tv_two != null) {
                String two = strings[1];
                if (!StringUtils.isEmpty((CharSequence) two)) {
                    tv_two.setText(two);
                } else {
                    if (getnearby() == 1) {
                        tv_two.setText("类型");
                    } else {
                        tv_two.setText(setDefaultTitleStrings()[1]);
                    }
                }
            }
            if (tv_three != null) {
                String three = strings[2];
                if (!StringUtils.isEmpty((CharSequence) three)) {
                    tv_three.setText(three);
                } else {
                    tv_three.setText(setDefaultTitleStrings()[2]);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter the list holds: getDataAdapter here would race the first load's worker and
        // build a second adapter, which later filters and deliveries would use instead.
        DataListAdapter dataAdapter = this.dataAdapter;
        if (dataAdapter instanceof PickPostAdapter) {
            PickPostAdapter tempAdapter = (PickPostAdapter) dataAdapter;
            // Re-syncs the submit bar with the size of the adapter's checked-item map when the
            // screen returns.
            Map<Integer, Boolean> isSelected = tempAdapter.getCheckedItems();
            initToudi(isSelected.size());
        }
        // Rebuilds the summary from the current pickMap and publishes othersPickMap again.
        orderSearchText();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取一个圆满的期望职位字符串
     */
    public void initPickString() {
        // orderSearchText runs first so pickString is current. With no filters the tabs show the
        // default titles; otherwise they show choiceItemText, and the base null from that also
        // ends in the defaults. The list then reloads off the main thread.
        orderSearchText();
        String[] choiceItemText = choiceItemText();
        if (StringUtils.isEmpty((CharSequence) pickString)) {
            initString(setDefaultTitleStrings());
        } else {
            initString(choiceItemText);
        }
        new AdapterRefreshTask().execute();
    }

    /**
     * Hook for tab titles that reflect the current choices; the base null leads to the defaults.
     */
    protected String[] choiceItemText() {
        return null;
    }

    /**
     * Walks pickMap in insertion order, skips empty values and keys that pickText rejects, and
     * joins the rest with " + ". Example: postCatg="A", city="", salary="C" gives "A + C". It then
     * publishes othersPickMap and updates the summary bar.
     */
    protected void orderSearchText() {
        pickString = "";
        for (Map.Entry<String, String> entry : pickMap.entrySet()) {
            String entryKey = entry.getKey();
            String entryValue = entry.getValue();
            if (StringUtils.isEmpty((CharSequence) entryValue)) {
                continue;
            }
            if (StringUtils.isEmpty((CharSequence) pickString)) {
                boolean pickText = pickText(entryKey);
                if (pickText) {
                    pickString = entryValue;
                }
            } else {
                boolean pickText = pickText(entryKey);
                if (pickText) {
                    pickString += " + " + entryValue;
                }
            }
        }
        mFrameActivity.storeParam("othersPickMap", othersPickMap);
        judgePickIsEmpty();
    }

    /**
     * Hook that decides whether a key's value appears in the summary; the base includes every key.
     */
    protected boolean pickText(String key) {
        return true;
    }

    /**
     * When hidden, the bar keeps its previous text in tv_pick.
     */
    public void judgePickIsEmpty() {
        if (!StringUtils.isEmpty((CharSequence) pickString)) {
            tv_pick.setText(pickString);
            ll_pick.setVisibility(View.VISIBLE);
        } else {
            ll_pick.setVisibility(View.GONE);
        }
    }

    /**
     * Each tab click first highlights its own title and arrow, resetting the others, and then
     * calls the subclass handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_position:
                focusTextNav(tv_one, iv_one_icon);
                onePositionClick(v);
                break;
            case R.id.ll_experience:
                focusTextNav(tv_two, iv_two_icon);
                twoPositionClick(v);
                break;
            case R.id.ll_salary:
                focusTextNav(tv_three, iv_three_icon);
                threePositionClick(v);
                break;
            case R.id.ll_others:
                focusMoreNav(iv_four);
                fourPositiionClick(v);
                break;
            case R.id.rl_toudi:
                actToudi();
                break;
            case R.id.iv_clear:
                clearPickMap();
                break;
            default:
                break;
        }
        // The superclass also sees every click, including ones handled here.
        super.onClick(v);
    }

    /**
     * clear() removes the keys as well as the values, so pickMap stays empty unless
     * afterClearPickMap or a subclass adds entries back. The summary is then rebuilt and the
     * titles return to their defaults.
     */
    protected void clearPickMap() {
        if (null != pickMap) {
            pickMap.clear();
        }
        if (null != othersPickMap) {
            othersPickMap.clear();
        }
        afterClearPickMap();
        ll_pick.setVisibility(View.GONE);
        initPickString();
    }

    /**
     * Hook run after both maps are emptied and before the summary is rebuilt.
     */
    protected void afterClearPickMap() {

    }

    /**
     * False while a submission is running; taps on the submit bar are ignored until showResult
     * sets it back.
     */
    private boolean toudiClick = true;

    /**
     * A logged-out user is sent to the login screen and nothing is submitted.
     */
    private void actToudi() {
        if (!LoginHelper.isLoggedIn()) {
            // 未登录，触发登录
            LoginHelper.startLoginActivity((Context) mFrameActivity);
        } else {
            // 已登录
            if (toudiClick) {
                toudiClick = false;
                new ResumeSubmitTask().execute();
            }
        }
    }

    /**
     * throwResume runs on the background thread. resultMap is read in onPostExecute on the main
     * thread, so it is only read after the call has finished.
     */
    private class ResumeSubmitTask extends AsyncTask<Void, Void, Void> {
        private Map<String, Object> resultMap;

        @Override
        protected Void doInBackground(Void... params) {
            return deliverResume(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showResult(result);
        }

        protected Void deliverResume(Void... params) {
            resultMap = throwResume();
            return null;
        }

        protected void showResult(Void result) {
            if (null != resultMap) {
                cancleCheckBox();
                // The result map is expected to carry "success" and "msg".
                boolean isSubmitSucess = DataUtils.toBoolean(resultMap.get("success"));
                String msgStr = DataUtils.toStr(resultMap.get("msg"));
                optionSuccess(isSubmitSucess, msgStr);
            } else {
                ToastUtil.show(mFrameActivity,
                        "请检查网络数据", Toast.LENGTH_SHORT);
            }
            // Re-enabled whatever the outcome, including the null-map case.
            toudiClick = true;
        }
    }

    /**
     * Called on a background thread. A null return is reported to the user as a network problem.
     */
    public abstract Map<String, Object> throwResume();

    /**
     * 第一个导航点击
     *
     * @param v
     */
    public abstract void onePositionClick(View v);

    /**
     * 投递简历后调用，提示投递结果
     *
     * @param isSuccess    是否投递成功
     * @param msg          服务器返回的提示，为空时使用默认提示
     */
    public void optionSuccess(boolean isSuccess, String msg) {
        // A non-blank server message is shown as is; a blank one is replaced by a default chosen
        // by the outcome.
        String tipMsg = "";
        if (StringUtils.isEmpty((CharSequence) msg)) {
            if (isSuccess) {
                tipMsg = "投递成功，7天之内不可重复投递!";
            } else {
                tipMsg = "投递失败";
            }
        } else {
            tipMsg = msg;
        }
        ToastUtil.show(mFrameActivity, tipMsg, Toast.LENGTH_SHORT);
    }

    public abstract void initData();

    /**
     * Must return at least three titles; initString may call it several times in one pass.
     */
    public abstract String[] setDefaultTitleStrings();

    /**
     * 第二个导航点击
     *
     * @param v
     */
    public abstract void twoPositionClick(View v);

    /**
     * 第三个导航点击
     *
     * @param v
     */
    public abstract void threePositionClick(View v);

    /**
     * 更多
     *
     * @param v
     */
    public abstract void fourPositiionClick(View v);

    /**
     * 选中的导航
     *
     * @param tv
     * @param iv
     */
    public void focusTextNav(TextView tv, ImageView iv) {
        // All four tabs are reset first, so only one tab appears highlighted.
        resetNav();
        ViewUtil.setTextColor(tv, "#77b548");
        ViewUtil.setResourceImage(mFrameActivity, iv, R.drawable.xiala_focus_2x);
    }

    /**
     * 更多导航
     *
     * @param iv
     */
    public void focusMoreNav(ImageView iv) {
        // Highlights only the "more" arrow, since that tab has no title text.
        resetNav();
        ViewUtil.setResourceImage(mFrameActivity, iv, R.drawable.xiala_m_focus_2x);
    }

    /**
     * 恢复正常导航
     */
    public void resetNav() {
        resetOne();
        resetTwo();
        resetThree();
        ViewUtil.setResourceImage(mFrameActivity, iv_four, R.drawable.xiala_m_2x);
    }

    /**
     * 恢复第一个位置
     */
    public void resetOne() {
        ViewUtil.setTextColor(tv_one, "#535353");
        ViewUtil.setResourceImage(mFrameActivity, iv_one_icon, R.drawable.xiala_2x);
    }

    /**
     * 回复第二个位置
     */
    public void resetTwo() {
        ViewUtil.setTextColor(tv_two, "#535353");
        ViewUtil.setResourceImage(mFrameActivity, iv_two_icon, R.drawable.xiala_2x);
    }

    /**
     * 回复第三个位置
     */
    public void resetThree() {
        ViewUtil.setTextColor(tv_three, "#535353");
        ViewUtil.setResourceImage(mFrameActivity, iv_three_icon, R.drawable.xiala_2x);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("asdfa");
    }

    /**
     * 投递后清除选项
     */
    private void cancleCheckBox() {
        // Builds a fresh row for every adapter position with no recycled view and unchecks its
        // id_check box, logging rows that come back null. It then notifies the adapter so the list
        // redraws. It relies on getDataAdapter being overridden to return the list's adapter.
        int count = getDataAdapter().getCount();
        // 遍历适配器的每个数据项
        for (int i = 0; i < count; i++) {
            View v = getDataAdapter().getView(i, null, null);
            if (null != v) {
                CheckBox ck = (CheckBox) v.findViewById(R.id.id_check);
                if (null != ck) {
                    ck.setChecked(false);
                }
            } else {
                LogUtils2.logError("NullPoint", "空指针");
            }
        }
        getDataAdapter().notifyDataSetChanged();
    }

    /**
     * Moves to the UI thread before initToudi touches views, so the callback can arrive on any
     * thread.
     */
    @Override
    public void actCallback(boolean isSuccess, Object data) {
        mFrameActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                initToudi(data);
            }
        });
    }

    /**
     * Data that is not an Integer is ignored. A count of zero or less slides the bar out, and a
     * positive count slides it in. The visibility checks stop the animation from replaying on
     * every count change. The number text is always updated, for example 3 becomes "3".
     */
    protected void initToudi(Object data) {
        if (data instanceof Integer) {
            int checkedCount = DataUtils.toInt(data);
            if (checkedCount <= 0) {
                if (touDi.getVisibility() != View.GONE) {
                    Animation animation_out = AnimationUtils2.loadAnimation(mFrameActivity,
                            R.anim.popup_out);
                    touDi.setAnimation(animation_out);
                    touDi.setVisibility(View.GONE);
                }
            } else {
                if (touDi.getVisibility() != View.VISIBLE) {
                    Animation animation_in = AnimationUtils2.loadAnimation(mFrameActivity,
                            R.anim.popup_in);
                    touDi.setAnimation(animation_in);
                    touDi.setVisibility(View.VISIBLE);
                }
            }
            tv_number.setText(checkedCount + "");
        }
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected String getNullTextview() {
        return "没有找到结果,更换条件重试一次吧";
    }

    /**
     * "全部" and "不限" both mean the filter should be cleared; null returns false.
     */
    protected boolean isClearFilter(String temp) {
        if ("全部".equals(temp) || "不限".equals(temp)) {
            return true;
        }
        return false;
    }

    /**
     * Captures the field adapter on the main thread in onPreExecute, calls refreshData2 in the
     * background, and invalidates the list on the main thread. If no adapter is set, the task does
     * nothing.
     */
    private class AdapterRefreshTask extends AsyncTask<Void, Void, Void> {
        DataListAdapter dataAdapter;

        @Override
        protected void onPreExecute() {
            dataAdapter = CommonPickPostFragment.this.dataAdapter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return refreshAdapter(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            notifyAdapterChanged(result);
        }

        protected Void refreshAdapter(Void... params) {
            if (dataAdapter != null) {
                dataAdapter.refreshData2();
            }

            return null;
        }

        protected void notifyAdapterChanged(Void result) {
            if (dataAdapter != null) {
                dataAdapter.notifyDataSetInvalidated();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * The base returns null; onResume and AdapterRefreshTask read the dataAdapter field directly
     * instead.
     */
    @Override
    protected DataListAdapter getDataAdapter() {
        return null;
    }
}
