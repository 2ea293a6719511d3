/*
 * Backs a list of job posts found by search. fetchSourceData turns the caller's parameters into a
 * ParamsMap and asks PostSearchApi for page one. fetchMoreData asks for later pages with that same
 * map, and each row's fields are bound to views through the key and id arrays. Each row has a
 * check box whose state lives in checkedPositions, and every change is reported to the
 * ActCallbackListener with the current count. submitCheckedItems sends the checked rows' postId
 * values as one comma list, and plain keyword searches are also kept in a search history.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.remote.SearchHistoryBpo;
import com.valberix.mobile.android.v2modules.v2talsearch.model.bpo.PostSearchApi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostListAdapter extends DataListAdapter {
	// 关联的Api
	private PostSearchApi searchApi;
	private SearchHistoryBpo searchHistory;
	// 查询条件
	protected ParamsMap params;
	/**
	 * Told of every check change as (isChecked, number of checked rows), and told (true, 0) when
	 * checks are cleared for a new search.
	 */
	protected ActCallbackListener listener;
	/**
	 * 保存每一项的选中状态
	 */
	protected Map<Integer, Boolean> checkedPositions = new LinkedHashMap<Integer, Boolean>();

	public PostListAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchFromKeys() {
		// Keys pair by index with the ids in fetchToIds, so both arrays must keep the same length
		// and order; entpLogo holds ImageOptions and postName may be a TextViewStyle, both built
		// by PostSearchApi.
		return new String[] { "entpLogo", "postName", "entpName", "postSalary",
				"cityName_postEdu", "entpNature", "entpScope", "natureWork",
				"fmtPubTime" };
	}

	@Override
	protected int[] fetchToIds() {
		return new int[] { R.id.iv_entp_logo, R.id.tv_post_name,
				R.id.tv_company_name, R.id.tv_salary,
				R.id.tv_entp_nature_scope, R.id.tv_sell_point,
				R.id.tv_number_man, R.id.iv_nature_work,
				R.id.tv_today };
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v2_talent_jihui_list_item_list;
	}

	@Override
	protected void initContext(Context context) {
		// Both helpers are created at most once, on the first context, and kept for later calls.
		if (searchApi == null) {
			searchApi = new PostSearchApi(context);
		}
		if (searchHistory == null) {
			searchHistory = new SearchHistoryBpo(context,
					"talent_search_post", 5);
		}
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		// Each first-page load rebuilds params, which also clears all checks, before page one is
		// requested.
		buildRequestParams();
		return searchApi.loadFirstPage(params);
	}

	public void buildRequestParams() {
		// 初始化查询条件之外的数据
		initFields();
		// 初始化搜索条件
		params = new ParamsMap();
		String navType = getParamString("navType");
		if (!StringUtils.isEmpty(navType)) {
			params.put("navType", navType);
		}
		// When othersPickMap is given, its entries alone drive the filters: hrEducation and
		// workNature are renamed to education and natureWork, the other listed keys are copied as
		// they are, and any unlisted key is dropped.
		ParamsMap objOthers = (ParamsMap) getParam("othersPickMap");
		if (objOthers != null) {
			Map<String, String> stringMap2 = objOthers.toStringMap();
			for (Map.Entry<String, String> entr : stringMap2.entrySet()) {
				String key = entr.getKey();
				String value = entr.getValue();
				if ("hrEducation".equals(key)) {
					params.put("education", value);
				} else if ("workNature".equals(key)) {
					params.put("natureWork", value);
				} else if ("salary".equals(key)) {
					params.put("salary", value);
				} else if ("workExperience".equals(key)) {
					params.put("workExperience", value);
				}else if ("ptCode".equals(key)) {
					params.put("ptCode", value);
				} else if ("industry".equals(key)) {
					params.put("industry", value);
				} else if ("talFlag".equals(key)) {
					params.put("talFlag", value);
				} else if ("searchText".equals(key)) {
					if (!StringUtils.isEmpty(value)) {
						// A keyword is sent only when navType is empty; a 全部 keyword becomes an
						// empty text, which saveSearchHistory then ignores.
						if (StringUtils.isEmpty(navType)) {
							// 只有普通查询才保存查询历史. 搜索
							if ("全部".equals(value)) {
								value = "";
							}
							params.put("searchText", value);
							saveSearchHistory(value);
						}
					}
				} else if ("city".equals(key)) {
					params.put("city", value);
				} else if ("compScale".equals(key)) {
					params.put("compScale", value);
				} else if ("entpNature".equals(key)) {
					params.put("entpNature", value);
				} else if ("postCatg".equals(key)) {
					// 全部 is sent as an empty category, e.g. postCatg=全部 goes out as postCatg with
					// an empty value.
					if ("全部".equals(value)) {
						value = "";
					}
					params.put("postCatg", value);
				} else if ("postCatgCode".equals(key)) {
					if ("全部".equals(value)) {
						value = "";
					}
					params.put("postCatgCode", value);
				}
			}
		} else {
			// Without othersPickMap, only a top-level searchText is used, and again only when
			// navType is empty.
			if (StringUtils.isEmpty(navType)) {
				String searchText = getParamString("searchText");
				if (!StringUtils.isEmpty(searchText)) {
					params.put("searchText", searchText);
					// 收藏查询历史
					saveSearchHistory(searchText);
				}
			}
		}
		String searchType = this.getParamString("searchType");
		params.put("searchType", searchType);
		// PostSearchApi.fetchPosts parses this value back into its page size, so it must stay
		// present and numeric.
		params.put("pagePerRow", 10);
	}

	/**
	 * 初始化所有的参数
	 */
	public void initFields() {
		// 清空checked
		if (checkedPositions != null) {
			// Positions from the old list would point at other rows after a reload, so checks are
			// dropped and the listener is told the count is 0.
			checkedPositions.clear();
			if (listener != null) {
				listener.actCallback(true, 0);
			}
		}
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		// Uses params from the last buildRequestParams call; PostSearchApi advances its own page
		// counter.
		return searchApi.loadNextPage(params);
	}

	@Override
	protected void onItemViewBound(final int position, View root) {
		// 选择框
		CheckBox cb = (CheckBox) root.findViewById(R.id.id_check);
		root.findViewById(R.id.ll_entp_weal);
		// 岗位文字标识
		root.findViewById(R.id.iv_hot);
		// 视频图标
		View iv_video = root.findViewById(R.id.iv_video);
		// 今天来过
		View tv_today = root.findViewById(R.id.tv_today);
		// 畅聊回馈
		View tv_feedback = root.findViewById(R.id.tv_feedback);
		ImageView iv_nature_work = (ImageView) root.findViewById(R.id.iv_nature_work);
		try {
			Map<String, Object> map_list = getDataList().get(position);
			String natureWork = DataUtils.toStr(map_list.get("natureWork"));
			DataUtils.toStr(map_list.get("isHot"));
			DataUtils.toStr(map_list.get("isDeliver"));
			DataUtils.toStr(map_list.get("entpWeal"));
			String videoPath = DataUtils.toStr(map_list.get("videoPath"));
			String fmtPubTime = DataUtils.toStr(map_list.get("fmtPubTime"));
			String feedbackTag = DataUtils.toStr(map_list.get("feedbackTag"));
			if(StringUtils.isEmpty(fmtPubTime)){
				tv_today.setVisibility(View.GONE);
			}else{
				tv_today.setVisibility(View.VISIBLE);
			}
			if (StringUtils.isEmpty(feedbackTag)) {
				tv_feedback.setVisibility(View.GONE);
			} else {
				tv_feedback.setVisibility(View.VISIBLE);
			}
			if (!StringUtils.isEmpty(natureWork)) {
				// 全职 hides the icon, while 兼职 and 实习 each show their own drawable; any other
				// non-empty value leaves the icon's visibility and image as they were.
				if ("全职".equals(natureWork)) {
					iv_nature_work.setVisibility(View.GONE);
				} else if ("兼职".equals(natureWork)) {
					// 如果不是全职显示图标
					iv_nature_work.setVisibility(View.VISIBLE);
					iv_nature_work.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_jianzhi));
				} else if ("实习".equals(natureWork)) {
					// 如果不是全职显示图标
					iv_nature_work.setVisibility(View.VISIBLE);
					iv_nature_work.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_shixi));
				}
			}
			
			// 视频图标,如果是视频
			if (iv_video != null) {
				// An empty path or this exact path hides the video icon; any other value shows it.
				if (StringUtils.isEmpty(videoPath)
						|| "http://video.jobportal.example/media/37175/2/u37175c2v138782/u37175c2v138782vs.mp4".equals(videoPath)) {
					iv_video.setVisibility(View.GONE);
				} else {
					iv_video.setVisibility(View.VISIBLE);
				}
			}
			
			if (cb != null) {
				// A fresh listener bound to this position is set before the state is restored, so
				// the setChecked call below runs through this row's listener rather than one left
				// on a reused view.
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {					
						// 添加到checkedPositions
						if (isChecked) {
							// Only checked positions are stored; the LinkedHashMap keeps them in
							// the order they were checked, which getSelectedValues follows.
							checkedPositions.put(position, isChecked);
						} else {
							// 如果是移除某一个，就可以移除掉了
							checkedPositions.remove(position);
						}
						// 进入到刷新的界面
						if (listener != null) {
							int number = checkedPositions.size();// 多选的变化
							listener.actCallback(isChecked, number);
						}
					}
				});
				// 获取状态，设置状态
				boolean ischecked = checkedPositions.get(position);
				cb.setChecked(ischecked);
			}
		} catch (Exception e) {
			// Reached when checkedPositions has no entry for this position, since unboxing the
			// null result of get throws; the box is then shown unchecked, which also reports
			// through the listener set above.
			if (cb != null) {
				cb.setChecked(false);
			}
		}
	}

	/**
	 * 设置选中状态变化的回调
	 * 
	 */
	public void setActCallback(ActCallbackListener onActCallbackListener) {
		this.listener = onActCallbackListener;
	}

	public Map<String, Object> submitCheckedItems() {
		// Sends the postId of each checked row, joined by commas; the result is whatever
		// PostSearchApi.deliverResume returns, which is null on a blank response.
		return searchApi.deliverResume(getSelectedValues("postId"));
	}
	
	/*
	 * 获取多条数据选择的值
	 */
	public String getSelectedValues(String str) {
		// 返回选中的ID
		StringBuilder sb = new StringBuilder();
		// Walks positions in check order; e.g. checking row 3 and then row 0, with postId p7 and
		// p2, gives "p7,p2". Rows whose item is not a Map are skipped.
		for (Map.Entry<Integer, Boolean> entr : checkedPositions.entrySet()) {
			Integer key = entr.getKey();
			Object item = getItem(key);
			if (item instanceof Map) {
				Map<String, Object> ent = (Map<String, Object>) item;
				String postId = DataUtils.toStr(ent.get(str));
				if (sb.length() == 0) {
					sb.append(postId);
				} else {
					sb.append("," + postId);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 保存职位查询历史
	 * 
	 * @param searchText
	 */
	public void saveSearchHistory(String searchText) {
		// Empty text is ignored; a keyword already in the history is refreshed instead of added,
		// so it is not stored twice.
		if (!TextUtils.isEmpty(searchText)) {
			boolean equalKeyword = false;
			List<String> listHistory = searchHistory.getHistory();
			for (String string : listHistory) {
				if (searchText.equals(string)) {
					equalKeyword = true;
					break;
				}
			}
			if (equalKeyword) {
				// 刷新职位查询历史
				searchHistory.refreshSearch(searchText);
			} else {
				// 添加职位查询历史
				searchHistory.addSearch(searchText);
			}
		}
	}
}
