package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The paths the stand-in answers, grouped by job; each answer has the shape that the app's parser for that path reads. */
class Routes extends StubServer {

	void on(Handler h, String... paths) {
		for (String p : paths) routes.put(p, h);
	}

	@Override
	void routes() {
		accounts();
		casts();
		posts();
		resumes();
		hr();
		homes();
		school();
	}

	// ================================================================== accounts

	String sms(String kind, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(kind + ":" + phone, code);
		// No text message is sent: the code only goes to this process's standard output, whereas a
		// real SMS service would deliver it to the phone.
		System.out.println("[stubserver SMS] to " + phone + ": " + kind + " code " + code);
		return code;
	}

	void checkCode(String kind, String phone, String code) {
		String want = codes.get(kind + ":" + phone);
		if (want == null || !want.equals(code)) throw new Fail("验证码错误");
		codes.remove(kind + ":" + phone);
	}

	JSONObject login(JSONObject u) {
		String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + u.getString("id");
		sessions.put(token, u.getString("id"));
		JSONObject ent = get("entp", u.getString("entpId"));
		boolean auth = ent != null && "1".equals(ent.getString("entpIsAuth"));
		return ok(o("tokenKey", "_so", "authToken", token, "nimAccid", "nim" + u.getString("id"), "nimToken", token,
				"isCircleUser", u.getIntValue("isCircleUser") == 1 || !where("circle", c -> ("," + c.getString("members") + ",").contains("," + u.getString("id") + ",")).isEmpty() ? 1 : 0, // a hiring leader in some circle
				"userInfo", o("id", u.getString("id"), "userRegType", u.getIntValue("userType"), "userSex", u.getIntValue("userSex"),
						"headPic", u.getString("headPic"), "email", u.getString("email"), "userName", u.getString("userName"),
						"roleLabel", u.getString("roleLabel"), "mobilePhone", u.getString("mobilePhone"),
						"hrInfo", o("isRealnameAuth", auth ? 1 : 0, "isCertificateAuth", auth ? "1" : "0", "isEnterpAuth", auth ? "1" : "0", "hrAuthType", auth ? "1" : "0")),
				"hrStSet", o("gdeStep1St", ent != null && ent.getString("entName") != null && !ent.getString("entName").isEmpty() ? 1 : 0, "gdeStep2St", auth ? 1 : 0),
				"talStSet", o("hasAdtSt", 0, "hasCmptSt", 1, "hasGdeSt", u.getIntValue("hasGdeSt"))), "登录成功");
	}

	JSONObject newUser(Req q, String phone) {
		return put("user", o("mobilePhone", phone, "userType", q.s("userType", "0"), "userName", q.any("userName", "wxName", "qqName"),
				"userSex", "f".equals(q.s("userSex")) ? "1" : "m".equals(q.s("userSex")) ? "0" : q.s("userSex", "0"), // ShareSDK's gender is m / f
				"headPic", q.s("headPic"), "hasGdeSt", 0, "resumeStatus", "1"));
	}

	/** What the "me"/basic-info screens read of a user (initUserInfo.do, getUserBaseInfo.do). */
	JSONObject userInfo(JSONObject u) {
		return o("userId", u.getString("id"), "userName", u.getString("userName"), "userSex", u.getString("userSex"),
				"s_UserSex", text("userSex", u.getString("userSex")), "userMobile", u.getString("mobilePhone"),
				"userEmail", u.getString("email"), "userHeadPic", u.getString("headPic"), "s_UserHeadPic", u.getString("headPic"),
				"birthYear", u.getString("birthYear"), "s_BirthYear", u.getString("birthYear"),
				"eduBackground", u.getString("eduBackground"), "s_EduBackground", text("talEducation", u.getString("eduBackground")),
				"s_Education", text("talEducation", u.getString("eduBackground")),
				"workYears", u.getString("workYears"), "s_WorkYears", text("talWorkExp", u.getString("workYears")),
				"s_WorkExperience", text("talWorkExp", u.getString("workYears")),
				"expectCity", u.getString("expectCity"), "s_ExpectCity", text("area", u.getString("expectCity")),
				"post", u.getString("postCatgCode"), "expectId", u.getString("id"), "s_ExpectPost", u.getString("post"),
				"roleLabel", u.getString("roleLabel"));
	}

	void accounts() {
		on(q -> ok(consts), "const/fetchConst.do");
		on(q -> {
			JSONObject ad = null;
			for (JSONObject a : all("ad")) if (q.s("clientType").isEmpty() || q.s("clientType").equals(a.getString("clientType"))) ad = a;
			return ok(o("imagePath", ad == null ? "" : base() + "/files/" + ad.getString("file"), "linkUrl", ad == null ? "" : ad.getString("linkUrl")));
		}, "const/fetchStartImage.do");
		on(q -> {
			String phone = q.s("mobilePhone");
			if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
			if (first("user", "mobilePhone", phone) != null) throw new Fail("该手机号已注册");
			sms("reg", phone);
			return ok("", "验证码已发送");
		}, "user/sendRegCode.do");
		on(q -> {
			String phone = q.s("mobilePhone");
			if (first("user", "mobilePhone", phone) != null) throw new Fail("该手机号已注册");
			if (q.s("pwd").length() < 6) throw new Fail("密码至少6位");
			checkCode("reg", phone, q.s("authCode"));
			JSONObject u = newUser(q, phone);
			u.put("pwd", q.s("pwd"));
			u.put("userName", "用户" + phone.substring(7));
			return login(u);
		}, "user/register.do");
		on(q -> {
			JSONObject u = first("user", "mobilePhone", q.s("passport"));
			if (u == null) throw new Fail("用户不存在");
			if (!q.s("pwd").equals(u.getString("pwd"))) throw new Fail("密码错误");
			return login(u);
		}, "user/login.do");
		on(q -> {
			if (first("user", "mobilePhone", q.s("mobilePhone")) == null) throw new Fail("该手机号未注册");
			sms("auth", q.s("mobilePhone"));
			return ok("", "验证码已发送");
		}, "user/sendAuthCode.do");
		on(q -> {
			JSONObject u = first("user", "mobilePhone", q.s("mobilePhone"));
			if (u == null) throw new Fail("该手机号未注册");
			// without a code: the signed-in owner of the number, who gives the old password (change password)
			if (q.s("authCode").isEmpty() && q.user() == u && !q.s("passwd").isEmpty()) {
				if (!q.s("passwd").equals(u.getString("pwd"))) throw new Fail("原密码错误");
			} else checkCode("auth", q.s("mobilePhone"), q.s("authCode"));
			if (q.any("newPwd", "pwd").length() < 6) throw new Fail("密码至少6位");
			u.put("pwd", q.any("newPwd", "pwd"));
			return ok("", "密码已重置");
		}, "user/resetPwd.do");
		on(q -> {
			boolean has = first("user", "unionid", q.s("unionid")) != null;
			return o("success", true, "isExist", has ? "1" : "0", "content", has);
		}, "thirdlogin/isUserExsitByUnionid.do");
		on(q -> {
			JSONObject u = first("user", "unionid", q.s("unionid"));
			if (u == null || q.s("unionid").isEmpty()) throw new Fail("该微信尚未绑定账号");
			return login(u);
		}, "thirdlogin/loginByUnionid.do");
		on(q -> {
			if (q.s("unionid").isEmpty()) throw new Fail("缺少unionid");
			JSONObject u = first("user", "unionid", q.s("unionid"));
			if (u == null) {
				u = newUser(q, q.s("mobilePhone"));
				u.put("unionid", q.s("unionid"));
				u.put("openidWX", q.s("openidWX"));
			}
			return login(u);
		}, "thirdlogin/bindRegister.do");
		on(q -> {
			if (q.s("openidQQ").isEmpty()) throw new Fail("缺少openidQQ");
			JSONObject u = first("user", "openidQQ", q.s("openidQQ"));
			if (u == null) {
				u = newUser(q, q.s("mobilePhone"));
				u.put("openidQQ", q.s("openidQQ"));
			}
			return login(u);
		}, "thirdlogin/bindRegisterQQ.do");
		on(q -> {
			if (q.token != null) sessions.remove(q.token);
			return ok("", "已退出登录");
		}, "user/logout.do");
		on(q -> {
			if (q.s("content").trim().isEmpty()) throw new Fail("请填写反馈内容");
			JSONObject u = q.user();
			put("feedback", o("userId", u == null ? "" : u.getString("id"), "content", q.s("content")));
			System.out.println("[stubserver feedback] " + q.s("content"));
			return ok("", "感谢您的反馈");
		}, "user/addFeedback.do");
		on(q -> ok(userInfo(q.me())), "userInfo/initUserInfo.do", "resume/getUserBaseInfo.do");
		on(q -> {
			JSONObject u = q.me();
			copy(q, u, "userName", "userSex", "expectCity", "post", "postCatg", "postCatgCode", "birthYear", "eduBackground", "workYears", "roleLabel", "headPic");
			if (q.p.containsKey("userEmail")) u.put("email", q.s("userEmail"));
			if (q.p.containsKey("userHeadPic")) u.put("headPic", q.s("userHeadPic"));
			if ("0".equals(q.s("userType")) && !u.getString("userName").isEmpty()) u.put("hasGdeSt", 1);
			return ok("", "保存成功");
		}, "userInfo/editUserInfo.do");
		on(q -> {
			JSONObject u = q.me();
			return ok(o("mobilePhone", u.getString("mobilePhone"), "userMobile", u.getString("mobilePhone"), "userEmail", u.getString("email"), "isBindWX", u.getString("unionid") == null ? "0" : "1",
					"isBindQQ", u.getString("openidQQ") == null ? "0" : "1", "hasPwd", u.getString("pwd") == null ? "0" : "1"));
		}, "user/passportMng.do");
		on(q -> {
			if (!q.any("passwd", "pwd").equals(q.me().getString("pwd"))) throw new Fail("密码错误");
			return ok("", "验证通过");
		}, "user/verifyPasswd.do");
		on(q -> {
			if (first("user", "mobilePhone", q.any("userMobile", "mobilePhone")) != null) throw new Fail("该手机号已注册");
			sms("bind", q.any("userMobile", "mobilePhone"));
			return ok("", "验证码已发送");
		}, "user/sendUpdateAuthCode.do", "user/sendBindAuthCode.do");
		on(q -> {
			JSONObject u = q.me();
			String phone = q.any("userMobile", "mobilePhone");
			checkCode("bind", phone, q.s("authCode"));
			if (!q.s("passwd").isEmpty()) u.put("pwd", q.s("passwd"));
			u.put("mobilePhone", phone);
			return ok("", "手机号已更新");
		}, "user/updateMobile.do", "user/bindMobile.do");
		on(this::upload, "upload/imageUpload.do", "upload/videoUpload.do", "image/headPicUp.do", "image/selfMirrorUp.do",
				"video/resumeUp.do", "video/postUp.do", "video/entpVideoUp.do", "image/entpLicenceUp.do", "image/entpLogoUp.do");
	}

	/** Keeps each uploaded file, serves it back under /files/, and files it where its fileType says. */
	Object upload(Req q) {
		JSONObject u = q.me();
		if (q.up.isEmpty()) throw new Fail("没有收到文件");
		String video = null, cover = null, image = null, id = null;
		for (java.util.Map.Entry<String, byte[]> e : q.up.entrySet()) {
			String field = e.getKey().substring(0, e.getKey().indexOf('|')), fn = e.getKey().substring(e.getKey().indexOf('|') + 1);
			String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : "", fid = newId(), url = base() + "/files/" + fid + ext;
			files.put(fid + ext, e.getValue());
			if (field.equals("videoCover")) cover = url;
			else if (field.startsWith("video") || ext.matches("(?i)\\.(mp4|3gp|mov|avi)")) { video = url; id = fid; }
			else { image = url; if (id == null) id = fid; }
		}
		String url = video != null ? video : image != null ? image : cover;
		if (cover == null) cover = url;
		JSONObject c = o("id", id, "fileId", id, "url", url, "fileUrl", url, "filePath", url, "path", url, "castCover", url, "imagePath", cover);
		if (video != null) c.putAll(o("videoId", id, "videoPath", video, "videoCover", cover));
		// fileType as the app's forms send it: 0 resume video, 2 head picture (company video on videoUpload with entpId),
		// 3 post video, 4 company logo, 7 licence, 12 album picture, 13 activity comment picture, 18 cast cover
		String type = q.s("fileType"), entpId = q.s("entpId", u.getString("entpId"));
		JSONObject ent = get("entp", entpId), post = get("post", q.s("postId")), target = null;
		if (video != null) {
			target = ent != null && (q.path.contains("entp") || "2".equals(type)) ? ent : post != null ? post : u;
			target.putAll(o("videoPath", video, "videoCover", cover, "videoId", id));
			if (post != null) c.put("postId", post.getString("id"));
			c.put("resumeId", u.getString("id"));
		} else if (q.path.contains("headPic") || "2".equals(type)) u.put("headPic", url);
		else if (q.path.contains("selfMirror") || "12".equals(type)) put("album", o("userId", u.getString("id"), "imagePath", url, "attachType", "1"));
		else if ("13".equals(type)) put("comment", o("relId", q.any("activityId", "args"), "userId", u.getString("id"), "content", "", "comtImg", url, "relBusType", q.s("relBusType")));
		else if (ent != null && (q.path.contains("Licence") || "7".equals(type))) {
			ent.put("entpLicence", url);
			// the stand-in plays the reviewer: a named company with a licence is certified
			if (ent.getString("entName") != null && !ent.getString("entName").isEmpty()) { ent.put("entpAuthStatus", "1"); ent.put("entpIsAuth", "1"); }
		} else if (ent != null && (q.path.contains("Logo") || "4".equals(type))) ent.put("entpLogo", url);
		if (!"18".equals(type)) c.put("entpId", entpId == null ? "" : entpId); // Uploader hands a reply with an entpId on as that id alone
		return ok(c, "上传成功");
	}

	// ================================================================== casts (home tab 1, maps)

	JSONObject castView(JSONObject w) {
		JSONObject u = get("user", w.getString("userId")), e = u == null ? null : get("entp", u.getString("entpId"));
		JSONObject v = w.clone();
		v.put("webcastId", w.getString("id"));
		v.put("address", w.getString("location"));
		v.put("location", w.getString("positionlat") + "," + w.getString("positionlng")); // the maps place a cast at "lat,lng"
		v.put("userName", u == null ? "" : u.getString("userName"));
		v.put("headPic", u == null ? "" : u.getString("headPic"));
		v.put("nimAccid", "nim" + w.getString("userId"));
		v.put("expectPost", u == null ? "" : u.getString("post"));
		v.put("entpId", e == null ? null : e.getString("id"));
		v.put("entpName", e == null ? "" : e.getString("entName"));
		v.put("isHasVideo", u != null && u.getString("videoPath") != null ? "1" : "0");
		v.put("playbackUrl", playbackUrl(w)); // a recorded cast (liveType 1) plays its row's playbackUrl
		return v;
	}

	/** Where a cast's recording is served: its stored recording file, else its HLS address. */
	String playbackUrl(JSONObject w) {
		return w.getString("playback") != null ? base() + "/files/" + w.getString("playback") : w.getString("hlsPullUrl") == null ? "" : w.getString("hlsPullUrl");
	}

