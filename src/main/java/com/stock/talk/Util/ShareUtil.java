/*
 * Starts a plain-text share through the system chooser, which is titled 分享.
 */
package com.stock.talk.Util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a link through the system share sheet.
 */
public class ShareUtil {

    public static void Share(Activity activity, String url, String title, String description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Title, description and link each go on their own line. Because of Java string
        // concatenation, a null among them appears as the text null.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
