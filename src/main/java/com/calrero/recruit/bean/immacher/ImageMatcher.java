/*
 * Matches every image message and fills an image card from its ImageMsgBody with the local path,
 * remote URL, size converted through dp2px, a GIF flag and a fixed retry and invalid size. It then
 * reads the optional extBody JSON from the payload extension, and when its bsData marks the image
 * invalid it sets status to -1 and raises the invalid flag. When the extension, extBody or bsData
 * is missing, the card's current status is written back and the invalid flag is cleared.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMImageData;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.Size;

import org.json.JSONObject;

public class ImageMatcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage message) {
        return (message.getMsgType() == EMMessage.Type.IMAGE);
    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMImageData imageModel = new IMImageData(message);
        imageModel.setShowProgress(message.getMsgStatus() == EMMessage.Status.PROGRESS);
        MsgBody body = message.getMsgBody();
        if (body instanceof ImageMsgBody) {
            ImageMsgBody msgBody = (ImageMsgBody) body;
            String imageLocalPath = msgBody.getOriginalLocPath();
            imageModel.setImagePath(imageLocalPath);
            imageModel.setOriginalPath(imageLocalPath);
            // A missing size becomes 0 x 0; otherwise both sides pass through dp2px before being
            // stored.
            Size size = msgBody.getSize();
            if (size == null) {
                size = new Size(0, 0);
            } else {
                size = new Size(SizeUtils.dp2px(size.getWidth()), SizeUtils.dp2px(size.getHeight()));
            }
            imageModel.setSize(size);
            imageModel.setImageUrl(msgBody.getUrl());
            String imgType = msgBody.getResType();
            // The comparison ignores case: a resType of "GIF" or "gif" gives mime 1, and anything
            // else, including an empty or null value, gives 0.
            boolean gifImage = !TextUtils.isEmpty(imgType) && TextUtils.equals("gif", imgType.toLowerCase());
            imageModel.setMime(gifImage ? 1 : 0);

            //重发与失败大小一致
            int defaultVal = SizeUtils.dp2px(110.0F);
            // One Size object of 110 dp on each side is shared by the retry and invalid states.
            Size defaultSize = new Size(defaultVal, defaultVal);
            imageModel.setRetrySize(defaultSize);
            imageModel.setInvalidSize(defaultSize);
            //状态
            int status = imageModel.getStatus();
            try {
                JSONObject payLoadExt = message.getPayLoadExt();
                if (payLoadExt == null) {
                    imageModel.setStatus(status);
                    imageModel.setInvalid(false);
                    return imageModel;
                }
                String extBody = payLoadExt.optString("extBody");
                if (TextUtils.isEmpty(extBody)) {
                    imageModel.setStatus(status);
                    imageModel.setInvalid(false);
                    return imageModel;
                }
                Gson gson = new Gson();
                // A malformed extBody makes fromJson throw, which the catch below absorbs without
                // setting the invalid flag.
                IMImageData.MsgPayloadExtBody payloadExtBody = gson.fromJson(extBody, IMImageData.MsgPayloadExtBody.class);
                if (payloadExtBody.bsData == null) {
                    imageModel.setStatus(status);
                    imageModel.setInvalid(false);
                    return imageModel;
                }

                // -1 表示图片已失效
                status = TextUtils.equals(payloadExtBody.bsData.invalid, "1") ? -1 : status;
                // Example: bsData.invalid "1" gives status -1 and invalid true, while "0" or no
                // value keeps the status read from the card and sets invalid false.
                imageModel.setStatus(status);
                boolean isInvalid = -1 == status;
                imageModel.setInvalid(isInvalid);
            } catch (Exception e) {
                // A failure is only logged, and the card keeps whatever status and invalid values
                // were set before it.
                Log.d("image-model",">> Exception: "+e);
            }
        }

        return imageModel;
    }
}
