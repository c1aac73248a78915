package com.calrero.recruit.util.media;

import android.app.Activity;
import android.net.Uri;

import java.util.List;

/**
 * Description: 图片选取和获取的接口类，定义基本行为
 */
public interface IMedia {
    /**
     * Type codes accepted by MediaOperator.prepare(int).
     */
    public static final int MEDIA_CAMERA = 1;
    public static final int MEDIA_GALLERY = 2;

    /**
     * IMedia操作前检查是否准备就绪
     *
     * @param requestCode requestCode
     * @return requestCode：正常执行，-1：设置的Activity为空
     */
    int start(int requestCode);


    /**
     * Must be called before start(), which returns -1 while no activity is set.
     */
    IMedia with(Activity activity);

    /**
     * 设置操作完成的回调函数
     *
     * @param observer 返回操作的执行结果
     */
    IMedia setObserver(IMedia.observer observer);

    void galleryAddPic();

    List<Uri> getMediaList();

    List<String> getFilePath();

    /**
     * 观察者模式，回调操作结果
     * @param <T> 结果类型
     */
    interface observer<T> {
        void onUris(List<T> picUris);
    }
}
