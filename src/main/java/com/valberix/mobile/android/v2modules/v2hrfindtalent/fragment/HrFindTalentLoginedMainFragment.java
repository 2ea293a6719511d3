/*
 * Runs the logged-in talent search list on top of CommonPickPostFragment, with four tab click
 * handlers (post, location, experience and an "others" tab), while the default titles cover the
 * first three. Each tab opens a popup whose chosen entry is split on "===" into a code and a
 * display text. The text goes into pickMap and the code into othersPickMap, initPickString is then
 * called, and closing any popup calls resetNav. A FindTalentListPresenter, created lazily in
 * getDataAdapter, supplies the list rows, serves row lookups on item click and builds the map that
 * throwResume returns.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.popup.PostPickerPopup;
import com.valberix.mobile.android.common.widget.popup.SearchListPopup;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch.FindTalentListPresenter;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.WorkExpAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.CommonPickPostFragment;

import java.util.Map;

/**
 * 首页
 */

public class HrFindTalentLoginedMainFragment extends CommonPickPostFragment {


    /**
     * Null until getDataAdapter first runs; onItemClick and throwResume read it directly, so they
     * need getDataAdapter to have been called before them.
     */
    private FindTalentListPresenter mHrFindTalentLoginedMainAdapter;

    @Override
    public String[] setDefaultTitleStrings() {
        // Titles for tabs one to three, in order.
        return new String[]{"职位", "所在地", "经验"};
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        // Stored on the host activity on every call, even when the existing presenter is reused.
        mFrameActivity.storeParam("searchType", "01");
        // The presenter is created once and then reused, so repeated calls keep the same list data
        // source.
        if (mHrFindTalentLoginedMainAdapter == null) {
            mHrFindTalentLoginedMainAdapter = new FindTalentListPresenter(this);
        }
        // The callback is set again on every call, including for a reused presenter.
        mHrFindTalentLoginedMainAdapter.setActCallback(this);
        return mHrFindTalentLoginedMainAdapter;
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_common_four_viewpager_layout;
    }


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        ((TextView)view.findViewById(R.id.tv_submit)).setText("加入初选");
        view.findViewById(R.id.rl_toudi).setBackgroundResource(R.drawable.icon_chuxuan);
    }

    @Override
    protected int getViewId() {
        return  R.id.pull_refresh_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // The clicked position is shifted down by one before rows are read, so list position 1
        // reads presenter row 0; each value is converted with DataUtils.toStr.
        String talId = DataUtils.toStr(getadApterData(position - 1, "talId", mHrFindTalentLoginedMainAdapter));
        String userName = DataUtils.toStr(getadApterData(position - 1, "userName", mHrFindTalentLoginedMainAdapter));
        String resumeId = DataUtils.toStr(getadApterData(position - 1, "resumeId", mHrFindTalentLoginedMainAdapter));
        Intent intent = new Intent(mFrameActivity, HrSeeTalentResumeDetailActivity.class);
        intent.putExtra("talId",talId);
        intent.putExtra("resumeId",resumeId);
        intent.putExtra("userName",userName);
        // The talent id, resume id and user name read above travel as extras under the same key
        // names.
        startActivityForResult(intent,100);
    }


    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected String getNullTextview() {
        return "还没有找到结果,更换条件再试一次吧!";
    }


    @Override
    public Map<String, Object> throwResume() {
        // Hands back whatever the presenter collects from the checked rows; it needs the presenter
        // created by getDataAdapter.
        return mHrFindTalentLoginedMainAdapter.submitCheckedItems();
    }

    @Override
    public void onePositionClick(View v) {
        PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, v);
        // This key selects the post category data shown in the picker.
        mCopyOfThreeListContentPopuWindow.setParamKey("getPostCategoryForSearch");
        mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object data) {
                if (data instanceof String) {
                    String string = (String) data;
                    // The result has the form code===text; only a split into exactly two parts is
                    // used, so any other shape leaves both maps unchanged.
                    String[] split = string.split("===");
                    if (split != null && split.length == 2) {
                        String key = split[0];
                        String value = split[1];
                        // If either part is the clear marker (per isClearFilter), both become
                        // empty strings, so the filter stays in the maps with empty values instead
                        // of being removed.
                        if (isClearFilter(key) || isClearFilter(value)) {
                            key = "";
                            value = "";
                        }
                        // pickMap keeps only the text under postCatg, while othersPickMap keeps
                        // the code under postCatgCode and the text under postCatg.
                        pickMap.put("postCatg", value);
                        othersPickMap.put("postCatgCode", key);
                        othersPickMap.put("postCatg", value);
                        initPickString();
                    }
                }
            }
        });
        mCopyOfThreeListContentPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Called whenever the popup closes, whether or not an entry was picked.
                resetNav();

            }
        });
        mCopyOfThreeListContentPopuWindow.showBelow(v, 0, 1);


    }

    @Override
    public void twoPositionClick(View v) {
        PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, v);
        // This key selects area data for the location tab.
        mCopyOfThreeListContentPopuWindow.setParamKey("getAreaForSearch");
        mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object data) {
                if (data instanceof String) {
                    String string = (String) data;
                    // Part 0 is the city code and part 1 its text; both maps use the same "city"
                    // key, with the text in pickMap and the code in othersPickMap.
                    String[] split = string.split("===");
                    String key = split[0];
                    String value = split[1];
                    if (isClearFilter(value) || isClearFilter(key)) {
                        key = "";
                        value = "";
                    }
                    pickMap.put("city", value);
                    othersPickMap.put("city", key);
                    initPickString();
                }
            }
        });

        mCopyOfThreeListContentPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetNav();

            }
        });
        mCopyOfThreeListContentPopuWindow.showBelow(v, 0, 1);
        // Runs after the popup is shown and selects first-level index 1 at the start.
        mCopyOfThreeListContentPopuWindow.selectLevelOneAt(1);
    }

    @Override
    public void threePositionClick(View v) {
        SearchListPopup pop = new SearchListPopup(v);
        // The experience choices come from WorkExpAdapter, shown in a plain list popup rather than
        // the post picker.
        MapSelectAdapter mExperienceAdapter = new WorkExpAdapter(this);
        pop.setAdapter(mExperienceAdapter);
        pop.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // The adapter item is read at position + 1, so clicking row 0 reads item 1.
                Object item = mExperienceAdapter.getItem(position + 1);
                if (item instanceof String) {
                    String strings = (String) item;
                    String[] positionStrs = strings.split("===");
                    // Here the text comes first and the code second, the reverse of the other
                    // tabs: index 1 is the code and index 0 the text.
                    String key = positionStrs[1];
                    String value = positionStrs[0];
                    if (isClearFilter(key) || isClearFilter(value)) {
                        key = "";
                        value = "";
                    }
                    // Both maps use the key workExperience, with the text in pickMap and the code
                    // in othersPickMap.
                    pickMap.put("workExperience", value);
                    othersPickMap.put("workExperience", key);
                    initPickString();
                }
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetNav();
            }
        });
        pop.showBelow(v);
    }

    @Override
    public void fourPositiionClick(View v) {
        PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, v);
        // For this key the callback string has four parts: sub code, sub text, parent key and
        // parent text.
        mCopyOfThreeListContentPopuWindow.setParamKey("hr_others");
        mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {

            @Override
            public void actCallback(boolean isSuccess, Object data) {
                if (data instanceof String) {
                    String string = (String) data;
                    String[] split = string.split("===");
                    String subkey = split[0];
                    String subvalue = split[1];
                    String parentkey = split[2];
                    String parentValue = split[3];
                    if (isClearFilter(subkey) || isClearFilter(subvalue)) {
                        subkey = subvalue = "";
                    }
                    // The parent key decides which filter key is written, so this one popup can
                    // set several different filters, each keeping its text in pickMap and its code
                    // in othersPickMap.
                    pickMap.put(parentkey, subvalue);
                    othersPickMap.put(parentkey, subkey);
                    initPickString();
                }
            }
        });

        mCopyOfThreeListContentPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetNav();
            }
        });
        mCopyOfThreeListContentPopuWindow.showBelow(v, 0, 1);
    }
}
