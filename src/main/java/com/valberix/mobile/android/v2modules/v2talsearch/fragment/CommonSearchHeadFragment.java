/*
 * Drives a search header: typing in the edit box toggles a clear icon and reports each change to a
 * SearchQueryListener. A search-icon click, an Enter key press or the keyboard's search action
 * submits the text to the same listener, and the cancel view finishes the host activity. Text can
 * be queued before the view exists: lazySetQueryText applies it now if possible and also registers
 * a replay of setQueryText(ArgMap). Submits only reach the app once setQueryTextListener has been
 * called; until then they are dropped.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.fragment.LazyInvokFragment;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.CancelListener;
import com.valberix.mobile.android.common.callback.SearchListener;
import com.valberix.mobile.android.common.callback.SearchQueryListener;

import java.lang.reflect.Method;

public class CommonSearchHeadFragment extends CommonHeadFragment implements TextWatcher,
        View.OnKeyListener, TextView.OnEditorActionListener {
    private EditText       mSearchView;
    private View           mSearchIcon;
    private View           mClearIcon;
    private View           mIconCancel;
    private View           mIconSubmit;
    private TextView       mIconCancleText;

    /**
     * 检索结果回调
     */
    private SearchQueryListener queryTextListener;

    public void setQueryTextListener(SearchQueryListener queryTextListener) {
        this.queryTextListener = queryTextListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_common_search_head;
    }

    @Override
    protected void initWidget(View view) {
        mSearchView = (EditText) view.findViewById(R.id.et_search_view);
        mSearchIcon = view.findViewById(R.id.ic_serarch_icon);
        mClearIcon = view.findViewById(R.id.ic_clear_icon);
        mIconCancel = view.findViewById(R.id.icon_search_cancel);
        mIconSubmit = view.findViewById(R.id.icon_search_submit);
        // Looks up the same icon_search_cancel view as mIconCancel, cast to TextView. This
        // reference is the one that gets the click listener.
        mIconCancleText = (TextView) view.findViewById(R.id.icon_search_cancel);

        mSearchView.addTextChangedListener(this);
        mSearchView.setOnEditorActionListener(this);

        mClearIcon.setOnClickListener(this);
        mSearchIcon.setOnClickListener(this);
        mIconCancleText.setOnClickListener(this);
        mSearchView.setOnKeyListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the click to CommonHeadFragment first, then handles the three ids registered in
        // initWidget; any other id is left to the base class.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ic_clear_icon:
            clearSearchText();
            break;
        case R.id.ic_serarch_icon:
            querySubmit();
            break;

        case R.id.icon_search_cancel:
            mFrameActivity.finish();
            break;

        default:
            break;
        }
    }

    private void clearSearchText() {
        mSearchView.setText("");
    }
    
    private SearchListener onActSearchListener;
    public void setOnActSearchListener(SearchListener onActSearchListener) {
        this.onActSearchListener = onActSearchListener;
    }

    
    private CancelListener onActCancelListener;
    public void setOnActCancelListener(CancelListener onActCancelListener) {
        this.onActCancelListener = onActCancelListener;
    }
    
    /**
     * Query commit
     */
    private void querySubmit() {
        // With no listener set, a submit does nothing and the text is not kept anywhere.
        if (queryTextListener != null) {
            String text = getQueryText();
            // getQueryCity always returns "", so the listener receives ("", text), the same first
            // argument that onEditorAction passes.
            String city = getQueryCity();
            queryTextListener.onQueryTextSubmit(city, text);
        }
    }

    private String getQueryCity() {
        String city = "";
        return city;
    }

    public String getQueryText() {
        String text = mSearchView.getText().toString();
        return text;
    }

    public void setQueryText(String text) {
        mSearchView.setText(text);
    }

    /**
     * Replay target for lazySetQueryText. Both "queryText" and "querySubmit" must be present, or
     * nothing happens. For example, {queryText:"java", querySubmit:false} only fills the box.
     */
    public void setQueryText(LazyInvokFragment.ArgMap args) {
        if (args != null) {
            String queryText = (String) args.get("queryText");
            Boolean querySubmit = (Boolean) args.get("querySubmit");
            if (queryText != null && querySubmit != null) {
                // setText fires onTextChanged, so the listener sees onQueryTextChange before any
                // onQueryTextSubmit.
                mSearchView.setText(queryText);
                if (querySubmit)
                    querySubmit();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the clear icon's space, so the layout does not shift.
        // Typing "a" shows the icon, and deleting it hides it again.
        if (StringUtils.isEmpty(s)) {
            mClearIcon.setVisibility(View.INVISIBLE);
        } else {
            mClearIcon.setVisibility(View.VISIBLE);
        }
        if (queryTextListener != null) {
            // Fires for every change, including setText from code and clearSearchText, not only
            // for typing.
            queryTextListener.onQueryTextChange(s.toString());
        }
    }

    /**
     * submitQueryText("java") is the same as lazySetQueryText("java", true).
     */
    public void submitQueryText(String queryText) {
        lazySetQueryText(queryText, true);
    }
    
    /**
     * If either argument is null, the call is ignored. With the view built, the text is set, which
     * fires onQueryTextChange, and then the query is submitted if asked. Either way, the call is
     * also registered under "setQueryText" with both arguments, for setQueryText(ArgMap) to replay.
     */
    public void lazySetQueryText(String queryText, Boolean querySubmit){
        if(queryText!=null && querySubmit !=null){
            // Before initWidget has run, mSearchView is null, so the text is applied only when the
            // registered setQueryText call is replayed.
            if(mSearchView!=null){
                mSearchView.setText(queryText);
                if(querySubmit)
                    querySubmit();
            }
            Method method = getInvokMethod("setQueryText");
            LazyInvokFragment.ArgMap args = buildArgMap().put("queryText", queryText).put("querySubmit", querySubmit);
            addInvokeMethod(method, args);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so the ACTION_UP of the same Enter press does not submit a
        // second time. Returning true consumes the key.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            hideSoftInput();
            querySubmit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only when a listener exists; otherwise the action is not consumed and the
        // editor's default handling goes ahead.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInput();
            String searchText = mSearchView.getText().toString();
            if(queryTextListener!=null){
                queryTextListener.onQueryTextSubmit("", searchText);
                return true;
            }
        }
        return false;
    }

}
