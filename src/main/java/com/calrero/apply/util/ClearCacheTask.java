/*
 * Deletes the files inside a cache directory's first-level subdirectories on a background thread
 * and reports progress as ClearCacheEvent posts on the event bus. Type 0 is posted when starting,
 * type 1 for each deleted file, and type 2 when done. onPreExecute reads the starting cache size
 * into a static field, and onProgressUpdate uses that field to turn each remaining byte count into
 * a percentage.
 */
package com.calrero.apply.util;

import android.content.Context;
import android.os.AsyncTask;

import com.calrero.apply.Global;
import com.calrero.apply.event.ClearCacheEvent;
import com.calrero.swift.event.EventBus;

import java.io.File;

public class ClearCacheTask extends AsyncTask<Object, Long, Object> {
    private final File mDir;
    private final Context mContext;
    /**
     * Static, so every instance shares it; a second task started before the first ends overwrites
     * the starting size the first one reads.
     */
    private static long mSize;

    public ClearCacheTask(Context context, File dir) {
        this.mDir = dir;
        this.mContext = context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mSize = Global.getCacheSize(mContext);
        EventBus.getDefault().post(new ClearCacheEvent(0, 0, "", 0));
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        long current = values[0];
        if (current < 0) {
            current = 0;
        }
        try {
            // Example: with mSize 1000 and 250 bytes left, p is 75 and c reads "25%", the share
            // still remaining.
            float p = 100 * ((float) (mSize - values[0]) / mSize);
            if (p < 0) {
                p = 0;
            } else if (p > 100) {
                p = 100;
            }
            final String c = String.valueOf(100 - (int) p) + "%";
            // This is a separate bar value: the clamped remaining bytes over 3145728, times 100,
            // capped at 90 once more than 2800000 bytes remain; for example, 1572864 bytes left
            // gives 50.
            int progress = current <= 2800000 ? (int) (((float) current / (float) 3145728) * 100) : 90;
            EventBus.getDefault().post(new ClearCacheEvent(1, progress, c, current));
        } catch (Exception e) {
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (mDir == null || !mDir.exists() || !mDir.isDirectory()) {
            return null;
        }
        // Each file's length is subtracted before the file is deleted, so each published value is
        // the number of bytes still to delete.
        long size = mSize;
        // Only entries inside the first-level subdirectories are visited; plain files directly in
        // mDir are not touched.
        for (File item : mDir.listFiles()) {
            if (item.isDirectory()) {
                for (File itemFile : item.listFiles()) {
                    itemFile.getName();
                    size -= itemFile.length();
                    publishProgress(size);
                    itemFile.delete();
                    try {
                        // The 1 ms pause after each file spreads the progress posts out over time.
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        EventBus.getDefault().post(new ClearCacheEvent(2, 0, "0%", 0));
    }
}
