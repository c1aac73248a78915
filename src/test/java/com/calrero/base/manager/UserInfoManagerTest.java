/*
 * Registers a subscriber on the event bus around one save of basic info. When the update event
 * arrives, the subscriber records the values stored by then: the school under a key built from the
 * user id, the birth date, the show name, the abroad flag and the local avatar path. The
 * unregister in finally removes the subscriber even when the save throws.
 */
package com.calrero.base.manager;

import static org.junit.Assert.assertEquals;

import com.calrero.apply.Global;
import com.calrero.base.bean.userinfo.UserBasicInfoBean;
import com.calrero.base.event.UpdateAddSelfInformationEvent;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Saving the basic info: a subscriber of the update event reads every field already saved. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    /**
     * Each event appends five values in a fixed order, so the list holds exactly five per event
     * received.
     */
    public static class Reader {
        final List<Object> seen = new ArrayList<>();

        public void onEvent(UpdateAddSelfInformationEvent event) {
            seen.addAll(Arrays.asList(SPUtils.getString(UserInfoStore.getUserId() + "_STUDENT_SCHOOL_NAME", ""),
                    UserInfoStore.getBirthDate(), UserInfoStore.getShowName(), UserInfoStore.isAboardMobile(),
                    Global.getUserLocalAvatarUrl()));
        }
    }

    @Test
    public void updateEventSeesSavedFields() {
        // The avatar path is set beforehand yet expected to read back empty, so the save must
        // clear it before the event is sent.
        Global.setUserLocalAvatarUrl("/sdcard/avatar.jpg");
        UserBasicInfoBean bean = new UserBasicInfoBean();
        bean.userName = "张明";
        bean.schoolName = "北京大学";
        bean.birthDate = "1998-05";
        bean.userShowName = "张同学";
        bean.setAboardMobile(true);
        Reader reader = new Reader();
        EventBus.getDefault().register(reader);
        try {
            UserInfoManager.getInstance().saveUserBasicInfo(bean);
        } finally {
            EventBus.getDefault().unregister(reader);
        }
        // Exactly one event may arrive; a second would make the list ten items long and fail the
        // check.
        assertEquals(Arrays.<Object>asList("北京大学", "1998-05", "张同学", true, ""), reader.seen);
    }
}
