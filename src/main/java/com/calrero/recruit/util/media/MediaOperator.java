/*
 * Maps MEDIA_CAMERA to a new CameraOperator and MEDIA_GALLERY to a new GalleryOperator; any other
 * value returns null, which callers must check before calling with.
 */
package com.calrero.recruit.util.media;

/**
 * Description: 根据需求提供不同媒体（相册或者相机）的获取入口
 */
public class MediaOperator {
    public static MediaOperator prepare(){
        return new MediaOperator();
    }

    public static IMedia prepare(int mediaType){
        IMedia media = null;
        switch (mediaType){
            case IMedia.MEDIA_CAMERA:
                media = new CameraOperator();
                break;
            case IMedia.MEDIA_GALLERY:
                media = new GalleryOperator();
        }
        return media;
    }


}
