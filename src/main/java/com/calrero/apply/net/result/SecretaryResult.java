/*
 * Carries a page of SecretaryMessageDto items together with a mute flag and an int next-page flag.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.SecretaryMessageDto;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SecretaryResult extends BaseResult {
    public SecretaryResultData data;

    /**
     * Non-static, so each instance is tied to an enclosing SecretaryResult.
     */
    public class SecretaryResultData {
        public boolean mute;
        public List<SecretaryMessageDto> datas;
        public int isHaveNext;
    }

}
