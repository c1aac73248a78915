/*
 * Presenter for the video picker: getLocalVideo loads videos on a pool thread, groups them into
 * directories by bucket display name with an "all" entry first, and passes the list, directories
 * and map to the view. Uploads go through the upload model with this presenter as callback, and
 * results are forwarded to the view only while one is attached. Both models are fetched in
 * onTakeView, so they stay null until a view is taken.
 */
package com.calrero.recruit.widget.video;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.ThreadPoolManager;
import com.calrero.recruit.base.framework.BasePresenter;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.util.DebugLog;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing UploaderCallBack lets the presenter pass itself as the upload callback.
 */
public class VideoSelectPresenter extends BasePresenter<IVideoSelectView> implements VideoUploadModel.UploaderCallBack<LocalVideoInfo, Object, HttpErrorProxy> {
    VideoUploadModel mVideoUploadModel;
    VideoSelectModel mVideoSelectModel;

    @Override
    protected void onTakeView(IVideoSelectView view) {
        super.onTakeView(view);
        VideoModelFactory factory = new VideoModelFactory();
        mVideoSelectModel = (VideoSelectModel) getCustomModel(ModelType.VIDEO_SELECT_MODEL, factory);
        mVideoUploadModel = (VideoUploadModel) getGlobalModel(ModelType.VIDEO_UPLOAD_MODEL, factory);
    }

    public void getLocalVideo() {
        // The view callback below also runs on this pool thread, not on the thread that called
        // getLocalVideo.
        ThreadPoolManager.executeNow(new Runnable() {
            @Override
            public void run() {
                // Skips loading once the select model has been dropped.
                if (mVideoSelectModel != null && !mVideoSelectModel.isDropped()) {
                    mVideoSelectModel.initVideoData();
                    List<LocalVideoInfo> videoInfos = mVideoSelectModel.getVideoInfoList();
                    List<Directory> directories = new ArrayList<Directory>();
                    // directories is an output parameter filled by paresVideoList; the returned
                    // map keys lists by bucket display name.
                    Map<String,List<LocalVideoInfo>> bucketmaps  = paresVideoList(RecruitApplication.getContext(),videoInfos,directories);
                    IVideoSelectView view = getView();
                    if (view != null) {
                        view.onTakeLocalVideo(mVideoSelectModel.getVideoInfoList(), directories,bucketmaps);
                    }
                }
            }
        });
    }


    /**
     * Example: A and B in bucket Camera, C in Download, D with no bucket name give a map with
     * all→[A,B,C,D], Camera→[A,B], Download→[C], and a list with the "all" entry first, then
     * Camera and Download in HashMap order, which is not sorted.
     */
    private Map<String, List<LocalVideoInfo>> paresVideoList(Context context, List<LocalVideoInfo> videoInfos, List<Directory> list) {
        Map<String, List<LocalVideoInfo>> map = new HashMap<String, List<LocalVideoInfo>>();


        Directory allVideo = new Directory();
        allVideo.name = context.getResources().getString(R.string.recruit_directory_all);
        allVideo.pictures = findCover(videoInfos);
        allVideo.size = videoInfos.size();
        // The "all" entry has no real bucket, so the localized name also serves as its bucketId.
        allVideo.bucketId = context.getResources().getString(R.string.recruit_directory_all);
        // Index 0 is the highest-id video; an empty list gives null.
        allVideo.data = videoInfos.size() > 0 ? videoInfos.get(0).data : null;
        list.add(allVideo);

        map.put(context.getResources().getString(R.string.recruit_directory_all), videoInfos);
        for (LocalVideoInfo videoInfo : videoInfos) {
            String bucketDisplsyName = videoInfo.getBucketDisplayName();
            // Videos with a null or empty bucket name appear only under the "all" key.
            if (!TextUtils.isEmpty(bucketDisplsyName)) {
                List<LocalVideoInfo> itemVideoInfo = map.get(bucketDisplsyName);
                if (itemVideoInfo == null) {
                    itemVideoInfo = new ArrayList<LocalVideoInfo>();
                    map.put(bucketDisplsyName, itemVideoInfo);
                }
                itemVideoInfo.add(videoInfo);
            }
        }

        for (Map.Entry<String, List<LocalVideoInfo>> entry : map.entrySet()) {
            // Skips the "all" entry, which was already added first.
            if (!allVideo.name.equals(entry.getKey())) {
                Directory directory = new Directory();
                directory.name = entry.getKey();
                directory.pictures = findCover(entry.getValue());
                directory.size = entry.getValue().size();
                // A group list is created only when a video is added to it, so get(0) always finds
                // an element.
                directory.bucketId = entry.getValue().get(0).bucketId;
                directory.data = entry.getValue().get(0).data;
                list.add(directory);
            }
        }

        return map;
    }

    /**
     * Returns the first non-empty thumbnail path in list order, or null if no video has one.
     */
    private String findCover(List<LocalVideoInfo> tmpList) {
        for (LocalVideoInfo item : tmpList) {
            String thumbnailData = item.getThumbnailData();
            if (!TextUtils.isEmpty(thumbnailData)) {
                return thumbnailData;
            }
        }
        return null;
    }


    public void upLoadVideo(LocalVideoInfo videoInfo) {
        if (mVideoUploadModel != null) {
            // Request code 3 is passed on and comes back as reqCode in the callbacks; nothing
            // happens without an upload model.
            mVideoUploadModel.uploadVideo(this, 3, videoInfo);
        }
    }


    @Override
    public void onSuccess(int reqCode, LocalVideoInfo data, Object proxy) {
        // A detached view means the result is dropped.
        IVideoSelectView view = getView();
        if (view != null) {
            view.onSuccess(reqCode, data, proxy);
        }
    }

    @Override
    public void onDataFail(int reqCode, LocalVideoInfo data, Object proxy) {
        IVideoSelectView view = getView();
        if (view != null) {
            view.onDataFail(reqCode, data, proxy);
        }
    }

    @Override
    public void onFail(int reqCode, LocalVideoInfo data, HttpErrorProxy proxy) {
        IVideoSelectView view = getView();
        if (view != null) {
            view.onFail(reqCode, data, proxy);
        }
    }

    @Override
    public void onPublishProgress(long max, long rate) {
        // Progress is only logged, not forwarded to the view.
        DebugLog.D(max,"/",rate);
    }
}
