/*
 * Lets a caller inspect the submitted text, then let completion proceed by calling resume on the
 * given IRationale.
 */
package com.calrero.widget.multiinput;

import com.calrero.widget.singleinput.IRationale;

/**
 * 第三者通过该借口获取数据
 */
public interface IRationaleListener {
    void onRationale(String content, IRationale rationale);
}
