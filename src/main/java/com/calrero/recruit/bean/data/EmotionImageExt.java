/*
 * Builds an Ext with ext type 1 and biz type "1" (emotion) whose bizData content is the given ref.
 */
package com.calrero.recruit.bean.data;

public class EmotionImageExt extends Ext {

    public EmotionImageExt(String ref){
        setExtType(ExtType.EmotionType.EMOTION_TYPE)
        ;extBody.bizType = BizType.EmotionType.EMOTION_TYPE;
        extBody.bizData.content = ref;

    }

}
