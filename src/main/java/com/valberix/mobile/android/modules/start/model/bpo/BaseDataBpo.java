/*
 * Fetches the lookup tables (company scale, salary range, education and so on) from the server. It
 * keeps the raw JSON in a private file and parses it into a map from category name to a key/value
 * map. The parsed result sits in a static field shared by all instances. Each getter reads that
 * field and, while it is null, re-reads and parses the saved file, which fills the field when
 * parsing succeeds. Until loadBaseData has saved the file, getters parse an empty string and
 * return null.
 */
package com.valberix.mobile.android.modules.start.model.bpo;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请务必支持是简单的获取方法
 * 
 */
public class BaseDataBpo extends BaseModel {

	/**
	 * Static cache of parsed categories. wrapData sets it unless it returns early on empty input
	 * or a false success flag; loadBaseData also sets it. Nothing here clears it.
	 */
	private static Map<String, Map<String, String>> baseDataMap;

	public BaseDataBpo(Context context) {
		super(context);
	}

	/**
	 * An empty response returns null and leaves the cache and file untouched. Any other response
	 * overwrites both, even when the server reports failure.
	 */
	public Map<String, Map<String, String>> loadBaseData() {
		String url = "https://app.recruit.example/mobile/mod104/const/fetchConst.do";
		String params = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId).toString();

