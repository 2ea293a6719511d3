/*
 * Shows a sticker message as a bare image. The image's maximum width is capped at the shared
 * thumbnail edge from MsgViewHolderThumbBase. Each bind asks StickerManager for the URI of the
 * attachment's catalog and chartlet, then loads it with Universal Image Loader. Both background
 * hooks return 0.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.session.viewholder;

import android.widget.ImageView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.emoji.StickerManager;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v3modules.v3talentmy.session.attachment.StickerAttachment;

public class StickerViewHolder extends MsgViewHolderBase {

	private ImageView stickerImage;

	@Override
	protected int getContentResId() {
		return R.layout.nim_message_item_sticker;
	}

	@Override
	protected void inflateContentView() {
		stickerImage = (ImageView) findViewById(R.id.message_item_sticker_image);

		stickerImage.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
	}

	@Override
	protected void bindContentView() {
		StickerAttachment attachment = (StickerAttachment) message.getAttachment();
		// A null attachment leaves the image view as it was.
		if (attachment != null) {
			String uri = StickerManager.getInstance().getStickerBitmapUri(attachment.getCatalog(), 
					attachment.getChartlet());
			ImageLoader.getInstance().displayImage(uri, stickerImage, 
					StickerManager.getInstance().getStickerImageOptions(ScreenUtil.dip2px(2.1311653E9f)));
		}
	}

	/**
	 * 0 names no resource, so neither the left nor the right side gets a background drawable
	 * behind the sticker.
	 */
	@Override
	protected int leftBackground() {
		return 0;
	}

	@Override
	protected int rightBackground() {
		return 0;
	}
}
