/*
 * Lets the HR user swipe through the resumes of a list of talents, each page being the window of a
 * HrSeeTalentResumeDetailActivity started inside this ActivityGroup's LocalActivityManager.
 * initPager reads the user id list and start index, loadInitialPages builds up to three pages
 * around the start, and PageChangeListener grows the list one page at a time through loadHandler
 * when the first or last page is selected. nextIndex and prevIndex are shared by these steps to
 * track which list position is loaded next at each end.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch.ResumePagerAdapter;

import java.util.ArrayList;

/**
 * 文件名：HrScollSeeTalenResumeDetailActivity.java<br>
 * 描述： Hr查看人才简历详情<br>
 */
public class HrScollSeeTalenResumeDetailActivity extends ActivityGroup {

    private String userName;
    private ArrayList<String> userIds;
    private int startIndex; // 开始时人才的默认的下标
    private ArrayList<View> views; // 加载的视图集合
    /**
     * Pages added by the current initial loop; reset to 0 there and raised by addPage, which is
     * what ends those loops.
     */
    private int loadedCount = 0;// 此次共加载视图的个数
    private int nextIndex = 0; // 下一次加载的下标   value = startIndex
    private int prevIndex = 0; // 上一次加载的下标   value = startIndex
    private ViewPager viewPager; // 进行滑动的viewPager
    private ResumePagerAdapter pagerAdapter;

