// Stand-in for xUtils HttpUtils: real HTTP through the JDK (HttpURLConnection) on a background thread, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    /**
     * The pool is unbounded here, so every request starts at once; xUtils queues requests on a
     * small fixed-size pool.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int connTimeout;
    private int soTimeout;
    private CookieStore cookieStore;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
        this.soTimeout = connTimeout;
    }

    public void configCookieStore(CookieStore store) {
        cookieStore = store;
    }

    public void configTimeout(int timeout) {
        connTimeout = timeout;
    }

    public void configSoTimeout(int timeout) {
        soTimeout = timeout;
    }

    /** Responses are never cached here, so the expiry has no effect. */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callback) {
        send(method, url, null, callback);
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callback) {
        run(callback, new Job() {
            @Override
            public Object call() throws Exception {
                HttpURLConnection c = open(url, method.name());
                if (params != null && !params.bodyParams.isEmpty() && method != HttpRequest.HttpMethod.GET) {
                    writeBody(c, params, callback);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                read(c, out, 0, null);
                return out.toString("UTF-8");
            }
        });
    }

    /**
     * autoRename is ignored here, whereas xUtils renames the saved file from the response's
     * Content-Disposition filename.
     */
    public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callback) {
        run(callback, new Job() {
            @Override
            public Object call() throws Exception {
                File file = new File(target);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                long have = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection c = open(url, "GET");
                if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
                boolean append = have > 0 && c.getResponseCode() == 206;
                OutputStream out = new FileOutputStream(file, append);
                try {
                    read(c, out, append ? have : 0, callback);
                } finally {
                    out.close();
                }
                return file;
            }
        });
    }

    private interface Job {
        Object call() throws Exception;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void run(final RequestCallBack callback, final Job job) {
        if (callback != null) callback.onStart();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                HttpException error = null;
                String msg = null;
                try {
                    result = job.call();
                } catch (StatusException e) {
                    error = new HttpException(e.code, e.getMessage(), null);
                    // Here the failure text is the error response body, whereas xUtils passes the
                    // exception's message.
                    msg = e.body;
                } catch (Exception e) {
                    error = new HttpException(0, String.valueOf(e.getMessage()), e);
                    msg = String.valueOf(e.getMessage());
                }
                if (callback == null) return;
                final Object r = result;
                final HttpException err = error;
                final String m = msg;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every success reports status 200 here, whereas xUtils passes the
                        // response's actual status code and headers.
                        if (err == null) callback.onSuccess(new ResponseInfo(200, r));
                        else callback.onFailure(err, m);
                    }
                });
            }
        });
    }

    private static class StatusException extends IOException {
        final int code;
        final String body;

        StatusException(int code, String body) {
            super("HTTP " + code);
            this.code = code;
            this.body = body;
        }
    }

    private HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(connTimeout);
        c.setReadTimeout(soTimeout);
        // Every stored cookie goes to every URL, and cookies set by responses are never saved;
        // under xUtils the HttpClient matches cookies by domain and path and stores new ones in
        // the store.
        if (cookieStore != null && !cookieStore.getCookies().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Cookie k : cookieStore.getCookies()) {
                if (sb.length() > 0) sb.append("; ");
                sb.append(k.getName()).append('=').append(k.getValue());
            }
            c.setRequestProperty("Cookie", sb.toString());
        }
        return c;
    }

    private void writeBody(HttpURLConnection c, RequestParams params, RequestCallBack<?> callback) throws IOException {
        boolean multipart = false;
        for (Object[] p : params.bodyParams) multipart |= p[1] instanceof File;
        c.setDoOutput(true);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        if (!multipart) {
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder sb = new StringBuilder();
            for (Object[] p : params.bodyParams) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(p[1] == null ? "" : (String) p[1], "UTF-8"));
            }
            out.write(sb.toString().getBytes("UTF-8"));
        } else {
            String boundary = "----xutils" + System.nanoTime();
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Object[] p : params.bodyParams) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"").getBytes("UTF-8"));
                if (p[1] instanceof File) {
                    File f = (File) p[1];
                    out.write(("; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(f);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                } else {
                    out.write(("\r\n\r\n" + (p[1] == null ? "" : p[1])).getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        byte[] body = buf.toByteArray();
        c.setFixedLengthStreamingMode(body.length);
        OutputStream os = c.getOutputStream();
        os.write(body);
        os.close();
        progress(callback, body.length, body.length, true);
    }

    private void read(HttpURLConnection c, OutputStream out, long start, RequestCallBack<?> callback) throws IOException {
        int code = c.getResponseCode();
        if (code >= 300) {
            InputStream err = c.getErrorStream();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if (err != null) copy(err, b);
            throw new StatusException(code, b.toString("UTF-8"));
        }
        long total = c.getContentLengthLong() < 0 ? -1 : start + c.getContentLengthLong();
        InputStream in = c.getInputStream();
        try {
            byte[] chunk = new byte[8192];
            long done = start;
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
                done += n;
                progress(callback, total, done, false);
            }
        } finally {
            in.close();
        }
    }

    private void progress(final RequestCallBack<?> callback, final long total, final long current, final boolean uploading) {
        if (callback == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, uploading);
            }
        });
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
    }
}
