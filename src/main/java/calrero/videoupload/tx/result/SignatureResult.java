/*
 * The signature response. data carries the signature string and a numeric userId.
 */
package calrero.videoupload.tx.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 上传签名结果
 */
public class SignatureResult extends BaseResult {

    public Data data;

    public static class Data {
        public String signature;
        public long userId;
    }
}
