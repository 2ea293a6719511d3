/*
 * Reuses the post-publishing screen, with its stored postId and publish fragment unchanged, and
 * replaces only the header so the right button reads 完成 and the title reads 编辑职位.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.view.View;

import com.bellelix.yizitv.R;

public class HrEditPostActivity extends HrPostPublishAvtivity {

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setRightText("完成");
		setTitle("编辑职位");
	}
}
