package com.privator.app.fam.util;

import com.privator.app.fam.api.model.output.ErrorOutput;
import com.google.gson.Gson;

import retrofit2.Response;

public abstract class ErrorParser {

    /**
     * Returns null for a null or successful response, or when there is no error body. A malformed
     * body makes Gson throw. A copy of the body is read, so callers may still read the body itself.
     */
    public static ErrorOutput parseError(Response response) {
        ErrorOutput ret = null;
        if (response == null || response.isSuccessful()) {
        } else if (response.errorBody() == null || response.errorBody().toString().length() <= 0) {
        } else {
            Gson gson = new Gson();
            ret = gson.fromJson(response.errorBody().source().buffer().clone().readUtf8(), ErrorOutput.class);
        }
        return ret;
    }
}
