/*
 * Sends uploads and downloads through HttpHelper using both xUtils and loopj callback types, and
 * turns each server reply into a call on ActCallbackListener or TimedResultListener. Most request
 * URLs are the given path with BaseApplication.currentTeamId appended. uploadFromIntent instead
 * reads the path from the activity's intent and appends the login account and session id as a
 * query. Replies are read as JSON with a boolean "success", an optional "content" and a "msg";
 * notifyActionResult and notifyProgressResult turn one into a map of those fields. The dialog
 * variants show a progress dialog from onStart until success or failure.
 */
package com.valberix.mobile.android.aframe.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.TimedResultListener;
import com.valberix.mobile.android.common.widget.dialog.DialogUtils;
import com.valberix.mobile.android.modules.media.activity.FFmpegPreviewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Uploader {

	/**
	 * Set by the dialog and intent uploads; uploadFromIntent reads it right after setting it, for
	 * the intent extras and the upload button.
	 */
	private static Activity currentActivity;

	/** Another name callers use for uploadWithDialog. */
	public static void upload(RequestParams params, String functionUrl, Activity activity,
			ActCallbackListener callback) throws FileNotFoundException {
		// Delegates to the xUtils RequestParams overload of uploadWithDialog with the same
		// arguments.
		uploadWithDialog(params, functionUrl, activity, callback);
	}

	/**
	 * Uploads the params and shows a progress dialog while the request runs.
	 *
	 * @param params
	 * @param functionUrl
	 * @param activity
	 * @throws java.io.FileNotFoundException
	 */
	public static void uploadWithDialog(RequestParams params, String functionUrl,
                                        final Activity activity, final ActCallbackListener callback) throws FileNotFoundException {
		currentActivity = activity;

		// The team id is appended with no separator, so functionUrl must already end where the id
		// belongs: "upload/" plus team 7 gives "upload/7".
		String requestUrl = functionUrl + BaseApplication.currentTeamId;

		HttpHelper.sendPost(requestUrl, params, new RequestCallBack<String>() {
			private Dialog progressDialog;

			@Override
			public void onStart() {
				// The dialog is created in onStart, so onSuccess and onFailure depend on onStart
				// having run first; touching outside it does not close it.
				progressDialog = DialogUtils.showProgress(activity, "\u6b63\u5728\u4e0a\u4f20...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Dismissed before parsing so that the dialog also closes when the reply is
				// malformed. On a JSONException the callback is told the upload failed.
				progressDialog.dismiss();
				try {
					String result = responseInfo.result;
					// Malformed text, or a "success" that is missing or not a boolean, throws
					// JSONException and leads to (false, null) in the catch.
					JSONObject obj = new JSONObject(result);
					boolean isSuccess = obj.getBoolean("success");
					// With no "content" object this is null; getString below then returns "" and
					// toMap returns null, so a successful reply without content reports (true,
					// null).
					JSONObject content = JsonUtils.getJSONObject(obj, "content", (JSONObject) null);
					Map<String, String> map = JsonUtils.toMap(content);

					String entpId = JsonUtils.getString(content, "entpId", "");
					// A non-empty entpId takes precedence: with success true the callback gets the
					// id string, and with success false this branch reports nothing at all.
					if (!StringUtils.isEmpty(entpId)) {
						if (callback != null && isSuccess) {
							callback.actCallback(isSuccess, entpId);
						}
					} else {
						if (callback != null) {
							if (isSuccess) {
								// The callback receives the content map, or null when the reply
								// had no content object.
								callback.actCallback(true, map);
							} else {
								// getString throws when "msg" is absent, which lands in the catch
								// below.
								String msg = obj.getString("msg");
								callback.actCallback(false, msg);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (callback != null) {
						callback.actCallback(false, null);
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Any transport failure dismisses the dialog, reports (false, null) and then shows
				// a fixed toast through the application instance.
				progressDialog.dismiss();
                if (callback != null) {
                    callback.actCallback(false, null);
                }
				ToastUtil.show(BaseApplication.getInstance(),
						"\u975e\u5e38\u62b1\u6b49\u4e0a\u4f20\u5931\u8d25,\u8bf7\u5148\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT);
			}
		});
	}

    /**
     * Uploads the params and shows a progress dialog while the request runs.
     *
     * @param params
     * @param functionUrl
     * @param activity
     * @throws FileNotFoundException
     */
    public static void uploadWithDialog(com.loopj.android.http.RequestParams params, String functionUrl,
                                        final Activity activity, final ActCallbackListener callback) throws FileNotFoundException {
        currentActivity = activity;

        String requestUrl = functionUrl + BaseApplication.currentTeamId;
        // Same decision tree as the xUtils overload, but the loopj handler hands over an already
        // parsed JSONObject.
        HttpHelper.post(requestUrl, params, new JsonHttpResponseHandler() {
                    private Dialog progressDialog;

                    @Override
                    public void onStart() {
                        progressDialog = DialogUtils.showProgress(activity, "\u6b63\u5728\u4e0a\u4f20...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        super.onStart();
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The raw reply is printed to standard output before it is read.
                        System.out.println(response.toString());
                        progressDialog.dismiss();
                        try {

                            boolean isSuccess = response.getBoolean("success");
                            JSONObject content = JsonUtils.getJSONObject(response, "content", (JSONObject) null);

                            String entpId = JsonUtils.getString(content, "entpId", "");
                            if (!StringUtils.isEmpty(entpId)) {
                                if (callback != null && isSuccess) {
                                    callback.actCallback(isSuccess, entpId);
                                }
                            } else {
                                if (callback != null) {
                                    if (isSuccess) {
                                        // Unlike the xUtils overload, success without an entpId
                                        // passes the whole response object, not a map of its
                                        // content.
                                        callback.actCallback(true, response);
                                    } else {
                                        String msg = response.getString("msg");
                                        callback.actCallback(false, msg);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.actCallback(false, null);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                        progressDialog.dismiss();
                        // errorResponse is null when the error body is not JSON, so it is printed
                        // only when present; the callback gets (false, null) either way.
                        if (errorResponse != null) {
                            System.out.println(errorResponse.toString());
                        }
                        if (callback != null) {
                            callback.actCallback(false, null);
                        }
                        ToastUtil.show(BaseApplication.getInstance(),
                                "\u975e\u5e38\u62b1\u6b49\u4e0a\u4f20\u5931\u8d25,\u8bf7\u5148\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT);
                    }
                }

        );
    }

    /**
     * Uploads the params and reports the progress to the callback.
     *
     * @param params
     * @param functionUrl
     * @param activity
     * @throws FileNotFoundException
     */

    public static void uploadWithProgress(com.loopj.android.http.RequestParams params, String functionUrl,
                                          final Context activity, final TimedResultListener callback) throws FileNotFoundException {
        // No dialog here; all progress and results go to the TimedResultListener.
        String requestUrl = functionUrl + BaseApplication.currentTeamId;
        HttpHelper.post(requestUrl, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        // Every progress event reaches onActResultDelayed with false first, the
                        // total boxed as Integer and the bytes written; the callback is used
                        // without a null check, so it must be non-null.
                        callback.onActResultDelayed(false, Integer.valueOf(totalSize), bytesWritten);
                        super.onProgress(bytesWritten, totalSize);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (response != null) {
                            // The true passed here does not decide the outcome: a non-null
                            // response makes notifyProgressResult read success from the body's own
                            // "success" field.
                            notifyProgressResult(true, callback, response);
                        } else {
                            callback.onActResult(false, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                        if (errorResponse != null) {
                            // Even on an HTTP failure a JSON body with "success": true is reported
                            // as success, since the flag comes from the body.
                            notifyProgressResult(false, callback, errorResponse);
                        } else {
                            callback.onActResult(false, null);
                        }

                    }
                }

        );
    }

    /**
     * Builds a map with "success", "msg" and, when non-empty, "content", and passes it to
     * actCallback with the same success value. Example: response {"success":true} gives
     * {success=true, msg=<success default>}, because getString substitutes the default for the
     * missing msg.
     */
    public static void notifyActionResult(boolean success, ActCallbackListener callback, JSONObject response) {
        String trueDefaultString = "\u6210\u529f";
        String falseDefaultString = "\u5931\u8d25";

        Map<String, Object> map = new HashMap<String, Object>();

        // Only a null response uses the success argument; the message is then the fixed default
        // for that outcome.
        if (response == null) {
            map.put("success", success);
            if (success) {
                map.put("msg", trueDefaultString);
            } else {
                map.put("msg", falseDefaultString);
            }

        } else {
            // The argument is overwritten here, and a missing or non-boolean "success" counts as
            // false.
            success = response.optBoolean("success", false);
            map.put("success", success);
            // A JSON object under "content" is stored as its text form, while a missing or empty
            // one adds no "content" key.
            String content = JsonUtils.getString(response, "content", "");
            if (!StringUtils.isEmpty(content)) {
                map.put("content", content);
            }

            if (success) {
                // An empty "msg" also falls back to the default, because getString treats empty as
                // missing.
                String msg = JsonUtils.getString(response, "msg", trueDefaultString);
                map.put("msg", msg);

            } else {
                String msg = JsonUtils.getString(response, "msg", falseDefaultString);
                map.put("msg", msg);
            }

        }

        if (callback != null) {
            callback.actCallback(success, map);
        }

    }

    /**
     * Builds the same map as notifyActionResult with the same rules, but delivers it through
     * onActResult.
     */
    public static void notifyProgressResult(boolean success, TimedResultListener callback, JSONObject response) {
        String trueDefaultString = "\u6210\u529f";
        String falseDefaultString = "\u5931\u8d25";

        Map<String, Object> map = new HashMap<String, Object>();

        if (response == null) {
            map.put("success", success);
            if (success) {
                map.put("msg", trueDefaultString);
            } else {
                map.put("msg", falseDefaultString);
            }

        } else {
            // The passed success is discarded whenever a response exists, as in
            // notifyActionResult.
            success = response.optBoolean("success", false);
            map.put("success", success);
            String content = JsonUtils.getString(response, "content", "");
            if (!StringUtils.isEmpty(content)) {
                map.put("content", content);
            }

            if (success) {
                String msg = JsonUtils.getString(response, "msg", trueDefaultString);
                map.put("msg", msg);

            } else {
                String msg = JsonUtils.getString(response, "msg", falseDefaultString);
                map.put("msg", msg);
            }

        }

        if (callback != null) {
            callback.onActResult(success, map);
        }

    }

	/**
	 * 内部使用
	 * @param params
	 * @param activity
	 * @param onActCallBack
	 * @throws FileNotFoundException
	 */
    public static void uploadFromIntent(com.loopj.android.http.RequestParams params,
                                           final Activity activity, final TimedResultListener onActCallBack) throws FileNotFoundException {
        currentActivity = activity;
        // When the "uploadurl" extra is missing or empty the method returns without sending
        // anything or calling the listener.
        String functionUrl = activity.getIntent().getStringExtra("uploadurl");
        // only upload when the intent carries an upload url
        if (!TextUtils.isEmpty(functionUrl)) {
            // Optional extra parameters from the "uploadparams" extra are copied into params
            // before the post.
            ParamsMap uploadparams = (ParamsMap) currentActivity.getIntent()
                    .getSerializableExtra("uploadparams");
            if (uploadparams != null) {
                uploadparams.fillRequestParams(params);
            }
            // No team id is used here; the query is "?" + loginAccount + "=" + sessionId, so the
            // login account stands as the parameter name.
            String requestUrl = "?" + BaseApplication.loginAccount + "="
                    + BaseApplication.sessionId;
            HttpHelper.post(functionUrl + requestUrl, params,
                    new JsonHttpResponseHandler() {
                        Button uploadButton;
                        {
                             // Runs when the handler is constructed, before the post;
                             // currentActivity must be an FFmpegPreviewActivity, or the cast
                             // throws ClassCastException and nothing is sent.
                             uploadButton = ((FFmpegPreviewActivity) currentActivity)
                                    .getUploadButton();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The button stays disabled for the whole upload and is enabled again
                            // in both onSuccess and onFailure.
                            uploadButton.setEnabled(false);
                            uploadButton.setText("\u4e0a\u4f20\u4e2d...");
                        }

                        @Override
                        public void onProgress(int bytesWritten, int totalSize) {
                            // Progress is reported with true as the first argument, unlike
                            // uploadWithProgress, which passes false.
                            onActCallBack.onActResultDelayed(true, Integer.valueOf(totalSize), bytesWritten);
                            super.onProgress(bytesWritten, totalSize);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            System.out.println(response.toString());

                            try {

                                boolean isSuccess = response
                                        .getBoolean("success");
                                // A missing or non-boolean "success" throws JSONException, which
                                // reports (false, null) and leaves the button text as onStart set
                                // it.
                                if (isSuccess) {
                                    ToastUtil.show(BaseApplication.getInstance(),
                                            "\u4e0a\u4f20\u6210\u529f", Toast.LENGTH_SHORT);
                                    // On success the listener gets the content map, or null when
                                    // the reply has no content object.
                                    JSONObject content = JsonUtils.getJSONObject(response, "content", (JSONObject) null);
                                    Map<String, String> map = JsonUtils.toMap(content);

                                    uploadButton.setText("\u5b8c\u6210");
                                    onActCallBack.onActResult(true, map);

                                } else {
                                    ToastUtil.show(BaseApplication.getInstance(),
                                            "\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT);
                                    onActCallBack.onActResult(false, null);

                                    uploadButton.setText("\u91cd\u65b0\u4e0a\u4f20");
                                    System.out.println("\u4e0a\u4f20\u5931\u8d25");
                                }
                            } catch (JSONException e) {
                                onActCallBack.onActResult(false, null);
                                e.printStackTrace();
                            }

                            // Re-enabled on every path through onSuccess, including the
                            // JSONException case.
                            uploadButton.setEnabled(true);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                            try {

                                ToastUtil.show(BaseApplication.getInstance(), "\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc",
                                        Toast.LENGTH_SHORT);
                                uploadButton.setEnabled(true);

                                uploadButton.setText("\u91cd\u65b0\u4e0a\u4f20");

                                // With a null response this reports (false, {success=false,
                                // msg=<failure default>}).
                                notifyProgressResult(false, onActCallBack, null);

                            } catch (Exception e1) {
                                // Reached only if the toast, button or listener calls above throw;
                                // the listener then gets a bare (false, null).
                                onActCallBack.onActResult(false, null);
                                e1.printStackTrace();
                            }
                        }
                    });
        }
    }

	/**
	 * Sends the params asynchronously and reports the parsed result.
	 *
	 * @param onActCallBack
	 */
    public static void uploadAsync(RequestParams params, String url,
                                   final ActCallbackListener onActCallBack) {
        // No dialog or toast; every outcome goes through notifyActionResult, which also tolerates
        // a null listener.
        HttpHelper.sendPost(url + BaseApplication.currentTeamId, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            JSONObject obj = new JSONObject(result);

                            // The true argument is ignored because obj is non-null; obj's own
                            // "success" field decides the reported outcome.
                            notifyActionResult(true, onActCallBack, obj);
                        } catch (Exception e) {
                            // If the body is not JSON, the upload is still reported as success,
                            // with the default success message.
                            notifyActionResult(true, onActCallBack, null);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            // The failure message is tried as JSON first; if it parses, its
                            // "success" field decides the result, otherwise a plain failure map is
                            // reported.
                            JSONObject obj = new JSONObject(msg);
                            notifyActionResult(false, onActCallBack, obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyActionResult(false, onActCallBack, null);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                }

        );
    }

     /**
     * Downloads a file to the given local path and reports the progress.
     *
     * @param functionUrl
     * @param localPath
     * @param onActCallBack
     */
    public static void downloadFile(RequestParams params, String functionUrl,
                                    String localPath, final TimedResultListener onActCallBack) {
        // Saves the response to localPath; unlike the uploads, no team id is appended to
        // functionUrl.
        HttpHelper.download(functionUrl,
                localPath, params, new RequestCallBack<File>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (onActCallBack != null) {
                            // Progress goes out as (isUploading, total boxed as Long, current),
                            // and only when a listener was given.
                            onActCallBack.onActResultDelayed(isUploading, Long.valueOf(total), current);
                        }
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        try {

                            File result = responseInfo.result;
                            // Success is reported as {success=true, msg=<success default>}; the
                            // listener does not receive the file.
                            notifyProgressResult(true, onActCallBack, null);
                        } catch (Exception e) {
                            if (onActCallBack != null) {
                                onActCallBack.onActResult(false, null);
                            }
                            LogUtils2.logException(e);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            JSONObject obj = new JSONObject(msg);
                            // A JSON error body reaches the listener as a map whose success comes
                            // from the body.
                            notifyProgressResult(false, onActCallBack, obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (onActCallBack != null) {
                                // When msg is not JSON, the raw message string is passed as the
                                // result instead of a map.
                                onActCallBack.onActResult(false, msg);
                            }

                        }
                    }

                }

        );

    }
}
