/*
 * Queries device images through a cursor loader and groups them into albums keyed by bucket ID,
 * plus one aggregate album holding every image under the key "ALL_ALBUM". loadAlbumList starts
 * loader 0 on the activity's LoaderManager, and onCreateLoader supplies a PhotoDirectoryLoader.
 * onLoadFinished walks the cursor, rebuilds the shared map and hands it to the view through
 * loadComplete. getDirectories returns that same map instance, so callers see it refilled on each
 * new result.
 */
package com.calrero.base.widget.album;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumPresenter implements LoaderManager.LoaderCallbacks<Cursor> {
    private FragmentActivity mContext;
    private IAlbumView mView;
    /**
     * Keyed by bucket ID. It is cleared and refilled on every load result and handed by reference
     * to both the view and getDirectories.
     */
    private HashMap<String, Directory> mDirectories;

    public AlbumPresenter(FragmentActivity context, IAlbumView view) {
        mContext = context;
        mView = view;
        mDirectories = new HashMap<>();
    }

    public void loadAlbumList() {
        if (mContext != null) {
            // initLoader reuses an existing loader with ID 0 if this LoaderManager already holds
            // one, so repeated calls do not start a second query. onCreateLoader never reads the
            // empty Bundle.
            LoaderManager.getInstance(mContext).initLoader(0, new Bundle(), this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new PhotoDirectoryLoader(mContext);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor leaves the previous map untouched, and the view is not notified.
        if (data == null) {
            return;
        }
        List<Picture> allDatas = new ArrayList<>();
        // Clearing first makes each result rebuild the albums from scratch, so a bucket that no
        // longer appears in the cursor drops out of the map.
        mDirectories.clear();
        // Rewinding to before the first row lets the loop read every row even if the cursor was
        // moved earlier. The first moveToNext then lands on row 0.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            int id = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            String imagePath = getPhotoPath(id, data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
            long dateTime = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
            String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
            String bucketDisplayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

            Picture picture = new Picture(id, imagePath, dateTime);

            // A row with a null bucket ID joins only the aggregate list, not any album.
            if (bucketId != null) {
                List<Picture> pictures = null;
                // The first row of a bucket creates its Directory, so the album name comes from
                // that row's display name, and later rows only append. If the directory's list is
                // null, the picture skips that album but still reaches allDatas.
                if (mDirectories.containsKey(bucketId)) {
                    Directory directory = mDirectories.get(bucketId);
                    if (directory != null) {
                        pictures = directory.pictures;
                    }
                } else {
                    Directory directory = new Directory();
                    directory.name = bucketDisplayName;
                    directory.bucketId = bucketId;
                    mDirectories.put(bucketId, directory);

                    pictures = directory.pictures;
                }
                if (pictures != null) {
                    pictures.add(picture);
                }
            }
            allDatas.add(picture);
        }
        // After the clear, this key exists only if some row's bucket ID is literally "ALL_ALBUM".
        // In that case the full list is appended to that bucket. Otherwise a new aggregate entry
        // with a fixed display name is added. Example: buckets A with 2 rows and B with 1 row give
        // map entries A, B and ALL_ALBUM holding all 3 pictures.
        if (mDirectories.containsKey("ALL_ALBUM")) {
            Directory directory = mDirectories.get("ALL_ALBUM");
            if (directory != null) {
                if (directory.pictures != null) {
                    directory.pictures.addAll(allDatas);
                } else {
                    directory.pictures = allDatas;
                }
            }
        } else {
            Directory directory = new Directory();
            directory.name = "最近项目";
            directory.bucketId = "ALL_ALBUM";
            directory.pictures = allDatas;
            mDirectories.put("ALL_ALBUM", directory);
        }
        // The view receives the live map field itself, the same object the next load will clear.
        mView.loadComplete(mDirectories);
    }

    public HashMap<String, Directory> getDirectories() {
        return mDirectories;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private String getPhotoPath(int id, String data) {
        // On Android Q and later the path is a content URI built from the row ID, for example ID
        // 42 gives the external images content URI with "/42" appended, and the data column is
        // ignored. Earlier versions wrap the data column's file path in a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build().toString();
        }
        return Uri.fromFile(new File(data)).toString();
    }

}
