/*
 * Builds fixed lists of string-keyed maps for the talent home screen's lists, with values that are
 * text, image URL strings or drawable resource ids under keys the caller reads by name. Each
 * getter builds a fresh ArrayList of new HashMaps on every call and keeps no state between calls.
 * The activity list and randomHeadPics draw a random subset of the indexes 0–9 through
 * DataUtils.pickRandom and turn each into an avatar drawable with getHeadDrawable, so their
 * avatars can differ from call to call. getHrHomeList hands back the HR home category list instead
 * of building one here.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment.sample;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2hrhome.fragment.sample.HrIndexData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalHomeSampleData {
	
	// 优秀职业者推荐数据
	public static List<Map<String, Object>> getSpecItems() {
		// Four entries, each with a title, three tag labels under specItem1 to specItem3 and,
		// under specPhoto, an int drawable resource id rather than the URL strings the other lists
		// use for images.
		List<Map<String, Object>> specItems = new ArrayList<Map<String, Object>>();
		
		Map<String, Object> specItem1 = new HashMap<String, Object>();
		specItem1.put("specTitle", "阿里巴巴");
		specItem1.put("specItem1", "产品");
		specItem1.put("specItem2", "技术");
		specItem1.put("specItem3", "测试");
		specItem1.put("specPhoto", R.drawable.ic_launcher);
		specItems.add(specItem1);
		
		Map<String, Object> specItem2 = new HashMap<String, Object>();
		specItem2.put("specTitle", "京东商城");
		specItem2.put("specItem1", "产品");
		specItem2.put("specItem2", "技术");
		specItem2.put("specItem3", "测试");
		specItem2.put("specPhoto", R.drawable.jingdong_2x);
		specItems.add(specItem2);
		
		Map<String, Object> specItem3 = new HashMap<String, Object>();
		specItem3.put("specTitle", "51信用卡管家");
		specItem3.put("specItem1", "产品");
		specItem3.put("specItem2", "技术");
		specItem3.put("specItem3", "测试");
		specItem3.put("specPhoto", R.drawable.dad_2x);
		specItems.add(specItem3);
		
		Map<String, Object> specItem4 = new HashMap<String, Object>();
		specItem4.put("specTitle", "优势科技");
		specItem4.put("specItem1", "产品");
		specItem4.put("specItem2", "技术");
		specItem4.put("specItem3", "测试");
		specItem4.put("specPhoto", R.drawable.uc_2x);
		specItems.add(specItem4);
		
		return specItems;
	}
	
	// 推荐职位数据
	public static List<Map<String, Object>> getJobList() {
		// Three entries with the same cover URL, company, salary, experience and city, differing
		// only in postName.
		List<Map<String, Object>> jobItems = new ArrayList<Map<String, Object>>();
		
		Map<String, Object> jobItem1 = new HashMap<String, Object>();
		jobItem1.put("videoCoverUrl", "http://video.example/media/6683/3/u6683c3v114409/u6683c3v114409p3.png");
		jobItem1.put("postName", "产品经理");
		jobItem1.put("entpName", "北京卧虎藏龙有限公司");
		jobItem1.put("postSalary", "3-5K");
		jobItem1.put("postExp", "1-3年");
		jobItem1.put("postCity", "北京");
		jobItems.add(jobItem1);
		
		Map<String, Object> jobItem2 = new HashMap<String, Object>();
		jobItem2.put("videoCoverUrl", "http://video.example/media/6683/3/u6683c3v114409/u6683c3v114409p3.png");
		jobItem2.put("postName", "开发经理");
		jobItem2.put("entpName", "北京卧虎藏龙有限公司");
		jobItem2.put("postSalary", "3-5K");
		jobItem2.put("postExp", "1-3年");
		jobItem2.put("postCity", "北京");
		jobItems.add(jobItem2);
		
		Map<String, Object> jobItem3 = new HashMap<String, Object>();
		jobItem3.put("videoCoverUrl", "http://video.example/media/6683/3/u6683c3v114409/u6683c3v114409p3.png");
		jobItem3.put("postName", "测试经理");
		jobItem3.put("entpName", "北京卧虎藏龙有限公司");
		jobItem3.put("postSalary", "3-5K");
		jobItem3.put("postExp", "1-3年");
		jobItem3.put("postCity", "北京");
		jobItems.add(jobItem3);
		
		return jobItems;
	}
	
	// 活动预告数据
	public static List<Map<String, Object>> getActivityList() {
		// Two activity entries; besides the icon URL, name and start and end time strings, each
		// may carry five avatar resource ids under headPic1 to headPic5.
		List<Map<String, Object>> jobItems = new ArrayList<Map<String, Object>>();
		
		Map<String, Object> jobItem1 = new HashMap<String, Object>();
		jobItem1.put("activityIcon", "http://video.example/media/6683/3/u6683c3v114409/u6683c3v114409p3.png");
		jobItem1.put("activityName", "产品经理集训营");
		jobItem1.put("startTime", "2015-07-14 14:29");
		jobItem1.put("endTime", "2015-07-24 14:30");
		// Picks 5 of the ten indexes; only when the result is non-null and exactly 5 long are the
		// headPic keys written, otherwise the entry has no headPic keys and get returns null for
		// them.
		int[] heads = DataUtils.pickRandom(new int[]{0,1,2,3,4,5,6,7,8,9}, 5);
		if (heads != null && heads.length == 5) {
			jobItem1.put("headPic1", getHeadDrawable(heads[0]));
			jobItem1.put("headPic2", getHeadDrawable(heads[1]));
			jobItem1.put("headPic3", getHeadDrawable(heads[2]));
			jobItem1.put("headPic4", getHeadDrawable(heads[3]));
			jobItem1.put("headPic5", getHeadDrawable(heads[4]));
		}
		jobItems.add(jobItem1);
		
		Map<String, Object> jobItem2 = new HashMap<String, Object>();
		jobItem2.put("activityIcon", "http://video.example/media/6683/3/u6683c3v114409/u6683c3v114409p3.png");
		jobItem2.put("activityName", "开发经理集训营");
		jobItem2.put("startTime", "2015-07-14 14:29");
		jobItem2.put("endTime", "2015-07-24 14:30");
		// A second, separate draw, so each entry's avatar set is chosen on its own.
		heads = DataUtils.pickRandom(new int[]{0,1,2,3,4,5,6,7,8,9}, 5);
		if (heads != null && heads.length == 5) {
			jobItem2.put("headPic1", getHeadDrawable(heads[0]));
			jobItem2.put("headPic2", getHeadDrawable(heads[1]));
			jobItem2.put("headPic3", getHeadDrawable(heads[2]));
			jobItem2.put("headPic4", getHeadDrawable(heads[3]));
			jobItem2.put("headPic5", getHeadDrawable(heads[4]));
		}
		jobItems.add(jobItem2);
		
		return jobItems;
	}
	
	/**
	 * Returns num avatar resource ids chosen from the ten head drawables; a negative num throws
	 * NegativeArraySizeException at the array allocation.
	 */
	public static int[] randomHeadPics(int num) {
		int[] headPics = new int[num];
		int[] allpics = {
				0,1,2,3,4,5,6,7,8,9
		};
		int[] picked = DataUtils.pickRandom(allpics, num);
		// If the pick is null or has a different length, the array is returned unfilled, so the
		// caller gets num zeros instead of drawable ids.
		if (picked != null && picked.length == num) {
			for(int i = 0; i < num; i++) {
				headPics[i] = getHeadDrawable(picked[i]);
			}
		}
		return headPics;
	}
	
	/**
	 * Maps an index to a head drawable by index % 11: 0 to 9 give head0 to head9, 13 gives
	 * remainder 2 and so head2, and 10 gives remainder 10, which no case matches.
	 */
	public static int getHeadDrawable(int index) {
		// Kept whenever no case matches, for example remainder 10 or a negative index, whose Java
		// remainder is negative (-3 % 11 is -3).
		int drawable = R.drawable.head0;
		switch (index % 11) {
		case 0:
			drawable = R.drawable.head0;
			break;
		case 1:
			drawable = R.drawable.head1;
			break;
		case 2:
			drawable = R.drawable.head2;
			break;
		case 3:
			drawable = R.drawable.head3;
			break;
		case 4:
			drawable = R.drawable.head4;
			break;
		case 5:
			drawable = R.drawable.head5;
			break;
		case 6:
			drawable = R.drawable.head6;
			break;
		case 7:
			drawable = R.drawable.head7;
			break;
		case 8:
			drawable = R.drawable.head8;
			break;
		case 9:
			drawable = R.drawable.head9;
			break;
		}
		return drawable;
	}
	
	// 业界课程数据
	public static List<Map<String, Object>> getCourseList() {
		// Three course entries with only an icon URL and a name; the first and third share both
		// icon and name.
		List<Map<String, Object>> jobItems = new ArrayList<Map<String, Object>>();
		
		Map<String, Object> jobItem1 = new HashMap<String, Object>();
		jobItem1.put("courseIcon", "http://video.example/media/6683/3/u6683c3v114409/u6683c3v114409p3.png");
		jobItem1.put("courseName", "产品经理课程大讲堂产品经理课程大讲堂");
		jobItems.add(jobItem1);
		
		Map<String, Object> jobItem2 = new HashMap<String, Object>();
		jobItem2.put("courseIcon", "http://video.example/media/469/2/u469c2v3486/u469c2v3486p3.png");
		jobItem2.put("courseName", "开发经理课程大讲堂产品经理课程大讲堂");
		jobItems.add(jobItem2);
		
		Map<String, Object> jobItem3 = new HashMap<String, Object>();
		jobItem3.put("courseIcon", "http://video.example/media/6683/3/u6683c3v114409/u6683c3v114409p3.png");
		jobItem3.put("courseName", "产品经理课程大讲堂产品经理课程大讲堂");
		jobItems.add(jobItem3);
		return jobItems;
	}
	
	// 我的求职数据
	public static List<Map<String, Object>> getWorkList() {
		// Three menu entries whose keys differ: only the first has workMsg and only the third has
		// workMark, so whatever binds them has to treat those two keys as optional.
		List<Map<String, Object>> workItems = new ArrayList<Map<String, Object>>();
		
		Map<String, Object> workItem1 = new HashMap<String, Object>();
		workItem1.put("workIcon", R.drawable.xinjihui_2x);
		workItem1.put("workMsg", R.drawable.icon_12x);
		workItem1.put("workTitle", "职场新机会");
		workItems.add(workItem1);
		
		Map<String, Object> workItem2 = new HashMap<String, Object>();
		workItem2.put("workIcon", R.drawable.toudi_2x);
		workItem2.put("workTitle", "投递记录");
		workItems.add(workItem2);
		
		Map<String, Object> workItem3 = new HashMap<String, Object>();
		workItem3.put("workIcon", R.drawable.shipinjianli_2x);
		workItem3.put("workTitle", "视频简历");
		workItem3.put("workMark", R.drawable.mianfei_2x);
		workItems.add(workItem3);
		
		return workItems;
	}
	
	/**
	 * Returns the HR home's category list (HrIndexData.getClassifyList) as is, without building a copy here.
	 */
	public static List<Map<String, Object>> getHrHomeList() {
		return HrIndexData.getClassifyList();
	}
}
