/*
 * Checks that the interview waiting presenter removes, on destroy, the two listeners its initData
 * adds to the command message manager. The manager is a shared instance, so its private listener
 * list is read through reflection, and sizes are compared with a count taken before the presenter
 * existed.
 */
package com.calrero.im.interview.mvp.p;

import static org.junit.Assert.assertEquals;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.im.interview.mvp.v.IInterviewWaitingBaseView;
import com.calrero.im.manager.CMDMsgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterviewWaitingBasePresenterTest {

    /** Once the waiting screen's presenter is destroyed, the command center holds none of its end listeners. */
    @Test
    public void destroyRemovesTheEndListeners() throws Exception {
        // The shared manager may already hold listeners, so both checks are relative to this
        // baseline.
        int before = cmdListeners().size();
        InterviewWaitingBasePresenter presenter = new InterviewWaitingBasePresenter(new IInterviewWaitingBaseView() {
            public void onOppositeUserInfo(IMUserInfoBean userInfo) { }
            public void onNoPermission() { }
            public void onAcceptSuccess() { }
            public void onHasCancel() { }
            public void onWaitingTimeOut() { }
            public void onNonWiFiDataFlow() { }
        });
        OnlineInterviewInfoBean info = new OnlineInterviewInfoBean();
        info.setAppId("app");
        info.setRImId("r1");
        presenter.initData(info);
        assertEquals(before + 2, cmdListeners().size());
        presenter.onDestroy();
        assertEquals(before, cmdListeners().size());
    }

    private static List<?> cmdListeners() throws Exception {
        // The private field is looked up by name; if it is renamed, the lookup throws
        // NoSuchFieldException.
        Field field = CMDMsgManager.class.getDeclaredField("resultList");
        field.setAccessible(true);
        return (List<?>) field.get(CMDMsgManager.getInstance());
    }
}
