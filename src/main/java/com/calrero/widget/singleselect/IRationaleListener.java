package com.calrero.widget.singleselect;

/**
 * Intercepts the pick before it completes.
 */
public interface IRationaleListener {
    void onRationale(CharSequence data, IRationale rationale);
}
