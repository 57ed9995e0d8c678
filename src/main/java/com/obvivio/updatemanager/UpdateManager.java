/*
 * Updates the app in three steps, each on a worker thread except the last. checkUpdate reads the
 * version reply and stores the apk address. downloadPackage fetches that address into a file and
 * remembers it. update opens the installer on that file. The calls therefore only make sense in
 * that order, with the two fields carrying state between them across threads. Results and progress
 * are posted to a main-looper handler so callbacks reach the UI thread.
 */
package com.obvivio.updatemanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import httptools.URL;

/**
 * Checks the shop server for a newer build of the app, downloads it and hands it to the
 * system installer. Every callback runs on the main thread.
 * <p>
 * The server answers a GET of {@link #VERSION_URL} with
 * {@code {"versionCode": int, "versionName": "...", "url": "address of the apk"}}.
 */
public class UpdateManager {

    public static final String VERSION_URL = URL.SITE_URLIN + "home/app/version";

    /**
     * None of these methods is called directly from a worker thread; each call is posted through
     * the handler.
     */
    public interface UpdateCallback {
        /** hasUpdate: the server has a higher versionCode; updateInfo: its versionName. */
        void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo);

        /** progress: 0..100 */
        void downloadProgressChanged(int progress);

        void downloadCompleted(Boolean sucess, CharSequence errorMsg);

        void downloadCanceled();
    }

    /**
     * Milliseconds, used for both the connect and the read timeout of every request.
     */
    private static final int TIMEOUT = 15000;

    private final Context context;
    private final UpdateCallback callback;
    /**
     * Bound to the main looper explicitly, so callbacks land on the UI thread whichever thread
     * built this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by each check, even when there is no update; it is empty when the reply has no "url".
     * downloadPackage reads it.
     */
    private String apkUrl;
    /**
     * Stays null until a download completes without error, and update does nothing until then.
     */
    private File apkFile;

    public UpdateManager(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Asks the server; a failed request counts as "no update". */
    public void checkUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean newer = false;
                String versionName = "";
                try {
                    JSONObject reply = new JSONObject(new String(get(VERSION_URL), "UTF-8"));
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionName = reply.optString("versionName");
                    apkUrl = reply.optString("url");
                    // With server versionCode 12 and installed 11 the answer is an update; if the
                    // versionCode is missing, optInt gives 0 and the answer is no update. An empty
                    // url also means no update. If anything throws, newer stays false.
                    newer = reply.optInt("versionCode") > info.versionCode && apkUrl.length() > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean hasUpdate = newer;
                final String name = versionName;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.checkUpdateCompleted(hasUpdate, name);
                    }
                });
            }
        }).start();
    }

    /** Downloads the apk named by the last check, reporting progress in percent. */
    public void downloadPackage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    // Every download writes to the same external-storage path, and
                    // FileOutputStream truncates the earlier apk.
                    File dir = new File(Environment.getExternalStorageDirectory(), "CXTX");
                    dir.mkdirs();
                    File file = new File(dir, "update.apk");
                    download(apkUrl, file);
                    // Assigned only after download returns normally, so a failed attempt leaves no
                    // half-written file for update to install.
                    apkFile = file;
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null message into "null", so error is non-null on
                    // every failure; the callback tests null to mean success.
                    error = String.valueOf(e.getMessage());
                }
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success gives an empty errorMsg rather than null.
                        callback.downloadCompleted(message == null, message == null ? "" : message);
                    }
                });
            }
        }).start();
    }

    /** Opens the system installer on the downloaded apk. */
    public void update() {
        if (apkFile == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed because the context may be an application context, which cannot start an activity
        // without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static HttpURLConnection open(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new java.net.URL(address).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // Anything but 200 is treated as failure, for example 404 gives an exception text starting
        // "HTTP 404", and the checks above turn that into no update or a failed download.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new Exception("HTTP " + conn.getResponseCode() + " " + address);
        }
        return conn;
    }

    private byte[] get(String address) throws Exception {
        HttpURLConnection conn = open(address);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A total of -1 turns off progress reporting for the small version reply.
            copy(conn.getInputStream(), out, -1);
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private void download(String address, File file) throws Exception {
        HttpURLConnection conn = open(address);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // getContentLength gives -1 when the server sends no length, so the download then
                // runs without progress callbacks.
                copy(conn.getInputStream(), out, conn.getContentLength());
            } finally {
                out.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Copies the stream; with a known total it reports each new percent. */
    private void copy(InputStream in, OutputStream out, long total) throws Exception {
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastPercent = -1;
        int n;
        // The loop runs until read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            done += n;
            if (total > 0) {
                // The multiplication is done in long so large files do not overflow; 40960 of
                // 81920 bytes gives 50.
                final int percent = (int) (done * 100 / total);
                // Posts only when the percent changes, so there are at most 101 posts however
                // small the buffer reads are.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.downloadProgressChanged(percent);
                        }
                    });
                }
            }
        }
        // Closes only the input stream. The caller closes the output and disconnects the
        // connection.
        in.close();
    }
}
