package calrero.live.room.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Result of an image upload.
 */
public class LPLiveUploadFileResult extends BaseResult {
    public LPLiveUploadFileInfo data;
}
