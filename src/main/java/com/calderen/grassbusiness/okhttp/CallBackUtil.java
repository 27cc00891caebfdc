package com.calderen.grassbusiness.okhttp;

import okhttp3.Call;

/**
 * Result of an OkhttpUtil request, delivered on the main thread.
 */
public abstract class CallBackUtil<T> {

    /** The request could not be sent or its reply not read. */
    public abstract void onFailure(Call call, Exception e);

    /** A reply arrived: its HTTP status and body, whatever the status. */
    public abstract void onResponse(int httpStatus, T response);

    /** Callback that receives the body as text. */
    public abstract static class CallBackString extends CallBackUtil<String> {
    }
}
