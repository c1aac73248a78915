/*
 * Maps an AuthWay code to a Runnable that starts third-party login. WeChat gets a WeChatAuth, and
 * any other code gets a Runnable that does nothing.
 */
package com.calrero.recruit.base.auth;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ThirdAuth {
    /**
     * With source retention, the annotation only documents the allowed int values, and nothing
     * checks them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.TYPE})
    @Documented
    public @interface AuthWay{
        int WeChat = 1;
        int DingDing = 2;
    }

    public static Runnable buildAuthRunnable(@AuthWay int authWay){
        if (AuthWay.WeChat == authWay) {
            return new WeChatAuth();
        } else {
            return new Runnable() {
                @Override
                public void run() {

                }
            };
        }
    }
}
