/*
 * Job and company search for the talent side. A search head fragment drives the main container:
 * empty input shows a cached recommended-posts fragment, and non-empty input shows a new
 * search-history list for each change. Submitting a non-empty query stores the city and the query
 * text, then opens CommonPickPostActivity for a result with request code 100.
 */
package live.yizijob.mobile.android.mainMap.Talent.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.fragment.SearchHeadFragment;
import com.valberix.mobile.android.common.callback.SearchQueryListener;
import com.valberix.mobile.android.common.callback.CancelListener;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.RecommendPostFragment;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.SearchHistorySimpleListFragment;

/**
 * 描述：人才端职位/公司搜索
 *
 */
public class V4TalentSearchActivity extends BaseFrameActivity {
    /**
     * Replaced with a new instance on every non-empty text change; only the latest one is
     * referenced.
     */
    private SearchHistorySimpleListFragment searchHistorySimpleListFragment;
    /**
     * Created lazily once and reused, so clearing the query brings back the same recommendation
     * fragment.
     */
    private RecommendPostFragment mRecommendPostFragment;

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        SearchHeadFragment headFragment;
        headFragment = new SearchHeadFragment();
        headFragment.setQueryHint("搜索职位、公司");
        headFragment.setOnActCancelListener(new CancelListener() {
            @Override
            public void actCancel(View view) {
                V4TalentSearchActivity.this.finish();
            }
        });
        headFragment.setOnQueryTextListener(new SearchQueryListener() {
            @Override
            public boolean onQueryTextSubmit(String cityName, String query) {
                // An empty query only shows a toast; nothing is stored and no activity starts.
                if (TextUtils.isEmpty(query)) {
                    ToastUtil.show(V4TalentSearchActivity.this, "请输入搜索关键字", 1);
                } else {
                    // The city and query are stored before launching, and the query is also passed
                    // as the "searchStr" extra.
                    storeParam("cityName", cityName);
                    storeParam("queryText", query);
                    Intent intent = new Intent(V4TalentSearchActivity.this, CommonPickPostActivity.class);
                    intent.putExtra("searchStr", query);
                    startActivityForResult(intent, 100);
                }

                // Both listener methods return false whatever the branch.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Clearing the text calls initMainWidget again, which swaps the cached
                // recommendation fragment back in.
                if (StringUtils.isEmpty(newText)) {
                    initMainWidget();
                } else {
                    // The current text is stored under "searchText" before the history fragment is
                    // created.
                    storeParam("searchText", newText);
                    searchHistorySimpleListFragment = new SearchHistorySimpleListFragment();
                    replaceFragment(MainContainerIds.mainContainer, searchHistorySimpleListFragment);
                }
                return false;
            }

        });
        // City selection is hidden, so the cityName passed to onQueryTextSubmit comes from the
        // head fragment's own state.
        headFragment.setQueryCityVisibility(View.GONE);//隐藏选择城市
        replaceFragment(HeadContainerIds.headContainer, headFragment);
    }

    @Override
    protected void initMainWidget() {
        //推荐职位
        if (mRecommendPostFragment == null) {
            mRecommendPostFragment = new RecommendPostFragment();
        }
        replaceFragment(MainContainerIds.mainContainer, mRecommendPostFragment);


    }

    @Override
    protected void initBottomWidget() {

    }
}
