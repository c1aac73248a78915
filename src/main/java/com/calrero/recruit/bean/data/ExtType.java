/*
 * Int ext-type constants on an annotation; EmotionImageExt writes EMOTION_TYPE into Ext.extType,
 * alongside BizType's string code.
 */
package com.calrero.recruit.bean.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public class ExtType{

    @Target({
            ElementType.FIELD,
            ElementType.PARAMETER,
            ElementType.METHOD,
            ElementType.TYPE
    })
    @Documented
    public @interface EmotionType{
        int EMOTION_TYPE = 1;
    }
}
