/*
 * Sets up the logged-in HR home screen by filling the shared home layout with HR-specific pieces.
 * initData switches StateFlag on and stores the tab index from the launching intent. The header
 * comes from getCommonHead, and initBottomWidget builds the tab bar and passes it that index. The
 * head and main widget hooks are left empty here. onActivityResult turns one specific returned
 * result into a launch of the post editor, passing on the returned post id.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.activity;

import android.content.Intent;
import android.graphics.PixelFormat;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2hrhome.fragment.HrIndexLoginedBottomFragment;
import com.valberix.mobile.android.v2modules.v2hrhome.fragment.HrIndexLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostEditActivity;

public class HrLoginedHomeActivity extends BaseHomeActivity {

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        StateFlag.enable();
        // Falls back to 0 when the intent has no such extra. initBottomWidget reads this field, so
        // if it ran before initData the tab bar would get whatever focusIndex held at that point.
        focusIndex = intent.getIntExtra(AppConstants.focusIndexKey, 0);
    }

    @Override
    protected void initHeadWidget() {
    }

    @Override
    protected CommonHeadFragment getCommonHead() {
        return new HrIndexLoginedHeaderFragment();
    }

    @Override
    protected void initMainWidget() {

    }

    @Override
    protected void initBottomWidget() {
        // The window is switched to a translucent pixel format before the bottom fragment is
        // created and attached.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        HrIndexLoginedBottomFragment div = new HrIndexLoginedBottomFragment();
        String bottonStr = "hr_index_logined_bottom_fragment";
        storeFragment(div, bottonStr);
        // The first focused option is handed to the fragment before replaceFragment puts it into
        // the bottom container.
        div.setFirstFocusOptionIndex(focusIndex);
        replaceFragment(BaseFrameActivity.BottomContainerIds.bottomContainer, div);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 100 paired with result code 110 is handled here, and every result
        // still reaches super first. For example, result 110 for request 101 gets no extra
        // handling. postId is passed through as read, even when the extra was absent.
        if(requestCode == 100 && resultCode == 110){
            String postId = data.getStringExtra("postId");
            Intent intent = new Intent(HrLoginedHomeActivity.this, HrPostEditActivity.class);
            intent.putExtra("status", true);
            intent.putExtra("postId", postId);
            startActivity(intent);
        }
    }
}
