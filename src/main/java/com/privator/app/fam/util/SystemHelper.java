/*
 * Static Android helpers used by the screens: they build dialogs with a right-aligned title, turn
 * byte counts and seconds into display text, read asset files and resolve colors. They also answer
 * questions about the package, the screen size and connectivity. The class keeps no state, and
 * each method works only from its arguments and the given Context. Several methods absorb failures
 * and return a fallback, such as an empty string, -1 or a hand-built size string, instead of
 * throwing.
 */
package com.privator.app.fam.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.appcompat.app.AlertDialog;

import com.privator.app.fam.Styles;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class SystemHelper {

    /**
     * message must not be null, since equals is called on it. An empty message, a null or empty
     * title, or a null customView each leave that part out. The title is right-aligned white text
     * of size 20.
     */
    public static AlertDialog createDialog(Context context, String message, String title, View customView) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // The dialog is created right away, and its title, view and message are set on the dialog
        // itself rather than on the builder.
        AlertDialog dialog = alert.create();
        if (title != null && !title.isEmpty()) {
            TextViewIranYekan titleView = new TextViewIranYekan(context);
            titleView.setText(title);
            titleView.setPadding(10, 10, 30, 10);
            titleView.setGravity(Gravity.RIGHT);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(20);
            dialog.setCustomTitle(titleView);
        }
        if (customView != null) {
            dialog.setView(customView);
        }
        if (!message.equals("")) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    public static String formatFileSize(Context context, long size) {
        try {
            // Removing spaces turns output such as "1.5 MB" into "1.5MB".
            return Formatter.formatShortFileSize(context, size).replace(" ", "");
        } catch (Exception ex) {
            // If that fails, a plain size in megabytes is built, e.g. 1572864 bytes gives 1572864
            // / 1048576.0 = 1.5, so "1.5MB".
            return size / (1024.0 * 1024) + "MB";
        }
    }

    public static String readAssetText(final Context context, final String path) {
        String total = "";
        final AssetManager assetManager = context.getAssets();
        BufferedReader reader = null;
        try {
            // The InputStreamReader uses the platform default charset.
            reader = new BufferedReader(new InputStreamReader(assetManager.open(path)));

            // read the whole file, joining the lines without separators
            String line;
            while ((line = reader.readLine()) != null) {
                total += line;
            }
        } catch (IOException e) {
            // return what was read so far
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return total;
    }

    public static int resolveThemeColor(Context context, @AttrRes int attribute) {
        TypedValue t = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The attribute must point to a color resource, because only t.resourceId is used.
        theme.resolveAttribute(attribute, t, true);
        int resourceColor = t.resourceId;
        // -1 is returned when the resource is not found; read as an ARGB int it is opaque white,
        // so callers cannot tell it from a real white.
        int color = -1;
        try {
            color = context.getResources().getColor(resourceColor);
        } catch (Resources.NotFoundException e) {
            new StringBuilder().append("Not found color resource by id: ").append(resourceColor);
        }
        return color;
    }

    public static int getColor2(Context c, int id) {
        final int version = Build.VERSION.SDK_INT;
        // From API 23 the overload that takes a theme is used, with null for the theme; older
        // versions use the single-argument form.
        if (version >= Build.VERSION_CODES.M) {
            return c.getResources().getColor(id, null);
        } else {
            return c.getResources().getColor(id);
        }
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            final PackageManager packageManager = context.getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Any failure leaves the result as an empty string.
            versionName = packageInfo.versionName;
        } catch (Throwable tr) {

        }
        return versionName;
    }

    public static int getScreenHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Both screen-size methods read the default display's metrics in pixels, so they need an
        // Activity for its WindowManager.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    // always reports a connection
    public static boolean isConnected() {
        return true;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only NameNotFoundException counts as not installed; any other exception is passed on
            // to the caller.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static String formatDuration(Integer secondUnit) {
        // A null argument throws on unboxing. For 3725: second = 3725 % 60 = 5, minute = 62 and
        // hour = 1, so minute % 60 = 2 and the hour branch is used. Each unit word comes before
        // its number.
        long second = (secondUnit) % 60;
        long minute = (secondUnit) / 60;
        long hour = minute / 60;
        if (hour > 0) {
            return "ساعت " + String.valueOf(hour) + " دقیقه " + String.valueOf(minute % 60) + " ثانیه " + String.valueOf(second);
        } else if (minute > 0) {
            return "دقیقه " + String.valueOf(minute) + " ثانیه " + String.valueOf(second);
        } else {
            return "ثانیه " + String.valueOf(second);
        }
    }

    public static void showLoginDialog(final Activity activity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        AlertDialog dialog = alert.create();
        TextViewIranYekan titleView = new TextViewIranYekan(activity);
        titleView.setText(activity.getString(Styles.loginRequiredTitle));
        titleView.setPadding(10, 10, 30, 10);
        titleView.setGravity(Gravity.RIGHT);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        dialog.setCustomTitle(titleView);
        dialog.setMessage(activity.getString(Styles.loginRequiredMessage));
        // The positive button dismisses the dialog before starting LoginActivity from the given
        // activity.
        DialogInterface.OnClickListener loginListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        };
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(Styles.login), loginListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(Styles.cancel), cancelListener);
        // The dialog is shown at once and nothing is returned, so callers have no handle to
        // dismiss it.
        dialog.show();
    }

    public enum NETWORK_TYPE {
        NONE, WIFI, DATA, BOTH
    }

}
