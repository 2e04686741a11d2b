package com.privator.app.fam.util;

import android.content.Context;
import android.widget.Toast;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.Styles;
import com.google.gson.Gson;

import retrofit2.Response;

public abstract class AppToast extends Toast {

    /**
     * Holds the last toast made here, so each new one cancels it first and they never stack.
     */
    static Toast currentToast;

    protected AppToast() {
        super(null);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public static Toast makeText(Context c, CharSequence text, int duration) {
        Context context = c;
        // A null context falls back to the application instance, and a null text shows as empty.
        if (context == null) {
            context = AppController.getInstance();
        }
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        currentToast = Toast.makeText(context, text == null ? "" : text, duration);
        return currentToast;
    }

    /**
     * On success the body's message is shown. An error body is parsed as BaseOutput and its
     * message shown without using currentToast (read from a copy, so the caller may still read the
     * body). Any parse failure shows the requestFailed text.
     */
    public static void showResponseError(Context context, Response response) {
        boolean errorParsed = false;
        String errorMessage = "";
        if (response.isSuccessful()) {
            // The body must be a non-null BaseOutput with a message, or this throws.
            errorMessage = ((BaseOutput) response.body()).getMessage().toString();
            errorParsed = true;
        } else {
            try {
                Gson gson = new Gson();
                BaseOutput errorOut = gson.fromJson(response.errorBody().source().buffer().clone().readUtf8(), BaseOutput.class);
                Toast.makeText(context, errorOut.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            } catch (Throwable e) {
                errorParsed = false;
            }
        }
        if (!errorParsed) {
            errorMessage = context.getString(Styles.requestFailed);
        }
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
