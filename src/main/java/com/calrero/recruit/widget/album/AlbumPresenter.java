/*
 * Queries device images through a PhotoDirectoryLoader and groups them into directories keyed by
 * media bucket id, plus one combined entry under ALL_ALBUM that holds every row. loadAlbumList
 * starts the loader on the activity's LoaderManager. When the cursor arrives, onLoadFinished
 * rebuilds the shared mDirectories map and hands that same map to IAlbumView.loadComplete, which
 * getDirectories also returns. Each row becomes a Picture whose path is a Uri string chosen by API
 * level.
 */
package com.calrero.recruit.widget.album;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumPresenter implements LoaderManager.LoaderCallbacks<Cursor> {
    private FragmentActivity mContext;
    /**
     * Cleared and refilled in place on each load, so references obtained from getDirectories or
     * loadComplete see every rebuild.
     */
    private HashMap<String, Directory> mDirectories;
    private IAlbumView mView;

    public static final String ALL_ALBUM = "ALL_ALBUM";

    public AlbumPresenter(FragmentActivity mContext, IAlbumView albumView) {
        this.mContext = mContext;
        this.mView = albumView;
        mDirectories = new HashMap<>();
    }

    public void loadAlbumList() {
        if (null != mContext) {
            // onCreateLoader ignores loader id 0 and the empty Bundle. A second call finds the
            // existing loader and redelivers its last cursor instead of querying again. A null
            // activity skips loading.
            LoaderManager.getInstance(mContext).initLoader(0, new Bundle(), this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        return new PhotoDirectoryLoader(mContext);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, @Nullable Cursor data) {
        if (null == data) {
            return;
        }
        List<Picture> allPicture = new ArrayList<>();
        mDirectories.clear();
        // Rewinds before iterating, since a redelivered cursor may already sit at its end from an
        // earlier pass.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            int id = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            // Stored as the Picture's path. On Android 10 and later it is a content Uri built from
            // the row id, otherwise a file Uri built from the DATA column; for example, id 42 on
            // API 29 gives the external images Uri with 42 appended.
            String uri = getPhotoPath(id,path);
            long time = data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
            String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
            String bucketName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
            Picture picture = new Picture(id, uri, time);
            // Rows without a bucket id go only into the combined list. The first row of a bucket
            // creates its Directory and later rows append to it, so each bucket keeps cursor
            // order.
            if (null!=bucketId) {
                List<Picture> bucketPictures = null;
                if (mDirectories.containsKey(bucketId)) {
                    Directory directory = mDirectories.get(bucketId);
                    if (null != directory) {
                        bucketPictures = directory.pictures;
                    }
                } else {
                    Directory directory = new Directory();
                    directory.name = bucketName;
                    directory.bucketId = bucketId;
                    mDirectories.put(bucketId, directory);
                    bucketPictures = directory.pictures;
                }
                if (null != bucketPictures) {
                    bucketPictures.add(picture);
                }
            }
            allPicture.add(picture);
        }
        // The map was cleared above, so this key exists here only if some row's bucket id equalled
        // ALL_ALBUM; otherwise a new combined directory with a fixed display name is created
        // below.
        if (mDirectories.containsKey(ALL_ALBUM)){
            Directory directory = mDirectories.get(ALL_ALBUM);
            if (null != directory) {
                if (null != directory.pictures) {
                    directory.pictures.addAll(allPicture);
                }else{
                    directory.pictures = allPicture;
                }
            }
        }else{
            Directory directory = new Directory();
            directory.name = "最近项目";
            directory.bucketId = ALL_ALBUM;
            directory.pictures = allPicture;
            mDirectories.put(ALL_ALBUM,directory);
        }
        mView.loadComplete(mDirectories);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // nothing
    }

    public HashMap<String,Directory> getDirectories(){
        return mDirectories;
    }

    /**
     * 获取图片 Uri 字符串
     *
     * @param id       图片 id
     * @param dataPath 图片文件路径
     * @return 返回 Uri 字符串
     */
    private String getPhotoPath(int id,String dataPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build().toString();
        }else{
            return Uri.fromFile(new File( dataPath)).toString();
        }
    }
}
