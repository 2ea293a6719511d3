/*
 * Search screen whose header holds a search box without a city picker and whose body shows
 * HrRecommendPostFragment. Cancelling closes the screen. Submitting an empty query shows a toast,
 * while a non-empty one is stored under queryText and opens HrPickTalentActivity with the query as
 * searchStr.
 */
package live.yizijob.mobile.android.mainMap.Hr.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.fragment.SearchHeadFragment;
import com.valberix.mobile.android.common.callback.CancelListener;
import com.valberix.mobile.android.common.callback.SearchQueryListener;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrPickTalentActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.HrRecommendPostFragment;

/**
 * 牛人搜索
 */
public class V4HrSearchActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent actIntent) {
    }

    @Override
    protected void initHeadWidget() {
        SearchHeadFragment headFragment = new SearchHeadFragment();
        headFragment.setQueryHint("搜索职位、牛人");
        headFragment.setOnActCancelListener(new CancelListener() {
            @Override
            public void actCancel(View view) {
                finish();
            }
        });

        headFragment.setOnQueryTextListener(new SearchQueryListener() {
            @Override
            public boolean onQueryTextSubmit(String cityName, String query) {
                // TextUtils.isEmpty treats both null and "" as empty, so neither starts a search.
                if (TextUtils.isEmpty(query)) {
                    ToastUtil.show(V4HrSearchActivity.this, "请输入搜索关键字", Toast.LENGTH_LONG);
                } else {
                    // The query goes both into the stored parameters under queryText and into the
                    // intent as searchStr; request code 100 marks this launch in any result
                    // returned to this activity.
                    V4HrSearchActivity.this.storeParam("queryText", query);
                    Intent mapIntent = new Intent(V4HrSearchActivity.this, HrPickTalentActivity.class);
                    mapIntent.putExtra("searchStr", query);
                    startActivityForResult(mapIntent, 100);

                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // The city selector is hidden, and the cityName passed to onQueryTextSubmit is not used
        // here.
        headFragment.setQueryCityVisibility(View.GONE);
        replaceFragment(BaseFrameActivity.HeadContainerIds.headContainer, headFragment);
    }

    private HrRecommendPostFragment mHrRecommendPostFragment;

    @Override
    protected void initMainWidget() {
        // Reuses the existing fragment if initMainWidget runs again, so it is created only once
        // per activity instance.
        if (mHrRecommendPostFragment == null) {
            mHrRecommendPostFragment = new HrRecommendPostFragment();
        }
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, mHrRecommendPostFragment);
    }

    @Override
    protected void initBottomWidget() {

    }
}
