/*
 * Supplies fixed sample data for the HR home screens as lists of string-keyed maps. Each public
 * method returns two or three entries built with the item helper, which puts two key/value pairs
 * into a fresh HashMap. Callers read the values by those keys.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.fragment.sample;

import com.bellelix.yizitv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sample data for the HR home screens, the HR twin of TalHomeSampleData. Every method builds new
 * lists and maps on each call.
 */
public class HrIndexData {

	// 我的招聘数据；标题决定 HrWorkListAdapter 打开的页面
	public static List<Map<String, Object>> getWorkList() {
		// Each entry pairs a drawable id under workIcon with a title under workTitle, and the list
		// keeps the order of the adds.
		List<Map<String, Object>> workItems = new ArrayList<Map<String, Object>>();
		workItems.add(item("workIcon", R.drawable.hr_work_resume, "workTitle", "简历管理"));
		workItems.add(item("workIcon", R.drawable.hr_work_post, "workTitle", "职位管理"));
		workItems.add(item("workIcon", R.drawable.hr_work_publish, "workTitle", "发布职位"));
		return workItems;
	}

	// 热门人才推荐数据
	public static List<Map<String, Object>> getSuggestList() {
		List<Map<String, Object>> resumeItems = new ArrayList<Map<String, Object>>();
		// Each entry starts from item with a name and a position. Five more keys are then put into
		// the returned mutable map, giving seven keys per entry.
		Map<String, Object> item1 = item("resumeName", "张小明", "resumePosition", "产品经理");
		item1.put("videoCoverUrl", "http://video.example/media/6683/3/u6683c3v114409/u6683c3v114409p3.png");
		item1.put("resumeMark", "男");
		item1.put("resumeSalary", "8-10K");
		item1.put("resumeExperience", "3-5年");
		item1.put("resumeCity", "北京");
		resumeItems.add(item1);
		Map<String, Object> item2 = item("resumeName", "李晓红", "resumePosition", "UI设计师");
		item2.put("videoCoverUrl", "http://video.example/media/469/2/u469c2v3486/u469c2v3486p3.png");
		item2.put("resumeMark", "女");
		item2.put("resumeSalary", "5-8K");
		item2.put("resumeExperience", "1-3年");
		item2.put("resumeCity", "上海");
		resumeItems.add(item2);
		return resumeItems;
	}

	// 行业分类数据
	public static List<Map<String, Object>> getClassifyList() {
		List<Map<String, Object>> classItems = new ArrayList<Map<String, Object>>();
		classItems.add(item("classIcon", R.drawable.hr_class_it, "classText", "互联网"));
		classItems.add(item("classIcon", R.drawable.hr_class_finance, "classText", "金融"));
		classItems.add(item("classIcon", R.drawable.hr_class_sale, "classText", "销售"));
		return classItems;
	}

	/**
	 * Arguments go key, value, key, value. If k1 equals k2, the second put overwrites the first
	 * and the map holds a single entry.
	 */
	private static Map<String, Object> item(String k1, Object v1, String k2, Object v2) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(k1, v1);
		map.put(k2, v2);
		return map;
	}
}