	JSONObject previewView(JSONObject c, JSONObject me) {
		JSONObject u = get("user", c.getString("userId"));
		JSONObject v = c.clone();
		v.put("castId", c.getString("id"));
		v.put("userName", u == null ? "" : u.getString("userName"));
		v.put("headPic", u == null ? "" : u.getString("headPic"));
		v.put("vsCastCover", c.getString("castCover"));
		v.put("pubTime", c.getString("castTime"));
		// the app reads isFollow "0" as followed and "1" as not followed (ForeshowListAdapter)
		v.put("isFollow", me != null && first2("follow", "castId", c.getString("id"), "userId", me.getString("id")) != null ? "0" : "1");
		return v;
	}

	JSONObject first2(String t, String k1, String v1, String k2, String v2) {
		for (JSONObject r : table(t).values()) if (v1 != null && v1.equals(r.getString(k1)) && v2 != null && v2.equals(r.getString(k2))) return r;
		return null;
	}

	static double dist(String loc, JSONObject r) {
		try {
			String[] a = loc.split(",");
			double dx = Double.parseDouble(a[0]) - r.getDoubleValue("positionlat"), dy = Double.parseDouble(a[1]) - r.getDoubleValue("positionlng");
			return Math.sqrt(dx * dx + dy * dy) * 111000;
		} catch (Exception e) {
			return 0;
		}
	}

	/** How complete a talent's resume is, in percent (the live-room threshold is measured against it). */
	int perfection(JSONObject u) {
		int n = 0;
		for (String k : new String[] { "userName", "headPic", "expectCity", "post", "eduBackground", "workYears", "videoPath", "signature", "expectSalary", "jobStatus" })
			if (u.getString(k) != null && !u.getString(k).isEmpty()) n += 7;
		if (!where("eduexp", r -> u.getString("id").equals(r.getString("userId"))).isEmpty()) n += 15;
		if (!where("jobexp", r -> u.getString("id").equals(r.getString("userId"))).isEmpty()) n += 15;
		return Math.min(100, n);
	}

