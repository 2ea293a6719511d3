package com.bellelix.yizitv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchSmokeWip {
	@Test
	public void smoke() throws Exception {
		String man = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		List<String> acts = new ArrayList<String>();
		Matcher m = Pattern.compile("<activity android:name=\"([\\w.]+)\"").matcher(man);
		while (m.find()) acts.add(m.group(1));
		String only = System.getProperty("smoke.only");
		PrintWriter out = new PrintWriter("target/smoke.txt", "UTF-8");
		StubServer server = AppHost.startServer();
		try {
			for (String[] who : new String[][] {{"13800000001", "0"}, {"13800000002", "1"}}) {
				Activity host = Robolectric.buildActivity(Activity.class).setup().get();
				out.println("== login " + who[1] + " -> " + (AppHost.login(host, who[0], "123456", who[1]) != null));
				for (String a : acts) {
					if (only != null && !a.contains(only)) continue;
					String tag = who[1] + " " + a.substring(a.lastIndexOf('.') + 1);
					Activity act = null;
					try {
						@SuppressWarnings("unchecked")
						Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(a);
						Intent in = new Intent();
						if (a.endsWith(".TalentEditEducationActivity")) in.putExtra("action", "add");
						if (a.endsWith(".SeeImagesActivity")) { com.valberix.mobile.android.aframe.support.ParamsMap pm = new com.valberix.mobile.android.aframe.support.ParamsMap(); pm.put("img0", "http://127.0.0.1/x.png"); in.putExtra("clickPicturePosition", 1); in.putExtra("map", pm); }
						act = Robolectric.buildActivity(cls, in).setup().get();
						for (int i = 0; i < 10; i++) AppHost.idle(200);
						List<String> flags = new ArrayList<String>();
						scan(act.getWindow().getDecorView(), flags);
						out.println("OK " + tag + (flags.isEmpty() ? "" : " FLAGS " + flags));
						List<View> radios = new ArrayList<View>();
						radios(act.getWindow().getDecorView(), radios);
						for (View r : radios) {
							try {
								if (!r.isShown()) continue;
								r.performClick();
								for (int i = 0; i < 5; i++) AppHost.idle(200);
								List<String> f2 = new ArrayList<String>();
								scan(act.getWindow().getDecorView(), f2);
								out.println("OK " + tag + " tab " + idName(r) + (f2.isEmpty() ? "" : " FLAGS " + f2));
							} catch (Throwable t) {
								out.println("CRASH " + tag + " tab " + idName(r) + " :: " + describe(t));
							}
						}
					} catch (Throwable t) {
						out.println("CRASH " + tag + " :: " + describe(t));
					}
					out.flush();
					try { if (act != null) { act.finish(); } AppHost.idle(10); } catch (Throwable t) { }
				}
			}
		} finally {
			out.close();
			server.stop();
		}
	}

	static String describe(Throwable t) {
		Throwable root = t;
		while (root.getCause() != null && root.getCause() != root) root = root.getCause();
		String frame = "";
		for (Throwable x = t; x != null && frame.isEmpty(); x = x.getCause() == x ? null : x.getCause()) {
			for (StackTraceElement e : x.getStackTrace()) {
				String c = e.getClassName();
				if (c.startsWith("com.bellelix") || c.startsWith("com.valberix")) { frame = e.toString(); break; }
			}
		}
		Throwable top = root;
		String first = "";
		for (StackTraceElement e : root.getStackTrace()) {
			String c = e.getClassName();
			if (c.startsWith("com.bellelix") || c.startsWith("com.valberix")) { first = e.toString(); break; }
		}
		return top.getClass().getSimpleName() + ": " + String.valueOf(top.getMessage()).replace('\n', ' ') + " @ " + (first.isEmpty() ? frame : first);
	}

	static String idName(View v) {
		try { return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "?"; } catch (Exception e) { return "?"; }
	}

	static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try { java.lang.reflect.Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException e) { } catch (Exception e) { return null; }
		}
		return "nofield";
	}

	static void radios(View v, List<View> out) {
		if (v instanceof android.widget.RadioButton && v.getParent() instanceof android.widget.RadioGroup) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) radios(((ViewGroup) v).getChildAt(i), out);
	}

	static void scan(View v, List<String> flags) {
		String cn = v.getClass().getSimpleName();
		if (v instanceof TextView && v.isShown()) {
			String s = ((TextView) v).getText().toString();
			if (s.startsWith("res/") || s.contains("res/drawable") || s.contains("res/mipmap")) flags.add("respath:" + idName(v) + "=" + s);
		}
		if (cn.equals("ItemText") && v.isShown()) { Object t = field(v, "titleText"); if (t == null || "".equals(t)) flags.add("ItemText-notitle:" + idName(v)); }
		if (cn.equals("NumTip") && v.isShown()) { Object t = field(v, "tip1Text"); if (t == null || "".equals(t)) flags.add("NumTip-notitle:" + idName(v)); }
		if (cn.equals("SelectItemText") && v.isShown()) { Object t = field(v, "title"); if (t == null || "".equals(t)) flags.add("SelectItemText-notitle:" + idName(v)); }
		if (cn.equals("HomeImageNumber") && v.isShown()) { Object t = field(v, "titleText"); if (t == null || "".equals(t)) flags.add("HomeImageNumber-notitle:" + idName(v)); }
		if (cn.equals("ValidEditText") && v.isShown()) { Object t = field(v, "label"); if (t == null || "".equals(t)) flags.add("ValidEditText-nolabel:" + idName(v)); }
		if (v instanceof android.widget.Button && !(v instanceof android.widget.CompoundButton) && v.isShown() && ((TextView) v).getText().length() == 0) flags.add("emptybutton:" + idName(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scan(((ViewGroup) v).getChildAt(i), flags);
	}
}
