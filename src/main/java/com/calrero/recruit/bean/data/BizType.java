/*
 * Groups string business-type codes as constants on a source-retained annotation; EmotionImageExt
 * copies EMOTION_TYPE into ExtBody.bizType.
 */
package com.calrero.recruit.bean.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface BizType {
    @Target({ElementType.FIELD,
            ElementType.TYPE,
            ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    @interface EmotionType {
        // String form of the emotion code; ExtType.EmotionType.EMOTION_TYPE is the matching int
        // value.
        String EMOTION_TYPE = "1";
    }
}
