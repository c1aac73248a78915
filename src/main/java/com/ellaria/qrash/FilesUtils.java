/*
 * Appends one crash record to a named file under the app's files directory, as its toString form
 * followed by a blank line.
 */
package com.ellaria.qrash;

import android.app.Application;

import com.ellaria.qcrashjava.model.JavaCrashInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Appends crash records to a file in the app's private files folder.
 */
final class FilesUtils {

    static void writeFileData(Application ctx, String fileName, JavaCrashInfo info) {
        // A null context or info writes nothing.
        if (ctx == null || info == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            // The true flag opens the file in append mode, so earlier records are kept and a
            // missing file is created.
            out = new FileOutputStream(new File(ctx.getFilesDir(), fileName), true);
            out.write((info + "\n\n").getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Write errors are only printed and close errors are ignored, so callers never see an
            // exception.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
