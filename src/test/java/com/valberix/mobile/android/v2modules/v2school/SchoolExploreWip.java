package com.valberix.mobile.android.v2modules.v2school;

import android.app.Activity;
import android.content.Intent;

import com.bellelix.yizitv.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolExploreWip {
	void show(String cls, String... extras) {
		try {
			Intent i = new Intent();
			for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
			@SuppressWarnings("unchecked") Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
			Activity a = Robolectric.buildActivity(c, i).setup().get();
			AppHost.idle(3000);
			System.out.println("EXPLORE " + cls + " texts=" + AppHost.texts(a) + " toast=" + ShadowToast.getTextOfLatestToast()
					+ " next=" + Shadows.shadowOf(a).getNextStartedActivity());
		} catch (Throwable t) {
			System.out.println("EXPLORE " + cls + " FAILED");
			t.printStackTrace(System.out);
		}
	}

	@Test
	public void explore() {
		StubServer server = AppHost.startServer();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		System.out.println("LOGIN " + AppHost.login(host, "13800000001", "123456", "0"));
		String p = "com.valberix.mobile.android.";
		show(p + "v2modules.v2school.activity.SchoolIndexActivity");
		show(p + "v2modules.v2school.activity.SchoolActivityDetailActivity", "activityId", "5001");
		show(p + "v2modules.v2school.activity.SchoolCourseDetailActivity", "courseId", "6001", "courseName", "如何写一份好简历");
		show(p + "v3modules.v3tanlentmyactivity.activity.TanlentMySchoolActivityActivity");
		show(p + "v3modules.v3talentgrow_up.activity.TalentgrowhomeActivity");
		show(p + "v3modules.v3talentgrow_up.activity.TanlentHdHomeActivity");
		show(p + "v3modules.v3talentgrow_up.activity.TanlentCourseHomeActivity");
		show(p + "v3modules.v3talentsquare.activity.TanlentSquareHomeMainActivity");
		show(p + "v2modules.v2talmy.activity.TalentDynamicCircleActivity");
		show(p + "v2modules.v2talmy.activity.TalentDynamicTypeCircleActivity", "typeId", "7002");
		show(p + "v2modules.v2talmy.activity.TalentMyDenamicDetailActivity", "id", "7101", "dynamicId", "7101");
		show(p + "v2modules.v2talmy.activity.TalentMyDynamicCircleActivity");
		show(p + "v2modules.v2talmy.activity.TalentDynamicPublishTopTicActivity");
		show(p + "v2modules.v2talmy.activity.TalentChoiceTopticActivity");
		show(p + "v2modules.v2school.activity.MySchoolActivityActivity");
		System.out.println("LOGIN " + AppHost.login(host, "13800000002", "123456", "1"));
		show(p + "v2modules.v2school.activity.MySchoolCourseActivity");
		show(p + "v3modules.v3hrmyactivity.activity.MyHrJoinActivityActivity");
		show(p + "v3modules.v3hrcampusrecruitment.activity.HrCampusDoubleSelectActivity");
		show(p + "v3modules.v3hrcampusrecruitment.activity.CampusRecruitmentActivity");
		show(p + "modules.htalentactivity.activity.ChairActivityDetailActivity");
		server.stop();
	}
}
