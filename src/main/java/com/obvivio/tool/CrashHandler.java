package com.obvivio.tool;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every uncaught exception, with its time and stack trace, to a new file in the folder
 * last given to {@link #getInstance(String)}, then hands it on to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private String dir;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler(String dir) {
        this.dir = dir;
    }

    public static synchronized CrashHandler getInstance(String dir) {
        if (instance == null) {
            instance = new CrashHandler(dir);
        }
        instance.dir = dir;
        return instance;
    }

    /** Installs this handler for all threads; a second call changes nothing. */
    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        save(thread, ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    private void save(Thread thread, Throwable ex) {
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now);
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, "crash-"
                + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log");
        try {
            PrintWriter out = new PrintWriter(new FileWriter(file));
            try {
                out.println("time: " + time);
                out.println("thread: " + thread.getName());
                ex.printStackTrace(out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
