/*
 * Package-created entry that starts an LPPostcard for a route URL.
 */
package com.calrero.router.core;

public class LPActivityJumpManager {

    LPActivityJumpManager() {

    }

    public LPPostcard build(String url) {
        return LPPostcard.build(url);
    }
}
