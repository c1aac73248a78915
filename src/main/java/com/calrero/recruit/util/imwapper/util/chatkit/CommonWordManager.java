/*
 * A lazily created singleton, using the holder-class idiom, that carries one mutable public
 * string, sentMsgContent, for callers to share.
 */
package com.calrero.recruit.util.imwapper.util.chatkit;

public class CommonWordManager {

    public String sentMsgContent;

    private CommonWordManager() {
    }

    public static CommonWordManager getInstance() {
        return Instance.sCommonWordManager;
    }

    private static class Instance {
        private static final CommonWordManager sCommonWordManager = new CommonWordManager();
    }
}
