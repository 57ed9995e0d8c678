/*
 * Checks that an uncaught exception on a named thread is written to a file under CXTX/log on
 * external storage, naming both the thread and the exception.
 */
package com.obvivio.kaishiservice;

import android.os.Environment;

import com.obvivio.AppTest;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/** Crash log. */
public class CrashLogTest extends AppTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTheLogFolder() throws Exception {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("崩溃了");
        }, "worker");
        worker.start();
        // An uncaught exception's handler runs on the dying thread, so join returns only after it
        // has finished.
        worker.join();
        boolean logged = false;
        File[] logs = new File(Environment.getExternalStorageDirectory().getPath() + "/CXTX/log").listFiles();
        // A missing folder makes listFiles return null, which becomes no files and a failed
        // assertion.
        for (File f : logs == null ? new File[0] : logs) {
            String log = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            logged |= log.contains("thread: worker") && log.contains("IllegalStateException: 崩溃了");
        }
        assertTrue(logged);
    }
}
