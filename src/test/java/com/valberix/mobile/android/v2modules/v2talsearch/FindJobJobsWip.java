package com.valberix.mobile.android.v2modules.v2talsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonSearchActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Talent find-job jobs: search with suggestions and history, filters. */
@RunWith(RobolectricTestRunner.class)
public class FindJobJobsWip {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** J19: typing shows the server's suggestions; a suggestion opens the matching posts. */
	@Test
	public void searchWithSuggestions() {
		CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
		AppHost.idle(500);
		((EditText) search.findViewById(R.id.et_search_view)).setText("开发");
		AppHost.idle(1500);
		System.out.println("SUGG " + AppHost.texts(search));
		ListView list = (ListView) search.findViewById(R.id.lv_list);
		assertNotNull(list);
		android.view.View mc = search.findViewById(R.id.common_main_contianer);
		System.out.println("LIST " + list.getHeight() + " count " + (list.getAdapter()==null?-1:list.getAdapter().getCount()) + " shown " + list.isShown() + " mc " + mc.getHeight() + " decor " + search.getWindow().getDecorView().getHeight()+ " web " + search.findViewById(R.id.web_view).getHeight()+ " head " + search.findViewById(R.id.common_head_contianer).getHeight());
		int pos = -1;
		for (int i = 0; i < list.getChildCount(); i++) System.out.println("child " + i);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(CommonPickPostActivity.class.getName(), next.getComponent().getClassName());
		CommonPickPostActivity pick = Robolectric.buildActivity(CommonPickPostActivity.class, next).setup().get();
		AppHost.idle(2000);
		List<String> texts = AppHost.texts(pick);
		System.out.println("PICK " + texts);
		com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase pl = (com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase) pick.findViewById(R.id.pull_refresh_list);
		android.widget.AbsListView lv = (android.widget.AbsListView) pl.getRefreshableView();
		System.out.println("ADAPTER " + lv.getAdapter() + " count " + (lv.getAdapter() == null ? -1 : lv.getAdapter().getCount()) + " children " + lv.getChildCount() + " h " + lv.getHeight() + " shown " + lv.isShown() + " plh " + pl.getHeight());
		assertTrue(texts.contains("Java开发工程师") || texts.contains("Android开发工程师"));
		assertFalse(texts.contains("客户经理"));
	}
}
