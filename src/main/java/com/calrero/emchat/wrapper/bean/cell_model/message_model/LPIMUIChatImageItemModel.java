/*
 * Builds the chat item model for an image message and decides which size to draw and whether the
 * image is flagged as invalid. analyze runs the base analysis, falls back to the fixed retry size
 * when the SDK gave none, then reads the risk-control flag from the payload's extBody JSON. The
 * view reports load progress through setLoadStatus, and currentSize and isInvalid read that
 * status. retrySize is one shared Size object, also held by invalidSize and possibly by size, so
 * resizing it affects all three.
 */
package com.calrero.emchat.wrapper.bean.cell_model.message_model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calrero.commtool.SizeUtils;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.BaseImageCell;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.Size;

import org.json.JSONObject;

/**
 * 定义；图片模型
 * 必选业务逻辑：
 * 1. 第一优先级：要根据-服务端定义的风控状态值，判定图片的合法性。
 * 2. 第二优先级，如果不是非法的图片，那么可以依赖SDK提供的尺寸（如果SDK没有提供尺寸），这时候采用固定的默认尺寸显示。
 * 3. 加载失败状态下采用固定的默认尺寸显示。
 */
public class LPIMUIChatImageItemModel extends BaseImageCell {


    /**
     * 固定尺寸，在需要固定尺寸的场景显示（加载失败等）
     */
    public Size retrySize = new Size(SizeUtils.dp2px(110), SizeUtils.dp2px(110));

    /**
     * 非法图片的尺寸，与固定尺寸为同一个对象
     */
    public Size invalidSize = retrySize;

    /**
     * 加载状态；-1 表示服务端风控认定的非法图片，4 和 8 为加载失败类状态
     */
    public int status = 0;
    /**
     * 自定义非法规则，不依赖于风控服务端
     */
    private boolean invalid;

    public LPIMUIChatImageItemModel(EMMessage msg) {
        super(msg);
    }

    /**
     * 更新可重试的尺寸
     *
     * @param width
     * @param height
     */
    public void updateRetrySize(int width, int height) {
        // Mutates the shared Size in place rather than replacing it, so invalidSize changes too,
        // and so does size when analyze defaulted it to retrySize.
        this.retrySize.setWidth(width);
        this.retrySize.setHeight(height);
    }

    /**
     * 当前应该采用的尺寸（每个场景）
     *
     * @return
     */
    public Size currentSize() {
        // 加载失败的状态
        if (8 == status || 4 == status) {
            // Statuses 4 and 8 are the load-failure states, and both use the fixed retry size.
            return this.retrySize;
        } else {
            // Returns a zero size instead of null, so callers can read the dimensions without a
            // null check.
            return this.size == null ? new Size(0, 0) : this.size;
        }
    }

    /**
     * 签名
     *
     * @return
     */
    public String signature() {
        // Combines the time with the invalid flag, e.g. time 42 gives "42_false" and becomes
        // "42_true" once flagged, so the signature changes whenever validity flips.
        return this.time() + "_" + isInvalid();
    }

    /**
     * 返回是否非法
     *
     * @return
     */
    public boolean isInvalid() {
        // 自定义的规则，或者 是服务端风控认定的非法图片
        return invalid || -1 == status;
    }

    /**
     * 设置加载状态
     *
     * @param status
     */
    public void setLoadStatus(int status) {
        this.status = status;
    }

    /**
     * 分析并解析消息扩展字段的Json字段数据
     * <p>
     * 注意：状态从当前状态出发，再根据扩展字段中的风控数据判定图片是否非法
     *
     * @param msg
     */
    @Override
    public void analyze(EMMessage msg) {
        super.analyze(msg);

        if (size == null) {
            // This aliases size to retrySize, so a later updateRetrySize also resizes this item's
            // normal size.
            size = this.retrySize;
        }

        // Starting from the current status keeps a load-failure status or an earlier -1 when the
        // payload carries no invalid flag.
        int newStatus = status;
        try {
            Log.d("image-model", "\n\n\n\n");

            JSONObject jsonObject = msg.getPayLoadExt();
            if (jsonObject == null) {
                Log.d("image-model", ">> return payload == null");
                status = newStatus;
                // Clearing invalid does not make isInvalid false if status is already -1.
                invalid = false;
                return;
            }
            String jsonContent = jsonObject.optString("extBody");
            if (TextUtils.isEmpty(jsonContent)) {
                Log.d("image-model", ">> return json is empty");
                status = newStatus;
                invalid = false;
                return;
            }

            Log.d("image-model", ">> json: " + jsonContent);
            Gson gson = new Gson();
            // Expects extBody to hold JSON shaped like {"bsData":{"invalid":"1"}}, mapped onto the
            // private classes below.
            MsgPayloadExtBody body = gson.fromJson(jsonContent, MsgPayloadExtBody.class);
            Log.d("image-model", ">> bsData: " + body.bsData);
            if (body.bsData == null) {
                status = newStatus;
                invalid = false;
                return;
            }

            // Only the exact string "1" marks the image invalid; any other value, or none, keeps
            // the previous status.
            if (TextUtils.equals(body.bsData.invalid, "1")) {
                newStatus = -1;
            }

            status = newStatus;
            // invalid is true whenever newStatus is -1, including a -1 carried over from before
            // this call.
            invalid = -1 == newStatus;
            Log.d("image-model", ">> invalid: " + isInvalid());
        } catch (Exception e) {
            // On a parse or other error, status and invalid keep the values they had before this
            // call.
            Log.d("image-model", ">> Exception: " + e);
        }
    }

    private static class MsgPayloadExtBody {
        /**
         * 非法图
         * 非法 invalid=1
         */
        public MsgPayloadExtBodyBSData bsData;
    }

    private static class MsgPayloadExtBodyBSData {
        public String invalid;
    }
}
