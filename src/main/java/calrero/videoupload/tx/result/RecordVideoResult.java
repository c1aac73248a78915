/*
 * The registration response. data holds the stored file id and its media URL.
 */
package calrero.videoupload.tx.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 登记上传视频的结果
 */
public class RecordVideoResult extends BaseResult {

    public Data data;

    public static class Data {
        public String fileId;
        public String mediaUrl;
    }
}