	void casts() {
		on(q -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject w : recent(all("webcast"))) if ("1".equals(w.getString("webcastFlag"))) l.add(castView(w));
			return ok(page(q, l));
		}, "search/webcast/listCast.do");
		on(q -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			String type = q.s("webcastType"), loc = q.s("location");
			double max = q.i("distance", 0) > 0 ? q.i("distance", 0) * 1000.0 : Double.MAX_VALUE; // the maps send km
			for (JSONObject w : all("webcast"))
				if ("1".equals(w.getString("webcastFlag")) && (type.isEmpty() || type.equals(w.getString("webcastType")))
						&& (loc.isEmpty() || dist(loc, w) <= max) && matches(q, castView(w), q.s("searchText"))) l.add(castView(w));
			return ok(page(q, l));
		}, "search/webcast/listNearCast.do");
		on(q -> {
			JSONObject me = q.user();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : recent(all("castView"))) if ("1".equals(c.getString("auditStatus")) && !"0".equals(c.getString("status"))) l.add(previewView(c, me));
			return ok(page(q, l));
		}, "castView/listPub.do");
		on(q -> {
			JSONObject me = q.me();
			boolean pubOnly = q.path.endsWith("listSelfPub.do");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : recent(where("castView", r -> me.getString("id").equals(r.getString("userId")))))
				if (!pubOnly || "1".equals(c.getString("auditStatus"))) l.add(previewView(c, me));
			return ok(page(q, l));
		}, "castView/listSelf.do", "castView/listSelfPub.do");
		on(q -> {
			JSONObject me = q.me();
			if (q.s("castTitle").isEmpty()) throw new Fail("请填写标题");
			String time = q.s("castTime"); // the app sends epoch ms; kept (and listed) as the seed previews' "yyyy-MM-dd HH:mm"
			if (time.matches("\\d{10,}")) time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(time)));
			put("castView", o("userId", me.getString("id"), "castTitle", q.s("castTitle"), "castCover", q.s("castCover"),
					"castTime", time, "castLabel", q.s("castLabel"), "nimTid", "tid" + newId(),
					"auditStatus", "1", "deAuditStatus", "审核通过", "status", "1", "castType", q.path.contains("hrPublish") ? "1" : "0"));
			return ok("", "直播预告发布成功");
		}, "castView/hrPublish.do", "castView/talPublish.do");
		on(q -> {
			JSONObject me = q.me(), c = must("castView", q.s("castId"));
			if (!me.getString("id").equals(c.getString("userId"))) throw new Fail("只能删除自己的预告");
			table("castView").remove(c.getString("id"));
			return ok("", "删除成功");
		}, "castView/delete.do");
		on(q -> {
			JSONObject me = q.me();
			must("castView", q.s("castId"));
			if (first2("follow", "castId", q.s("castId"), "userId", me.getString("id")) == null)
				put("follow", o("castId", q.s("castId"), "userId", me.getString("id")));
			return ok("", "添加关注成功");
		}, "follow/tofollowcv.do");
		on(q -> {
			JSONObject f = first2("follow", "castId", q.s("castId"), "userId", q.me().getString("id"));
			if (f != null) table("follow").remove(f.getString("id"));
			return ok("", "取消关注成功");
		}, "follow/unfollowcv.do");
		on(q -> {
			JSONObject me = q.me(), w = must("webcast", q.s("webcastId"));
			if (!"1".equals(w.getString("webcastFlag"))) return ok(o("busCode", "208001", "busMsg", "直播已结束"));
			int need = w.getIntValue("threshLev") * 20, have = perfection(me);
			if (have < need) return ok(o("busCode", "208004", "busMsg", "简历完整度" + have + "%，未达到主播要求的" + need + "%", "pert", have));
			w.put("iviewSum", w.getIntValue("iviewSum") + 1);
			return ok(o("talUserId", me.getString("id"), "pert", have, "busCode", "", "busMsg", ""));
		}, "nimWebcast/talWatchCast.do");
		on(q -> {
			q.me();
			JSONObject w = must("webcast", q.s("webcastId"));
			if (!"1".equals(w.getString("webcastFlag"))) return ok(o("busCode", "208001", "busMsg", "直播已结束"));
			JSONObject host = get("user", w.getString("userId"));
			return ok(o("talUserId", w.getString("userId"), "pert", host == null ? 0 : perfection(host), "busCode", "", "busMsg", ""));
		}, "nimWebcast/hrWatchCast.do");
		on(q -> {
			JSONObject me = q.me();
			boolean hr = q.path.contains("hrPublish");
			for (JSONObject w : where("webcast", r -> me.getString("id").equals(r.getString("userId")))) w.put("webcastFlag", "0");
			JSONObject w = put("webcast", o("userId", me.getString("id"), "webcastTitle", q.s("webcastTitle", me.getString("userName") + "的直播"),
					"webcastType", hr ? "1" : "0", "webcastFlag", "1", "liveType", "0", "location", q.s("location"), "positionlat", q.s("positionlat", "39.9"),
					"positionlng", q.s("positionlng", "116.4"), "praiseSum", 0, "iviewSum", 0, "deliverSum", 0, "startMs", System.currentTimeMillis()));
			String id = w.getString("id");
			w.putAll(o("roomid", "room" + id, "nimTid", "tid" + id, "pushUrl", "rtmp://127.0.0.1/live/" + id, "rtmpPullUrl", "rtmp://127.0.0.1/live/" + id,
					"httpPullUrl", base() + "/live/" + id + ".flv", "hlsPullUrl", base() + "/live/" + id + ".m3u8", "castCover", me.getString("headPic"),
					"webcastCover", me.getString("headPic"), "online", "0"));
			return ok(o("uimAccid", "nim" + me.getString("id"), "webcastId", id, "webcastTitle", w.getString("webcastTitle"), "pushUrl", w.getString("pushUrl"),
					"webcastType", w.getString("webcastType"), "webcastFlag", "1", "roomid", w.getString("roomid"), "praiseSum", 0, "busCode", "", "busMsg", ""));
		}, "nimWebcast/hrPublish.do", "nimWebcast/talPublish.do");
		on(q -> {
			JSONObject me = q.me(), w = get("webcast", q.s("webcastId"));
			if (w == null) w = first("webcast", "roomid", q.s("roomid"));
			if (w == null || !me.getString("id").equals(w.getString("userId"))) throw new Fail("直播不存在");
			w.put("webcastFlag", "0");
			w.put("endMs", System.currentTimeMillis());
			return ok("", "直播已关闭");
		}, "nimWebcast/close.do");
		on(q -> {
			JSONObject me = q.me(), w = null;
			for (JSONObject r : where("webcast", r -> me.getString("id").equals(r.getString("userId")))) w = r;
			if (w == null) throw new Fail("没有直播记录");
			long ms = w.getLongValue("endMs") > 0 ? w.getLongValue("endMs") - w.getLongValue("startMs") : System.currentTimeMillis() - w.getLongValue("startMs");
			JSONObject e = get("entp", me.getString("entpId"));
			return ok(o("entpName", e == null ? me.getString("userName") : e.getString("entName"), "castSumTime", String.format("%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60),
					"iviewSum", w.getIntValue("iviewSum"), "deliverSum", w.getIntValue("deliverSum")));
		}, "nimWebcast/endShowInfo.do");
		on(q -> {
			JSONObject w = must("webcast", q.s("webcastId"));
			if (!q.me().getString("id").equals(w.getString("userId"))) throw new Fail("只有主播可以设置");
			w.put("threshLev", Integer.parseInt(q.s("threshLev", "lev0").replaceAll("\\D", "") + "0") / 10); // the app sends lev0..lev3
			return ok("", "设置成功");
		}, "nimWebcast/setupThresh.do");
		on(q -> {
			JSONObject w = must("webcast", q.s("webcastId"));
			w.put("praiseSum", w.getIntValue("praiseSum") + Math.max(0, q.i("praiseSum", 0)));
			return ok(o("praiseSum", w.getIntValue("praiseSum")));
		}, "nimWebcast/accumPraise.do");
		on(q -> {
			JSONObject u = cardUser(q), e = get("entp", u.getString("entpId"));
			return ok(o("userId", u.getString("id"), "userName", u.getString("userName"), "headPic", u.getString("headPic"), "userSex", u.getString("userSex"),
					"entpId", e == null ? "" : e.getString("id"), "entpLogo", e == null ? "" : e.getString("entpLogo"), "entpName", e == null ? "" : e.getString("entName"),
					"entpNature", e == null ? "" : text("entpNature", e.getString("entpNature")), "entpScope", e == null ? "" : text("compScale", e.getString("scope")),
					"cityName", e == null ? "" : text("area", e.getString("entpCity"))));
		}, "nimWebcast/hrCard.do");
		on(q -> {
			JSONObject u = cardUser(q);
			List<JSONObject> edu = where("eduexp", r -> u.getString("id").equals(r.getString("userId")));
			return ok(o("userId", u.getString("id"), "userName", u.getString("userName"), "headPic", u.getString("headPic"), "userSex", u.getString("userSex"),
					"resumeId", u.getString("id"), "hopePost", u.getString("post"), "hopeSalary", text("salaryRange", u.getString("expectSalary")),
					"hopeCityName", text("area", u.getString("expectCity")), "workExperience", text("talWorkExp", u.getString("workYears")),
					"highestEdu", text("talEducation", u.getString("eduBackground")), "workNature", text("workNature", u.getString("workNature")),
					"isHasVideo", u.getString("videoPath") == null ? "0" : "1", "school", edu.isEmpty() ? "" : edu.get(0).getString("school"),
					"belongProfn", edu.isEmpty() ? "" : edu.get(0).getString("major")));
		}, "nimWebcast/talCard.do");
		on(q -> {
			JSONObject w = must("webcast", q.s("webcastId"));
			return ok(o("playbackUrl", playbackUrl(w), "webcastTitle", w.getString("webcastTitle")));
		}, "nimWebcast/playback.do");
	}

	JSONObject cardUser(Req q) {
		JSONObject u = get("user", q.s("userId"));
		if (u == null && q.s("nimAccid").startsWith("nim")) u = get("user", q.s("nimAccid").substring(3));
		if (u == null) throw new Fail("用户不存在");
		return u;
	}

	// ================================================================== posts, companies

	/** A post as the lists and the detail read it: codes turned into texts, its company's fields merged in. */
	JSONObject postView(JSONObject p, JSONObject me) {
		JSONObject v = p.clone(), e = get("entp", p.getString("entpId"));
		if (e == null) e = o();
		String city = text("area", p.getString("postCity")), nature = text("workNature", p.getString("postWorktype")),
				exp = text("hrWorkExp", p.getString("reqJobExp")), edu = text("hrEducation", p.getString("reqAcademic")),
				salary = text("salaryRange", p.getString("postSalary")), weal = text("compWeal", e.getString("entpWeals"));
		boolean delivered = me != null && first2("chance", "postId", p.getString("id"), "userId", me.getString("id")) != null;
		v.putAll(o("postId", p.getString("id"), "postCatgCode", p.getString("postCatg"), "postCity", city, "cityName", city, "city", city,
				"postWorktype", nature, "natureWork", nature, "reqJobExp", exp, "workExperience", exp, "reqAcademic", edu, "postEdu", edu,
				"postSalary", salary, "salary", salary, "s_postCity", city, "s_postWorktype", nature, "s_reqJobExp", exp, "s_reqAcademic", edu,
				"s_postSalary", salary, "s_postAllure", p.getString("postAllure"), "s_postDes", p.getString("postDes"),
				"s_companyName", e.getString("entName"), "entpName", e.getString("entName"), "entpLogo", e.getString("entpLogo"),
				"entpWeal", weal, "entpWealArr", weal, "entpNature", text("entpNature", e.getString("entpNature")), "entpScope", text("compScale", e.getString("scope")),
				"isDeliver", delivered ? "1" : "0", "isDelv", delivered ? "1" : "0", "isSkim", "0", "fmtPubTime", String.valueOf(p.getString("pubTime")).split(" ")[0],
				"workplace", p.getString("postWorkplace"), "location", p.getString("positionlat") + "," + p.getString("positionlng"),
				"isHasVideo", p.getString("videoPath") == null ? "0" : "1", "videoIcon", p.getString("videoPath") == null ? "0" : "1",
				"nimAccid", "nim" + p.getString("hrId"), "feedbackTag", ""));
		if (v.getString("videoCover") == null) v.put("videoCover", "");
		if (v.getString("videoPath") == null) v.put("videoPath", "");
		return v;
	}

	/** A company as its detail and cards read it. */
	JSONObject entpView(JSONObject e) {
		JSONObject v = e.clone();
		v.putAll(o("entId", e.getString("id"), "entpId", e.getString("id"), "entpName", e.getString("entName"), "s_entSimpleName", e.getString("entSimpleName"),
				"s_territory", text("supIndustry", e.getString("territory")), "s_scope", text("compScale", e.getString("scope")),
				"s_entpNature", text("entpNature", e.getString("entpNature")), "s_entpCity", text("area", e.getString("entpCity")),
				"s_entpTag", e.getString("entpTag"), "s_entIntro", e.getString("entIntro"), "s_entpLogo", e.getString("entpLogo"),
				"s_entpWeals", text("compWeal", e.getString("entpWeals")), "s_stage", text("compStage", e.getString("stage")),
				"isAuth", e.getString("entpIsAuth"), "rating", (int) e.getDoubleValue("rating"), "entpIndustry", text("supIndustry", e.getString("territory")),
				"entpScale", text("compScale", e.getString("scope")), "goodcount", count("praise", "relId", e.getString("id")),
				"video", o("videoPath", e.getString("videoPath") == null ? "" : e.getString("videoPath"), "videoCover", e.getString("videoCover") == null ? "" : e.getString("videoCover"))));
		return v;
	}

	int count(String t, String k, String v) { return where(t, r -> v != null && v.equals(r.getString(k))).size(); }

	List<JSONObject> openPosts() { return where("post", p -> "1".equals(p.getString("postEnableStatus"))); }

	/** A post the talent's expectation asks for: its category or its city. */
	static boolean expects(JSONObject me, JSONObject p) {
		return p.getString("postCatg").equals(me.getString("postCatgCode")) || p.getString("postCity").equals(me.getString("expectCity"));
	}

	/** A talent the HR's chosen post asks for (every talent without one). */
	static boolean wanted(JSONObject post, JSONObject u) {
		return post == null || post.getString("postCatg").equals(u.getString("postCatgCode")) || post.getString("postCity").equals(u.getString("expectCity"));
	}

	Object searchPosts(Req q) {
		JSONObject me = q.user();
		List<JSONObject> l = new ArrayList<JSONObject>();
		String text = q.any("searchText", "postName", "keyword");
		for (JSONObject p : recent(openPosts())) {
			JSONObject v = postView(p, me);
			if (matches(q, p, null, "postCatgCode", "postCatg", "postCatg", "postCatg", "city", "postCity", "cityName", "postCity", "workNature", "postWorktype", "natureWork", "postWorktype",
					"workExperience", "reqJobExp", "education", "reqAcademic", "salary", "postSalary", "entpId", "entpId")
					&& matches(q, v, text) && (q.s("entpNature").isEmpty() || q.s("entpNature").equals(get("entp", p.getString("entpId")).getString("entpNature")))
					&& (q.s("compScale").isEmpty() || q.s("compScale").equals(get("entp", p.getString("entpId")).getString("scope")))) l.add(v);
		}
		return ok(page(q, l));
	}

	JSONObject deliver(JSONObject me, JSONObject p) {
		JSONObject c = first2("chance", "postId", p.getString("id"), "userId", me.getString("id"));
		if (c != null) return c;
		c = put("chance", o("userId", me.getString("id"), "postId", p.getString("id"), "hrId", p.getString("hrId"), "entpId", p.getString("entpId"),
				"recruitFlowStatus", "1", "opeTime", now(), "isRead", "0", "hrRead", "0", "source", "deliver"));
		for (JSONObject w : where("webcast", r -> "1".equals(r.getString("webcastFlag")) && p.getString("hrId") != null && p.getString("hrId").equals(r.getString("userId"))))
			w.put("deliverSum", w.getIntValue("deliverSum") + 1);
		message(p.getString("hrId"), "4", "新的简历投递", me.getString("userName") + " 投递了职位 " + p.getString("postName"), "HRD",
				o("id", me.getString("id"), "userId", me.getString("id"), "talName", me.getString("userName"), "talResumeId", me.getString("id"), "resumeId", me.getString("id"), "chanceId", c.getString("id"), "postId", p.getString("id"), "postName", p.getString("postName")));
		return c;
	}

	static final String[] FLOW = { "不合适", "已投递", "初选通过", "面试通知" };

	JSONObject chanceView(JSONObject c) {
		JSONObject p = get("post", c.getString("postId")), v = c.clone();
		if (p != null) v.putAll(postView(p, null));
		int st = c.getIntValue("recruitFlowStatus");
		JSONObject e = p == null ? null : get("entp", p.getString("entpId"));
		v.putAll(o("id", c.getString("id"), "chanceId", c.getString("id"), "recruitId", c.getString("id"), "postEntpName", e == null ? "" : e.getString("entName"),
				"postStatus", p == null ? "0" : p.getString("postEnableStatus"), "s_postStatus", p != null && "1".equals(p.getString("postEnableStatus")) ? "招聘中" : "已关闭",
				"s_recruitFlowStatus", st >= 0 && st < FLOW.length ? FLOW[st] : "", "createTime", c.getString("createTime"), "s_createTime", c.getString("createTime"),
				"s_opeTime", c.getString("opeTime"), "recruitChanceStatus", st + "", "recruitChanceStatusName", st >= 0 && st < FLOW.length ? FLOW[st] : "",
				"postEntpLogo", e == null ? "" : e.getString("entpLogo")));
		return v;
	}

	/** A box message for a user (the HR on a delivery, the talent on an interview...). */
	void message(String userId, String mesType, String title, String body, String pageCode, JSONObject param) {
		if (userId == null || userId.isEmpty()) return;
		put("message", o("userId", userId, "mesType", mesType, "title", title, "content", body, "pageCode", pageCode, "param", param.toJSONString(), "isRead", "0", "sendTime", now()));
	}

	void posts() {
		on(this::searchPosts, "postsSearch/postList.do");
		on(q -> { // recommended: the open posts that the talent's expected list does not hold already
			JSONObject me = q.user();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject p : recent(openPosts()))
				if (me == null || !expects(me, p)) l.add(postView(p, me));
			return ok(page(q, l));
		}, "search/post/listRecomPost.do");
		on(q -> {
			JSONObject c = (JSONObject) ((JSONObject) searchPosts(q)).get("content");
			for (Object x : c.getJSONArray("list")) {
				JSONObject v = (JSONObject) x;
				v.putAll(o("job_name", v.get("postName"), "job_id", v.get("postId"), "compLogo", v.get("entpLogo")));
			}
			c.put("list", o("result", c.getJSONArray("list")));
			return ok(c);
		}, "search/postList.json");
		on(q -> {
			JSONObject me = q.me();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject p : recent(openPosts()))
				if (expects(me, p)) l.add(postView(p, me));
			return ok(page(q, l));
		}, "search/post/listExpectPost.do");
		on(q -> {
			JSONArray a = new JSONArray();
			String t = q.s("searchText").trim();
			for (JSONObject p : openPosts()) {
				String n = p.getString("postName");
				if (!t.isEmpty() && n.contains(t) && a.size() < 10 && !a.contains(o("suggestion", n))) a.add(o("suggestion", n));
			}
			return o("success", true, "content", a);
		}, "postsSearch/getac.do");
		on(q -> {
			JSONObject me = q.user(), lists = o();
			List<JSONObject> l = new ArrayList<JSONObject>();
			String loc = q.s("location");
			double max = q.i("distance", 0) > 0 ? q.i("distance", 0) * 1000.0 : Double.MAX_VALUE; // the app sends km
			for (JSONObject p : openPosts())
				if (loc.isEmpty() || dist(loc, p) <= max) {
					JSONObject v = postView(p, me);
					v.put("distance", loc.isEmpty() ? "" : String.valueOf((int) dist(loc, p)) + "m");
					l.add(v);
				}
			if (!loc.isEmpty()) l.sort((x, y) -> Double.compare(dist(loc, x), dist(loc, y)));
			JSONObject c = page(q, l);
			c.getJSONObject("page").put("hasNext", c.getIntValue("pageNow") < c.getIntValue("totalPage"));
			return ok(c);
		}, "search/post/listNearPost.do");
		on(q -> {
			JSONObject me = q.user(), p = must("post", q.s("postId"));
			JSONObject e = get("entp", p.getString("entpId"));
			JSONObject ev = e == null ? o() : entpView(e);
			if (e != null) ev.put("entpNature", ev.get("s_entpNature")); // PostDetailDataSource shows the nature as it comes
			if (me != null && !me.getString("id").equals(p.getString("hrId"))) p.put("viewSum", p.getIntValue("viewSum") + 1);
			JSONObject v = postView(p, me);
			return ok(o("video", o("videoCover", v.getString("videoCover"), "videoId", p.getString("videoId"), "videoPath", v.getString("videoPath")),
					"nimAccid", v.getString("nimAccid"), "post", v, "entp", ev));
		}, "post/postDetail.do");
		on(q -> ok(entpView(must("entp", q.any("entpId", "entId", "id")))), "entp/entpDetail.do");
		on(q -> {
			JSONObject e = must("entp", q.any("entpId", "entId", "id")), v = entpView(e);
			boolean auth = "1".equals(e.getString("entpIsAuth")), video = e.getString("videoPath") != null;
			v.putAll(o("transEntpCityVal", v.get("s_entpCity"), "transEntpLogo", e.getString("entpLogo"), "transEntpWeals", v.get("s_entpWeals"), "transEntpWealsStr", v.get("s_entpWeals"),
					"transScope", v.get("s_scope"), "transEntpLicence", e.getString("entpLicence"), "transEntpNature", v.get("s_entpNature"), "transTerritory", v.get("s_territory"),
					"entpAuthStatusStr", auth ? "已认证" : "未认证", "videoAuditStatus", video ? "1" : "0", "transVideoAuditStatus", video ? "审核通过" : "未上传",
					"videoAuditStatusStr", video ? "审核通过" : "未上传", "videoCover", e.getString("videoCover"), "videoPath", e.getString("videoPath"), "videoId", e.getString("id"), "videoUpdateTime", ""));
			return ok(v);
		}, "mod106/entp/entpDetail.do");
		on(q -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject p : recent(openPosts())) if (p.getString("entpId").equals(q.s("entpId"))) l.add(postView(p, q.user()));
			return ok(page(q, l));
		}, "post/entpPostList.do");
		on(q -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject p : recent(openPosts())) if (q.any("hrUserId", "userId").equals(p.getString("hrId"))) l.add(postView(p, q.user()));
			return ok(page(q, l));
		}, "post/getUserPostLists.do");
		on(q -> {
			JSONObject me = q.me();
			int n = 0;
			for (String id : q.any("postIds", "postId", "id").split(",")) {
				JSONObject p = get("post", id.trim());
				if (p != null && "1".equals(p.getString("postEnableStatus"))) { deliver(me, p); n++; }
			}
			if (n == 0) throw new Fail("请选择要投递的职位");
			return ok("", "投递成功");
		}, "talRecruit/deliverResume.do", "resume/voteResume.do");
		on(q -> {
			JSONObject me = q.me();
			List<JSONObject> l = new ArrayList<JSONObject>();
			String st = "6".equals(q.s("recruitFlowStatus")) ? "0" : q.s("recruitFlowStatus"); // the app's filter asks 不合适 (status 0) as "6"
			for (JSONObject c : recent(where("chance", r -> me.getString("id").equals(r.getString("userId")) && !"1".equals(r.getString("talDeleted")))))
				if (st.isEmpty() || st.equals(c.getString("recruitFlowStatus"))) l.add(chanceView(c));
			JSONObject pg = page(q, l);
			pg.put("pagelist", page(q, l));
			return ok(pg);
		}, "jobchance/getDeliveryRecord.do", "talents/getPostSendList.do");
		on(q -> {
			JSONObject c = must("chance", q.any("chanceId", "id"));
			if (!q.me().getString("id").equals(c.getString("userId"))) throw new Fail("无权操作");
			c.put("talDeleted", "1");
			return ok("", "删除成功");
		}, "jobchance/deleteChance.do", "talents/deleteChance.do");
		on(q -> {
			JSONObject me = q.me(), p = must("post", q.any("id", "postId"));
			if (first2("collection", "relId", p.getString("id"), "userId", me.getString("id")) != null) throw new Fail("已经收藏过了");
			put("collection", o("relId", p.getString("id"), "userId", me.getString("id"), "relBusType", "RCZWSC"));
			return ok("", "收藏成功");
		}, "interact/collection/addPosttionCollection.do");
		on(q -> {
			JSONObject me = q.me();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : recent(where("collection", r -> me.getString("id").equals(r.getString("userId")) && (q.s("relBusType").isEmpty() || q.s("relBusType").equals(r.getString("relBusType")))))) {
				JSONObject p = get("post", c.getString("relId"));
				if (p == null) continue;
				JSONObject v = postView(p, me);
				// the app opens the post and cancels the favourite by this "id": the post's id (cancelCollection takes it too)
				v.put("collectionId", c.getString("id"));
				l.add(v);
			}
			return ok(page(q, l));
		}, "interact/collection/queryCollectionByBusType.do");
		on(q -> {
			JSONObject me = q.me(), c = get("collection", q.s("id"));
			if (c == null) c = first2("collection", "relId", q.s("id"), "userId", me.getString("id"));
			if (c == null || !me.getString("id").equals(c.getString("userId"))) throw new Fail("收藏不存在");
			table("collection").remove(c.getString("id"));
			return ok("", "已取消收藏");
		}, "interact/collection/cancelCollection.do");
		on(q -> {
			JSONObject me = q.me();
			String id = q.any("id", "courseId", "relId");
			if (first2("praise", "relId", id, "userId", me.getString("id")) != null) throw new Fail("已经赞过了");
			put("praise", o("relId", id, "userId", me.getString("id"), "relBusType", q.s("relBusType")));
			return ok(o("praiseSum", count("praise", "relId", id)), "点赞成功");
		}, "interact/praise/addPraise.do");
		on(q -> {
			JSONObject me = q.me();
			if (q.s("content").trim().isEmpty()) throw new Fail("请输入评论内容");
			put("comment", o("relId", q.any("id", "relId"), "userId", me.getString("id"), "relBusType", q.s("relBusType"), "content", q.s("content"),
					"relBusTitle", q.s("relBusTitle"), "relBusIcon", q.s("relBusIcon")));
			return ok("", "评论成功");
		}, "interact/comment/addComment.do");
		on(q -> {
			String id = q.any("postId", "entpId", "userId", "uid", "dynamicId", "courseId", "knowledgeId", "activityId", "webcastId", "id", "args");
			String title = "易职招聘", summary = "好工作，视频面", pic = "";
			JSONObject r = get("post", id);
			if (r != null) { title = r.getString("postName"); summary = postView(r, null).getString("entpName"); }
			else if ((r = get("entp", id)) != null) { title = r.getString("entName"); summary = r.getString("entIntro"); pic = r.getString("entpLogo"); }
			else if ((r = get("user", id)) != null) { title = r.getString("userName") + "的简历"; summary = r.getString("signature"); pic = r.getString("headPic"); }
			else for (String t : new String[] { "dynamic", "course", "knowledge", "activity", "webcast" })
				if ((r = get(t, id)) != null) { title = r.getString(r.containsKey("title") ? "title" : r.containsKey("webcastTitle") ? "webcastTitle" : "content"); summary = r.getString("summary"); break; }
			if (!q.s("webcastTitle").isEmpty()) title = q.s("webcastTitle");
			return ok(o("title", title, "summary", summary == null ? "" : summary, "pic", pic == null ? "" : pic,
					"url", base() + "/share/" + q.s("shareType", "03") + "/" + id));
		}, "share/fetchShareInfo.do");
	}

	// ================================================================== resumes, me, HR talent search and chances

	List<JSONObject> mine(String t, String userId) { return where(t, r -> userId != null && userId.equals(r.getString("userId"))); }

	JSONObject eduView(JSONObject e) {
		JSONObject v = e.clone();
		v.putAll(o("resumeId", e.getString("userId"), "s_education", text("talEducation", e.getString("education")), "s_Education", text("talEducation", e.getString("education")),
				"totalTime", e.getString("startTime") + " - " + e.getString("endTime"), "schoolLogo", ""));
		return v;
	}

	JSONObject jobView(JSONObject e) {
		JSONObject v = e.clone();
		v.putAll(o("resumeId", e.getString("userId"), "startEndTime", e.getString("startTime") + " - " + e.getString("endTime"), "isHidden", e.getString("isHidden") == null ? "0" : e.getString("isHidden")));
		return v;
	}

	JSONObject albumView(JSONObject a) {
		JSONObject v = a.clone();
		v.putAll(o("attachType", a.getString("attachType") == null ? "1" : a.getString("attachType"), "attachUrl", a.getString("imagePath"), "s_attachUrl", a.getString("imagePath"),
				"bussId", a.getString("userId"), "state", "1", "updateTime", a.getString("createTime")));
		return v;
	}

	int age(JSONObject u) {
		try { return Integer.parseInt(now().substring(0, 4)) - Integer.parseInt(u.getString("birthYear")); } catch (Exception e) { return 0; }
	}

	/** A talent's whole resume (resumeDetail.do, viewResumeByUserId.do, getResume.do). */
	JSONObject resumeView(JSONObject u) {
		String id = u.getString("id");
		List<JSONObject> edu = mine("eduexp", id), job = mine("jobexp", id), album = mine("album", id);
		JSONArray eduList = new JSONArray(), workList = new JSONArray(), att = new JSONArray(), skills = new JSONArray();
		StringBuilder es = new StringBuilder(), ws = new StringBuilder();
		for (JSONObject e : edu) { eduList.add(eduView(e)); es.append(es.length() > 0 ? "；" : "").append(e.getString("schoolName")).append(" ").append(e.getString("proName")); }
		for (JSONObject e : job) { workList.add(jobView(e)); ws.append(ws.length() > 0 ? "；" : "").append("1".equals(e.getString("isHidden")) ? "某公司" : e.getString("entName")).append(" ").append(e.getString("post")); }
		for (JSONObject a : album) att.add(albumView(a));
		for (String sk : String.valueOf(u.getString("skills") == null ? "" : u.getString("skills")).split(",")) if (!sk.trim().isEmpty()) skills.add(o("tagVal", sk.trim()));
		int pert = perfection(u);
		JSONObject v = userInfo(u);
		for (String k : new String[] { "height", "weight", "bust", "waist", "hip", "remark" }) v.put(k, u.getString(k) == null ? "" : u.getString(k));
		v.putAll(o("id", id, "userId", id, "resumeId", id, "s_ResumeId", id, "s_UserName", u.getString("userName"), "s_UserHeadPic", u.getString("headPic"),
				"s_UserEmail", u.getString("email"), "s_UserMobile", u.getString("mobilePhone"), "userAge", age(u), "s_BirthYear", u.getString("birthYear"),
				"s_Education", text("talEducation", u.getString("eduBackground")), "s_WorkExperience", text("talWorkExp", u.getString("workYears")),
				"s_ExpectCity", text("area", u.getString("expectCity")), "s_ExpectPost", u.getString("post"), "expectSalary", u.getString("expectSalary"),
				"s_ExpectSalary", text("salaryRange", u.getString("expectSalary")), "expectJobNature", u.getString("jobNature"), "s_ExpectJobNature", text("workNature", u.getString("jobNature")),
				"userJobStatus", u.getString("userJobStatus"), "s_UserJobStatus", text("userJobStatus", u.getString("userJobStatus")), "s_Signature", u.getString("signature"),
				"s_SkillLabel", u.getString("personalityLabel") == null ? u.getString("skills") : u.getString("personalityLabel"), "skilllabelsnew", skills, "personalityLabel", u.getString("personalityLabel"), "s_RoleLabel", u.getString("roleLabel"), // s_SkillLabel: the labels picked (saved as personalityLabel)
				"s_LevelName", "Lv" + (1 + u.getIntValue("integral") / 100), "s_Praise", count("praise", "relId", id), "s_VideoCover", u.getString("videoCover"),
				"s_VideoPath", u.getString("videoPath"), "s_VideoId", u.getString("videoPath") == null ? "" : id, "s_VideoAuditStatus", u.getString("videoPath") == null ? "" : "1",
				"resumeStatus", u.getString("resumeStatus"), "perfection", pert, "s_perfection", pert + "%", "s_EduList", es.toString(), "s_WorkList", ws.toString(),
				"s_AttachmentList", album.size() + "", "attachmentList", att, "eduList", eduList, "workList", workList, "nimAccid", "nim" + id,
				"hrStSet", o("entpCertPsSt", 0, "entpVdPsSt", 0, "gdeStep1St", 0, "gdeStep2St", 0, "hrPubCircleSt", 0, "hrPubPostSt", 0),
				"resumeDocName", u.getString("resumeDocName"), "resumeDocPath", u.getString("resumeDocPath"), "resumeDocDate", u.getString("resumeDocDate")));
		return v;
	}

	/** A talent as the HR lists show one. */
	JSONObject talentCard(JSONObject u) {
		List<JSONObject> edu = mine("eduexp", u.getString("id"));
		String school = edu.isEmpty() ? "" : edu.get(0).getString("schoolName"), prof = edu.isEmpty() ? "" : edu.get(0).getString("proName");
		return o("talId", u.getString("id"), "resumeId", u.getString("id"), "userId", u.getString("id"), "userName", u.getString("userName"), "userSex", u.getString("userSex"),
				"headPic", u.getString("headPic"), "highestEdu", text("talEducation", u.getString("eduBackground")), "highestSchool", school, "school", school, "belongProfn", prof,
				"school_technical", school + " " + prof, "hopeCityName", text("area", u.getString("expectCity")), "hopePost", u.getString("post"),
				"hopeSalary", text("salaryRange", u.getString("expectSalary")), "workExperience", text("talWorkExp", u.getString("workYears")),
				"workNature", text("workNature", u.getString("jobNature")), "natureWork", text("workNature", u.getString("jobNature")),
				"isHasVideo", u.getString("videoPath") == null ? "0" : "1", "videoPath", u.getString("videoPath") == null ? "" : u.getString("videoPath"),
				"videoCover", u.getString("videoCover") == null ? "" : u.getString("videoCover"), "isHot", "0", "talTag", u.getString("skills") == null ? new JSONArray() : new JSONArray(new ArrayList<Object>(java.util.Arrays.asList(u.getString("skills").split(",")))),
				"talTagStr", u.getString("skills") == null ? "" : u.getString("skills"), "userMark", u.getString("signature") == null ? "" : u.getString("signature"),
				"talLocation", text("area", u.getString("expectCity")), "fmtPubTime", String.valueOf(u.getString("createTime")).split(" ")[0],
				"location", u.getString("positionlat") == null ? "" : u.getString("positionlat") + "," + u.getString("positionlng"), "workplace", text("area", u.getString("expectCity")));
	}

	List<JSONObject> openTalents() { return where("user", u -> "0".equals(u.getString("userType")) && u.getIntValue("hasGdeSt") == 1 && !"0".equals(u.getString("resumeStatus"))); }

	JSONObject hrChanceView(JSONObject c) {
		JSONObject u = get("user", c.getString("userId")), p = get("post", c.getString("postId"));
		if (u == null) u = o();
		int st = c.getIntValue("recruitFlowStatus");
		String state = st >= 0 && st < FLOW.length ? FLOW[st] : "";
		return o("id", c.getString("id"), "chanceId", c.getString("id"), "recruitId", c.getString("id"), "chanceCode", c.getString("id"), "chanceSource", c.getString("source"),
				"createTime", c.getString("createTime"), "s_createTime", c.getString("createTime"), "hrUserId", c.getString("hrId"), "hrInternalState", st + "", "s_hrInternalState", state,
				"status", st + "", "isViewed", c.getString("hrRead"), "postId", c.getString("postId"), "postName", p == null ? "" : p.getString("postName"),
				"postEntpId", c.getString("entpId"), "recTime", c.getString("opeTime"), "recToTime", "", "recommendLog", "", "reserveTime", c.getString("interviewTime"),
				"s_reserveTime", c.getString("interviewTime"), "talAge", age(u), "talBirthYear", u.getString("birthYear"), "talEduBackground", u.getString("eduBackground"),
				"s_talEduBackground", text("talEducation", u.getString("eduBackground")), "talHandleState", first("interview", "chanceId", c.getString("id")) != null || first2("videoIview", "userId", c.getString("userId"), "hrId", c.getString("hrId")) != null ? "1" : "", // invited: the row opens the notice
				"videoIviewId", first2("videoIview", "userId", c.getString("userId"), "hrId", c.getString("hrId")) == null ? "" : first2("videoIview", "userId", c.getString("userId"), "hrId", c.getString("hrId")).getString("id"), "talMobile", u.getString("mobilePhone"), "talName", u.getString("userName"),
				"talNowPosition", u.getString("post"), "talPic", u.getString("headPic"), "s_talPic", u.getString("headPic"), "talPost", u.getString("post"), "talResumeId", u.getString("id"),
				"talSalary", u.getString("expectSalary"), "s_talSalary", text("salaryRange", u.getString("expectSalary")), "talSex", u.getString("userSex"), "talUserId", u.getString("id"),
				"s_talWorklife", text("talWorkExp", u.getString("workYears")), "s_talWorkcity", text("area", u.getString("expectCity")));
	}

	/** Owner-checked create / update / delete / list of a user's own records (education, work, ...). */
	void crud(String t, String add, String upd, String del, String list, java.util.function.Function<JSONObject, JSONObject> view) {
		on(q -> {
			JSONObject r = o();
			r.putAll(q.p);
			r.remove("_so");
			r.remove("id");
			r.put("userId", q.me().getString("id"));
			return ok(put(t, r).getString("id"), "保存成功");
		}, add);
		on(q -> {
			JSONObject r = must(t, q.s("id"));
			if (!q.me().getString("id").equals(r.getString("userId"))) throw new Fail("无权操作");
			r.putAll(q.p);
			r.remove("_so");
			return ok("", "保存成功");
		}, upd);
		on(q -> {
			JSONObject r = must(t, q.s("id"));
			if (!q.me().getString("id").equals(r.getString("userId"))) throw new Fail("无权操作");
			table(t).remove(r.getString("id"));
			return ok("", "删除成功");
		}, del);
		on(q -> {
			String uid = q.any("userId", "resumeId", "uid");
			if (uid.isEmpty()) uid = q.me().getString("id");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject r : mine(t, uid)) l.add(view.apply(r));
			return ok(page(q, l));
		}, list);
	}

	JSONObject hrChance(Req q) {
		JSONObject c = must("chance", q.any("chanceId", "id"));
		if (!q.me().getString("id").equals(c.getString("hrId"))) throw new Fail("无权操作");
		return c;
	}

	void resumes() {
		crud("eduexp", "eduexp/addEduExp.do", "eduexp/updateEduExp.do", "eduexp/delEduExp.do", "eduexp/listEduExp.do", this::eduView);
		crud("jobexp", "jobexp/addJobExp.do", "jobexp/updateJobExp.do", "jobexp/delJobExp.do", "jobexp/listJobExp.do", this::jobView);
		on(q -> {
			String uid = q.any("userId", "uid");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject a : mine("album", uid.isEmpty() ? q.me().getString("id") : uid)) l.add(albumView(a));
			return ok(page(q, l));
		}, "attachment/mirrorAlbum.do", "resume/mirrorAlbum.do");
		on(q -> {
			JSONObject me = q.me();
			for (JSONObject a : mine("album", me.getString("id")))
				if (a.getString("imagePath").equals(q.s("attachUrl")) || a.getString("id").equals(q.s("id"))
						|| java.util.Arrays.asList(q.s("mirrorIds").split(",")).contains(a.getString("id"))) table("album").remove(a.getString("id"));
			return ok("", "删除成功");
		}, "attachment/delSelfMirror.do", "resume/delSelfMirror.do");
		on(q -> {
			JSONObject me = q.me(), u = q.any("userId", "resumeId", "uid").isEmpty() ? me : must("user", q.any("userId", "resumeId", "uid"));
			if (!me.getString("id").equals(u.getString("id")) && "1".equals(me.getString("userType"))) {
				put("lookup", o("userId", u.getString("id"), "hrId", me.getString("id")));
				for (JSONObject c : where("chance", r -> u.getString("id").equals(r.getString("userId")) && me.getString("id").equals(r.getString("hrId")))) c.put("hrRead", "1");
				// the viewing HR's own state: company certified / video, an open post, a circle
				JSONObject e = get("entp", me.getString("entpId")), v = resumeView(u);
				v.put("hrStSet", o("entpCertPsSt", e != null && "1".equals(e.getString("entpIsAuth")) ? 1 : 0, "entpVdPsSt", e != null && e.getString("videoPath") != null ? 1 : 0,
						"gdeStep1St", 1, "gdeStep2St", 1, "hrPubCircleSt", mine("circle", me.getString("id")).isEmpty() ? 0 : 1,
						"hrPubPostSt", where("post", p -> me.getString("id").equals(p.getString("hrId")) && "1".equals(p.getString("postEnableStatus"))).isEmpty() ? 0 : 1));
				return ok(v);
			}
			return ok(resumeView(u));
		}, "resume/viewResumeByUserId.do", "resume/resumeDetail.do", "resume/getResume.do");
		on(q -> {
			JSONObject u = q.me();
			copy(q, u, "expectSalary", "userJobStatus", "expectCity", "signature", "post", "postCatg", "postCatgCode", "personalityLabel", "skills", "jobNature", "workYears", "eduBackground",
					"userName", "userSex", "birthYear", "height", "weight", "bust", "waist", "hip", "remark");
			if (q.p.containsKey("expectJobNature")) u.put("jobNature", q.s("expectJobNature"));
			return ok("", "保存成功");
		}, "resume/editExpectInfo.do", "resume/editSignatureAndJobStatus.do", "resume/editResume.do", "expect/editMyExpect.do", "resume/editSelfFigure.do", "resume/editResumeRemarks.do");
		on(q -> {
			JSONObject me = q.me(), u = q.any("uid", "userId").isEmpty() ? me : must("user", q.any("uid", "userId")), r = resumeView(u);
			List<JSONObject> edu = mine("eduexp", u.getString("id")), job = mine("jobexp", u.getString("id"));
			r.putAll(o("dResumeId", u.getString("id"), "dVideoId", r.get("s_VideoId"), "dVideoCover", r.get("s_VideoCover"), "dVideoPath", r.get("s_VideoPath"), "dTalentVideo", r.get("s_VideoPath"),
					"dUserHeadPic", u.getString("headPic"), "dUserName", u.getString("userName"), "dUserAge", age(u), "dUserSex", r.get("s_UserSex"), "dEducation", r.get("s_Education"),
					"university", edu.isEmpty() ? "" : edu.get(0).getString("schoolName"), "dCurPost", job.isEmpty() ? "" : job.get(job.size() - 1).getString("post"),
					"dCurEntpName", job.isEmpty() ? "" : job.get(job.size() - 1).getString("entName"), "dWorkExperience", r.get("s_WorkExperience"), "dExpectPost", u.getString("post"),
					"dExpectSalary", r.get("s_ExpectSalary"), "dExpectWorkAddress", r.get("s_ExpectCity"), "dUserMobile", u.getString("mobilePhone"), "dUserJobStatus", r.get("s_UserJobStatus"),
					"authProcessStatus", u.getIntValue("hasGdeSt"), "talUserId", u.getString("id"), "talUserName", u.getString("userName")));
			return ok(r);
		}, "mod105/resume/getResume.do", "mod106/resume/resumeDetail.do");
		on(q -> {
			JSONObject u = q.me();
			return ok(o("expectCity", u.getString("expectCity"), "s_expectCity", text("area", u.getString("expectCity")), "post", u.getString("post"),
					"postCatgCode", u.getString("postCatgCode"), "expectSalary", u.getString("expectSalary"), "s_expectSalary", text("salaryRange", u.getString("expectSalary"))));
		}, "expect/getMyExpect.do");
		on(q -> {
			JSONObject u = q.me();
			u.put("resumeStatus", q.s("resumeStatus", "1"));
			return ok("", "简历状态设置成功");
		}, "resume/setResumeStatus.do");
		on(q -> {
			q.me().put("refreshTime", now());
			return ok("", "简历已刷新");
		}, "resume/refreshResume.do");
		on(q -> {
			JSONObject u = q.me();
			u.remove("resumeDocPath");
			u.remove("resumeDocName");
			return ok("", "简历附件删除成功");
		}, "resume/delResumeAttach.do");
		on(q -> {
			JSONObject u = q.me();
			int pert = perfection(u);
			List<JSONObject> ch = mine("chance", u.getString("id"));
			int unread = 0;
			for (JSONObject c : ch) if (!"1".equals(c.getString("isRead")) && !"1".equals(c.getString("recruitFlowStatus"))) unread++;
			return ok(o("background", "", "s_userSex", text("userSex", u.getString("userSex")), "userSex", u.getString("userSex"), "activity", mine("registration", u.getString("id")).size() + "",
					"course", mine("courseRecord", u.getString("id")).size() + "", "jobChance", ch.size() + "", "nowChance", unread + "", "levelCode", (1 + u.getIntValue("integral") / 100) + "",
					"vIviewSum", mine("videoIview", u.getString("id")).size() + "", "favPostSum", mine("collection", u.getString("id")).size() + "", "perfection", pert + "",
					"s_perfection", pert + "%", "personalityLabel", u.getString("personalityLabel"), "sumIntegral", u.getIntValue("integral") + "", "userName", u.getString("userName"),
					"userPic", u.getString("headPic"), "expectPost", u.getString("post")));
		}, "me/meCustomerInit.do");
		on(q -> {
			JSONObject u = q.me();
			boolean unread = false;
			for (JSONObject c : mine("chance", u.getString("id"))) if (!"1".equals(c.getString("isRead")) && !"1".equals(c.getString("recruitFlowStatus"))) unread = true;
			return ok(o("readState", unread ? "0" : "1"));
		}, "uiStateSum/getDelvRecord.do");
		on(q -> {
			for (JSONObject c : mine("chance", q.me().getString("id"))) c.put("isRead", "1");
			return ok(o("readState", "1"));
		}, "uiStateSum/readDelvRecord.do");
		on(q -> {
			JSONObject me = q.me();
			String today = day();
			if (today.equals(me.getString("signDay"))) throw new Fail("今天已经签到过了");
			me.put("signDay", today);
			me.put("integral", me.getIntValue("integral") + 5);
			return ok(o("integral", 5, "sumIntegral", me.getIntValue("integral")), "签到成功，积分+5");
		}, "intetask/integraldetail/addLoginIngralDetail.do");
		// HR: find talents
		on(q -> { // answered without a login too: ResumeSearchService asks again without it when a search comes back empty
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject u : recent(openTalents()))
				if (matches(q, u, null, "postCatgCode", "postCatgCode", "postCatg", "postCatgCode", "city", "expectCity", "workNature", "jobNature", "natureWork", "jobNature",
						"workExperience", "workYears", "education", "eduBackground", "salary", "expectSalary") && matches(q, talentCard(u), q.any("searchText", "hopePost"))) l.add(talentCard(u));
			return ok(page(q, l));
		}, "resumesSearch/resumeList.do");
		on(q -> { // recommended: the talents that the HR's expected list does not hold already
			JSONObject me = q.user(), p = me == null ? null : get("post", me.getString("customPostId"));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject u : recent(openTalents()))
				if (me == null || !wanted(p, u)) l.add(talentCard(u));
			return ok(page(q, l));
		}, "search/resume/listRecomResume.do");
		on(q -> {
			JSONObject me = q.me();
			JSONObject p = get("post", me.getString("customPostId"));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject u : recent(openTalents()))
				if (wanted(p, u)) l.add(talentCard(u));
			return ok(page(q, l));
		}, "search/resume/listExpectResume.do");
		on(q -> {
			String loc = q.s("location");
			double max = q.i("distance", 0) > 0 ? q.i("distance", 0) * 1000.0 : Double.MAX_VALUE; // the app sends km
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject u : openTalents())
				if (loc.isEmpty() || u.getString("positionlat") != null && dist(loc, u) <= max) {
					JSONObject v = talentCard(u);
					v.put("distance", loc.isEmpty() || u.getString("positionlat") == null ? "" : (int) dist(loc, u) + "m");
					v.put("talTag", v.getString("talTagStr"));
					l.add(v);
				}
			JSONObject c = page(q, l);
			c.getJSONObject("page").put("hasNext", c.getIntValue("pageNow") < c.getIntValue("totalPage"));
			return ok(c);
		}, "search/resume/listNearResume.do");
		on(q -> {
			JSONObject me = q.me();
			int n = 0;
			for (String id : q.any("resumeIds", "resumeId", "userId").split(",")) {
				JSONObject u = get("user", id.trim());
				if (u == null) continue;
				if (first2("chance", "userId", u.getString("id"), "hrId", me.getString("id")) == null)
					put("chance", o("userId", u.getString("id"), "hrId", me.getString("id"), "entpId", me.getString("entpId"), "postId", q.s("postId"),
							"recruitFlowStatus", "2", "opeTime", now(), "isRead", "0", "hrRead", "1", "source", "select"));
				n++;
			}
			if (n == 0) throw new Fail("请选择人才");
			return ok("", "已加入初选");
		}, "hrRecruit/fristSelectResume.do");
		on(q -> {
			JSONObject c = hrChance(q);
			c.put("recruitFlowStatus", "2");
			c.put("opeTime", now());
			c.put("isRead", "0");
			JSONObject p = get("post", c.getString("postId"));
			message(c.getString("userId"), "3", "简历通过初选", "你投递的 " + (p == null ? "职位" : p.getString("postName")) + " 已通过初选", "TPD",
					o("id", c.getString("postId"), "postId", c.getString("postId"), "postEntpId", c.getString("entpId"), "postName", p == null ? "" : p.getString("postName")));
			return ok("", "已标记为合适");
		}, "hrRecruit/makeSureResumeOK.do");
		on(q -> {
			JSONObject me = q.me(), c; // a talent found by search has no chance yet: marking him makes one
			String tid = q.any("resumeid", "resumeId");
			if (q.any("chanceId", "id").isEmpty() && get("user", tid) != null) {
				c = first2("chance", "userId", tid, "hrId", me.getString("id"));
				if (c == null) c = put("chance", o("userId", tid, "hrId", me.getString("id"), "entpId", me.getString("entpId"), "postId", "", "hrRead", "1", "source", "select"));
			} else c = hrChance(q);
			c.put("recruitFlowStatus", "0");
			c.put("opeTime", now());
			c.put("isRead", "0");
			return ok("", "已标记为不合适");
		}, "hrRecruit/makeSureResumeNot.do");
		on(q -> {
			JSONObject c = hrChance(q);
			c.put("hrDeleted", "1");
			return ok("", "删除成功");
		}, "hrRecruit/removeChance.do");
		on(q -> hrChances(q, null), "hrRecruit/hrManagerResumeList.do");
		on(q -> hrChances(q, "1"), "hrRecruit/hrNewChance.do");
		on(q -> hrChances(q, "3"), "hrRecruit/alreadySendInterviewList.do");
		on(q -> hrChances(q, "0"), "hrRecruit/getNoOkChanceList.do");
	}

	Object hrChances(Req q, String st) {
		JSONObject me = q.me();
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : recent(where("chance", r -> me.getString("id").equals(r.getString("hrId")) && !"1".equals(r.getString("hrDeleted")))))
			if (st == null || st.equals(c.getString("recruitFlowStatus"))) l.add(hrChanceView(c));
		return ok(page(q, l));
	}

	// ================================================================== HR: posts, company, interviews

	/** A post with its codes kept (for the HR's edit forms) and the texts beside them. */
	JSONObject postRaw(JSONObject p) {
		JSONObject v = p.clone(), t = postView(p, null), e = get("entp", p.getString("entpId"));
		for (String k : new String[] { "s_postCity", "s_postWorktype", "s_reqJobExp", "s_reqAcademic", "s_postSalary", "s_postAllure", "s_postDes", "s_companyName", "fmtPubTime" }) v.put(k, t.get(k));
		JSONArray allure = new JSONArray();
		for (String a : String.valueOf(p.getString("postAllure")).split("[,，]")) if (!a.trim().isEmpty() && !"null".equals(a)) allure.add(o("tagVal", a.trim()));
		boolean on = "1".equals(p.getString("postEnableStatus"));
		v.putAll(o("postId", p.getString("id"), "postCatgCode", p.getString("postCatg"), "e_postAllure", allure, "snip_postAllure", p.getString("postAllure"),
				"companyName", e == null ? "" : e.getString("entSimpleName"), "companyFullName", e == null ? "" : e.getString("entName"), "s_recruitNum", p.getString("recruitNum") + "人",
				"gcPoslat", p.getString("positionlat"), "gcPoslng", p.getString("positionlng"), "postStatus", on ? "1" : "0", "publishStatus", on ? "1" : "0", "status", on ? "1" : "0",
				"postAuditStatus", "1", "s_postAuditStatus", "审核通过", "refTimeFmt", p.getString("refreshTime") == null ? p.getString("pubTime") : p.getString("refreshTime"),
				"refTimeBefFmt", p.getString("refreshTime") == null ? p.getString("pubTime") : p.getString("refreshTime"), "updateTimeFmt", p.getString("pubTime"),
				"reflushTime", p.getString("refreshTime"), "reflushTimeFmt", p.getString("refreshTime"), "hrUserId", p.getString("hrId"), "cityName", t.get("cityName"), "entpLogo", t.get("entpLogo"),
				"srcPostSalary", p.getString("postSalary"), "srcPostWorktype", p.getString("postWorktype"), "srcReqAcademic", p.getString("reqAcademic"), "srcReqJobExp", p.getString("reqJobExp"),
				"postTime", p.getString("pubTime"), "videoCover", p.getString("videoCover") == null ? "" : p.getString("videoCover"), "videoPath", p.getString("videoPath") == null ? "" : p.getString("videoPath")));
		return v;
	}

	JSONObject myPost(Req q) {
		JSONObject p = must("post", q.any("postId", "id"));
		if (!q.me().getString("id").equals(p.getString("hrId"))) throw new Fail("只能管理自己的职位");
		return p;
	}

	JSONObject myEntp(Req q) {
		JSONObject me = q.me(), e = get("entp", me.getString("entpId"));
		if (e == null) {
			e = put("entp", o("userId", me.getString("id"), "entName", "", "entpIsAuth", "0", "entpAuthStatus", "0", "rating", "0"));
			me.put("entpId", e.getString("id"));
		}
		return e;
	}

	/** An interview notice; its "post" is the post's id (HrInterviewNotificationFragment opens the resume with it). */
	JSONObject interviewView(JSONObject i) {
		JSONObject p = get("post", i.getString("postId")), e = p == null ? null : get("entp", p.getString("entpId"));
		JSONObject v = i.clone();
		v.putAll(o("recruitId", i.getString("chanceId"), "recruitCode", i.getString("chanceId"), "post", i.getString("postId"), "postName", p == null ? "" : p.getString("postName"),
				"postEntpId", p == null ? "" : p.getString("entpId"), "postEntpName", e == null ? "" : e.getString("entName"), "status", i.getString("status") == null ? "0" : i.getString("status"),
				"adjustIviewTime", "", "adjustRole", ""));
		return v;
	}

	JSONObject videoIviewView(JSONObject i) {
		JSONObject p = get("post", i.getString("postId")), v = i.clone();
		long end = i.getLongValue("iviewEndTime");
		boolean over = end > 0 && end < System.currentTimeMillis();
		v.putAll(o("postName", p == null ? "" : p.getString("postName"), "s_iviewEndTime", end > 0 ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(end)) : "",
				"state", over ? "2" : i.getString("state"), "s_state", over ? "已过期" : "1".equals(i.getString("state")) ? "已回答" : "待回答"));
		return v;
	}

	void hr() {
		on(q -> {
			String hrId = q.any("uid", "hrUserId").isEmpty() ? q.me().getString("id") : q.any("uid", "hrUserId");
			List<JSONObject> l = new ArrayList<JSONObject>();
			String type = q.s("type");
			for (JSONObject p : recent(where("post", r -> hrId.equals(r.getString("hrId")) && !"1".equals(r.getString("deleted")))))
				if (type.isEmpty() || "0".equals(type) || type.equals(p.getString("postEnableStatus"))) {
					JSONObject v = postRaw(p);
					v.put("postSalary", v.get("s_postSalary")); // the list shows the salary text; mod104's PostListModel the requirements' texts too
					if (q.path.contains("mod104/")) v.putAll(o("reqJobExp", v.get("s_reqJobExp"), "reqAcademic", v.get("s_reqAcademic"), "postWorktype", v.get("s_postWorktype")));
					l.add(v);
				}
			return ok(page(q, l));
		}, "post/mngPostList.do", "post/postList.do");
		on(q -> {
			JSONObject p = must("post", q.s("postId")), v = postRaw(p), t = postView(p, null);
			JSONArray allure = new JSONArray();
			for (Object a : v.getJSONArray("e_postAllure")) allure.add(((JSONObject) a).getString("tagVal"));
			// PostDetailModel reads the allure as a list of words, the requirements as texts (codes in src*) and updateTime in ms
			v.putAll(o("postAllure", allure, "postSalary", t.get("postSalary"), "reqJobExp", t.get("reqJobExp"), "reqAcademic", t.get("reqAcademic"),
					"postWorktype", t.get("postWorktype"), "updateTime", ms(p.getString("refreshTime") == null ? p.getString("pubTime") : p.getString("refreshTime"))));
			return ok(v);
		}, "mod104/post/postDetail.do");
		on(q -> {
			if (q.any("postId", "id").isEmpty()) { // the publish form opened for a new post: a blank post of my company
				JSONObject e = get("entp", q.me().getString("entpId"));
				return ok(o("post", o("postId", "", "e_postAllure", new JSONArray()), "entp", e == null ? o() : entpView(e), "e_postAllure", new JSONArray(), "video", o()));
			}
			JSONObject p = myPost(q), e = get("entp", p.getString("entpId"));
			return ok(o("post", postRaw(p), "entp", e == null ? o() : entpView(e), "e_postAllure", postRaw(p).get("e_postAllure"), "nimAccid", "nim" + p.getString("hrId"),
					"video", o("videoCover", postRaw(p).get("videoCover"), "videoPath", postRaw(p).get("videoPath"), "videoId", p.getString("videoId"))));
		}, "post/mngPostDetail.do");
		on(q -> {
			JSONObject me = q.me();
			JSONObject p = q.s("postId").isEmpty() ? null : myPost(q);
			if (p == null) {
				if (me.getString("entpId") == null) throw new Fail("请先完善企业信息");
				if (q.s("postName").trim().isEmpty()) throw new Fail("请填写职位名称");
				JSONObject e = get("entp", me.getString("entpId"));
				p = put("post", o("hrId", me.getString("id"), "entpId", me.getString("entpId"), "postEnableStatus", "1", "pubTime", now(), "isHot", "0", "isHurry", "0",
						"positionlat", e == null ? "" : e.getString("positionlat"), "positionlng", e == null ? "" : e.getString("positionlng")));
			}
			copy(q, p, "postName", "postCity", "postWorktype", "reqJobExp", "reqAcademic", "postSalary", "recruitNum", "postWorkplace", "postAllure", "postDes", "isHurry",
					"positionlat", "positionlng", "postCatg");
			if (q.p.containsKey("postCatgCode")) p.put("postCatg", q.s("postCatgCode"));
			if (q.p.containsKey("gcPoslat")) { p.put("positionlat", q.s("gcPoslat")); p.put("positionlng", q.s("gcPoslng")); }
			return ok(p.getString("id"), "保存成功");
		}, "post/editPost.do");
		on(q -> {
			JSONObject r = null;
			for (JSONObject p : where("post", x -> x.getString("postCatg").equals(q.s("postCatgCode")))) r = p;
			return ok(r == null ? "" : r.getString("postDes"));
		}, "const/fetchPostDesc.do");
		on(q -> { myPost(q).put("postEnableStatus", "1"); return ok("", "职位已开启"); }, "post/openPost.do");
		on(q -> { myPost(q).put("postEnableStatus", "0"); return ok("", "职位已关闭"); }, "post/closePost.do");
		on(q -> { myPost(q).put("refreshTime", now()); return ok("", "职位已刷新"); }, "post/refreshPost.do");
		on(q -> { JSONObject p = myPost(q); p.put("deleted", "1"); p.put("postEnableStatus", "0"); return ok("", "删除成功"); }, "post/deletePost.do");
		on(q -> {
			JSONObject e = myEntp(q), v = entpView(e);
			JSONArray tags = new JSONArray(); // the welfare picker's choices (sMap): the welfare dictionary, then the company's own tags
			for (String t : dicts.get("compWeal").values()) tags.add(o("tagVal", t));
			for (String t : String.valueOf(e.getString("entpTag")).split("[,，]")) if (!t.trim().isEmpty() && !"null".equals(t) && !tags.contains(o("tagVal", t.trim()))) tags.add(o("tagVal", t.trim()));
			v.putAll(o("e_entpTag", tags, "snip_entpTag", e.getString("entpTag"), "gcPoslat", e.getString("positionlat"), "gcPoslng", e.getString("positionlng"), "isPraised", "0"));
			return ok(v);
		}, "entp/mngEntpDetail.do");
		on(q -> {
			JSONObject e = myEntp(q);
			// the v2 form (HrEnterpriseInfoFragment) sends its welfare tags (read from e_entpTag) as entpWeals; no map pick = no coordinates
			if (q.path.endsWith("saveEntpDetail.do") && q.p.containsKey("entpWeals")) q.p.put("entpTag", q.p.remove("entpWeals"));
			if (q.s("positionlat").isEmpty()) { q.p.remove("positionlat"); q.p.remove("positionlng"); }
			copy(q, e, "entName", "entSimpleName", "entpCity", "entpAddress", "entpNature", "scope", "stage", "territory", "terrDirection", "entpWeals", "entpUrl", "entIntro", "entpTag",
					"positionlat", "positionlng", "contactInfo", "entpLogo", "entpEmail");
			if (q.p.containsKey("gcPoslat")) { e.put("positionlat", q.s("gcPoslat")); e.put("positionlng", q.s("gcPoslng")); }
			return ok(o("entpId", e.getString("id")), "保存成功");
		}, "entp/saveEntpDetail.do", "entp/editEntp.do");
		on(q -> {
			JSONObject e = myEntp(q), me = q.me();
			return ok(o("entpInfo", entpView(e), "user", o("mobilePhone", me.getString("mobilePhone"), "userName", me.getString("userName"), "email", me.getString("email"),
					"userSex", me.getString("userSex"), "s_userSex", text("userSex", me.getString("userSex")), "dataType", "1"),
					"entpAuthStatus", e.getString("entpAuthStatus"), "s_entpAuthStatus", "1".equals(e.getString("entpAuthStatus")) ? "已认证" : "2".equals(e.getString("entpAuthStatus")) ? "认证中" : "未认证",
					"entpLicence", e.getString("entpLicence"), "entpLicenceStr", e.getString("entpLicence"), "videoAuditStatus", e.getString("videoPath") == null ? "0" : "1",
					"s_videoAuditStatus", e.getString("videoPath") == null ? "未上传" : "审核通过", "videoCover", e.getString("videoCover"), "videoPath", e.getString("videoPath"), "videoId", e.getString("id")));
		}, "user/getEntpAuth.do", "entp/getEntpAuth.do");
		on(q -> {
			JSONObject e = myEntp(q), me = q.me();
			copy(q, e, "entName", "entSimpleName", "entpCity", "entpAddress", "entpNature", "scope", "territory", "positionlat", "positionlng", "entpEmail", "contactInfo");
			copy(q, me, "userName", "userSex");
			if (q.p.containsKey("email")) me.put("email", q.s("email"));
			if (e.getString("entName") == null || e.getString("entName").trim().isEmpty()) throw new Fail("请填写企业名称");
			// the stand-in plays the reviewer: a company with a name and a licence is approved at once
			if (e.getString("entpLicence") != null) { e.put("entpAuthStatus", "1"); e.put("entpIsAuth", "1"); } else e.put("entpAuthStatus", "2");
			return ok("", "保存成功");
		}, "user/updateEntpAuth.do");
		on(q -> {
			JSONObject u = must("user", q.any("userId"));
			return ok(o("entpId", u.getString("entpId") == null ? "" : u.getString("entpId")));
		}, "entp/hrAuthedEntp.do");
		on(q -> {
			JSONObject me = q.me(), e = get("entp", me.getString("entpId"));
			boolean auth = e != null && "1".equals(e.getString("entpIsAuth"));
			return ok(o("entpAuthStatus", e == null ? "0" : e.getString("entpAuthStatus"), "s_entpAuthStatus", auth ? "已认证" : "未认证", "comAuth", auth ? "1" : "0",
					"s_comAuth", auth ? "已认证" : "未认证", "isEnterpAuth", auth ? "1" : "0", "videoAuditStatus", e != null && e.getString("videoPath") != null ? "1" : "0",
					"s_videoAuditStatus", e != null && e.getString("videoPath") != null ? "审核通过" : "未上传", "background", "", "s_userSex", text("userSex", me.getString("userSex")),
					"userSex", me.getString("userSex"), "activity", mine("registration", me.getString("id")).size() + "", "course", mine("courseRecord", me.getString("id")).size() + "",
					"enterpriseName", e == null ? "" : e.getString("entName"), "enterpriseId", e == null ? "" : e.getString("id"),
					"jobChance", where("chance", r -> me.getString("id").equals(r.getString("hrId"))).size() + "", "vIviewSum", where("videoIview", r -> me.getString("id").equals(r.getString("hrId"))).size() + "",
					"postCount", where("post", r -> me.getString("id").equals(r.getString("hrId")) && "1".equals(r.getString("postEnableStatus"))).size() + "",
					"userName", me.getString("userName"), "userPic", me.getString("headPic")));
		}, "me/meComInit.do");
		on(q -> {
			JSONObject me = q.me();
			boolean unread = !where("chance", r -> me.getString("id").equals(r.getString("hrId")) && "0".equals(r.getString("hrRead"))).isEmpty();
			return ok(o("readState", unread ? "0" : "1"));
		}, "uiStateSum/getResumeMng.do");
		on(q -> {
			JSONObject me = q.me();
			for (JSONObject c : where("chance", r -> me.getString("id").equals(r.getString("hrId")))) c.put("hrRead", "1");
			return ok(o("readState", "1"));
		}, "uiStateSum/readResumeMng.do");
		on(q -> {
			JSONObject me = q.me();
			String time = q.s("interviewYear") + "-" + q.s("interviewMonth") + "-" + q.s("interviewDay") + " " + q.s("interviewHour");
			if (q.s("iviewPlace").trim().isEmpty()) throw new Fail("请填写面试地点");
			JSONObject c = get("chance", q.s("chanceId"));
			String talId = q.any("userId", "resumeid", "resumeId");
			if (c == null) c = first2("chance", "userId", talId, "hrId", me.getString("id"));
			if (c == null) c = put("chance", o("userId", talId, "hrId", me.getString("id"), "entpId", me.getString("entpId"), "postId", q.s("postId"), "opeTime", now(), "hrRead", "1", "source", "interview"));
			c.putAll(o("recruitFlowStatus", "3", "opeTime", now(), "isRead", "0", "interviewTime", time));
			if (!q.s("postId").isEmpty()) c.put("postId", q.s("postId"));
			JSONObject i = put("interview", o("chanceId", c.getString("id"), "userId", c.getString("userId"), "hrId", me.getString("id"), "postId", c.getString("postId"), "iviewTime", time,
					"iviewPlace", q.s("iviewPlace"), "iviewContacts", q.s("iviewContacts"), "iviewPhone", q.s("iviewPhone"), "remarks", q.s("remarks"), "sendTime", now(), "status", "0"));
			message(c.getString("userId"), "3", "面试通知", "邀请你于 " + time + " 到 " + q.s("iviewPlace") + " 面试", "TID",
					o("id", c.getString("id"), "recruitId", c.getString("id"), "chanceId", c.getString("id"), "postId", c.getString("postId")));
			return ok(i.getString("id"), "面试通知已发送");
		}, "interview/addInterview.do", "interview/deliverAppointInterview.do", "hr/interview/addInterview.json");
		on(q -> {
			JSONObject me = q.me();
			String talId = q.any("talUserId", "talResumeId", "userId");
			if (get("user", talId) == null) throw new Fail("人才不存在");
			if (q.s("question1").isEmpty()) throw new Fail("请填写问题");
			JSONObject i = put("videoIview", o("userId", talId, "hrId", me.getString("id"), "postId", q.s("postId"), "chanceId", q.s("hrChanceId"), "question1", q.s("question1"),
					"question2", q.s("question2"), "question3", q.s("question3"), "iviewEndTime", q.s("iviewEndTime"), "state", "0", "hrHandleState", "0", "talHandleState", "0"));
			message(talId, "3", "视频面试邀请", "你收到一个视频面试邀请", "TID", o("id", i.getString("id"), "videoIviewId", i.getString("id"), "postId", q.s("postId")));
			return ok(i.getString("id"), "邀请已发送");
		}, "recruit/videoIview4Deliver.do", "recruit/videoIview4Search.do");
		on(q -> {
			JSONObject me = q.me(), last = null;
			for (JSONObject i : where("videoIview", r -> q.any("resumeId", "userId").equals(r.getString("userId")) && me.getString("id").equals(r.getString("hrId")))) last = i;
			return ok(o("isVideoIview", last == null ? "0" : "1", "iviewEndTime", last == null ? "" : last.getString("iviewEndTime"), "serviceCurrTime", System.currentTimeMillis() + ""));
		}, "recruit/getVideoIviewEndTime.do");
		on(q -> {
			JSONObject me = q.me();
			String k = q.path.endsWith("B.do") ? "hrId" : "userId";
			return ok(where("videoIview", r -> me.getString("id").equals(r.getString(k)) && "0".equals(r.getString(k.equals("hrId") ? "hrHandleState" : "talHandleState"))).size() + "");
		}, "recruit/getVideoIviewCountB.do", "recruit/getVideoIviewCountC.do");
		on(q -> {
			JSONObject me = q.me();
			JSONObject i = first("interview", "chanceId", q.s("recruitId")), v = get("videoIview", q.any("videoIviewId", "recruitId"));
			if (i == null && v == null) throw new Fail("面试信息不存在");
			boolean talent = q.path.endsWith("C.do") || q.path.contains("jobchance") && !"1".equals(me.getString("userType")); // jobchance: both sides
			if (i != null && talent) i.put("status", "1");
			if (v != null && talent) v.put("talHandleState", "1");
			if (v != null && !talent) v.put("hrHandleState", "1");
			if (q.path.contains("jobchance") && i != null) return ok(interviewView(i)); // InterviewInfoModel reads the notice's fields at the top of content
			return ok(o("interview", i == null ? o() : interviewView(i), "videoIview", v == null ? o() : videoIviewView(v)));
		}, "interview/getInterviewInfoC.do", "interview/getInterviewInfoB.do", "jobchance/getInterviewInfo.do");
		on(q -> {
			JSONObject me = q.me(), p = myPost(q);
			me.put("customPostId", p.getString("id"));
			return ok("", "设置成功");
		}, "post/setPostCustom.do");
		on(q -> {
			JSONObject me = q.me(), p = get("post", me.getString("customPostId"));
			if (p == null) return ok(o());
			JSONObject v = postView(p, null);
			v.put("postCatgCode", p.getString("postCatg"));
			return ok(v);
		}, "post/getCustomPost.do");
	}

	// ================================================================== homes and messages

	JSONObject messageView(JSONObject m) {
		JSONObject v = m.clone();
		v.putAll(o("msgId", m.getString("id"), "mesTitle", m.getString("title"), "msgTitle", m.getString("title"), "mesContent", m.getString("content"), "msgContent", m.getString("content"),
				"msgDesc", m.getString("content"), "s_sendTime", m.getString("sendTime"), "msgTime", m.getString("sendTime"), "status", m.getString("isRead"), "showType", "1",
				"relBusId", JSONObject.parseObject(m.getString("param")).getString("id"), "reqParam", m.getString("param"), "reqPageCode", m.getString("pageCode"),
				"mesIcon", "", "msgIcon", "", "s_relBusIcon", "", "relBusTitle", m.getString("title"), "relBusDesc", m.getString("content")));
		return v;
	}

	/** Message boxes: talent 1 小易 3 求职 5 活动 6 课程; HR 2 小易 4 求职 5 6. */
	static final String[][] MSG_TYPES = { { "1", "3", "5", "6" }, { "2", "4", "5", "6" } };

	void homes() {
		on(q -> {
			JSONObject me = q.me();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject m : recent(mine("message", me.getString("id")))) if (q.s("mesType").isEmpty() || q.s("mesType").equals(m.getString("mesType"))) l.add(messageView(m));
			return ok(page(q, l));
		}, "msgbox/message/listMessage.do");
		on(q -> {
			for (JSONObject m : mine("message", q.me().getString("id"))) if (q.s("mesType").isEmpty() || q.s("mesType").equals(m.getString("mesType"))) m.put("isRead", "1");
			return ok("", "");
		}, "msgbox/message/readMessageByMesType.do");
		on(q -> {
			JSONObject me = q.me();
			JSONArray l = new JSONArray();
			for (String t : MSG_TYPES["1".equals(q.s("userType", me.getString("userType"))) ? 1 : 0]) {
				List<JSONObject> ms = where("message", r -> me.getString("id").equals(r.getString("userId")) && t.equals(r.getString("mesType")));
				int unread = 0;
				for (JSONObject m : ms) if ("0".equals(m.getString("isRead"))) unread++;
				JSONObject last = ms.isEmpty() ? null : ms.get(ms.size() - 1);
				l.add(o("mesType", t, "msgType", t, "mesNoread", unread, "msgNum", unread, "mesLasterTitle", last == null ? "" : last.getString("title"),
						"msgDesc", last == null ? "" : last.getString("content"), "s_updateTime", last == null ? "" : last.getString("sendTime"), "msgTime", last == null ? "" : last.getString("sendTime")));
			}
			return ok(o("list", l));
		}, "msgbox/messagelist/getUserMessageList.do", "msgbox/messagelist/getUserNoReadList.do");
		on(q -> {
			JSONObject me = q.user();
			boolean hr = q.path.contains("hrHomepage");
			JSONArray nav = new JSONArray(), carls = new JSONArray(), market = new JSONArray(), guess = new JSONArray(), course = new JSONArray(), act = new JSONArray(), hot = new JSONArray();
			int n = 0;
			for (JSONObject c : all("navcls")) nav.add(o("id", c.getString("id"), "navOrder", ++n, "navigationName", c.getString("title"), "navigationIcon", c.getString("icon"),
					"s_navigationIcon", c.getString("icon"), "navigationType", c.getString("navType"), "params", c.getString("postCatg"), "reqPageCode", "", "createTime", c.getString("createTime")));
			for (JSONObject a : recent(all("activity"))) {
				carls.add(o("activityTitle", a.getString("title"), "reqPageCode", hr ? "HAD" : "TAD", "reqParams", a.getString("id"), "params", a.getString("id"), "activityUrl", "",
						"isShare", "1", "s_picUrl", a.getString("cover"), "s_sharePic", a.getString("cover"), "s_shareUrl", base() + "/share/activity/" + a.getString("id"),
						"shareTitle", a.getString("title"), "shareSummary", a.getString("summary")));
				act.add(o("activityId", a.getString("id"), "activityName", a.getString("title"), "s_activityIcon", a.getString("cover"), "s_startTime", a.getString("startTime"), "s_endTime", a.getString("endTime")));
			}
			for (JSONObject e : all("entp")) {
				StringBuilder names = new StringBuilder();
				for (JSONObject p : openPosts()) if (e.getString("id").equals(p.getString("entpId"))) names.append(names.length() > 0 ? "," : "").append(p.getString("postName"));
				if (names.length() > 0) market.add(o("entpId", e.getString("id"), "entpName", e.getString("entName"), "marketTitle", e.getString("entSimpleName"), "postNames", names.toString(),
						"params", e.getString("id"), "reqPageCode", "", "s_entpLogo", e.getString("entpLogo"), "s_marketUrl", ""));
			}
			for (JSONObject p : recent(openPosts())) {
				if (me != null && me.getString("postCatgCode") != null && !p.getString("postCatg").startsWith(me.getString("postCatgCode").substring(0, 1))) continue;
				JSONObject v = postView(p, me);
				guess.add(o("postId", v.getString("postId"), "postName", v.getString("postName"), "entpName", v.getString("entpName"), "s_postCity", v.getString("s_postCity"),
						"s_postExp", v.getString("s_reqJobExp"), "s_postSalary", v.getString("s_postSalary"), "s_videoCoverUrl", v.getString("videoCover")));
			}
			for (JSONObject c : all("course")) course.add(o("courseId", c.getString("id"), "courseName", c.getString("title"), "s_courseIcon", c.getString("cover")));
			for (JSONObject u : recent(openTalents())) hot.add(o("talId", u.getString("id"), "talName", u.getString("userName"), "userSex", u.getString("userSex"), "expectPost", u.getString("post"),
					"talLabel", u.getString("skills"), "s_talIcon", u.getString("headPic"), "s_city", text("area", u.getString("expectCity")), "s_workYears", text("talWorkExp", u.getString("workYears")),
					"s_expectSalary", text("salaryRange", u.getString("expectSalary"))));
			return ok(o("navCls", nav, "carls", carls, "jobMarket", market, "guessYou", guess, "course", course, "activity", act, "hotTal", hot));
		}, "home/talHomepage.do", "home/hrHomepage.do");
		on(q -> {
			JSONArray l = new JSONArray();
			int n = 0;
			boolean hr = "1".equals(q.s("userType"));
			if (hr) { for (JSONObject u : openTalents()) if (u.getString("videoPath") != null) l.add(o("id", u.getString("id"), "s_videoUrl", u.getString("videoPath"), "s_videoCoverUrl", u.getString("videoCover"), "videoOrder", ++n)); }
			else for (JSONObject p : openPosts()) if (p.getString("videoPath") != null) l.add(o("id", p.getString("id"), "s_videoUrl", p.getString("videoPath"), "s_videoCoverUrl", p.getString("videoCover"), "videoOrder", ++n));
			for (JSONObject e : all("entp")) if (!hr && e.getString("videoPath") != null) l.add(o("id", e.getString("id"), "s_videoUrl", e.getString("videoPath"), "s_videoCoverUrl", e.getString("videoCover"), "videoOrder", ++n));
			return ok(l);
		}, "recom/getRecomVideoList.do");
	}

	// ================================================================== school: activities, courses, circle posts; guides

	JSONObject activityView(JSONObject a, JSONObject me) {
		JSONObject v = a.clone();
		String id = a.getString("id");
		boolean reg = me != null && first2("registration", "activityId", id, "userId", me.getString("id")) != null;
		boolean over = a.getString("endTime") != null && a.getString("endTime").compareTo(now()) < 0;
		List<JSONObject> regs = where("registration", r -> id.equals(r.getString("activityId")));
		v.putAll(o("activityId", id, "activityIntactId", id, "activityName", a.getString("title"), "subtitle", a.getString("summary"), "s_activityIcon", a.getString("cover"),
				"activityIcon", a.getString("cover"), "s_activityCover", a.getString("cover"), "activityCover", a.getString("cover"), "s_startTime", a.getString("startTime"),
				"s_endTime", a.getString("endTime"), "status", over ? "2" : "1", "s_status", over ? "已结束" : "进行中", "praiseSum", count("praise", "relId", id),
				"commSum", count("comment", "relId", id), "registrationSum", regs.size(), "partakeNum", regs.size(), "forwardSum", 0, "tipSum", 0, "isRegist", reg ? 1 : 0,
				"activityDesc", a.getString("content"), "activityAddr", a.getString("address"), "s_city", text("area", a.getString("city")), "typeId", a.getString("actType"),
				"typeName", "1".equals(a.getString("isJyjxy")) ? "精英训练营" : "校园活动", "activityTypeName", "1".equals(a.getString("isJyjxy")) ? "精英训练营" : "校园活动",
				"userRegType", me == null ? "" : me.getString("userType"), "relBusId", id, "relBusName", a.getString("title"), "dynamicTypeId", "", "dynamicTypeName", "",
				"activityRegistText", reg ? "已报名" : "报名", "actionZambia", "", "actionComment", ""));
		for (int i = 0; i < 5; i++) v.put("headPic" + (i + 1), i < regs.size() && get("user", regs.get(i).getString("userId")) != null ? get("user", regs.get(i).getString("userId")).getString("headPic") : "");
		return v;
	}

	Object activities(Req q, Boolean jyjxy, boolean mineOnly) {
		JSONObject me = mineOnly ? q.me() : q.user();
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject a : recent(all("activity")))
			if ((jyjxy == null || jyjxy == "1".equals(a.getString("isJyjxy"))) && (!mineOnly || first2("registration", "activityId", a.getString("id"), "userId", me.getString("id")) != null))
				l.add(activityView(a, me));
		return ok(page(q, l));
	}

	JSONObject commentView(JSONObject c) {
		JSONObject u = get("user", c.getString("userId"));
		if (u == null) u = o();
		return o("id", c.getString("id"), "content", c.getString("content"), "commentContent", c.getString("content"), "updateTime", c.getString("createTime"), "commentTime", c.getString("createTime"),
				"userName", u.getString("userName"), "commentUserName", u.getString("userName"), "userHeadImg", u.getString("headPic"), "peoplePhoto", u.getString("headPic"),
				"userSex", u.getString("userSex"), "roleLabel", u.getString("roleLabel"), "commentUserMark", u.getString("roleLabel"), "comtType", c.getString("comtImg") == null ? "0" : "1",
				"comtImg", c.getString("comtImg") == null ? "" : c.getString("comtImg"), "commentPhoto", c.getString("comtImg") == null ? "" : c.getString("comtImg"), "comtVideoCover", "", "comtVideoPath", "");
	}

	Object comments(Req q) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : recent(where("comment", r -> q.any("id", "relId", "activityId").equals(r.getString("relId"))))) l.add(commentView(c));
		return ok(page(q, l));
	}

	Object comment(Req q) {
		JSONObject me = q.me();
		String img = null;
		for (java.util.Map.Entry<String, byte[]> e : q.up.entrySet()) {
			String id = newId();
			files.put(id + ".jpg", e.getValue());
			img = base() + "/files/" + id + ".jpg";
		}
		if (q.s("content").trim().isEmpty() && img == null) throw new Fail("请输入评论内容");
		String rel = q.any("id", "relId", "activityId", "relBusId");
		put("comment", o("relId", rel, "userId", me.getString("id"), "content", q.s("content"), "comtImg", img, "relBusType", q.s("relBusType")));
		JSONObject d = get("dynamic", rel);
		if (d != null && !me.getString("id").equals(d.getString("userId"))) message(d.getString("userId"), "1", "新的评论", me.getString("userName") + " 评论了你的动态", "", o("id", rel));
		return ok("", "评论成功");
	}

	Object praise(Req q) {
		JSONObject me = q.me();
		String rel = q.any("relBusId", "id", "activityId", "dynamicId");
		if (first2("praise", "relId", rel, "userId", me.getString("id")) != null) throw new Fail("已经赞过了");
		put("praise", o("relId", rel, "userId", me.getString("id")));
		return ok(o("praiseSum", count("praise", "relId", rel)), "点赞成功");
	}

	JSONObject dynamicView(JSONObject d) {
		JSONObject u = get("user", d.getString("userId")), t = get("dynamicType", d.getString("typeId"));
		if (u == null) u = o();
		boolean anon = "1".equals(d.getString("isAnonymous"));
		JSONArray imgs = new JSONArray();
		for (String i : String.valueOf(d.getString("images")).split(",")) if (!i.trim().isEmpty() && !"null".equals(i)) imgs.add(i.trim()); // the list and detail parsers read plain URL strings
		String id = d.getString("id");
		JSONObject ia = o("id", id, "dynamicId", id, "commSum", count("comment", "relId", id), "praiseSum", count("praise", "relId", id), "shareSum", 0);
		return o("id", id, "addr", d.getString("address"), "dynamicContent", d.getString("content"), "dynamicContentType", "0", "postName", anon ? "" : u.getString("post"),
				"s_exhibitionTime", d.getString("createTime"), "s_publishTime", d.getString("createTime"), "s_updateTime", d.getString("createTime"),
				"s_userHeadPic", anon ? "" : u.getString("headPic"), "s_videoCover", "", "s_videoPath", "", "schoolName", "", "typeColor", "#3F8EF4", "typeCode", d.getString("typeId"),
				"typeId", d.getString("typeId"), "typeName", t == null ? "" : t.getString("typeName"), "s_typeName", t == null ? "" : t.getString("typeName"),
				"userAnonymous", anon ? "1" : "0", "userId", d.getString("userId"), "userLabels", anon ? "" : u.getString("roleLabel"), "userName", anon ? "匿名用户" : u.getString("userName"),
				"userSex", u.getString("userSex"), "imgs", imgs, "imgCount", imgs.size(), "dynamicIneract", ia);
	}

	void school() {
		on(q -> activities(q, false, false), "school/activityInit.do", "activity/withoutJXYListB.do", "activity/withoutJXYListC.do");
		on(q -> activities(q, true, false), "activity/listJyjxyB.do", "activity/listJyjxyC.do");
		on(q -> activities(q, "jyjxy".equals(q.s("typeCode")) ? Boolean.TRUE : null, true), "activity/myActivityB.do", "activity/myActivityC.do", "school/userRegistList.do");
		on(q -> activities(q, false, true), "activity/myActivityWithoutJyxlyB.do", "activity/myActivityWithoutJyxlyC.do");
		on(q -> {
			JSONObject me = q.me();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject a : recent(all("activity"))) if (me.getString("id").equals(a.getString("userId"))) l.add(activityView(a, me));
			return ok(page(q, l));
		}, "school/userActivityList.do");
		on(q -> {
			JSONObject a = must("activity", q.any("id", "activityId"));
			if (!q.me().getString("id").equals(a.getString("userId"))) throw new Fail("只能删除自己发布的活动");
			table("activity").remove(a.getString("id"));
			return ok("", "删除成功");
		}, "school/deleteActivity.do");
		on(q -> {
			JSONObject v = activityView(must("activity", q.any("id", "activityId")), q.user());
			JSONObject c = v.clone();
			c.putAll(o("activityDetail", v, "activityIntact", v));
			return ok(c);
		}, "school/activityDetail.do", "activity/activityDetail.do");
		on(q -> {
			JSONObject a = null;
			for (JSONObject r : all("activity")) if ("1".equals(r.getString("isJyjxy"))) a = r;
			// the menu is left empty: the app then shows its built-in entries; rollInfo is a list of lines; the review's location is the review page
			JSONArray menu = new JSONArray(), roll = new JSONArray();
			for (JSONObject r : where("registration", x -> true)) { JSONObject u = get("user", r.getString("userId")); if (u != null) roll.add(u.getString("userName") + " 报名了活动"); }
			return ok(o("rollInfo", roll, "menu", menu, "activityTitle", o("activity", a == null ? "" : a.getString("id"), "activityName", a == null ? "精英训练营" : a.getString("title")),
					"wonderfulReview", o("title", a == null ? "精英训练营" : a.getString("title"), "desc", a == null ? "职场成长训练营" : a.getString("content"), "location", base() + "/page/review")));
		}, "activity/activityIntroductionB.do", "activity/activityIntroductionC.do");
		on(q -> {
			JSONObject me = q.me(), a = must("activity", q.s("activityId"));
			boolean reg = first2("registration", "activityId", a.getString("id"), "userId", me.getString("id")) != null;
			return o("success", true, "msg", reg ? "已报名" : "未报名", "content", reg ? "1" : "0", "isRegist", reg ? "1" : "0");
		}, "activity/isActivityRegistB.do", "activity/isActivityRegistC.do");
		on(q -> {
			JSONObject me = q.me(), a = must("activity", q.s("activityId"));
			if (first2("registration", "activityId", a.getString("id"), "userId", me.getString("id")) != null) throw new Fail("你已经报过名了");
			if (a.getString("endTime") != null && a.getString("endTime").compareTo(now()) < 0) throw new Fail("活动已结束");
			put("registration", o("activityId", a.getString("id"), "userId", me.getString("id"), "reason", q.s("registrationReason")));
			message(me.getString("id"), "5", "报名成功", "你已报名 " + a.getString("title"), "1".equals(me.getString("userType")) ? "HAD" : "TAD", o("id", a.getString("id"), "activityId", a.getString("id"), "activityName", a.getString("title")));
			return ok("", "报名成功");
		}, "activity/activityRegistB.do", "activity/activityRegistC.do");
		on(this::comments, "school/getActivityComment.do", "school/dynamic/getDynamicComment.do");
		on(this::comment, "school/commentActivity.do", "school/dynamic/commentDynamic.do");
		on(this::praise, "school/praiseActivity.do", "school/dynamic/praiseDynamic.do");
		on(q -> {
			JSONObject me = q.user();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : all("course")) {
				String id = c.getString("id");
				boolean learnt = me != null && first2("courseRecord", "courseId", id, "userId", me.getString("id")) != null;
				l.add(o("id", id, "courseId", id, "courseName", c.getString("title"), "courseDesc", c.getString("summary"), "courseIcon", c.getString("cover"), "s_courseIcon", c.getString("cover"),
						"videoCover", c.getString("cover"), "courceTypeId", c.getString("courseType"), "courceTypeCode", c.getString("courseType"), "courceTypeName", c.getString("teacher"),
						"praiseInfo", count("praise", "relId", id) + "", "isRegist", learnt ? "1" : "0", "url", base() + "/mobile/mod200/school/course/coursePage.do?courseId=" + id));
			}
			return ok(page(q, l));
		}, "school/course/listCourse.do");
		on(q -> { // the course page the app shows in its web view: the course, then its comments
			JSONObject c = must("course", q.s("courseId"));
			StringBuilder h = new StringBuilder("<html><body><h3>" + c.getString("title") + "</h3><p>" + c.getString("summary") + "</p>");
			for (JSONObject m : recent(where("comment", r -> c.getString("id").equals(r.getString("relId"))))) h.append("<p>").append(m.getString("content").replace("<", "&lt;")).append("</p>");
			return h.append("</body></html>").toString();
		}, "school/course/coursePage.do");
		on(q -> {
			JSONObject me = q.me();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject r : recent(mine("courseRecord", me.getString("id")))) {
				JSONObject c = get("course", r.getString("courseId"));
				if (c != null) l.add(o("id", r.getString("id"), "courseId", c.getString("id"), "courseName", c.getString("title"), "s_courseIcon", c.getString("cover"), "learnTime", r.getString("createTime")));
			}
			return ok(page(q, l));
		}, "school/courseRecord/listCourseRecord.do");
		on(q -> {
			JSONObject me = q.user();
			List<JSONObject> l = new ArrayList<JSONObject>();
			boolean own = q.path.contains("myDynamicLists");
			if (own) q.me();
			for (JSONObject d : recent(all("dynamic")))
				if ((!own || me.getString("id").equals(d.getString("userId"))) && (q.s("typeId").isEmpty() || q.s("typeId").equals(d.getString("typeId")))) l.add(dynamicView(d));
			return ok(page(q, l));
		}, "school/dynamic/dynamicLists.do", "school/dynamic/myDynamicLists.do");
		on(q -> {
			JSONObject v = dynamicView(must("dynamic", q.any("id", "dynamicId")));
			return ok(o("dynamicDetail", v, "dynamicIneract", v.get("dynamicIneract"), "imgs", v.get("imgs")));
		}, "school/dynamic/dynamicDetail.do");
		on(q -> {
			JSONObject d = must("dynamic", q.any("dynamicId", "id"));
			if (!q.me().getString("id").equals(d.getString("userId"))) throw new Fail("只能删除自己的动态");
			table("dynamic").remove(d.getString("id"));
			return ok("", "删除成功");
		}, "school/dynamic/delete.do");
		on(q -> {
			JSONObject me = q.me();
			StringBuilder images = new StringBuilder();
			for (java.util.Map.Entry<String, byte[]> e : q.up.entrySet()) {
				String id = newId();
				files.put(id + ".jpg", e.getValue());
				images.append(images.length() > 0 ? "," : "").append(base()).append("/files/").append(id).append(".jpg");
			}
			if (q.s("content").trim().isEmpty() && images.length() == 0) throw new Fail("说点什么吧");
			if (get("dynamicType", q.s("typeId")) == null) throw new Fail("请选择话题");
			JSONObject d = put("dynamic", o("userId", me.getString("id"), "typeId", q.s("typeId"), "content", q.s("content"), "images", images.toString(), "address", q.s("address"),
					"isAnonymous", "1".equals(q.s("anonymous")) ? "1" : "0"));
			return ok(o("id", d.getString("id")), "发布成功");
		}, "school/dynamic/publishDynamic.do");
		// 卓聘活动 (old): ChairActivityDataLoader posts to the bare host, no path; its rows are the campus activities, paged by rowStart
		on(q -> {
			JSONArray l = new JSONArray();
			if ("1".equals(q.s("rowStart", "1")))
				for (JSONObject a : recent(all("activity"))) {
					JSONObject v = activityView(a, q.user()), e = get("entp", a.getString("entpId")), u = get("user", a.getString("userId"));
					v.put("initiator", e != null ? e.getString("entName") : u != null ? u.getString("userName") : "易职招聘");
					v.put("typeIcon", a.getString("cover"));
					l.add(v);
				}
			return ok(o("list", l));
		}, "");
		on(q -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			int n = 0;
			for (JSONObject t : all("dynamicType")) l.add(o("id", t.getString("id"), "typeCode", t.getString("id"), "typeName", t.getString("typeName"), "title", t.getString("typeName"),
					"typeColor", "#3F8EF4", "descColor", "#999999", "dynamicDesc", count("dynamic", "typeId", t.getString("id")) + "条动态", "titleDesc", count("dynamic", "typeId", t.getString("id")) + "条动态",
					"flagIcon", "", "s_typeIcon", "", "typeOrder", ++n));
			return ok(page(q, l));
		}, "school/dynamic/dynamicTypeLists.do");
		on(q -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject k : all("knowledge")) l.add(o("id", k.getString("id"), "knowledgeId", k.getString("id"), "title", k.getString("title"), "description", k.getString("summary"),
					"cover", k.getString("cover"), "visitUrl", base() + "/page/knowledge/" + k.getString("id"), "status", "1", "addTime", k.getString("createTime"), "updateTime", k.getString("createTime")));
			return ok(page(q, l));
		}, "knowledge/getKnowledgeList.do");
		on(q -> {
			JSONArray l = new JSONArray();
			for (JSONObject b : all("bible")) if (q.s("userTypeCode").isEmpty() || q.s("userTypeCode").equals(b.getString("userTypeCode"))) l.add(o("title", b.getString("title"), "sketch", b.getString("sketch"), "visitURL", base() + "/page/bible/" + b.getString("id")));
			return o("success", true, "content", l);
		}, "bible/fitBibleItem.do", "bible/fitBibleCast.do", "bible/fitBibleAppointCast.do");
		on(q -> {
			JSONArray l = new JSONArray();
			for (JSONObject t : all("thirdparty")) l.add(o("code", t.getString("code"), "entpName", t.getString("name"), "logo", t.getString("logo")));
			return o("success", true, "content", l);
		}, "resumeImport/listThirdparty.do");
		on(q -> {
			JSONObject me = q.me(), t = first("thirdparty", "code", q.s("code"));
			if (t == null) throw new Fail("不支持的网站");
			if (q.s("login").isEmpty() || q.s("password").isEmpty()) throw new Fail("请输入账号和密码");
			// the stand-in has no link to job sites: the account there shows one resume built from this user's own data
			JSONArray l = new JSONArray();
			l.add(o("resumeName", me.getString("userName") + "的简历（" + t.getString("name") + "）", "href", base() + "/import/" + t.getString("code") + "/" + me.getString("id")));
			return o("success", true, "msg", "", "content", l);
		}, "resumeImport/listResume.do");
		on(q -> {
			JSONObject me = q.me();
			if (q.s("resumeUrl").isEmpty()) throw new Fail("请选择简历");
			me.put("importedFrom", q.s("resumeUrl"));
			return ok("", "导入成功");
		}, "resumeImport/importResume.do");
		on(q -> {
			JSONObject me = q.me();
			JSONObject e = get("entp", me.getString("entpId"));
			return ok(o("entpCertPsSt", e != null && "1".equals(e.getString("entpIsAuth")) ? 1 : 0, "entpVdPsSt", e != null && e.getString("videoPath") != null ? 1 : 0));
		}, "auth/talAuthSet.do");
		on(q -> {
			JSONObject me = q.me();
			return ok(o("videoPath", me.getString("videoPath") == null ? "" : me.getString("videoPath"), "videoCover", me.getString("videoCover") == null ? "" : me.getString("videoCover")));
		}, "video/videoInfo.do");
		on(q -> { q.me().put("androidBind", q.s("androidBind")); return ok("", ""); }, "user/setupBindStatus.do");
		on(q -> {
			JSONArray l = new JSONArray();
			// navNo is the tile's place, 1 to 7; a tile posts to its navActionUri and reads the mod104 list shape (content.list.result)
			for (JSONObject c : all("navcls")) l.add(o("id", c.getString("id"), "navName", c.getString("title"), "navNo", String.valueOf(l.size() + 1), "navType", c.getString("navType"),
					"navFrontUri", c.getString("icon"), "navBannerUri", c.getString("icon"), "navActionUri", "/mobile/mod104/search/postList.json?postCatg=" + c.getString("postCatg"),
					"createTime", c.getString("createTime"), "updateTime", c.getString("createTime")));
			return o("success", true, "content", l);
		}, "homepage/fetchNavclsList.do");
		on(q -> {
			JSONArray l = new JSONArray();
			int n = 0;
			for (JSONObject a : all("activity")) l.add(o("title", a.getString("title"), "summary", a.getString("summary"), "description", a.getString("content"), "pic", a.getString("cover"),
					"atyBannerUri", a.getString("cover"), "atyOrder", ++n, "url", base() + "/page/activity/" + a.getString("id")));
			return o("success", true, "content", l);
		}, "homepage/fetchActivityList.do");
		on(q -> {
			JSONObject me = q.me();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject r : recent(mine("lookup", me.getString("id")))) {
				JSONObject h = get("user", r.getString("hrId"));
				JSONObject e = h == null ? null : get("entp", h.getString("entpId"));
				if (h != null) l.add(o("id", r.getString("id"), "hrUserId", h.getString("id"), "hrUserName", h.getString("userName"), "hrUserPic", h.getString("headPic"),
						"hrEntpriseId", e == null ? "" : e.getString("id"), "hrEntpriseName", e == null ? "" : e.getString("entName"), "talUserId", me.getString("id"), "createTime", ms(r.getString("createTime")))); // HrLookupModel reads ms
			}
			return ok(o("pagelist", page(q, l)));
		}, "talents/getHrLookupList.do");
		on(q -> {
			JSONObject r = must("lookup", q.s("id"));
			if (!q.me().getString("id").equals(r.getString("userId"))) throw new Fail("无权操作");
			table("lookup").remove(r.getString("id"));
			return ok("", "删除成功");
		}, "talents/delHrLookupTrail.do");
		on(q -> {
			put("lookup", o("userId", q.any("userId", "uid", "talUserId"), "hrId", q.me().getString("id")));
			return ok("", "");
		}, "talents/addHrLookupTrail.do");
		on(q -> {
			JSONObject me = q.me();
			JSONArray l = new JSONArray();
			for (JSONObject c : mine("circle", me.getString("id")))
				l.add(o("id", c.getString("id"), "circleId", c.getString("id"), "circleName", c.getString("circleName"), "hrUserId", me.getString("id"), "addTime", c.getString("createTime"),
						"createCirTime", c.getString("createTime"), "circleCount", String.valueOf(c.getString("members")).split(",").length, "totalPleNumber", String.valueOf(c.getString("members")).split(",").length));
			return o("success", true, "content", l);
		}, "user/circle/getHrCircleList.json");
		on(q -> {
			JSONObject c = must("circle", q.s("circleId"));
			JSONArray l = new JSONArray();
			for (String id : String.valueOf(c.getString("members")).split(",")) {
				JSONObject u = get("user", id.trim());
				if (u != null) l.add(o("id", c.getString("id") + "-" + id, "memberUserId", u.getString("id"), "memberUserName", u.getString("userName"), "memberUser", u.getString("userName"), "addTime", c.getString("createTime")));
			}
			return o("success", true, "content", l);
		}, "user/circle/getHrCircleUserList.json");
		on(q -> {
			JSONObject me = q.me();
			String talId = q.any("resumeid", "resumeId"), chance = q.s("chanceId");
			JSONObject c = get("chance", chance);
			if (c != null) talId = c.getString("userId");
			JSONObject t = get("user", talId);
			if (t == null) throw new Fail("人才不存在");
			int n = 0;
			for (String id : q.s("leaderIds").replaceAll("[\\[\\]\" ]", "").split(",")) {
				if (get("user", id) == null) continue;
				if (first2("chance", "userId", t.getString("id"), "hrId", id) == null) // the leader finds the talent in his resume list (source 6: from the circle)
					put("chance", o("userId", t.getString("id"), "hrId", id, "entpId", me.getString("entpId"), "postId", c == null ? "" : c.getString("postId"), "recruitFlowStatus", "1",
							"opeTime", now(), "isRead", "1", "hrRead", "0", "source", "6", "pushHrId", me.getString("id")));
				message(id, "4", "人才推荐", me.getString("userName") + " 向你推荐了人才 " + t.getString("userName"), "HRD",
						o("id", t.getString("id"), "talName", t.getString("userName"), "talResumeId", t.getString("id")));
				n++;
			}
			if (n == 0) throw new Fail("请选择推荐对象");
			return o("success", true, "msg", "推荐成功");
		}, "hr/searchChancePushLeaders.do", "hr/comeInCircle.do");
		on(q -> {
			JSONObject me = q.me();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject i : recent(mine("interview", me.getString("id")))) {
				JSONObject v = interviewView(i), p = get("post", i.getString("postId"));
				JSONObject pv = p == null ? o() : postView(p, null);
				v.putAll(o("postEntpLogo", pv.getString("entpLogo"), "postSalary", pv.getString("postSalary"), "recruitChanceStatus", "3", "chanceId", i.getString("chanceId")));
				l.add(v);
			}
			return ok(o("pagelist", page(q, l)));
		}, "talents/getInterviewNoticeList.do");
		on(q -> {
			JSONObject p = must("post", q.s("postId")), v = postView(p, null);
			return ok(o("title", p.getString("postName"), "summary", v.getString("entpName"), "description", p.getString("postDes"), "pic", v.getString("entpLogo"),
					"url", base() + "/share/01/" + p.getString("id")));
		}, "share/sharePostPlus.do");
	}
}
