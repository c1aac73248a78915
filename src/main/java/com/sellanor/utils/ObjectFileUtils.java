/*
 * File helpers for the emoticon data. One reads a text file whole; the other two store or load a
 * single EmoticonsResultData by Java serialization in one fixed file under the app's private files
 * directory. readObject and writeObject use the same file name, so readObject returns what
 * writeObject last stored. Read and write errors are caught and come back as null or false.
 */
package com.sellanor.utils;

import android.content.Context;

import com.sellanor.request.entity.EmoticonsResultData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Reads and writes the emoticon data kept in files. */
public class ObjectFileUtils {

    private static final String OBJECT_FILE = "emoticons_result_data";

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFromFile(String path) {
        File file = new File(path);
        // A missing path or a directory gives null before anything is opened.
        if (!file.isFile())
            return null;
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            // The file is read in chunks of 4096 chars, and only the n chars actually read each
            // time are appended.
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1)
                sb.append(buf, 0, n);
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The albums saved by writeObject, or null. */
    public static Object readObject(Context context) {
        // Uses the same fixed name as writeObject.
        File file = new File(context.getFilesDir(), OBJECT_FILE);
        if (!file.isFile())
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The stored object comes back untyped, so the caller must cast it.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeObject(Context context, EmoticonsResultData data) {
        File file = new File(context.getFilesDir(), OBJECT_FILE);
        // FileOutputStream truncates the file, so each write replaces the earlier data.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
            // The stream is closed before the method returns, so a failure while closing still
            // ends in the catch and returns false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
