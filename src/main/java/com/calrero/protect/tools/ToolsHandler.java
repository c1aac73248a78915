/*
 * Plain Handler subclass bound to a given Looper, used by ToolsInstance for its worker thread.
 */
package com.calrero.protect.tools;

import android.os.Handler;
import android.os.Looper;

class ToolsHandler extends Handler {
    ToolsHandler(Looper looper){
        super(looper);
    }
}
