/*
 * Base screen for editing one free-text note: a header with back, title and save icons, and an
 * EditText prefilled from getInitExtraMsgText. A save click calls the subclass's actSave, which
 * can read the edited text through getExtrMsgText.
 */
package com.valberix.mobile.android.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;

public abstract class CommonExtraMessageActivity extends BaseFrameActivity {

    protected abstract String getHeadTitle();

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_save, View.VISIBLE);
        setTitle(getHeadTitle());
        getHeadFragment().setOnActHeadOperateListener(new SaveClickListener());
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initMainWidget() {
        addViewToMain(R.layout.common_extra_message);
        mExtrMessage = (EditText)findViewById(R.id.tv_edit_extraMessage);
        // The text is set once, when the main view is built.
        mExtrMessage.setText(getInitExtraMsgText());
    }

    @Override
    protected void initBottomWidget() {

    }

    private EditText mExtrMessage;

    public String getExtrMsgText() {
        // Returns an empty string until initMainWidget has bound the EditText, so callers never
        // get null.
        return (mExtrMessage!=null ? mExtrMessage.getText().toString() : "");
    }

    /**
     * Routes the header's save click to actSave with the clicked view.
     */
    private class SaveClickListener extends DefaultToolbarClickListener {
        @Override
        public void onSaveClick(View v) {
            actSave(v);
        }
    }

    protected abstract void actSave(View v);

    protected abstract String getInitExtraMsgText();

}
