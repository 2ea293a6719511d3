/*
 * Binds resume maps from TalentRepository to list rows. It supplies the key-to-view mapping, the
 * row layout and the first, next and cached page loaders that the inherited CommonListHolder
 * calls. After each data update, it inflates and binds rows for the newly added positions on the
 * UI thread and stores them in the view cache. The first recommended entry gets a layout with a
 * title. titleShown is reset on first-page and cached loads, so that title is placed once per
 * freshly loaded list.
 */
package com.valberix.mobile.android.v3modules.v3hrhome.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.holder.commonlistholder.CommonListHolder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v3modules.v3hrhome.data.TalentRepository;

import java.util.List;
import java.util.Map;

public class TalentListAdapter extends CommonListHolder {

	private TalentRepository dataModel;

	public TalentListAdapter(Context context) {
		super(context);
	}

	@Override
	public String[] getFromKeys() {
		// Each key pairs by position with the view id at the same index in getToIds, so both
		// arrays must keep the same order and length of 11.
		return new String[] { "headPic", "userSexIcon", "userName", "hopePost",
				"hopeSalary", "workExperience", "highestEdu", "hopeCityName",
				"school_technical", "talTagStr", "fmtPubTime" };
	}

	@Override
	protected int[] getToIds() {
		return new int[] { R.id.iv_head_image, R.id.iv_sex, R.id.tv_resume_name,
				R.id.tv_post_name, R.id.tv_salary, R.id.tv_experience,
				R.id.tv_eduction, R.id.tv_position, R.id.tv_school_technical,
				R.id.tv_resume_point, R.id.tv_today };
	}

	@Override
	protected int getItemLayout() {
		return R.layout.v2_hr_find_talent_item_2_5_0_version;
	}

	@Override
	protected void setContext(Context context) {
		// The fetch methods use dataModel, so setContext must have run before any load.
		dataModel = new TalentRepository(context);
	}

	@Override
	protected List<Map<String, Object>> fetchFirstPage() {
		this.titleShown = false;
		return dataModel.loadFirstPage("010");
	}

	@Override
	protected List<Map<String, Object>> fetchNextPage() {
		return dataModel.loadNextPage("010");
	}

	private int getTitleLayoutId() {
		return R.layout.v2_hr_find_talent_item_2_5_0_version_have_title;
	}

	@Override
	protected void onBindView(int position, View view) {
		View id_check = view.findViewById(R.id.id_check);
		View iv_hot = view.findViewById(R.id.iv_hot);
		View tv_today = view.findViewById(R.id.tv_today);
		View ll_entp_weal = view.findViewById(R.id.ll_entp_weal);
		View iv_video = view.findViewById(R.id.iv_video);
		ImageView iv_nature_work = (ImageView) view
				.findViewById(R.id.iv_nature_work);

		// The benefit area, check mark and work-type icon are hidden at the start of every bind,
		// so only the branches below can show the icon again on a reused view.
		ll_entp_weal.setVisibility(View.GONE);
		id_check.setVisibility(View.GONE);
		iv_nature_work.setVisibility(View.GONE);

		Map<String, Object> map = getItem(position);
		if (map != null) {
			String natureWork = DataUtils.toStr(map.get("natureWork"));
			String isHot = DataUtils.toStr(map.get("isHot"));
			String talTagStr = DataUtils.toStr(map.get("talTagStr"));
			String videoPath = DataUtils.toStr(map.get("videoPath"));
			String fmtPubTime = DataUtils.toStr(map.get("fmtPubTime"));
			// The hot badge shows only for "1"; the tv_today view shows whenever fmtPubTime is
			// non-empty.
			if (!StringUtils.isEmpty(isHot) && "1".equals(isHot)) {
				iv_hot.setVisibility(View.VISIBLE);
			} else {
				iv_hot.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(fmtPubTime)) {
				tv_today.setVisibility(View.VISIBLE);
			} else {
				tv_today.setVisibility(View.GONE);
			}

			// Full-time shows no icon, part-time and internship each get their own icon, and any
			// other value leaves the icon hidden.
			if (!StringUtils.isEmpty(natureWork)) {
				if ("全职".equals(natureWork)) {
					// 全职不显示工作性质图标
				} else if ("兼职".equals(natureWork)) {
					iv_nature_work.setVisibility(View.VISIBLE);
					iv_nature_work.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.icon_jianzhi));
				} else if ("实习".equals(natureWork)) {
					iv_nature_work.setVisibility(View.VISIBLE);
					iv_nature_work.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.icon_shixi));
				}
			}
			// The video badge is hidden only for an exact empty string; the repository defaults a
			// missing videoPath to empty.
			if (iv_video != null) {
				if ("".equals(videoPath)) {
					iv_video.setVisibility(View.GONE);
				} else {
					iv_video.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Records whether the recommended-section title row has already been inflated for the current
	 * list.
	 */
	private boolean titleShown = false;

	@Override
	protected void onDataUpdated() {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Only positions from getPreviousCount up to getItemCount are built. Each new
					// row is inflated, bound first through the key mapping and then through
					// onBindView, and cached under its position.
					for (int i = getPreviousCount(); i < getItemCount(); i++) {
						View view;
						String tag_expect = DataUtils.toStr(getItem(i).get("expect_tag"));
						LayoutInflater mLayoutInflater = LayoutInflater
								.from(context);
						if (StringUtils.isEmpty(tag_expect)) {
							view = mLayoutInflater.inflate(getItemLayout(),null);
						} else {
							// Only the first expect_tag0 after a reset gets the title layout. A
							// later page whose recommended entries again start at expect_tag0 gets
							// the plain layout, because titleShown stays true.
							if (tag_expect.equals("expect_tag0")) {
								if (titleShown) {
									view = mLayoutInflater.inflate(getItemLayout(),null);
								} else {
									view = mLayoutInflater.inflate(getTitleLayoutId(),null);
								}
								titleShown = true;
							} else {
								view = mLayoutInflater.inflate(getItemLayout(),null);
							}
						}
						bindItem(i, view);
						onBindView(i, view);
						getViewCache().put(i, view);
					}
				} catch (Exception e) {
					LogUtils2.logException(e);
				}
			}
		});
	}

	@Override
	protected List<Map<String, Object>> fetchCachedPage() {
		this.titleShown = false;
		return dataModel.loadCachedList();
	}

}
