package com.example.haier.talkdog.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * All HTTP requests of the app go through this one asynchronous client.
 */
public class HttpClientUtils {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client.get(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client.post(url, params, responseHandler);
    }

    /**
     * Multipart POST: params holding a File are sent as multipart/form-data. The request is kept
     * under the context, so canclehttp can cancel it.
     */
    public static void postImage(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client.post(context, url, params, responseHandler);
    }

    /**
     * Cancels the pending requests that were started with a Context (loopj only tracks those).
     */
    public static void canclehttp() {
        client.cancelAllRequests(true);
    }
}
