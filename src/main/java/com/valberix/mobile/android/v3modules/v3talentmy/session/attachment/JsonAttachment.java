/*
 * Attachment with type code 0 that keeps its whole payload as a JSON string and parses it again
 * each time it is packed.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.session.attachment;

import com.alibaba.fastjson.JSONObject;

public class JsonAttachment extends CustomAttachmentBase {
	private String json;

	public JsonAttachment() {
		super(0);
	}

	@Override
	protected void readFromJson(JSONObject data) {
		json = data.toJSONString();
	}

	@Override
	protected JSONObject toJsonObject() {
		JSONObject json = null;
		// If the stored string is null or fails to parse, the exception is swallowed and null goes
		// to the packer.
		try {
			json = JSONObject.parseObject(this.json);
		} catch (Exception ignored) {}
		return json;
	}
}
