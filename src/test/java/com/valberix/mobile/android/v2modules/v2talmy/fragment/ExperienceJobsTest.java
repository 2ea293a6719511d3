/*
 * Drives the resume's education and work-experience screens against a stub server. Two tests open
 * a list from the resume screen, add an entry through its editor, edit it, then delete it,
 * checking what the list shows after each round trip; a third test checks that an education ending
 * before it starts is refused. The editor and back helpers share the request field: editor keeps
 * the intent the list started, and back answers that same intent with the editor's result code.
 * They must therefore be called in pairs, editor first.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import static com.valberix.mobile.android.v2modules.v2talmy.TalmyUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentEditEducationActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentEditWorkExperienceActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentEducationActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentWorkExperienceActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Education and work experience lists of the resume, with add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceJobsTest {
	/**
	 * Started fresh in setUp for each test and stopped in tearDown.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		// A bare Activity is built only to give login a context; the assertion fails the test
		// during setup if login returns null.
		assertNotNull(AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456", "0"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the editor the list started, lets the user act on it, and hands its result back to the list. */
	private Intent request;

	/**
	 * started() asserts that the list launched exactly this editor class and returns its intent,
	 * which request keeps for back; open then builds the editor from that same intent, so the
	 * editor gets the extras the list passed.
	 */
	Activity editor(Activity list, Class<? extends Activity> type) {
		request = started(list, type);
		return open(type, request);
	}

	/**
	 * Waits up to 20 s for the editor to finish, then hands its result code, with no data intent,
	 * to the list against the saved request; settle then lets the list reload. If the editor never
	 * finishes, the assertTrue fails and no result is delivered.
	 */
	void back(Activity list, Activity editor) throws Exception {
		assertTrue(until(editor::isFinishing));
		shadowOf(list).receiveResult(request, shadowOf(editor).getResultCode(), null);
		settle();
	}

	@Test
	public void addEditAndDeleteEducation() throws Exception {
		Activity resume = open(TalentVideoResumeActivity.class, null);
		tap(resume.findViewById(R.id.tv_education_expericence));
		// The resume screen only starts the list; started() checks that launch and open builds the
		// list from that intent, as the resume would.
		Activity list = open(TalentEducationActivity.class, started(resume, TalentEducationActivity.class));
		// The list fills from a server answer after open returns, so the test polls rather than
		// reading the screen once.
		assertTrue(until(() -> shown(list).contains("北京理工大学")));
		assertEquals("计算机科学与技术", ((TextView) list.findViewById(R.id.tv_specialty)).getText().toString());
		assertTrue(((TextView) list.findViewById(R.id.tv_education)).getText().toString().contains("本科"));

		assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "添加"));
		Activity add = editor(list, TalentEditEducationActivity.class);
		assertTrue(add.findViewById(R.id.et_school_name).findViewById(R.id.tv_sel_text).requestFocus()); // a tap on the field puts its hint away
		type(add, R.id.et_school_name, "清华大学");
		type(add, R.id.et_specialty, "软件工程");
		// Each picker is confirmed with its "完成" button without changing anything, so the degree
		// and both times keep the values the pickers start on.
		pick(add, R.id.et_education_text, "完成");
		pick(add, R.id.et_start_time, "完成");
		pick(add, R.id.et_end_time, "完成");
		add.findViewById(R.id.btn_save).performClick();
		add.findViewById(R.id.btn_save).performClick(); // a double tap saves once
		// back runs only after both save taps, so the frequency check below is what proves the
		// second tap added no second row.
		back(list, add);
		assertTrue(until(() -> shown(list).contains("清华大学")));
		// Collections.frequency counts exact text matches among the list's texts, so 1 means a
		// single row for the new school.
		assertEquals(1, java.util.Collections.frequency(AppHost.texts(list), "清华大学"));

		// tapRowPart climbs from the view showing the school name up to the part with this id and
		// clicks it; the education rows use the same part id as the work rows.
		tapRowPart(list, "清华大学", R.id.ll_edit_work_experience);
		Activity edit = editor(list, TalentEditEducationActivity.class);
		assertTrue(shown(edit), shown(edit).contains("软件工程"));
		assertFalse(shown(edit), shown(edit).contains("|")); // the degree shows as itself, without the list row's separator
		type(edit, R.id.et_school_name, "清华大学深圳研究生院");
		edit.findViewById(R.id.btn_save).performClick();
		back(list, edit);
		assertTrue(until(() -> shown(list).contains("清华大学深圳研究生院")));

		tapRowPart(list, "清华大学深圳研究生院", R.id.ll_edit_work_experience);
		Activity delete = editor(list, TalentEditEducationActivity.class);
		// Deleting happens inside the editor, which then finishes; back delivers its result so
		// that the list refreshes.
		assertTrue(AppHost.clickText(delete.getWindow().getDecorView(), "删除"));
		back(list, delete);
		// showedToast looks at every toast shown so far in the test, not only the latest one.
		assertTrue(ShadowToast.showedToast("删除成功!"));
		assertTrue(until(() -> !shown(list).contains("清华大学深圳研究生院")));
		// The seeded entry must still be listed, so only the one row was removed.
		assertTrue(shown(list).contains("北京理工大学"));
	}

	@Test
	public void educationEndingBeforeItStartsIsRefused() throws Exception {
		// Opens the editor directly with action "add", with no list behind it to receive a result.
		Activity add = open(TalentEditEducationActivity.class, new Intent().putExtra("action", "add"));
		type(add, R.id.et_school_name, "清华大学");
		pick(add, R.id.et_end_time, "完成"); // 2014-7
		// The start-time picker is opened by hand so that its year can be set later than the end
		// year before it is confirmed.
		tap(add.findViewById(R.id.et_start_time));
		android.view.View popup = shadowOf(add.getApplication()).getLatestPopupWindow().getContentView();
		((com.valberix.mobile.android.common.widget.picker.view.MyDatePickerView) popup.findViewById(R.id.picker_date)).setYear("2016");
		find(popup, "完成").performClick();
		add.findViewById(R.id.btn_save).performClick();
		settle();
		// The refusal shows up as a dialog carrying the message; shown(add) serves as the
		// assertion message, so the screen's texts are printed on failure.
		assertTrue(shown(add), find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开始时间大于结束时间") != null);
		// The editor stays open after the refused save.
		assertFalse(add.isFinishing());
	}

	@Test
	public void addEditAndDeleteWorkExperienceWithTheCompanyHidden() throws Exception {
		Activity resume = open(TalentVideoResumeActivity.class, null);
		tap(resume.findViewById(R.id.tv_work_experience));
		Activity list = open(TalentWorkExperienceActivity.class, started(resume, TalentWorkExperienceActivity.class));
		// The list loads from the server after open returns, hence the poll.
		assertTrue(until(() -> shown(list).contains("星河网络")));

		assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "添加"));
		Activity add = editor(list, TalentEditWorkExperienceActivity.class);
		assertTrue(add.findViewById(R.id.et_company_name).findViewById(R.id.tv_sel_text).requestFocus()); // a tap on the field puts its hint away
		type(add, R.id.et_company_name, "云端科技");
		assertTrue(add.findViewById(R.id.et_post_text).findViewById(R.id.tv_sel_text).requestFocus());
		type(add, R.id.et_post_text, "架构师");
		pick(add, R.id.et_start_time, "完成");
		pick(add, R.id.et_end_time, "完成");
		((EditText) add.findViewById(R.id.et_text_describe)).setText("负责平台架构");
		assertTrue(AppHost.texts(add).contains("隐藏公司"));
		add.findViewById(R.id.iv_selecter_true).performClick(); // switch the company-visibility choice
		// The false marker turning visible is how the test sees that the visibility choice
		// flipped.
		assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.iv_selecter_false).getVisibility());
		add.findViewById(R.id.btn_save).performClick();
		add.findViewById(R.id.btn_save).performClick(); // a double tap saves once
		back(list, add);
		assertTrue(until(() -> shown(list).contains("云端科技")));
		// As with education, exactly one row proves that the double tap saved once.
		assertEquals(1, java.util.Collections.frequency(AppHost.texts(list), "云端科技"));

		tapRowPart(list, "云端科技", R.id.ll_edit_work_experience);
		Activity edit = editor(list, TalentEditWorkExperienceActivity.class);
		assertTrue(shown(edit), shown(edit).contains("架构师") && shown(edit).contains("负责平台架构"));
		// Reopening the saved entry must show the hidden-company choice unchanged.
		assertEquals(android.view.View.VISIBLE, edit.findViewById(R.id.iv_selecter_false).getVisibility());
		type(edit, R.id.et_post_text, "首席架构师");
		edit.findViewById(R.id.btn_save).performClick();
		back(list, edit);
		assertTrue(until(() -> shown(list).contains("首席架构师")));

		// The row is still found by the company name, because only the post was changed.
		tapRowPart(list, "云端科技", R.id.ll_edit_work_experience);
		Activity delete = editor(list, TalentEditWorkExperienceActivity.class);
		assertTrue(AppHost.clickText(delete.getWindow().getDecorView(), "删除"));
		back(list, delete);
		assertTrue(ShadowToast.showedToast("删除成功!"));
		assertTrue(until(() -> !shown(list).contains("云端科技")));
	}
}
