/*
 * Reads every video row from the device's external media store into a list of LocalVideoInfo,
 * highest id first, and copies thumbnail columns onto each entry from a second, per-video
 * thumbnail query. initVideoData rebuilds the list on each call, and getVideoInfoList hands that
 * list out, so callers must run initVideoData first or they get null. Any exception is printed and
 * ends the scan, and whatever rows were read before it stay in the list.
 */
package com.calrero.recruit.widget.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.calrero.recruit.base.framework.BaseModel;
import com.calrero.recruit.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectModel extends BaseModel {
    /**
     * Used only to reach the content resolver for both queries.
     */
    private Context mContext;
    /**
     * Null until initVideoData runs; each call assigns a new list, so a reference taken earlier
     * keeps the old contents.
     */
    private List<LocalVideoInfo> mVideoInfos;
    /**
     * Projection for the video query; every name here is read by getColumnIndex below, and a name
     * read below but missing here gives index -1, which makes the read throw and ends the scan
     * through the catch.
     */
    private static final String[] sLocalVideoColumns = new String[]{"_id", "_data", "_size", "_display_name", "title", "date_added", "date_modified", "mime_type", "duration", "artist", "album", "resolution", "description", "isprivate", "tags", "category", "language", "latitude", "longitude", "datetaken", "mini_thumb_magic", "bucket_id", "bucket_display_name", "bookmark"};
    /**
     * Projection for the thumbnail query; only _data, kind, width and height are read back.
     */
    private static final String[] sLocalVideoThumbnailColumns = new String[]{"_data", "video_id", "kind", "width", "height"};

    public VideoSelectModel(Context context) {
        super();
        mContext = context;

    }

    /**
     * Returns the model's own list, not a copy, so changes made by a caller show up here.
     */
    public List<LocalVideoInfo> getVideoInfoList() {
        return mVideoInfos;
    }

    /**
     * Queries all videos, then for each row runs one thumbnail query keyed by its id, fills a
     * LocalVideoInfo and appends it.
     */
    public void initVideoData() {
        mVideoInfos = new ArrayList<LocalVideoInfo>();
        Cursor cursor = null;
        try {
            // No selection, so every video is returned; sorting by _ID DESC puts the highest id at
            // index 0, which the presenter takes as a directory's data.
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, sLocalVideoColumns, null, null, MediaStore.Video.Media._ID + " DESC");
            // A null cursor or an empty result leaves mVideoInfos as an empty list rather than
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LocalVideoInfo videoInfo = new LocalVideoInfo();
                    // Also used as the selection value in the thumbnail query below.
                    int videoId = cursor.getInt(cursor.getColumnIndex("_id"));
                    String data = cursor.getString(cursor.getColumnIndex("_data"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                    long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                    String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                    long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    String artist = cursor.getString(cursor.getColumnIndex("artist"));
                    String album = cursor.getString(cursor.getColumnIndex("album"));
                    String resolution = cursor.getString(cursor.getColumnIndex("resolution"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    int isPrivate = cursor.getInt(cursor.getColumnIndex("isprivate"));
                    String tags = cursor.getString(cursor.getColumnIndex("tags"));
                    String category = cursor.getString(cursor.getColumnIndex("category"));
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    int miniThumbMagic = cursor.getInt(cursor.getColumnIndex("mini_thumb_magic"));
                    String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    int bookmark = cursor.getInt(cursor.getColumnIndex("bookmark"));

                    // the last thumbnail row of this video wins
                    Cursor thumbnailCursor = mContext.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, sLocalVideoThumbnailColumns, "video_id" + "=" + videoId, null, null);
                    // A video with no thumbnail row leaves thumbnailData, kind, width and height
                    // unset.
                    if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
                        do {
                            String thumbnailData = thumbnailCursor.getString(thumbnailCursor.getColumnIndex("_data"));
                            int kind = thumbnailCursor.getInt(thumbnailCursor.getColumnIndex("kind"));
                            long width = thumbnailCursor.getLong(thumbnailCursor.getColumnIndex("width"));
                            long height = thumbnailCursor.getLong(thumbnailCursor.getColumnIndex("height"));
                            videoInfo.thumbnailData = thumbnailData;
                            videoInfo.kind = kind;
                            videoInfo.width = width;
                            videoInfo.height = height;
                        } while (thumbnailCursor.moveToNext());
                    }
                    // Closed inside the loop so that only one thumbnail cursor is open per video
                    // row.
                    if (thumbnailCursor != null) {
                        thumbnailCursor.close();
                    }

                    videoInfo.id = videoId;
                    videoInfo.data = data;
                    videoInfo.size = size;
                    videoInfo.displayName = displayName;
                    videoInfo.title = title;
                    videoInfo.dateAdded = dateAdded;
                    videoInfo.dateModified = dateModified;
                    videoInfo.mimeType = mimeType;
                    videoInfo.duration = duration;
                    videoInfo.artist = artist;
                    videoInfo.album = album;
                    videoInfo.resolution = resolution;
                    videoInfo.description = description;
                    videoInfo.isPrivate = isPrivate;
                    videoInfo.tags = tags;
                    videoInfo.category = category;
                    videoInfo.latitude = latitude;
                    videoInfo.longitude = longitude;
                    videoInfo.dateTaken = dateTaken;
                    videoInfo.miniThumbMagic = miniThumbMagic;
                    videoInfo.bucketId = bucketId;
                    videoInfo.bucketDisplayName = bucketDisplayName;
                    videoInfo.bookmark = bookmark;

                    DebugLog.V("videoInfo = " + videoInfo.toString());

                    // Appended in cursor order, so the list keeps the id-descending order.
                    mVideoInfos.add(videoInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception in either query or any column read lands here and stops the loop.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the video cursor whether the loop finished or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
