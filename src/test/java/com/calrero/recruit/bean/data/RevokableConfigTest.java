package com.calrero.recruit.bean.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The IM config's revoke and re-edit entries, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RevokableConfigTest {

    @After
    public void clearConfig() {
        RevokableConfig.config = null;
    }

    private static RevokableConfig.CardTypeDto entry(String msgType, int extType, int bizType) {
        RevokableConfig.CardTypeDto type = new RevokableConfig.CardTypeDto();
        type.msgType = msgType;
        type.extType = extType;
        type.bizType = bizType;
        return type;
    }

    private static LPIMUIChatMessageItemModel text(String payload) throws Exception {
        EMMessage message = new EMMessage(EMMessage.Type.TXT);
        if (payload != null) {
            message.setPayLoadExt(payload);
        }
        return new LPIMUIChatMessageItemModel(message);
    }

    @Test
    public void reeditEntryWithAnyTypeTakesTypedTextAndTypedEntryNeedsItsType() throws Exception {
        RevokableConfig.config = new RevokableConfig();
        // any text, whatever its ext and biz type
        RevokableConfig.config.canReeditType = Collections.singletonList(entry("txt", -1, -1));
        assertTrue(RevokableConfig.reeditable(text("{\"extType\":1,\"bizType\":2}")));

        // only the resume card (ext type 203, biz type 1): a plain text without those keys is not it
        RevokableConfig.config.canReeditType = Collections.singletonList(entry("txt", 203, 1));
        assertFalse(RevokableConfig.reeditable(text(null)));
        assertTrue(RevokableConfig.reeditable(text("{\"extType\":203,\"bizType\":1}")));
    }
}