		String retStr = HttpUtil.request(url, params);
		if(StringUtils.isEmpty(retStr)) {
			return null;
		} else {
			saveBaseData(retStr);
			Map<String, Map<String, String>> returMap = wrapData(retStr);
			// wrapData skips the cache on a false success flag, so this assignment makes the cache
			// hold {"success": {"success": "false"}}. The getters then return null instead of
			// falling back to the file.
			baseDataMap = returMap;
			return returMap;
		}
	}

	private void saveBaseData(String retStr) {
		// getDir opens the app-private "basedata" directory and creates it if needed; the mkdir
		// branch only runs if it is still missing.
		File file = context.getDir("basedata", Context.MODE_PRIVATE);
		if(!file.exists()) {
			if(!file.mkdir()) {
				return;
			}
		}
		String filePath = file.getAbsolutePath();
		PrintStream out = null;
		try {
			file = new File(filePath + "/json.text");
			if(!file.exists()) {
				file.createNewFile();
			}

			// FileOutputStream truncates, so each save replaces the previous json.text; I/O errors
			// are printed and swallowed.
			out = new PrintStream(new FileOutputStream(file));
			out.print(retStr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(out != null) {
				out.close();
			}
		}
	}
	
	
	
	
	/* 基础数据接口 */
	public Map<String, String> getCompWeal() {
		// Every getter follows this pattern: the cached map if present, otherwise the saved file,
		// and null when the category is absent.
		if(baseDataMap != null) {
			return baseDataMap.get("compWeal");
		} else {
			return getDataFromFile().get("compWeal");
			
		}
	}
	
	public Map<String, String> getCompScale() {
		if(baseDataMap != null) {
			return baseDataMap.get("compScale");
		} else {
			return getDataFromFile().get("compScale");
			
		}
	}
	
	public Map<String, String> getCompStage() {
		if(baseDataMap != null) {
			return baseDataMap.get("compStage");
		} else {
			return getDataFromFile().get("compStage");
			
		}
	}
	
	public Map<String, String> getCompTer() {
		if(baseDataMap != null) {
			return baseDataMap.get("compTer");
		} else {
			return getDataFromFile().get("compTer");
			
		}
	}
	
	public Map<String, String> getSalaryRange() {
		if(baseDataMap != null) {
			return baseDataMap.get("salaryRange");
		} else {
			return getDataFromFile().get("salaryRange");
			
		}
	}
	
	public Map<String, String> getHrWorkExp() {
		if(baseDataMap != null) {
			return baseDataMap.get("hrWorkExp");
		} else {
			return getDataFromFile().get("hrWorkExp");
			
		}
	}
	
	public Map<String, String> getTalWorkExp() {
		if(baseDataMap != null) {
			return baseDataMap.get("talWorkExp");
		} else {
			return getDataFromFile().get("talWorkExp");
			
		}
	}
	
	public Map<String, String> getHrEducation() {
		if(baseDataMap != null) {
			return baseDataMap.get("hrEducation");
		} else {
			return getDataFromFile().get("hrEducation");
			
		}
	}
	
	public Map<String, String> getTalEducation() {
		if(baseDataMap != null) {
			return baseDataMap.get("talEducation");
		} else {
			return getDataFromFile().get("talEducation");
			
		}
	}
	
	public Map<String, String> getWorkNature() {
		if(baseDataMap != null) {
			return baseDataMap.get("workNature");
		} else {
			return getDataFromFile().get("workNature");
			
		}
	}
	
	public Map<String, String> getUserJobStatus() {
		if(baseDataMap != null) {
			return baseDataMap.get("userJobStatus");
		} else {
			return getDataFromFile().get("userJobStatus");		
		}
	}
	
	public Map<String, String> getEntpNature() {
		if(baseDataMap != null) {
			return baseDataMap.get("entpNature");
		} else {
			return getDataFromFile().get("entpNature");		
		}
	}
	//所有行业map
	public Map<String, Map<String, String>> getSupIndustry() {
		// Rebuilds the two-level industry tree from the flat map wrapData makes, whose keys are
		// "parentKey===childKey" and whose values are "parentValue===childValue".
		Map<String, String> map = null;
		if(baseDataMap != null) {
			map = baseDataMap.get("supIndustry");
		} else {
			map = getDataFromFile().get("supIndustry");			
		}
		//转换后的map
		Map<String, Map<String, String>> l_map = new LinkedHashMap<String, Map<String, String>>();
		if(map == null) {
			return l_map;
		}
		Map<String, String> t_map = null;
		String oldK = "";
		
		// Grouping works on runs: consecutive entries with the same "parentKey===parentValue" form
		// one group. This holds because wrapData inserts each parent's children together into a
		// LinkedHashMap. Example: "1===11"→"IT===Soft", "1===12"→"IT===Hard",
		// "2===21"→"Fin===Bank" gives {"1===IT": {"11":"Soft","12":"Hard"}, "2===Fin":
		// {"21":"Bank"}}.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			// Each key and value must contain the separator, or index 1 is out of range; wrapData
			// builds every entry that way.
			String []ks = key.split("===");
			String []vs = value.split("===");
			String k = ks[0] + "===" + vs[0];
			if(!oldK.equals(k)) {
				// Because oldK starts empty, a group is only stored when the next one begins.
				if(!StringUtils.isEmpty(oldK)) {
					l_map.put(oldK, t_map);
				}
				t_map = new LinkedHashMap<String, String>();
				oldK = k; 
			}
			if(t_map != null) {
				t_map.put(ks[1], vs[1]);
			}
		}
		//最后加入一组数据 
		if(!StringUtils.isEmpty(oldK)) {
			// Adds the last group, which the loop never stores; empty input leaves oldK empty and
			// the result map empty.
			l_map.put(oldK, t_map);
		}
		return l_map;
	}
	
	
	

	/**
	 * Lines are joined without line breaks, which does not change the JSON's meaning. A missing or
	 * unreadable file gives empty content and so an empty map.
	 */
	private Map<String, Map<String, String>> getDataFromFile() {
		String content = "";
		BufferedReader br = null;
		try {
			File file = context.getDir("basedata", Context.MODE_PRIVATE);
			String filePath = file.getAbsolutePath();
			file = new File(filePath + "/json.text");
			br = new BufferedReader(new FileReader(file));
			StringBuffer sb = new StringBuffer();
			String temp = null;
			while((temp = br.readLine()) != null) {
				sb.append(temp);
			}
			content = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					LogUtils.logException(e);
				}
			}
		}
		return wrapData(content);
	}
	
	
	/**
	 * Returns a map from category name to a LinkedHashMap of key to value, in server order. The
	 * success flag is kept as its own one-entry map holding "true" or "false". Empty content
	 * returns an empty map, and a false flag returns only that entry; both cases skip the cache.
	 */
	private Map<String, Map<String, String>> wrapData(String content) {
		Map<String, Map<String, String>> basesMap = new LinkedHashMap<String, Map<String, String>>();
		try {
			if (TextUtils.isEmpty(content)) {
				return basesMap;
			}
			JSONObject jsonObj = new JSONObject(content);
			boolean success = jsonObj.getBoolean("success");
			HashMap<String, String> valHSMap = new HashMap<String, String>();
			valHSMap.put("success",success+"");
			basesMap.put("success", valHSMap);
			if (!success) {
				return basesMap;
			}
			JSONObject jObj = jsonObj.optJSONObject("content");
			JSONArray compScale = jObj.optJSONArray("compScale");
			JSONArray compStage = jObj.optJSONArray("compStage");
			JSONArray compTer = jObj.optJSONArray("compTer");
			JSONArray compWeal = jObj.optJSONArray("compWeal");
			JSONArray entpNature = jObj.optJSONArray("entpNature");
			JSONArray hrEducation = jObj.optJSONArray("hrEducation");
			JSONArray hrWorkExp = jObj.optJSONArray("hrWorkExp");
			JSONArray salaryRange = jObj.optJSONArray("salaryRange");
			JSONArray talEducation = jObj.optJSONArray("talEducation");
			JSONArray talWorkExp = jObj.optJSONArray("talWorkExp");
			JSONArray userJobStatus = jObj.optJSONArray("userJobStatus");
			JSONArray workNature = jObj.optJSONArray("workNature");
			JSONArray supIndustry = jObj.optJSONArray("supIndustry");
			
			// bases and basesKey are parallel: index i pairs an array with its category name, so a
			// new category has to be added to both at the same position.
			List<JSONArray> bases = new ArrayList<JSONArray>();
			bases.add(compScale);
			bases.add(compStage);
			bases.add(compTer);
			bases.add(compWeal);
			bases.add(entpNature);
			bases.add(hrEducation);
			bases.add(hrWorkExp);
			bases.add(salaryRange);
			bases.add(talEducation);
			bases.add(talWorkExp);
			bases.add(userJobStatus);
			bases.add(workNature);
			bases.add(supIndustry);
			
			String []basesKey = {"compScale", "compStage", "compTer", "compWeal", "entpNature", "hrEducation",
					"hrWorkExp", "salaryRange", "talEducation", "talWorkExp", "userJobStatus", "workNature","supIndustry"};
			
			for (int i = 0; i < bases.size(); i++) {
				Map<String, String> valMap = new LinkedHashMap<String, String>();
				JSONArray json = bases.get(i);
				// Each parent industry's children are flattened into one map. Example: {key:"1",
				// value:"IT", subIndustry:[{key:"11", value:"Soft"}]} becomes "1===11" →
				// "IT===Soft"; a parent without children adds nothing.
				if (basesKey[i].equals("supIndustry") && json != null) {//如果是所有行业进行一次数据分组
					for (int k = 0; k < json.length(); k++) {
						JSONObject jobj = (JSONObject) json.get(k);
						JSONArray jArray = JsonUtils.getJSONArray(jobj,"subIndustry",(JSONArray)null);
						//主行业key 和value
						String keySup = JsonUtils.getString(jobj, "key", "");
						String valueSup = JsonUtils.getString(jobj, "value", "");
						for (int j = 0; jArray != null && j < jArray.length(); j++) {
							JSONArray jArr = JsonUtils.getJSONArray(jobj,"subIndustry",(JSONArray)null);
							JSONObject obj = (JSONObject) jArr.get(j);
							String key = JsonUtils.getString(obj, "key", "");
							String value = JsonUtils.getString(obj, "value", "");
							String v = key + "===" +value;
							valMap.put(keySup+ "===" + key, valueSup + "===" +value);
						}
						// The same valMap is stored for each parent, so the entry ends up holding
						// all children; an empty array stores no supIndustry entry.
						basesMap.put("supIndustry", valMap);
					}
					
				} else if (json != null) {
					// Other categories map each element's "key" to its "value". optString gives ""
					// for a missing field, and a later duplicate key replaces the earlier value.
					for (int j = 0; j < json.length(); j++) {
						JSONObject jobj = (JSONObject) json.get(j);
						String key = jobj.optString("key");
						String value = jobj.optString("value");
						
						valMap.put(key, value);
					}
					// Categories absent from the response get no entry, so their getters return
					// null.
					basesMap.put(basesKey[i], valMap);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after a full parse, or after a JSONException, in which case the map keeps
		// whatever was filled so far.
		baseDataMap = basesMap;
		return basesMap;
	}
}
