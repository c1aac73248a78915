/*
 * Adds compliance checking and size choice to image cells. analyze reads bsData.invalid from the
 * payload's extBody JSON and sets status to -1 when that value equals "1". Callers may set other
 * values through setLoadStatus, and status 4 or 8 switches currentSize to the retry size.
 * signature combines the message time with the invalid flag.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.message_model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.BaseImageCell;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.Size;

import org.json.JSONObject;

/**
 * 消息内容为图片类型的数据Model
 */
public class LPIMUIChatImageItemModel extends BaseImageCell {

    /**
     * 用于区分图片不合规的消息的显示
     */
    private boolean invalid;


    public LPIMUIChatImageItemModel(EMMessage original) {
        super(original);
    }




    // ----------------------------------------------------------------------------------

    /**
     * 图片必要的参数
     * <p>
     * 图片状态: 是普通消息(0) / 是不合规图片(-1)
     */
    // ----------------------------------------------------------------------------------

    /**
     * 状态为8或4时使用的图片size
     */
    public Size retrySize = new Size(
            SizeUtils.dp2px(110),
            SizeUtils.dp2px(110)
    );
    /**
     * 当图片敏感的时候给image一个固定的size
     */
    public Size invalidSize = retrySize;

    /**
     * 图片的状态值
     */
    public int status = 0;




    // ----------------------------------------------------------------------------------

    /**
     * public data getter & setter
     */
    // ----------------------------------------------------------------------------------

    public void updateRetrySize(int width, int height) {
        // Changes the shared Size in place. invalidSize points at the same object and changes too,
        // and so does size if analyze set it to retrySize.
        retrySize.setWidth(width);
        retrySize.setHeight(height);
    }

    /**
     * 获取当前图片使用的size
     */
    public Size currentSize() {
        // Status 8 or 4 returns retrySize (110 x 110 dp converted, unless updated); status 0 or -1
        // returns the parsed size, and a null size yields a new 0 x 0.
        if (8 == status || 4 == status) return retrySize;
        return size == null ? new Size(0, 0) : size;
    }

    /**
     * 当前图片数据的唯一签名数据
     */
    public String signature() {
        // Time 12345 with a flagged image gives "12345_true"; the value changes when the invalid
        // flag flips.
        return time() + "_" + isInvalid();
    }

    /**
     * 判断当前图片的消息是否是不合规的消息内容
     */
    public boolean isInvalid() {
        // Both are checked because the status field initializer runs after the constructor's first
        // analyze and resets status to 0. invalid has no initializer and keeps the result.
        return invalid || -1 == status;
    }

    /**
     * 设置当前图片的消息的状态值
     */
    public void setLoadStatus(int status) {
        // invalid is not touched, so an image that is already flagged stays invalid after this
        // call.
        this.status = status;
    }


    // ----------------------------------------------------------------------------------

    /**
     * Model 数据读取&装载
     */
    // ---------------------------------------------------------------------------------

    @Override
    public void analyze(EMMessage raw) {
        super.analyze(raw);

        // If the base found no image body, size is null here. During construction retrySize is not
        // yet initialized, so this fallback gets a value only on later re-analyses.
        if (size == null) {
            size = retrySize;
        }

        /**
         * 从extBody的bsData中读取图片是否不合规, 不合规时status为-1
         */
        int status = this.status;
        try {
            Log.d("image-model", "\n\n\n\n");

            // 获取到payload对象
            JSONObject payload = raw.getPayLoadExt();
            // With no payload, an empty extBody or no bsData, the image counts as compliant unless
            // status is already -1.
            if (payload == null) {
                Log.d("image-model", ">> return payload == null");
                this.status = status;
                this.invalid = false;
                return;
            }

            // 查看extBody的内容
            String json = payload.optString("extBody");
            if (TextUtils.isEmpty(json)) {
                Log.d("image-model", ">> return json is empty");
                this.status = status;
                this.invalid = false;
                return;
            }
            Log.d("image-model", ">> json: " + json);

            // bsData解析
            Gson gson = new Gson();
            // Gson fills the inner classes by field name from the keys bsData and invalid;
            // malformed JSON throws and is caught below, leaving status and invalid unchanged.
            MsgPayloadExtBody body = gson.fromJson(json, MsgPayloadExtBody.class);
            Log.d("image-model", ">> bsData: " + body.bsData);

            if (body.bsData == null) {
                this.status = status;
                this.invalid = false;
                return;
            }

            // "1" sets -1. Any other value, such as "0", keeps the prior status, so a status that
            // is already -1 stays -1 and invalid stays true.
            this.status = status = TextUtils.equals(
                    body.bsData.invalid, "1"
            ) ? -1 : status;

            this.invalid = -1 == status;
            Log.d("image-model", ">> invalid: " + isInvalid());
        } catch (Exception e) {
            Log.d("image-model", ">> Exception: " + e);
        }
    }




    // ----------------------------------------------------------------------------------

    /**
     * inner model
     */
    // ----------------------------------------------------------------------------------

    private static class MsgPayloadExtBody {
        /**
         * Must match the extBody key bsData for Gson to fill it.
         */
        public MsgPayloadExtBodyBSData bsData;
    }

    private static class MsgPayloadExtBodyBSData {
        /**
         * Compared with "1"; it stays null when the key is absent, which counts as compliant.
         */
        public String invalid;
    }
}
