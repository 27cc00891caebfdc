package com.calderen.grassbusiness.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP requests on one shared OkHttpClient. Params and headers are string maps; callbacks run on
 * the main thread.
 *
 * When the system property "grass.backend" is set (e.g. "http://127.0.0.1:8085", no trailing
 * slash), every request goes there instead: it replaces the scheme, host and port of the URL,
 * path and query are kept.
 */
public class OkhttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    public static void okHttpGet(String url, Map<String, String> params, CallBackUtil<String> callBack) {
        okHttpGet(url, params, null, callBack);
    }

    /** GET with the params added to the query string. */
    public static void okHttpGet(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil<String> callBack) {
        HttpUrl.Builder builder = HttpUrl.get(backend(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()), headers, callBack);
    }

    public static void okHttpPost(String url, Map<String, String> params, CallBackUtil<String> callBack) {
        okHttpPost(url, params, null, callBack);
    }

    /** POST with the params as a form body; so are PUT and DELETE below. */
    public static void okHttpPost(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil<String> callBack) {
        send(new Request.Builder().url(backend(url)).post(form(params)), headers, callBack);
    }

    public static void okHttpPut(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil<String> callBack) {
        send(new Request.Builder().url(backend(url)).put(form(params)), headers, callBack);
    }

    public static void okHttpDelete(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil<String> callBack) {
        send(new Request.Builder().url(backend(url)).delete(form(params)), headers, callBack);
    }

    /**
     * Multipart POST: each param as a form part, then the file under fileKey with media type
     * fileType (a bare "image" is not a valid media type, so that part then has none).
     */
    public static void okHttpUploadFile(String url, File file, String fileKey, String fileType, Map<String, String> params,
                                        Map<String, String> headers, CallBackUtil<String> callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(fileType), file));
        send(new Request.Builder().url(backend(url)).post(builder.build()), headers, callBack);
    }

    /** The URL with scheme, host and port replaced by the "grass.backend" property, if set. */
    private static String backend(String url) {
        String backend = System.getProperty("grass.backend");
        if (backend == null) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(backend));
    }

    private static FormBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static void send(Request.Builder request, Map<String, String> headers, final CallBackUtil<String> callBack) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> callBack.onResponse(code, body));
            }
        });
    }
}
