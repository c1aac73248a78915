/*
 * Wraps one CommonWord set only through the constructor; the no-argument constructor leaves
 * getCommonWord returning null.
 */
package com.calrero.im.event;

import com.calrero.im.bean.CommonWord;

public class CommonWordAddEvent {
    private CommonWord commonWord;

    public CommonWordAddEvent() {
    }

    public CommonWordAddEvent(CommonWord commonWord) {
        this.commonWord = commonWord;
    }

    public CommonWord getCommonWord() {
        return commonWord;
    }

}