    public static boolean scrollEnabled = true; //人才简历详情是否在viewPager中能滑动
    private boolean canLoadNext = true; // 向右滑动是否能加载新的视图
    private boolean canLoadPrevious = true; // 向左滑动是否能加载新的视图
    /**
     * Hosts the embedded resume activities; the lifecycle overrides below forward each of this
     * group's state changes to it.
     */
    private LocalActivityManager localActivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_scoll_see_talen_resume_detail);
        localActivityManager = new LocalActivityManager(this, true);
        // Must run before initPager, because child activities cannot be started in the manager
        // until it has been created.
        localActivityManager.dispatchCreate(savedInstanceState);
        bindViews();

        initPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        localActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        localActivityManager.dispatchResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        localActivityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localActivityManager.dispatchDestroy(isFinishing());
    }

    /**
     * 初始化Pager
     */
    private void initPager() {
        Intent mIntent = getIntent();
        userName = mIntent.getStringExtra("userName");
        startIndex = mIntent.getIntExtra("i", -2); //默认-2
        userIds = mIntent.getStringArrayListExtra("userIdlist");
        views = new ArrayList<View>();
        nextIndex = startIndex;
        prevIndex = startIndex;
        loadInitialPages();
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 加载初始的view
     */
    private void loadInitialPages() {
        // 判断start的位置，加载初始的三个页面
        if (nextIndex == 0) {
            // Start 0 loads users 0, 1 and 2. The third call does not increment, so nextIndex ends
            // at 2, the last loaded index. A shorter list loads only the users it holds.
            loadedCount = 0;
            while (loadedCount < 3 && loadedCount < userIds.size()) {
                if (loadedCount == 2) {
                    addPage(nextIndex);
                } else {
                    addPage(nextIndex++);
                }
            }
            // 首次加载资源视图，显示第一页
            pagerAdapter = new ResumePagerAdapter(views);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);


        } else {
            loadedCount = 0;
            // For start 5 in a list of 10, pages for users 4, 5 and 6 are added and nextIndex ends
            // at 6; for start 9, the last user, users 8 and 9 are added and the third step is
            // skipped. Any start other than 0 needs start - 1 to be a valid list position.
            while (loadedCount < 3) {
                if (loadedCount == 0) { // 第一页加载前一个人才的页面
                    addPage(--nextIndex);

                    Log.i("views", "执行了if i=" + loadedCount);
                } else {
                    Log.i("views", "执行了else i=" + loadedCount);
                    if (nextIndex >= userIds.size() - 1) {//最后一页
                        loadedCount++;
                        continue;
                    }

                    addPage(++nextIndex);

                }
            }
            Log.i("views", views.size() + "");
            // 首次加载资源视图，显示Index
            pagerAdapter = new ResumePagerAdapter(views);
            viewPager.setAdapter(pagerAdapter);
            // Item 1 is the page of the start user, since item 0 holds the user before it.
            viewPager.setCurrentItem(1);

        }
    }

    /**
     * 根据当前index添加页面
     *
     * @param index
     */
    private void addPage(int index) {
        if (views == null) {
            views = new ArrayList<>();
        }
        // The list position is also the child activity id, so each user gets its own id in the
        // manager.
        View view = startResumePage("" + index, index);
        views.add(view);
        loadedCount++;
    }

    /**
     * 启动一个ResumePage页面
     *
     * @param v_id 页面id
     * @param position 需要查看的人才在列表中的下标
     */
    private View startResumePage(String v_id, int position) {
        Intent intent = new Intent(this, HrSeeTalentResumeDetailActivity.class);
        intent.putExtra("talId", userIds.get(position));
        intent.putExtra("position", position);
        Window w = localActivityManager.startActivity(v_id, intent);
        View v = w.getDecorView();
        return v;
    }

    /**
     * 绑定视图集合
     */
    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_detail_talen);
    }

    /**
     * 页面切换监听器，主要是观察index，并根据情况决定执行判断
     *
     * @ClassName: PageChangeListener
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // After the initial load nextIndex is the last loaded position, so the first arrival
            // at the end raises it to the next position to load; afterwards case 1 leaves it
            // already pointing there. Example: with pages 4 to 6 loaded, nextIndex 6 becomes 7 and
            // user 7 is appended.
            if (position == viewPager.getAdapter().getCount() - 1) { // 到达最后一页
                if (canLoadNext) {
                    canLoadNext = false;
                    nextIndex++;
                    if (nextIndex >= userIds.size()) {
                        return;
                    }
                    loadHandler.sendEmptyMessageDelayed(1, 300);
                } else {
                    if (nextIndex < userIds.size()) {  // 还有未加载的人才
                        loadHandler.sendEmptyMessageDelayed(1, 300);
                    }
                }
            } else if (position == 0) { // 当前index为0
                if (canLoadPrevious) {
                    canLoadPrevious = false;
                    // The two decrements take prevIndex from the start user to the position before
                    // the first loaded page: start 5 with pages 4 to 6 gives 3. Start 1 gives -1,
                    // so nothing is loaded.
                    prevIndex--;
                    prevIndex--;
                    if (prevIndex <= -1) {
                        return;
                    } else { // index不为0表示可以继续加载上两页
                        loadHandler.sendEmptyMessageDelayed(2, 300);
                    }

                } else {
                    // Later arrivals at item 0 step back one position, since case 2 does not
                    // change prevIndex.
                    prevIndex--;
                    if (prevIndex <= -1) {
                        return;
                    }
                    loadHandler.sendEmptyMessageDelayed(2, 300);
                }
            }

            Log.i("page", "执行了Item" + viewPager.getCurrentItem());
            Log.i("page", "执行了Item啊");
            Log.i("page", "执行了Item" + viewPager.getChildCount());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * 用于延时加载
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 在末尾添加下一个人才的视图
                    View nextView = startResumePage(nextIndex+"", nextIndex++);
                    views.add(nextView);
                    pagerAdapter.setViews(views);
                    pagerAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // 在开头添加上一个人才的视图并重新设置adapter
                    View prevView =  startResumePage(prevIndex + "",prevIndex);
                    // Inserting at 0 shifts every existing page one place, so the adapter is set
                    // again and item 1 is selected to keep the page the user was on in view.
                    views.add(0,prevView);
                    pagerAdapter.setViews(views);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(1);
                    break;
            }
        };
    };

}
