/*
 * Fetches a set of lookup tables (sexes, salary ranges, education levels, areas, industries, job
 * categories and more) from the server as one JSON payload, parses it into nested ordered maps
 * held in a static field shared by all instances, and caches the raw JSON in SharedPreferences as
 * a fallback. loadBaseData fills the static map from the network or, when the response is empty,
 * from the cached text. wrapData does all the parsing and overwrites the static map every time it
 * runs. The per-category getters read the static map first and re-parse the cached JSON when a
 * category is missing or empty. Several helpers reshape or regroup those maps for pickers and put
 * a leading "全部" (all) entry first.
 */
package com.valberix.mobile.android.modules.start.model.bpo;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfBaseDataBpo extends BaseModel {
	/**
	 * Lock for loadBaseData; being a static final string literal, every instance synchronizes on
	 * the same object, so only one thread runs the fetch-and-parse at a time.
	 */
	private final static String sy_String = "CopyOfBaseDataBpo"; // BaseData初始化时加锁

	private static String BASE_DATA_KEY = "_base_data_store_key"; // 保存json数据的sp键值

	/**
	 * Shared by all instances; each value is one category's map, keyed by the category name used
	 * in wrapData (for example "area" or "salaryRange", plus a "success" entry). wrapData replaces
	 * it on every parse, including with an empty map after a failure.
	 */
	private static Map<String, Map<String, Object>> baseDataMap;// 静态成员用于保存原始数据的map

	public CopyOfBaseDataBpo(Context context) {
		super(context);
	}

	/**
	 * 是否获取基础数据
	 * 
	 * @return 获取成功后返回true
	 */
	public boolean getBaseDAta() {
		// 只尝试一次，由调用方定时重试
		return loadBaseData();
	}

	/**
	 * Returns true at once if the static map already has data; otherwise makes one network
	 * request. An empty response falls back to the cached JSON and returns false if that is
	 * missing too. A non-empty response that parses to nothing (success false or a JSONException)
	 * returns false without trying the cache, and leaves the static map empty. Only a response
	 * that parsed to a non-empty map is written to the cache.
	 */
	public boolean loadBaseData() {
		synchronized (sy_String) {
			if (baseDataMap == null || baseDataMap.isEmpty()) {
				// 如果原始数据map为空，那么就必须初始化一次
				String url = "https://app.jobs.example/mobile/mod200/const/fetchConst.do";
				String param = UrlParams.newBuilder()
						.add(BaseApplication.loginAccount, BaseApplication.sessionId).toString();
				String jsonText = HttpUtil.post(url, param);// 网络请求
				if (StringUtils.isEmpty(jsonText)) { // 返回结果为空，那么就从sp中获取数据
					baseDataMap = getDataFromFile();// 从sp中取数据
					if (baseDataMap == null || baseDataMap.isEmpty()) { // 获取数据失败，那么初始化失败，需要重新初始化。
						return false;
					}
				} else {
					// wrapData has already assigned the static map itself; this stores the same
					// instance again.
					baseDataMap = wrapData(jsonText); // 加工数据，且静态成员赋值
					if (baseDataMap != null && !baseDataMap.isEmpty()) {
						saveBaseData(jsonText);// 缓存一下网络请求到的基础数据
					} else {
						return false;
					}
				}
			}
		}

		return true;

	}

	/**
	 * 
	 * @return 返回初始化基础数据的Map关系
	 */
	public Map<String, Map<String, Object>> getBaseDataMap() {
		// Unlike getAllMap, an empty map also triggers a reload from the cached JSON; the result
		// can still be null when nothing was ever cached.
		if (baseDataMap == null || baseDataMap.isEmpty()) {
			baseDataMap = getDataFromFile();
		}
		return baseDataMap;
	}

	/**
	 * Stores the raw server JSON, not the parsed map, so every reload from the cache goes back
	 * through wrapData.
	 */
	private void saveBaseData(String jsonText) {
		if (jsonText != null) {
			PrefsUtil.putString(context, BASE_DATA_KEY, jsonText);
		}
	}

	// 通过base data name 获取map
	private Map<String, Object> getStringObjectMap(String dataKey) {
		// Lookup order is the static map, then the cached JSON (re-parsed, which also replaces the
		// static map), then a new empty HashMap, so callers never get null. A category that is
		// present but empty in memory also triggers the file read.
		Map<String, Object> map = null;
		if (baseDataMap != null) {
			map = baseDataMap.get(dataKey);
		}
		if (map == null || map.size() == 0) {// 如果静态成员为空，那么到文件里面取
			Map<String, Map<String, Object>> data = getDataFromFile();
			if (data != null) {
				map = data.get(dataKey);
			}
		}

		if (map == null) {
			map = new HashMap<String, Object>();
		}
		return map;
	}

	// 用户性别
	public Map<String, Object> getUserSex() {
		return this.getStringObjectMap("userSex");
	}

	// 简历备注类型常量
	public Map<String, Object> getTalRoleTag() {
		return this.getStringObjectMap("talRoleTag");
	}

	// 公司福利
	public Map<String, Object> getCompWeal() {
		return this.getStringObjectMap("compWeal");
	}

	// 公司规模
	public Map<String, Object> getCompScale() {
		return this.getStringObjectMap("compScale");
	}

	// 公司融资阶段
	public Map<String, Object> getCompStage() {
		return this.getStringObjectMap("compStage");
	}

	// 公司地址
	public Map<String, Object> getCompTer() {
		return this.getStringObjectMap("compTer");
	}

	// 工资范围
	public Map<String, Object> getSalaryRange() {
		return this.getStringObjectMap("salaryRange");
	}

	// HR工作经验
	public Map<String, Object> getHrWorkExp() {
		return this.getStringObjectMap("hrWorkExp");
	}

	// 人才工作经验
	public Map<String, Object> getTalWorkExp() {
		return this.getStringObjectMap("talWorkExp");
	}

	// HR学历要求
	public Map<String, Object> getHrEducation() {
		return this.getStringObjectMap("hrEducation");
	}

	// 人才学历要求
	public Map<String, Object> getTalEducation() {
		return this.getStringObjectMap("talEducation");
	}

	// 工作性质
	public Map<String, Object> getWorkNature() {
		return this.getStringObjectMap("workNature");
	}

	// 当前工作状态
	public Map<String, Object> getUserJobStatus() {
		return this.getStringObjectMap("userJobStatus");
	}

	// 公司性质
	public Map<String, Object> getEntpNature() {
		return this.getStringObjectMap("entpNature");
	}

	// 职位热词值
	public Map<String, Object> getPostHotDef() {
		return this.getStringObjectMap("postHotDef");
	}

	// 职位标签
	public Map<String, Object> getPostTagDef() {
		return this.getStringObjectMap("postTagDef");
	}

	// 人才热词值
	public Map<String, Object> getTalHotDef() {
		return this.getStringObjectMap("talHotDef");
	}

	// 人才标签
	public Map<String, Object> getTalTagDef() {
		return this.getStringObjectMap("talTagDef");
	}

	// 每次发布、更新招聘数量
	private Map<String, Object> getUpdateTime() {
		return this.getStringObjectMap("updateTime");
	}

	// 版本信息
	public Map<String, Object> getVersionInfo() {
		// Holds the apk, audit, isNotify and online strings from the payload, or is empty when the
		// payload has no version block.
		return this.getStringObjectMap("version");
	}

	// 搜索模块中职位分类列表
	public Map<String, Map<String, Map<String, String>>> getPostCategoryForSearch() {
		// Same as getPostCategory but with a "全部===全部" key mapped to an empty map inserted first;
		// LinkedHashMap keeps a key at its first-insertion position, so it stays first even if the
		// category data carries the same key.
		Map<String, Map<String, Map<String, String>>> map = new LinkedHashMap<String, Map<String, Map<String, String>>>();
		map.put(this.quanBuKey(), new LinkedHashMap<String, Map<String, String>>());
		Map<String, Map<String, Map<String, String>>> mapdata = this.getPostCategory();
		if (mapdata != null) {
			map.putAll(mapdata);
		}
		return map;
	}

	/**
	 * 公用模块中职位分类列表
	 * 
	 * @return 返回对象关系为Map<Map<Map<String,String>>>，最外层的Map是职位类型（一级分类）和职位（二、三级分类）混合列表， 里层的Map是职位（（二、三级分类））列表，value值为职位（（二、三级分类））相关，
	 *         key为key===value,最里层的Map是Key==value  分类名列表
	 */
	public Map<String, Map<String, Map<String, String>>> getPostCategory() {
		// 原始职位分类，保存为一二、二三的对应关系
		Map<String, Object> map = this.getStringObjectMap("postCategory");
		// Re-types the three-level map built by wrapData: first-level "key===value" → second-level
		// "key===value" → third-level key → name. A first-level value that is not a Map still
		// yields an empty inner map, and second-level values that are not Maps are dropped. The
		// casts are unchecked; wrapData stores only String names at the third level.
		Map<String, Map<String, Map<String, String>>> totalMap = new LinkedHashMap<String, Map<String, Map<String, String>>>();
		for (Entry<String, Object> entry : map.entrySet()) {
			Map<String, Map<String, String>> totalMapTwo = new LinkedHashMap<String, Map<String, String>>();
			String keyOne = entry.getKey();
			Object value = entry.getValue();
			if (value instanceof Map) {
				Map<String, Object> mapTwo = (Map<String, Object>) value;
				for (Entry<String, Object> entryTwo : mapTwo.entrySet()) {
					String keyTwo = entryTwo.getKey();
					Object valueTwo = entryTwo.getValue();
					if (valueTwo instanceof Map) {
						Map<String, String> mapThree = (Map<String, String>) valueTwo;
						totalMapTwo.put(keyTwo, mapThree);
					}
				}

			}
			totalMap.put(keyOne, totalMapTwo);
		}
		return totalMap;
	}

	// 内/外 企业行业
	public Map<String, Map<String, Object>> getSupIndustry() {
		// wrapData stores industries flattened as "supKey===subKey" → "supName===subName". This
		// rebuilds the two levels by starting a new group whenever the "supKey===supName" prefix
		// changes, so it relies on one parent's entries being contiguous, as the insertion order
		// from wrapData gives. Example: "1===11"→"IT===Web", "1===12"→"IT===Games" yields
		// {"1===IT": {"11":"Web","12":"Games"}}.
		Map<String, Object> map = this.getStringObjectMap("supIndustry");

		Map<String, Map<String, Object>> allGroupMap = new LinkedHashMap<String, Map<String, Object>>();
		// record is the current group key; "" means no group has started yet, and each group is
		// only written when the next one starts or after the loop.
		String record = "";
		Map<String, Object> groupMap = null;
		for (Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = (String) entry.getValue();

			String[] keys = key.split("===");
			String[] values = value.split("===");
			if (keys != null && keys.length > 0) {
				String bigGroyup = keys[0] + "===" + values[0];
				if (!record.equals(bigGroyup)) {
					if (!StringUtils.isEmpty(record)) {
						allGroupMap.put(record, groupMap);
					}

					groupMap = new LinkedHashMap<String, Object>();
					record = bigGroyup;
				}
				if (groupMap != null) {
					groupMap.put(keys[1], values[1]);
				}

			}

		}

		// Flushes the last group, which the loop itself never writes.
		if (!StringUtils.isEmpty(record)) {
			allGroupMap.put(record, groupMap);
		}

		return allGroupMap;
	}

	// 人才期望城市，候选人意向工作地区
	public Map<String, Map<String, Object>> getAreaForSearch() {
		Map<String, Map<String, Object>> map = new LinkedHashMap<String, Map<String, Object>>();
		// Prepends "全部===全部" with an empty city map so the search picker offers an all-areas
		// choice first.
		map.put(this.quanBuKey(), new LinkedHashMap<String, Object>());

		Map<String, Map<String, Object>> areamap = this.getArea();
		if (areamap != null && areamap.size() > 0) {
			map.putAll(areamap);
		}
		return map;
	}

	public Map<String, Map<String, Object>> getArea() {
		// Same regrouping as getSupIndustry over wrapData's "provKey===cityKey" →
		// "provName===cityName" entries. A province with no cities was stored as "p===p" →
		// "P===P", so it becomes a group holding itself once: {"p===P": {"p":"P"}}. If a group key
		// reappears after another group, the later group replaces the earlier one.
		Map<String, Object> map = this.getStringObjectMap("area");

		Map<String, Map<String, Object>> allGroupMap = new LinkedHashMap<String, Map<String, Object>>();
		String record = "";
		Map<String, Object> groupMap = null;
		for (Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = (String) entry.getValue();

			String[] keys = key.split("===");
			String[] values = value.split("===");
			String bigGroyup = keys[0] + "===" + values[0];
			if (!record.equals(bigGroyup)) {
				if (!StringUtils.isEmpty(record)) {
					allGroupMap.put(record, groupMap);
				}

				groupMap = new LinkedHashMap<String, Object>();
				record = bigGroyup;
			}
			if (groupMap != null) {
				groupMap.put(keys[1], values[1]);
			}

		}

		if (!StringUtils.isEmpty(record)) {
			allGroupMap.put(record, groupMap);
		}

		return allGroupMap;
	}

	/**
	 * 从SharedPreferences取已经保存的Json数据包
	 * 
	 * @return 返回对象关系为Map<Map<Object>>
	 */
	private Map<String, Map<String, Object>> getDataFromFile() {
		// Returns null when nothing was ever cached; otherwise the parse result, which wrapData
		// also assigns to the static map.
		String jsonText = PrefsUtil.getString(context, BASE_DATA_KEY, null);
		if (jsonText != null) {
			return wrapData(jsonText);
		}
		return null;
	}

	/**
	 * 获取基础数据总Map-
	 * 
	 * @return 返回对象关系为Map<Map<Object>>,如果返回的对象为空，尝试调用getBaseDAta()加载基础数据。
	 */
	public Map<String, Map<String, Object>> getAllMap() {

		// Only a null static map triggers the cache read; an empty but non-null map, as left by a
		// failed parse, is returned as is.
		if (baseDataMap != null) {
			return baseDataMap;
		} else {// 获取不到基础数据Map
			// 先是内存数据，没内存数据，那就找文件吧
			return getDataFromFile();
		}
	}

	private Map<String, Map<String, Object>> wrapData(String jsonText) {
		// Builds an ordered map from category name to that category's map. Any JSONException, such
		// as bad JSON, a missing "success", or a missing field read with get... rather than opt...
		// (userSex, talRoleTag, area, category, postCategory, the version strings, a province's
		// cities), empties the result; in every case the result becomes the new static map.
		Map<String, Map<String, Object>> fullMap = new LinkedHashMap<String, Map<String, Object>>();
		try {
			if (TextUtils.isEmpty(jsonText)) {
				return fullMap;
			}

			JSONObject jsonObject = new JSONObject(jsonText);
			boolean success = jsonObject.getBoolean("success");

			Map<String, Object> hashMap = new HashMap<String, Object>();
			// On success this "success" entry stays in the result, next to the category entries.
			hashMap.put("success", success + "");
			fullMap.put("success", hashMap);
			// A failed response yields an empty map, which loadBaseData treats as a failed load.
			if (!success) {
				fullMap.clear();
				return fullMap;
			}

			JSONObject content = jsonObject.optJSONObject("content");

			/**
			 * 用户性别
			 */
			JSONArray userSex = content.getJSONArray("userSex");
			/**
			 * 简历备注类型常量
			 */
			JSONArray talRoleTag = content.getJSONArray("talRoleTag");

			/**
			 * 地域分类
			 */
			JSONArray area = content.getJSONArray("area");
			/**
			 * 公司规模
			 */
			JSONArray compScale = content.optJSONArray("compScale");
			/**
			 * 公司融资阶段
			 */
			JSONArray compStage = content.optJSONArray("compStage");
			/**
			 * 公司地址
			 */
			JSONArray compTer = content.optJSONArray("compTer");
			/**
			 * 公司福利
			 */
			JSONArray compWeal = content.optJSONArray("compWeal");

			/**
			 * 公司性质
			 */
			JSONArray entpNature = content.optJSONArray("entpNature");
			/**
			 * HR学历要求
			 */
			JSONArray hrEducation = content.optJSONArray("hrEducation");
			/**
			 * HR要求工作经验
			 */
			JSONArray hrWorkExp = content.optJSONArray("hrWorkExp");
			/**
			 * 工资范围
			 */
			JSONArray salaryRange = content.optJSONArray("salaryRange");
			/**
			 * 人才学历要求
			 */
			JSONArray talEducation = content.optJSONArray("talEducation");
			/**
			 * 人才工作经验
			 */
			JSONArray talWorkExp = content.optJSONArray("talWorkExp");
			/**
			 * 当前工作状态
			 */
			JSONArray userJobStatus = content.optJSONArray("userJobStatus");
			/**
			 * 工作性质
			 */
			JSONArray workNature = content.optJSONArray("workNature");
			/**
			 * 内外行业，一级行业
			 */
			JSONArray supIndustry = content.optJSONArray("supIndustry");

			/**
			 * 每次发布、更新招聘数量
			 */
			JSONArray updateTime = content.optJSONArray("updateTime");
			/**
			 * 职位热词定义
			 */
			JSONArray postHotDef = content.optJSONArray("postHotDef");
			/**
			 * 职位标签定义
			 */
			JSONArray postTagDef = content.optJSONArray("postTagDef");
			/**
			 * 简历热词定义
			 */
			JSONArray talHotDef = content.optJSONArray("talHotDef");
			/**
			 * 简历标签定义
			 */
			JSONArray talTagDef = content.optJSONArray("talTagDef");
			/**
			 * APPKEY，IM
			 */
			JSONArray liveAppKey = content.optJSONArray("liveAppKey");
			/**
			 * 视频,返回对象为obj
			 */
			JSONObject cltCastConf = content.optJSONObject("cltCastConf");
			/**
			 * 客户端配置，含版本信息
			 */
			JSONObject cltConf = content.optJSONObject("cltConf");
			// Only the version block under cltConf.Android51 is read; when any level is absent an
			// empty "version" map is stored instead.
			JSONObject android1 = cltConf == null ? null : cltConf.optJSONObject("Android51");
			JSONObject version = android1 == null ? null : android1.optJSONObject("version");
			if (version != null) {
				Map<String, Object> map1 = new LinkedHashMap<String, Object>();
				String apk = version.getString("apk");
				String audit = version.getString("audit");
				String isNotify =  version.getString("isNotify");
				String online = version.getString("online");
				map1.put("apk", apk);
				map1.put("audit", audit);
				map1.put("isNotify", isNotify);
				map1.put("online", online);
				fullMap.put("version", map1);
			} else {
				fullMap.put("version", new LinkedHashMap<String, Object>());
			}
			// These two blocks are not put into the result; they are applied straight to
			// BaseApplication while parsing, so each re-parse from the cache applies them again.
			if (cltCastConf != null) {

				saveCltCastConf(cltCastConf);//视频尺寸
			}
			if (liveAppKey != null) {
				saveLiveAppKey(liveAppKey);//云信app key
			}

			/**
			 * 职位分类
			 */
			JSONObject category = content.getJSONObject("category");
			JSONArray postCategory = category.getJSONArray("postCategory");

			// list and strArray are parallel: the array at index i is stored under the name at
			// index i, so a new category must go at the same position in both. Optional arrays may
			// be null; those fall through every branch and leave no entry for that name.
			List<JSONArray> list = new ArrayList<JSONArray>();
			list.add(compScale);
			list.add(compStage);
			list.add(compTer);
			list.add(compWeal);
			list.add(entpNature);
			list.add(hrEducation);
			list.add(hrWorkExp);
			list.add(salaryRange);
			list.add(talEducation);
			list.add(talWorkExp);
			list.add(userJobStatus);
			list.add(workNature);
			list.add(supIndustry);
			list.add(area);
			list.add(updateTime);
			list.add(postHotDef);
			list.add(postTagDef);
			list.add(talHotDef);
			list.add(talTagDef);
			list.add(userSex);
			list.add(talRoleTag);
			list.add(postCategory);

			String[] strArray = new String[] { "compScale", "compStage",
					"compTer", "compWeal", "entpNature", "hrEducation",
					"hrWorkExp", "salaryRange", "talEducation", "talWorkExp",
					"userJobStatus", "workNature", "supIndustry", "area",
					"updateTime", "postHotDef", "postTagDef", "talHotDef",
					"talTagDef", "userSex", "talRoleTag", "postCategory", };

			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				JSONArray jsonArray = list.get(i);

				if (strArray[i].equals("supIndustry_1") && jsonArray != null) {
					for (int x = 0; x < jsonArray.length(); x++) {
						JSONObject jobj = (JSONObject) jsonArray.get(x);
						JSONArray jArray = JsonUtils.getJSONArray(jobj,
								"subIndustry", (JSONArray) null);
						String keyOne = JsonUtils.getString(jobj, "key", "");
						String valueOne = JsonUtils.getString(jobj, "value", "");

						Map<String, Object> mapTwo = new LinkedHashMap<String, Object>();
						if (jArray != null) {
							for (int j = 0; j < jArray.length(); j++) {
								JSONObject obj = (JSONObject) jArray.get(j);
								String keyTwo = JsonUtils.getString(obj, "key",
										"");
								String valueTwo = JsonUtils.getString(obj,
										"value", "");

								JSONArray jsonArrayThree = obj
										.optJSONArray("postCateg");
								if (jsonArrayThree != null) {
									Map<String, String> mapThree = new LinkedHashMap<String, String>();
									for (int k = 0; k < jsonArrayThree.length(); k++) {
										JSONObject jsonObjectThree = jsonArrayThree
												.getJSONObject(k);
										String keyThree = jsonObjectThree
												.getString("key");
										String valueThree = jsonObjectThree
												.getString("value");
										mapThree.put(keyTwo, valueTwo);
										mapThree.put(keyThree, valueThree);
									}
									mapTwo.put(keyTwo + "===" + valueTwo,
											mapThree);
								}

								String key = keyTwo + "===" + valueTwo;
							}
							map.put(keyOne + "===" + valueOne, mapTwo);
						}
					}
					fullMap.put(strArray[i], map);
				} else if (strArray[i].equals("area") && jsonArray != null) {
					// Flattens provinces and cities into one level: key "provKey===cityKey", value
					// "provName===cityName". A province with an empty cities array is stored as
					// its own city, e.g. "p===p" → "P===P", so getArea still makes a one-entry
					// group for it.
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jObj = jsonArray.getJSONObject(j);
						String key = JsonUtils.getString(jObj, "key", "");
						String value = JsonUtils.getString(jObj, "value", "");

						JSONArray jArray = jObj.getJSONArray("cities");
						if (jArray.length() > 0) {
							for (int k = 0; k < jArray.length(); k++) {
								JSONObject jObject = (JSONObject) jArray.get(k);
								String keysub = jObject.getString("key");
								String valuesub = jObject.getString("value");
								String keyTotal = key + "===" + keysub;
								String valueTotal = value + "===" + valuesub;
								map.put(keyTotal, valueTotal);
							}
						} else {
							String keyTotal = key + "===" + key;
							String valueTotal = value + "===" + value;
							map.put(keyTotal, valueTotal);
						}
					}
					fullMap.put(strArray[i], map);
				} else if (strArray[i].equals("supIndustry") && jsonArray != null) {
					// Stores the same flattened "supKey===subKey" → "supName===subName" shape as
					// area, which getSupIndustry regroups; parents without subIndustry add
					// nothing. The map is put into fullMap inside this loop, so an empty
					// supIndustry array leaves no supIndustry entry.
					for (int x = 0; x < jsonArray.length(); x++) {
						JSONObject jobj = (JSONObject) jsonArray.get(x);
						JSONArray jArray = JsonUtils.getJSONArray(jobj,
								"subIndustry", (JSONArray) null);
						String keySup = JsonUtils.getString(jobj, "key", "");
						String valueSup = JsonUtils.getString(jobj, "value", "");
						for (int j = 0; jArray != null && j < jArray.length(); j++) {
							JSONArray jArr = JsonUtils.getJSONArray(jobj,
									"subIndustry", (JSONArray) null);
							JSONObject obj = (JSONObject) jArr.get(j);
							String key = JsonUtils.getString(obj, "key", "");
							String value = JsonUtils.getString(obj, "value", "");

							String vt = key + "===" + value;

							map.put(keySup + "===" + key, valueSup + "===" + value);
						}
						fullMap.put("supIndustry", map);
					}

				} else if (strArray[i].equals("postCategory") && jsonArray != null) {
					// Builds three levels: "k1===v1" → "k2===v2" → k3 → v3. A second-level item
					// without a next array is left out of its parent, and a first-level item
					// without next is left out entirely.
					for (int x = 0; x < jsonArray.length(); x++) {

						JSONObject jobj = (JSONObject) jsonArray.get(x);
						JSONArray jArray = JsonUtils.getJSONArray(jobj, "next",
								(JSONArray) null);
						String keyOne = JsonUtils.getString(jobj, "key", "");
						String valueOne = JsonUtils.getString(jobj, "value", "");

						Map<String, Object> mapTwo = new LinkedHashMap<String, Object>();
						if (jArray != null) {
							for (int j = 0; j < jArray.length(); j++) {

								JSONObject obj = (JSONObject) jArray.get(j);
								String keyTwo = JsonUtils.getString(obj, "key",
										"");
								String valueTwo = JsonUtils.getString(obj,
										"value", "");

								JSONArray jsonArrayThree = obj
										.optJSONArray("next");
								if (jsonArrayThree != null) {
									Map<String, String> mapThree = new LinkedHashMap<String, String>();
									for (int k = 0; k < jsonArrayThree.length(); k++) {
										JSONObject jsonObjectThree = jsonArrayThree
												.getJSONObject(k);
										String keyThree = jsonObjectThree
												.getString("key");
										String valueThree = jsonObjectThree
												.getString("value");
										mapThree.put(keyThree, valueThree);
									}
									mapTwo.put(keyTwo + "===" + valueTwo,
											mapThree);
								}
								String key = keyTwo + "===" + valueTwo;
							}
							map.put(keyOne + "===" + valueOne, mapTwo);

						}
					}
					fullMap.put(strArray[i], map);

				} else if (jsonArray != null) {
					// Flat categories: each item's key maps to its value; optString gives "" for a
					// missing field, and a repeated key keeps the later value.
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jobj = (JSONObject) jsonArray.get(j);
						String key = jobj.optString("key");
						String value = jobj.optString("value");
						map.put(key, value);
					}
					fullMap.put(strArray[i], map);
				}
			}

			//fullMap存储了map[datalist]的对应关系
		} catch (JSONException e) {
			e.printStackTrace();
			// Clearing drops any categories parsed before the failure, so callers get all the
			// categories or none.
			fullMap.clear();
		}
		baseDataMap = fullMap;
		return fullMap;
	}

	private void saveCltCastConf(JSONObject cltCastConf) {
		try {
			// quality "0" → LD, "1" → SD, anything else → HD; heartbeat is seconds turned into
			// milliseconds, e.g. "30" → 30000. A missing key throws before either setting is
			// applied, while a non-numeric heartbeat fails after the quality is already set; both
			// are only logged.
			String heartbeat = cltCastConf.getString("heartbeat");
			String quality = cltCastConf.getString("quality");
			if (!StringUtils.isEmpty(quality) && quality.equals("0")) {
				BaseApplication.setVideoQuality("LD");
			} else if (!StringUtils.isEmpty(quality) && quality.equals("1")) {
				BaseApplication.setVideoQuality("SD");
			} else {
				BaseApplication.setVideoQuality("HD");
			}
			BaseApplication.setTimerInterval(new Long(heartbeat) * 1000);
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}

	/**
	 * 存储云信appKey 的语句
	 * 
	 * @param liveAppKey
	 */
	private void saveLiveAppKey(JSONArray liveAppKey) {
		// Each pass reads the element at index 0, so the first element's value is what gets
		// stored; an empty array stores nothing.
		for (int i = 0; i < liveAppKey.length(); i++) {
			try {
				String value = ((JSONObject) liveAppKey.get(0))
						.optString("value");
				BaseApplication.setYunXinAppKey(value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	
	public Map<String,Object> getBaseData(String methodName){
		// Calls a public no-argument getter by name via reflection (getMethod finds only public
		// methods, so getUpdateTime cannot be reached this way) and returns a LinkedHashMap copy
		// of its result. Returns null when the method does not exist, throws, or returns null;
		// exceptions are only printed.
		Map<String, Object> map=new LinkedHashMap<String,Object>();
		Map<String, Object> map1=null;
		try{
		Method method = getClass().getMethod(methodName);
		map1=(Map<String, Object>)method.invoke(this);
		if(map1!=null){
		map.putAll(map1);
		return map;
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
		
	}
	/**
	 * HR模块 约牛、面牛中，搜索的学历要求、期望薪资
	 */
	public Map<String, Object> getHrOthersData() {
		// Outer keys are "id===label" strings naming filter sections; each section goes through
		// wrapQuanBu so it offers an all choice first.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("salary===薪资", wrapQuanBu(this.getSalaryRange()));
		map.put("hrEducation===学历要求", wrapQuanBu(this.getHrEducation()));
		map.put("workNature===工作性质", wrapQuanBu(this.getWorkNature()));

		return map;
	}

	/**
	 * HR模块 约牛、面牛中，搜索的学历要求、期望薪资
	 */
	public Map<String, Object> getTalentOthersDataForSearch() {
		// Same section shape as getHrOthersData, built from talent education, salary range,
		// company nature and company scale.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("hrEducation===学历要求", wrapQuanBu(this.getTalEducation()));
		map.put("salary===期望月薪", wrapQuanBu(this.getSalaryRange()));
		map.put("entpNature===公司性质", wrapQuanBu(this.getEntpNature()));
		map.put("compScale===公司规模", wrapQuanBu(this.getCompScale()));

		return map;
	}

	/**
	 * 人才模块 推荐中，搜索的学历要求、期望薪资
	 */
	public Map<String, Object> getTalentOthersData() {
		// Builds the same four sections, in the same order, as getTalentOthersDataForSearch.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("hrEducation===学历要求", wrapQuanBu(this.getTalEducation()));
		map.put("salary===期望月薪", wrapQuanBu(this.getSalaryRange()));
		map.put("entpNature===公司性质", wrapQuanBu(this.getEntpNature()));
		map.put("compScale===公司规模", wrapQuanBu(this.getCompScale()));

		return map;
	}

	public Map<String, Object> getHrOthersPickData() {
		// Two-section variant: HR education and salary range.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("hrEducation===学历要求", wrapQuanBu(this.getHrEducation()));
		map.put("salary===期望月薪", wrapQuanBu(this.getSalaryRange()));

		return map;
	}

	public Map<String, Object>  wrapQuanBu(Map<String, Object> datamap) {
		// && binds tighter than ||, so a new map is built when the input is null, empty, or has
		// neither "全部" nor "不限" among its values; it starts with "全部"→"全部" followed by the input's
		// entries, e.g. {"1":"本科"} → {"全部":"全部","1":"本科"}. If either value is already present, the
		// same input map is returned, not a copy.
		if (datamap == null
				|| datamap.size() <= 0
				|| !datamap.containsValue("全部")
				&& !datamap.containsValue("不限")) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("全部", "全部");
			if (datamap != null && datamap.size() > 0) {
				map.putAll(datamap);
			}
			return map;
		}
		return datamap;
	}

	private String quanBuKey() {
		// Key of the leading all entry in the search maps, in the same "key===value" form as the
		// other group keys.
		return "全部===全部";
	}
}
