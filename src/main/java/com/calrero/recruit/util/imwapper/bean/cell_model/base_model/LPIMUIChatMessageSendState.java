/*
 * Maps a sent message's result status and send status to a status code and a short label for the
 * bubble. analyze works in three ordered steps: label from the result status, code from the result
 * status, then an override when the message did not send successfully. Color and font size keep
 * their defaults here.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.base_model;

import com.calrero.recruit.R;
import com.calrero.swift.emchat.message.EMMessage;

public class LPIMUIChatMessageSendState {

    /**
     * 当前message状态
     * 0: 成功
     * 1: 失败
     * 2: 发送中
     * 3: 送达
     * 4: 消息已读
     */
    public static final int SEND_SUCCESS = 0;
    public static final int SEND_FAILED = 1;
    public static final int SENDING = 2;
    public static final int DELIVERED = 3;
    public static final int READ = 4;
    /**
     * Stays at its last value, initially DELIVERED, when the result status is null. analyze sets
     * SEND_FAILED or SENDING while the message status is not SUCCESS, and never SEND_SUCCESS.
     */
    public int statusCode = DELIVERED;

    /**
     * 当前的文字显示状态
     */
    public String statusText;

    /**
     * 字体颜色
     */
    public int statusColorId = R.color.color_neutrals_999999;

    /**
     * 字体大小
     */
    public float statusFontSizeSp = 12;



    public void analyze(EMMessage original)
    {
        /**
         * 第一步：根据message的状态设置显示文字
         */
        if (original.getMsgResultStatus()==EMMessage.ResultStatus.SENDTO
                ||original.getMsgResultStatus()==EMMessage.ResultStatus.ACKED
                ||original.getMsgResultStatus()==EMMessage.ResultStatus.UNREAD)
        {
            statusText = "送达";
        }else if(original.getMsgResultStatus()==EMMessage.ResultStatus.READED)
        {
            statusText = "已读";
        }else
        {
            statusText = "";
        }

        /**
         * 第二步：设置状态码
         */

        if (original.getMsgResultStatus()!=null)
        {
            switch (original.getMsgResultStatus())
            {
                case UNREAD:
                case ACKED:
                    statusCode = DELIVERED;
                    break;
                // For example, SENDTO with a SUCCESS message status ends with code SENDING (2) and
                // the text 送达.
                case SENDTO:
                    statusCode = SENDING;
                    break;
                case READED:
                    statusCode = READ;
                    break;
                default:
                    statusCode = DELIVERED;
                    break;
            }
        }

        /**
         * 第三步：消息未发送成功时不显示状态文字
         */
        if (original.getMsgStatus() != EMMessage.Status.SUCCESS)
        {
            statusText = "";
            statusCode = original.getMsgStatus() == EMMessage.Status.FAILED ? SEND_FAILED : SENDING;
        }
    }
}
