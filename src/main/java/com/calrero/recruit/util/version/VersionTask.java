/*
 * Common entry point for tasks that refresh versioned cached data.
 */
package com.calrero.recruit.util.version;

import android.content.Context;

public interface VersionTask {

    void request(Context context);

}
