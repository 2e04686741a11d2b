/*
 * Builds a public web URL for a show from its id, title and content type. It then either opens
 * that URL with ACTION_VIEW or shares it as plain text, in both cases through a system chooser
 * titled from a string resource.
 */
package com.privator.app.fam.player.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privator.app.fam.Styles;

public abstract class SharingHelper {

    public static void openShowLink(Context context, int showId, String showTitle, String showContentType) {
        String url = buildShowUrl(showId, showTitle, showContentType);

        // ACTION_VIEW with the URL as data lets the chooser list apps that can open web links.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startChooser(context, intent);
    }

    private static void startChooser(Context context, Intent sendIntent) {
        Intent chooser = Intent.createChooser(sendIntent, context.getResources().getString(Styles.shareChooserTitle));
        context.startActivity(chooser);
    }

    private static String buildShareText(int showId, String showTitle, String showContentType) {
        // Only showTitle appears in the sentence, inserted as given rather than URI-encoded as it
        // is in the URL.
        return " برای مشاهده " + showTitle + " از لینک بالا استفاده فرمایید. ";
    }

    /**
     * An unmatched type returns just the base URL. The title is appended URI-encoded. For
     * example, vod, 12, "abc" gives base + "vod/show/12/abc". Channel uses only the id, and
     * promotion ignores the title.
     */
    private static String buildShowUrl(int showId, String showTitle, String showContentType) {
        String url = "https://www.vidora.example/";
        // Matching ignores case, so "VOD" and "vod" give the same path; a null type throws
        // NullPointerException here.
        if (showContentType.equalsIgnoreCase("vod")) {
            url += "vod/show/";
            url += showId + "/" + Uri.encode(showTitle);
        } else if (showContentType.equalsIgnoreCase("aod")) {
            url += "aod/show/";
            url += showId + "/" + Uri.encode(showTitle);
        } else if (showContentType.equalsIgnoreCase("channel")) {
            url += "live/";
            // For example, channel with id 7 gives base + "live/7", and promotion with id 12 gives
            // base + "show/12/promote/".
            url += showId + "";
        } else if (showContentType.equalsIgnoreCase("promotion")) {
            url += "show/";
            url += showId + "/" + "promote/";
        }
        return url;
    }

    public static void shareShowLink(Context context, int showId, String showTitle, String showContentType) {
        String url = buildShowUrl(showId, showTitle, showContentType);
        String text = buildShareText(showId, showTitle, showContentType);

        String sendText = url + "\n" + text;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The subject is a fixed app name, while EXTRA_TEXT carries the URL line followed by the
        // sentence.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Vidora");
        sendIntent.putExtra(Intent.EXTRA_TEXT, sendText);
        startChooser(context, sendIntent);
    }
}
