package com.calrero.recruit.widget.multiinput;

/**
 * Gets the permission and an IRationale whose resume the listener calls.
 */
public interface IRationaleListener {
    /**
     * listener Resume.
     * resume -> IRationale
     */
    void onRationale(String permission, IRationale resume);
}
