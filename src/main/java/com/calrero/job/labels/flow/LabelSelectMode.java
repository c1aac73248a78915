/*
 * Label selection modes, each holding an int code; create maps codes back to modes.
 */
package com.calrero.job.labels.flow;

public enum LabelSelectMode {

    /**
     * 不可点击模式
     */
    DISABLE(0),

    /**
     * 单选模式
     */
    SINGLE(1),

    /**
     * 多选模式
     */
    MULTI(2);

    LabelSelectMode(int value) {
        this.value = value;
    }

    int value;

    /**
     * Codes 1 and 2 give SINGLE and MULTI; any other value falls back to DISABLE.
     */
    static public LabelSelectMode create(int value) {
        switch (value) {
            case 1:
                return SINGLE;
            case 2:
                return MULTI;
            default:
                return DISABLE;
        }
    }
}
