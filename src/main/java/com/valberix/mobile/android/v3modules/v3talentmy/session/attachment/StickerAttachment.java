/*
 * Sticker attachment with type code 3 that carries a catalog and a chartlet name, read from and
 * written to the JSON keys catalog and chartlet.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.session.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.file.FileUtil;

public class StickerAttachment extends CustomAttachmentBase {

	private final String catalogKey = "catalog";
	private final String chartletKey = "chartlet";

	private String catalog;
	private String chartlet;

	public StickerAttachment() {
		super(3);
	}

	public StickerAttachment(String catalog, String emotion) {
		this();
		this.catalog = catalog;
		// The chartlet is the value FileUtil.getFileNameNoEx returns for emotion, not the raw
		// emotion string.
		this.chartlet = FileUtil.getFileNameNoEx(emotion);
	}

	@Override
	protected void readFromJson(JSONObject data) {
		// Missing keys leave the fields null rather than raising an error, and toJsonObject then
		// writes those nulls back out.
		this.catalog = data.getString(catalogKey);
		this.chartlet = data.getString(chartletKey);
	}

	@Override
	protected JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(catalogKey, catalog);
		jsonObject.put(chartletKey, chartlet);
		return jsonObject;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getChartlet() {
		return chartlet;
	}
}
