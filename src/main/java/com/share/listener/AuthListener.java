package com.share.listener;

import com.share.PlatformType;

import java.util.Map;

/**
 * Outcome of a login through a share platform.
 */
public interface AuthListener {

    void onComplete(PlatformType platformType, Map<String, String> result);

    void onError(PlatformType platformType, String message);

    void onCancel(PlatformType platformType);
}
