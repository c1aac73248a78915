package com.calrero.resume.process;

import android.content.Context;

/**
 * 流程处理
 */
public interface ProcessProcessor {

    /**
     * 流程处理函数
     */
    void onProcess(Context context, ProcessDataProvider dataProvider);

}
