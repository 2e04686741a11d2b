package com.privator.app.fam.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that passes its request id along with the result to a listener
 */

public abstract class CallbackWithId <T> implements Callback <T> {

    /**
     * Passed back on every response and failure, so one listener can tell several requests apart.
     */
    int id;
    ResponseListener callback;

    /**
     * callback is called without a null check, so it must not be null.
     */
    public CallbackWithId(int id, ResponseListener callback) {
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call <T> call, Response <T> response) {
        callback.onResponse(id, call, response);
    }

    @Override
    public void onFailure(Call <T> call, Throwable t) {
        callback.onFailure(id, call, t);
    }

    // respond to a api call
    public interface ResponseListener {
        void onResponse(int id, Call call, Response response);

        void onFailure(int id, Call call, Throwable t);
    }
}
