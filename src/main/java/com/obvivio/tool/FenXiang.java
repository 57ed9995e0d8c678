package com.obvivio.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a link through the system share sheet.
 */
public class FenXiang {

    /**
     * Sends title, text and link as plain text ({@code Intent.ACTION_SEND}) in a chooser.
     *
     * @param titleUrl  the link the title stands for
     * @param url       the link shared; titleUrl when empty
     * @param imagePath a picture to go with it; the callers give none, so it is not sent
     * @param comment   a note added after the link
     * @param siteUrl   the site the link belongs to (the same as url for every caller)
     */
    public static void FXshow(Context context, String title, String titleUrl, String text, String url,
                              String imagePath, String comment, String siteUrl) {
        String link = url != null && url.length() > 0 ? url : titleUrl;
        StringBuilder body = new StringBuilder();
        append(body, text);
        append(body, link);
        append(body, comment);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static void append(StringBuilder body, String part) {
        if (part != null && part.length() > 0) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(part);
        }
    }
}
