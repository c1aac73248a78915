/*
 * Groups IM constants: int codes that tell ext kinds apart, and string codes for chat function
 * components such as voice, gallery, location, camera, job sending, quick chat and video or audio
 * calls.
 */
package com.calrero.recruit.bean.data;

public class ImConst {

    //! 区分ext的类型
    public interface ExtType{
        int COMMON_WORD = 999;
        int COMMON_TEXT_MSG = 1;
    }


    //! im  功能组件类型
    public interface FuncCompoType {
        //语音
        String VOICE = "101";
        //图库
        String SEND_PIC_GALLERY = "102";
        //定位
        String LOCATION = "103";
        //拍照
        String SEND_PIC_CAMERA = "104";
        //发送工作
        String SEND_JOB = "105";
        //快速聊天
        String FAST_CHAT = "106";
        //发送在线视频
        String VIDEO_CHAT = "107";
        //发送在线音频
        String AUDIO_CHAT = "108";
        //发送语音对话
        String ONLY_AUDIO_CHAT = "109";
        //发送特聘
        String SPECIAL_FAVOUR = "110";
    }
}
