/*
 * Base for custom message attachments: a subclass fixes a type code and maps its fields to and
 * from a JSON object. toJson hands that code and the subclass's object to
 * AttachmentPacker.packData.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.session.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachmentBase implements MsgAttachment {
	protected int type;

	CustomAttachmentBase(int type) {
		this.type = type;
	}

	public void fillFromJson(JSONObject data) {
		// A null object is skipped, so readFromJson implementations never receive null.
		if (data != null) {
			readFromJson(data);
		}
	}

	@Override
	public String toJson(boolean send) {
		return AttachmentPacker.packData(type, toJsonObject());
	}

	protected abstract void readFromJson(JSONObject data);
	
	protected abstract JSONObject toJsonObject();
}
