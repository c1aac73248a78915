/*
 * Base for platform share handlers: subclasses override these no-op hooks, and onCreate receives
 * the platform configuration before share runs.
 */
package com.share;

import android.app.Activity;
import android.content.Context;

import com.share.share_media.IShareMedia;

public abstract class SSOHandler {

    public void onCreate(Context context, PlatformConfig.Platform configuration) {

    }

    public void share(Activity activity, IShareMedia entity) {

    }

}
