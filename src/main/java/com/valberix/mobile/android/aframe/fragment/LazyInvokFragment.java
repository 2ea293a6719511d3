/*
 * Defers view updates in a fragment until its root view exists. Each lazySet call checks getView()
 * and either applies the change through the matching invok method, or queues that method with its
 * ArgMap. The method is found by reflection. onActivityCreated replays the queue in insertion
 * order after the super call. All lookups go through getViewById, which searches only inside the
 * fragment's root view and returns null when there is none.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LazyInvokFragment extends Fragment {
	/**
	 * Queued methods in replay order; insertion order lets addInvokeMethod move a repeated call to
	 * the end.
	 */
	private Map<String, Method> invokes = new LinkedHashMap<String, Method>();
	/**
	 * Arguments for the same keys as invokes; a key missing here is invoked with no arguments.
	 */
	private Map<String, ArgMap> invokeArgs = new LinkedHashMap<String, ArgMap>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// super runs first; in the standard fragment lifecycle onCreateView has already run by
		// now, so getView() can return the root the queued calls search.
		super.onActivityCreated(savedInstanceState);
		try {
			Set<Entry<String, Method>> entrys = invokes.entrySet();

			for (Entry<String, Method> entry : entrys) {
				String key = entry.getKey();
				Method method = entry.getValue();
				ArgMap argMap = invokeArgs.get(key);
				if (argMap == null) {
					method.invoke(this);
				} else {
					method.invoke(this, argMap);
				}
			}
		} catch (Exception e) {
			// Any exception, including one wrapped from an invoked method, ends the loop and skips
			// the remaining queued calls.
			Log.e("exception", e.getMessage(), e);
		}
	}

	// Queues a call to run in onActivityCreated, keyed by method name plus its arguments as JSON
	protected void addInvokeMethod(Method invokeMethod, ArgMap argMap) {
		if (invokeMethod != null) {
			String key = buildMethodInvokeKey(invokeMethod, argMap);
			// Equal method and arguments give the same key, so a repeat replaces the stored entry
			// and moves it to the end of the replay order.
			if (!TextUtils.isEmpty(key)) {
				invokes.remove(key);
				invokes.put(key, invokeMethod);
				if (argMap != null) {
					invokeArgs.put(key, argMap);
				}
			}
		}
	}

	/**
	 * Example: invokSetVisibility with viewId 5 and visibility 8 gives "invokSetVisibility"
	 * followed by the JSON of those values. A null argMap gives just the name, and a null method
	 * gives null.
	 */
	private String buildMethodInvokeKey(Method invokeMethod, ArgMap argMap) {
		String key = null;
		if (invokeMethod != null) {
			key = invokeMethod.getName();
			if (argMap != null) {
				key += argMap.toJson();
			}
		}
		return key;
	}

	protected ArgMap buildArgMap() {
		return new ArgMap();
	}

	protected Method getInvokMethod(String methodName) {
		Method method = null;
		try {
			// Only public methods with a single ArgMap parameter match; on failure null is
			// returned and addInvokeMethod ignores it.
			method = this.getClass().getMethod(methodName, ArgMap.class);
		} catch (NoSuchMethodException e) {
			Log.e("exception", e.getMessage(), e);
		}
		return method;
	}

	public void lazySetIcon(Integer viewId, Drawable icon) {
		if (viewId != null && icon != null) {
			Method invokeMethod = getInvokMethod("invokeSetIcon");
			ArgMap argMap = buildArgMap().put("viewId", viewId).put("icon", icon);
			// The root view's presence, not the target's, decides. If the root exists but holds no
			// view with viewId, invokeSetIcon finds nothing and changes nothing.
			if (getView() != null) {
				invokeSetIcon(argMap);
			} else {
				addInvokeMethod(invokeMethod, argMap);
			}
		}
	}

	public void lazySetVisibility(Integer viewId, Integer visibility) {
		Method invokeMethod = getInvokMethod("invokSetVisibility");
		ArgMap argMap = buildArgMap().put("viewId", viewId).put("visibility", visibility);

		if (getView() != null) {
			invokSetVisibility(argMap);
		} else {
			addInvokeMethod(invokeMethod, argMap);
		}
	}

	public void lazySetTextViewText(Integer viewId, String stringText) {
		Method invokeMethod = getInvokMethod("invokSetTextViewText");
		ArgMap argMap = buildArgMap().put("viewId", viewId).put("stringText", stringText);

		if (getView() != null) {
			invokSetTextViewText(argMap);
		} else {
			addInvokeMethod(invokeMethod, argMap);
		}
	}

	public void lazySetTextViewText(Integer viewId, Integer stringId) {
		Method invokeMethod = getInvokMethod("invokSetTextViewText");
		ArgMap argMap = buildArgMap().put("viewId", viewId).put("stringId", stringId);

		if (getView() != null) {
			invokSetTextViewText(argMap);
		} else {
			addInvokeMethod(invokeMethod, argMap);
		}
	}

	public void lazySetTextViewSize(Integer textViewId, float textViewSize) {
		Method invokeMethod = getInvokMethod("invokSetTextViewSize");
		// The float is autoboxed to Float, which is the type invokSetTextViewSize checks for
		// before applying it.
		ArgMap argMap = buildArgMap().put("textViewId", textViewId).put("textViewSize", textViewSize);

		if (getView() != null) {
			invokSetTextViewSize(argMap);
		} else {
			addInvokeMethod(invokeMethod, argMap);
		}
	}

	public void invokSetTextViewSize(ArgMap argMap) {
		if (argMap != null) {
			Integer viewId = (Integer) argMap.get("textViewId");
			Object textViewSize = argMap.get("textViewSize");
			if (viewId != null && textViewSize != null) {
				View view = getViewById(viewId);

				// setTextSize with a single float takes the size in scaled pixels.
				if (view instanceof TextView && textViewSize instanceof Float) {
					((TextView) view).setTextSize((Float) textViewSize);
				}
			}
		}
	}

	public void invokeSetIcon(ArgMap argMap) {
		if (argMap != null) {
			Integer viewId = (Integer) argMap.get("viewId");
			Object icon = argMap.get("icon");
			if (viewId != null && icon != null) {
				View view = getViewById(viewId);
				if (view instanceof ImageView && icon instanceof Drawable) {
					((ImageView) view).setImageDrawable((Drawable) icon);
				}
			}
		}
	}

	public void invokSetTextViewText(ArgMap argMap) {
		if (argMap != null) {
			Integer viewId = (Integer) argMap.get("viewId");
			Integer stringId = (Integer) argMap.get("stringId");
			String stringText = (String) argMap.get("stringText");

			View view = getViewById(viewId);
			if (view instanceof TextView) {
				// A stringId wins over stringText; with no stringId, null or empty text leaves the
				// view unchanged.
				if (stringId != null) {
					((TextView) view).setText(stringId);
				} else {
					if (!TextUtils.isEmpty(stringText))
						((TextView) view).setText(stringText);
				}
			}
		}
	}

	public void invokSetVisibility(ArgMap argMap) {
		if (argMap != null) {
			Integer viewId = (Integer) argMap.get("viewId");
			Integer visibility = (Integer) argMap.get("visibility");
			View view = getViewById(viewId);
			if (view != null && visibility != null) {
				view.setVisibility(visibility);
			}
		}
	}

	/**
	 * Returns null before the root view exists or for a null id, so every invok method quietly
	 * does nothing in those cases.
	 */
	protected View getViewById(Integer viewId) {
		View view = getView();
		if (view != null && viewId != null) {
			return view.findViewById(viewId);
		} else {
			return null;
		}
	}

	/**
	 * Public, but with a protected constructor, so outside this package and its subclasses
	 * instances come from buildArgMap.
	 */
	public static class ArgMap {
		Map<String, Object> values = new LinkedHashMap<String, Object>();

		protected ArgMap() {

		}

		public ArgMap put(String key, Object value) {
			values.put(key, value);
			return this;
		}

		public Object get(String key) {
			return values.get(key);
		}

		public String toJson() {
			JSONObject json = new JSONObject();
			Set<Entry<String, Object>> entrys = values.entrySet();
			for (Entry<String, Object> entry : entrys) {
				try {
					// A value JSONObject rejects is printed and left out of the JSON, so it has no
					// effect on the queue key.
					json.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return json.toString();
		}
	}
}
