/*
 * Search header bar with a city selector, a text field, and clear, search, submit and cancel
 * buttons. initWidget binds the views and routes clicks, editor actions and text changes back to
 * this fragment. Each text change is forwarded to a SearchQueryListener as it happens. querySubmit
 * hands over the current city and text when the IME search action fires, when the search or submit
 * button is pressed, when a city choice is returned, or when a lazy call passes querySubmit true.
 * The lazy setters apply a value at once if the view exists, and also record a named method with
 * an ArgMap through addInvokeMethod.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.ChoiceCityActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.CancelListener;
import com.valberix.mobile.android.common.callback.SearchListener;
import com.valberix.mobile.android.common.callback.SearchQueryListener;

import java.lang.reflect.Method;

/**
 * 快速查询的导航栏
 * 
 */
public class SearchHeadFragment extends CommonHeadFragment implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

	protected View mClearIcon;	// 清除
	protected View mSearchIcon;	// 搜索
	protected View mIconCancel;	//取消按钮
	protected View mIconSubmit;  //执行搜索按钮
	protected TextView mTvSearchCity;   //搜索城市
	protected EditText mSearchView;	// 搜索输入扩
	protected LinearLayout mLlSearchInnerView;   //外边布局
	protected LinearLayout mLlSearchOutView;   //里边是edittext
	protected View mLlSearchCity;			// 城市选择view
	
	//是否显示搜索提交的按钮
	private boolean isRightBtnVisible = true ;
	private boolean isCitySelVisible = true ;
	
	/**
	 * 查询监听回调
	 */
	private SearchQueryListener queryTextListener;
	
	@Override
	protected int getLayout() {
		return R.layout.common_search_layout;
	}

	@Override
	protected void initWidget(View view) {
		mLlSearchOutView = (LinearLayout) view.findViewById(R.id.ll_search_outview);
		mLlSearchInnerView = (LinearLayout) view.findViewById(R.id.ll_search_innerview);
		mLlSearchCity = view.findViewById(R.id.ll_search_city);
		mTvSearchCity = (TextView) view.findViewById(R.id.tv_search_city);
		mSearchView = (EditText) view.findViewById(R.id.et_search_view);
		mSearchIcon = view.findViewById(R.id.ic_serarch_icon);
		mClearIcon = view.findViewById(R.id.ic_clear_icon);
		mIconCancel = view.findViewById(R.id.icon_search_cancel);
		mIconSubmit = view.findViewById(R.id.icon_search_submit);
		
		// Every listener is this fragment, so onClick dispatches by view id.
		mSearchView.setOnEditorActionListener(this);
		mTvSearchCity.setOnClickListener(this);
		mClearIcon.setOnClickListener(this);
		mSearchIcon.setOnClickListener(this);
		mIconCancel.setOnClickListener(this);
		mIconSubmit.setOnClickListener(this);
		mSearchView.addTextChangedListener(this);

		setSubmitVisible() ;
	}
	
	/**
	 * 设置城市搜索按钮的是否可见
	 */
	public void setCitySelVisible(boolean isVisible){
		this.isCitySelVisible = isVisible ;
		if (isVisible) {
			lazySetVisibility(R.id.ll_search_city,View.VISIBLE);
		} else{
			lazySetVisibility(R.id.ll_search_city,View.GONE);
		}
	}
	
	/**
	 * 设置右边的按钮是否可见
	 * @param isVisible
	 */
	public void setRightBtnVisible(boolean isVisible ) {
		this.isRightBtnVisible = isVisible ;
		if(isVisible ){
			setSubmitVisible() ;
		} else {
			lazySetVisibility(R.id.icon_search_submit,View.GONE);
			lazySetVisibility(R.id.icon_search_cancel,View.GONE);
		}
	}
	
	/**
	 * 设置查询的确定与取消按钮
	 */
	private void setSubmitVisible() {
		if(isRightBtnVisible){
			getQueryText();
		}
	}
	/**
	 * 设置查询城市的可见
	 */
	public void setQueryCityVisibility(Integer visibility) {
		lazySetVisibility(R.id.ll_search_city,visibility);
	}

	/**
	 * When the city view is bound, the city is shown and a query is submitted with it. Otherwise
	 * the text is only passed to lazySetTextViewText and no query runs.
	 */
	public void submitQueryCity(String queryCity) {
		if (mTvSearchCity != null) {
			mTvSearchCity.setText(queryCity);
			querySubmit();
		} else {
			lazySetTextViewText(R.id.tv_search_city, queryCity);
		}
	}
	
	public void setQueryHint(String queryHint){
		lazyQueryHint(queryHint);
	}

	public void setQueryText(String queryText) {
		lazySetQueryText(queryText, false);
	}

	public void submitQueryText(String queryText) {
		lazySetQueryText(queryText, true);
	}

	public String getQueryCity() {
		// Returns null before the views are bound, whereas getQueryText returns an empty string,
		// so querySubmit may pass a null city.
		return mTvSearchCity != null ? mTvSearchCity.getText().toString() : null;
	}

	public void setQueryCity(String queryCity) {
		lazySetTextViewText(R.id.tv_search_city, queryCity);
	}

	public String getQueryText() {
		return mSearchView != null ? mSearchView.getText().toString() : "";
	}
	
	public void setQueryText(ArgMap args) {
		if (args != null) {
			// The keys match those put by lazySetQueryText. Both must be present or nothing
			// happens, and mSearchView must already be bound because it is not null-checked here.
			String queryText = (String) args.get("queryText");
			Boolean querySubmit = (Boolean) args.get("querySubmit");
			if (queryText != null && querySubmit != null) {
				mSearchView.setText(queryText);
				if (querySubmit) { querySubmit(); } // 提交查询
			}
		}
	}
	
	public void lazyQueryHint(String queryHint) {
		if (queryHint != null) {
			if (mSearchView != null) {
				mSearchView.setHint(queryHint);
			}
			// The recorded name and the "queryHint" key pair with the setQueryHint(ArgMap)
			// overload below.
			Method method = getInvokMethod("setQueryHint");
			ArgMap args = buildArgMap().put("queryHint", queryHint);
			addInvokeMethod(method, args);
		}
	}
	/**
	 * Both arguments must be non-null. For example, setQueryText("tv") fills the field without
	 * submitting, while submitQueryText("tv") also calls querySubmit when the field is bound.
	 */
	public void lazySetQueryText(String queryText, Boolean querySubmit) {
		if (queryText != null && querySubmit != null) {
			if (mSearchView != null) {
				mSearchView.setText(queryText);
				if (querySubmit) { querySubmit(); } // 提交查询
			}
			Method method = getInvokMethod("setQueryText");
			ArgMap args = buildArgMap().put("queryText", queryText).put("querySubmit", querySubmit);
			addInvokeMethod(method, args);
		}
	}
	
	public void setQueryHint(ArgMap args) {
		if (args != null) {
			String queryHint = (String) args.get("queryHint");
			if (queryHint != null) {
				mSearchView.setHint(queryHint);
			}
		}
	}

	/**
	 * 设置查询监听回调
	 * @param queryTextListener
	 */
	public void setOnQueryTextListener(SearchQueryListener queryTextListener) {
		this.queryTextListener = queryTextListener;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear icon shows only while the field has text, and every change is then forwarded
		// to the query listener.
		if (StringUtils.isEmpty(s)) {
			mClearIcon.setVisibility(View.GONE);
		} else {
			mClearIcon.setVisibility(View.VISIBLE);
		}
		if (queryTextListener != null) {
			queryTextListener.onQueryTextChange(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		setSubmitVisible();
		// Moves the cursor to the end of the text; after the text becomes "news", for example, the
		// caret sits at 4.
		Selection.setSelection(s, getQueryText().length());
	}
	
	/**
	 * 提交查询
	 */
	public void querySubmit() {
		// Without a query listener, submitting does nothing.
		if (queryTextListener != null) {
			String text = getQueryText();
			String city = getQueryCity();
			queryTextListener.onQueryTextSubmit(city, text);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_search_city: // 城市选择
			Intent intent = new Intent(mFrameActivity, ChoiceCityActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.ic_clear_icon: // 清除查询
			clearSearchText();
			break;
		case R.id.ic_serarch_icon:
		case R.id.icon_search_submit:// 提交查询
			// A registered search listener replaces the default querySubmit for both the search
			// icon and the submit button.
			if (onActSearchListener != null) {
				onActSearchListener.actSearch(v);
			} else {
				querySubmit();
			}
			break;
		case R.id.icon_search_cancel://取消查询
			if (onActCancelListener != null) {
				onActCancelListener.actCancel(v);
			} else {
				// With no cancel listener, cancel closes the hosting activity.
				getActivity().finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 清除输入内容
	 */
	public void clearSearchText() {
		mSearchView.setText("");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on result code 100 with data present; submitQueryCity shows the city extra and
		// submits a query.
		if (resultCode == 100 && data != null) { // 城市选择弹窗
			String city = data.getStringExtra("city");
			submitQueryCity(city);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void hideSoftInput() {
		super.hideSoftInput();
		mSearchView.clearFocus();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME search action is consumed. Other actions return false so their default
		// handling proceeds.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			querySubmit();
			return true;
		}
		return false;
	}

	private SearchListener onActSearchListener;
	
	private CancelListener onActCancelListener ;
	
	/**
	 * 设置点击搜索的监听回调
	 * @param listener
	 */
	public void setOnActSearchListener(SearchListener listener){
		this.onActSearchListener = listener ;
	}
	/**
	 * 设置点击取消按钮的回调
	 * @param listener
	 */
	public void setOnActCancelListener(CancelListener listener){
		this.onActCancelListener = listener ;
	}
	
}
