/*
 * Describes one action entry with a title, an icon and a numeric key. Each is* check compares the
 * key with a single fixed code from 99 to 104, so for a given key at most one check is true, and a
 * key outside that range matches none.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

public class ExchangeInfoBean extends BaseBean {

    /**
     * key : 99
     * title : 拍 照
     * iconUrl : icon1
     */

    private int key;
    private String title;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    //拍照
    public boolean isTakePhoto(){
        // For example, the sample key 99 makes only isTakePhoto true.
        return key == 99;
    }

    //发送图片
    public boolean isSendImage(){
        return key == 100;
    }

    //发送语音简历
    public boolean isSendVoice(){
        return key == 101;
    }

    //发送快捷请假
    public boolean isSendFastRemind(){
        return key == 102;
    }

    //发送视频面试邀请
    public boolean isSendVideoInterview(){
        return key == 103;
    }

    //发送语音面试邀请
    public boolean isSendAudioInterview(){
        return key == 104;
    }
}
