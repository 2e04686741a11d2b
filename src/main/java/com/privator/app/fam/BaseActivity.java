package com.privator.app.fam;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.musicPlayer.SmallBottomPlayer;
import com.privator.app.fam.ui.activity.PackagesActivity;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CallbackWithId;
import com.privator.app.fam.util.SystemHelper;

import retrofit2.Callback;

/**
 * Base of every screen: login check, packages page, toasts and a main-thread handler.
 */
public abstract class BaseActivity<T> extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected SmallBottomPlayer smallMusicPlayer;

    /**
     * A user is logged in when a stored token can be read.
     */
    public static boolean isLoginUser(Context context) {
        String token = null;
        try {
            token = SecureStorage.readToken(context);
        } catch (Throwable ignored) {
        }
        return token != null;
    }

    /**
     * Returns true for a logged-in user; otherwise shows the dialog that leads to the login page.
     */
    public boolean isLoginUser_showLoginDialogIfNeeded() {
        if (isLoginUser(this)) return true;
        SystemHelper.showLoginDialog(this);
        return false;
    }

    public Handler getHandler() {
        return handler;
    }

    public void goToPackagesPage() {
        goToPackagesPage(0);
    }

    /**
     * Opens the packages page; a non-zero id shows the packages of that cinema-online content.
     */
    public void goToPackagesPage(int cinemaOnlineId) {
        Intent intent = new Intent(this, PackagesActivity.class);
        intent.putExtra("CINEMA_ONLINE_ID", cinemaOnlineId);
        startActivity(intent);
    }

    public void showToast(String message) {
        AppToast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast() {
        AppToast.makeText(this, Styles.requestFailed, Toast.LENGTH_SHORT).show();
    }

    public void setWindowFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * A callback that hands the result, with the given request id, to this activity.
     */
    public <V> Callback<V> attachResponse(int id) {
        return new CallbackWithId<V>(id, (CallbackWithId.ResponseListener) this) {
        };
    }
}
