/*
 * Notice-style chat cell for common-word hint messages; it adds nothing to the base notice model.
 */
package com.calrero.recruit.bean.model.item_model;

import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatNoticeItemModel;
import com.calrero.swift.emchat.message.EMMessage;

public class CommonWordHintItemModel extends LPIMUIChatNoticeItemModel {


    public CommonWordHintItemModel(EMMessage alertmsg) {
        super(alertmsg);
    }

}
