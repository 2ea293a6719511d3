package com.valberix.mobile.android.former.jsbridge;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment.JsSkipInterface;

/** JavaScript bridge of the campaign pages: the page opens app screens through commonMethod. */
public class WebJsInterface extends JsSkipInterface {
	public WebJsInterface(BaseFrameActivity activity) {
		super(activity);
	}
}
