/*
 * Derives a sent message's status label and code from two sources in order: the delivery result
 * status first, then the send status, which overrides both when it is not SUCCESS. Color and font
 * size keep their defaults.
 */
package com.calrero.emchat.wrapper.bean.cell_model.base_model;

import com.calrero.emchat.wrapper.R;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 发送状态类 :进来依赖mesageStatus ，成功状态依赖 msgResultStatus
 **/
public class LPIMUIChatMessageSendState {

    public String statusText;
    /**
     * Kept as is when the result status is null and the send status is SUCCESS.
     */
    public int statusCode = DELIVERED;
    public int statusColorId = R.color.color_neutrals_999999;
    public float statusFontSizeSp = 12f;

    //成功
    public static final int SEND_SUCCESS = 0;
    //失败
    public static final int SEND_FAILED = 1;
    //发送中
    public static final int SENDING = 2;
    //已送达
    public static final int DELIVERED = 3;
    //已读
    public static final int READ = 4;

    public void analyze(EMMessage orignal) {

        // SENDTO, ACKED and UNREAD all show the delivered label, even though SENDTO maps to
        // SENDING in the code below.
        if (orignal.getMsgResultStatus() == EMMessage.ResultStatus.SENDTO
                || orignal.getMsgResultStatus() == EMMessage.ResultStatus.ACKED
                || orignal.getMsgResultStatus() == EMMessage.ResultStatus.UNREAD) {
            this.statusText = "送达";
        } else if(orignal.getMsgResultStatus() == EMMessage.ResultStatus.READED) {
            this.statusText = "已读";
        }else {
            this.statusText = "";
        }

        // Example: status SUCCESS with result READED ends as "已读" and READ; status FAILED ends as
        // "" and SEND_FAILED whatever the result.
        if (orignal.getMsgResultStatus() != null) {
            switch (orignal.getMsgResultStatus()) {
                case SENDTO:
                    this.statusCode = SENDING;
                    break;
                case ACKED:
                case UNREAD:
                    this.statusCode = DELIVERED;
                    break;
                case READED:
                    this.statusCode = READ;
                    break;
                default:
                    this.statusCode = DELIVERED;
                    break;
            }
        }

        // Runs last so it overrides the text chosen above whenever the message status is not
        // SUCCESS. statusCode becomes SEND_FAILED on FAILED and SENDING otherwise.
        if (orignal.getMsgStatus() != EMMessage.Status.SUCCESS) {
            this.statusText = "";
            this.statusCode = orignal.getMsgStatus() == EMMessage.Status.FAILED ? SEND_FAILED : SENDING;
        }
    }
}
