/*
 * Fills a fixed set of views under one root view from a map. The subclass names the map keys and
 * the matching view ids, and converts any raw object into that map. The constructor runs the
 * subclass's init and then captures the key and id arrays once. Callers then call setData, which
 * rebuilds the map, and refresh, which walks the keys and ids in pairs and hands each value to a
 * ViewBinder that picks a setter by view type. setData must come before the first refresh, since
 * fillViews reads the map it builds.
 */
package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.widget.multipleTextView.MultipleTextView;
import com.valberix.mobile.android.common.widget.editText.ValidEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视图表单数据绑定器，实现将数据绑定到视图的框架
 *
 */
public abstract class MapFormBinder {
	/**
	 * Taken from the root view so that Integer data can be resolved to string resources.
	 */
	private Context context;
	private SimpleAdapter.ViewBinder binder;
	private Map<String, Object> dataMap;
	private String[] fromKeys;
	private int[] toIds;
	private View rootView;
	// *********************************************************************** 构造函数

	public MapFormBinder(View rootView) {
		this.rootView = rootView;
		this.context = rootView.getContext();
		// 初始化上下文环境
		safeInit(rootView.getContext());
		// 初始化绑定器对象
		initBinder();
	}

	/**
	 * 初始化绑定器对象
	 */
	private void initBinder() {
		// 加载获取可配置的键数组
		fromKeys = loadFromKeys();
		// 加载获取可配置的视图ID数组
		toIds = loadToIds();
		// 定义Map数据的绑定方式
		binder = new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// The first matching instanceof wins, so EditText is tested before TextView, of
				// which it is a subclass. A view type that extends an earlier-tested class never
				// reaches a later branch. A view matching none of them, including a null view from
				// an id missing under the root, yields false.
				return view instanceof EditText ? bindEditText(view, data) :
						view instanceof TextView ? bindTextView(view, data) :
								view instanceof ImageView ? bindImageView(view, data) :
										view instanceof ValidEditText ? bindValidEdit(view, data) :
												view instanceof MultipleTextView ? bindMultipleText(view, data) : false;
			}
		};
	}

	/**
	 * Accepts only an ArrayList, whose elements are taken as strings; any other data, null
	 * included, leaves the view untouched and returns false.
	 */
	private boolean bindMultipleText(View view, Object data) {
		MultipleTextView vet = (MultipleTextView) view;
		boolean result = false;
		if(data instanceof ArrayList){
			ArrayList<String> dataList = (ArrayList<String>) data;
			vet.setTextViews(dataList);
			result = true;
		}

		return result;
	}

	/**
	 * 绑定编辑框数据
	 *
	 * @param view
	 * @param data
	 */
	private boolean bindValidEdit(View view, Object data) {
		// Like the other text binders, sets String data directly and treats Integer data as a
		// string resource id looked up through the root view's context. Null or any other type is
		// skipped and reported with false.
		boolean result = false;
		ValidEditText vet = (ValidEditText) view;
		if (data instanceof String) {
			vet.setText((String) data);
			result = true;
		} else if (data instanceof Integer) {
			String text = this.context.getResources().getString((Integer) data);
			vet.setText(text);
			result = true;
		}
		return result;
	}

	/**
	 * 绑定编辑框数据
	 *
	 * @param view
	 * @param data
	 */
	protected boolean bindEditText(View view, Object data) {
		boolean result = false;
		EditText et = (EditText) view;
		if (data instanceof String) {
			et.setText((String) data);
			result = true;
		} else if (data instanceof Integer) {
			String text = this.context.getResources().getString((Integer) data);
			et.setText(text);
			result = true;
		}
		return result;
	}

	/**
	 * 绑定文本视图数据
	 *
	 * @param view
	 * @param data
	 */
	protected boolean bindTextView(View view, Object data) {
		boolean result = false;
		TextView tv = (TextView) view;
		if (data instanceof String) {
			tv.setText((String) data);
			result = true;
		} else if (data instanceof Integer) {
			String text = this.context.getResources().getString((Integer) data);
			tv.setText(text);
			result = true;
		}
		return result;
	}

	/**
	 * 绑定图像视图数据
	 *
	 * @param view
	 * @param data
	 */
	protected boolean bindImageView(View view, Object data) {
		// Drawables are set directly. A String is loaded through the shared ImageLoader only when
		// it starts with "http", so "https" passes too, with the stub drawable for the loading,
		// empty and failed states. An ImageOptions supplies its own URL and has its three image
		// ids mapped through DefaultImages. Any other String or type returns false and leaves the
		// image as it was.
		ImageView iv = (ImageView) view;
		boolean result = false;
		if (data instanceof Drawable) {
			iv.setImageDrawable((Drawable) data);
			result = true;
		} else if (data instanceof String && ((String) data).startsWith("http")) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions option = ScreenUtils.buildImageOptions(R.drawable.stub, R.drawable.stub, R.drawable.stub);
			imageLoader.displayImage((String) data, iv, option);
			result = true;
		} else if (data instanceof ImageOptions) {
			ImageOptions imageOptions = (ImageOptions) data;
			DisplayImageOptions option = ScreenUtils.buildImageOptions(DefaultImages.getDefaultImageRes(imageOptions.getBeforeLoadImageId()),
					DefaultImages.getDefaultImageRes(imageOptions.getEmptyUriImageId()),
					DefaultImages.getDefaultImageRes(imageOptions.getErrorImageId())
			);
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(imageOptions.getHttpUrl(), iv, option);
			result = true;
		}
		return result;
	}

	/**
	 * 安全地初始化上下文环境
	 *
	 * @param context
	 */
	private void safeInit(Context context) {
		try {
			this.init(context);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * 安全地构建Map数据
	 *
	 * @param data
	 * @return
	 */
	private Map<String, Object> buildMapSafely(Object data) {
		// A throwing buildMap yields an empty map, so a later refresh hands null to every view and
		// each binder skips it.
		Map<String, Object> result = null;
		try {
			result = buildMap(data);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			result = new HashMap<String, Object>();
		}
		return result;
	}

	/**
	 * 加载获取可配置的键数组
	 *
	 * @return
	 */
	private String[] loadFromKeys() {
		String[] result = null;
		try {
			result = this.buildFromKeys();
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			result = new String[0];
		}
		return result;
	}

	/**
	 * 加载获取可配置的视图ID数组
	 *
	 * @return
	 */
	private int[] loadToIds() {
		int[] result = null;
		try {
			result = this.buildToIds();
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			result = new int[0];
		}
		return result;
	}

	// **************************************************************************** 对外操作接口

	/**
	 * 设置原始数据，数据映射将由具体的子类来实现
	 *
	 * @param data
	 */
	public void setData(Object data) {
		dataMap = buildMapSafely(data);
		if (dataMap == null)
			dataMap = new HashMap<String, Object>();
	}

	/**
	 * 刷新表单显示
	 */
	public void refresh() {
		fillViews();
	}

	/**
	 * 数据填充到视图
	 *
	 */
	private void fillViews() {
		// Runs only when both arrays exist and have equal length, and key i feeds view id i. For
		// example, keys {"name","logo"} with ids {text view, image view} bind name to the text
		// view and logo to the image view. A length mismatch binds nothing at all.
		if (fromKeys != null && toIds != null && fromKeys.length == toIds.length) {
			for (int i = 0; i < toIds.length; i++) {
				View view = rootView.findViewById(toIds[i]);
				Object value = dataMap.get(fromKeys[i]);
				// The binder's boolean result is ignored, and the text representation is read by
				// none of the bind methods.
				binder.setViewValue(view, value, "");
			}
		}
	}

	// ************************************************************************************ 抽象方法

	/**
	 * 初始化上下文环境
	 *
	 * @param context
	 */
	protected abstract void init(Context context);

	/**
	 * 构建Map数据列表
	 *
	 * @param data
	 * @return
	 */
	protected abstract Map<String, Object> buildMap(Object data);

	/**
	 * 构建数据Map Key值数组，这个Key值数组给定了Map数据的来源列表
	 *
	 * @return
	 */
	protected abstract String[] buildFromKeys();

	/**
	 * 构建视图ID数组，每个视图ID将作为Map数据值的目标值，不一定对于每个具体Map数据，都要绑定视图或所有视图
	 *
	 *
	 * @return
	 */
	protected abstract int[] buildToIds();
}
