/*
 * Gives the emoji module the role string, the gateway URLs for the emotion album list and the
 * emoji package, and the current IM id as its identity.
 */
package com.calrero.recruit.util.im;

import com.sellanor.EmoDataConfig;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.util.LPHttpApi;

public class RecruitEmoDataConfig implements EmoDataConfig {
    @Override
    public String getRole() {
        return String.valueOf(2);
    }

    @Override
    public String getEmotionsUrl() {
        return LPHttpApi.API_GATEWAY+ "/api/com.calrero.im.crecruit.chat.album-list";
    }

    @Override
    public String getEmojiUrl() {
        return LPHttpApi.API_GATEWAY + "/api/com.calrero.im.common.get-emoji-zip";
    }

    @Override
    public String identity() {
        // Read on each call, so it follows whichever account is logged in at that moment.
        return IMInfoManager.getInstance().getImId();
    }
}
