package com.privator.app.fam;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;

import app.request.SignedRequestBuilder;
import com.privator.app.fam.api.model.output.UserProfileOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.app.SecureStorage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import stubserver.StandInServer;

/** Runs each test against a fresh backend stand-in that the app's one base-URL setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A device creates the manifest's content providers at start (Firebase, OkDownload); Robolectric doesn't.
        for (ProviderInfo provider : context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        server = StandInServer.start(0);
        System.setProperty(AppController.API_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        // Calls still on their way answer this test's app; Robolectric would run their callbacks while it sets up the next.
        for (int i = 0; i < 200 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(AppController.API_URL_PROPERTY);
        // Each test is a fresh process: Picasso's singleton would otherwise keep messages timed on the clock Robolectric resets.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        // A fresh one is made now: slides that screens left by earlier tests still cycle load through it while the
        // next test starts, before its app is there to build one.
        Picasso.with(context());
    }

    /** Waits for the program to start a screen of this class and returns the Intent it built. */
    protected Intent started(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen with the Intent its caller built. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (Retrofit answers on the main thread). */
    protected void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** The texts a person sees on the screen, in layout order. */
    protected static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts a person sees in a part of a screen or in a dialog's window, in layout order. */
    protected static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** Taps the clickable row or button that shows this text. */
    protected static void tap(View root, String text) {
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Signs in as the program does after the login screen: token and session stored, signed client made. */
    protected void signIn(String mobile, String password) throws Exception {
        AppController.makeEncryptedRestApiService(storeSignIn(mobile, password));
    }

    /** Stores what the login screen stores (user id, token, session), as a later start of the app finds it. */
    protected String storeSignIn(String mobile, String password) throws Exception {
        String token = new SignedRequestBuilder(mobile, password).buildPayload(context());
        Response<UserProfileOutput> response = AppController.getRestApiService().login(token).execute();
        PreferenceStore.putString(context(), "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_ID",
                response.body().getResponseItems().getUserId());
        SecureStorage.writeToken(context(), response.body().getResponseItems().getAccessToken());
        SecureStorage.writeSession(context(), response.body().getResponseItems().getSession());
        return response.body().getResponseItems().getAccessToken();
    }
}
