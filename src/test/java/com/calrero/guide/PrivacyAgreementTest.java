package com.calrero.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.guide.activity.ChooseRoleActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.StartHandler;

/**
 * A new install starts on the role choice with the privacy agreement on top. Refusing shows the
 * second dialog, whose "let me look again" brings the agreement back; accepting it turns on the app's
 * requests (agreement log, device uuid) and the SDK agreement follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivacyAgreementTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void refuseLookAgainThenAccept() throws Exception {
        Activity activity = GuideTests.firstStart();
        assertEquals(ChooseRoleActivity.class, activity.getClass());
        AppScreens.write(activity, "privacy-agreement");
        assertTrue(AppScreens.visibleText(activity).contains("用户服务协议及信息保护政策"));

        GuideTests.tapDialog(R.id.tvLeft);
        String second = AppScreens.visibleText(activity);
        assertTrue(second.contains("拒绝并退出") && second.contains("我再看看"));
        GuideTests.tapDialog(R.id.tvRight);
        assertTrue(AppScreens.visibleText(activity).contains("用户服务协议及信息保护政策"));
        assertTrue("nothing is sent before the agreement", LocalServer.requests.isEmpty());

        GuideTests.tapDialog(R.id.tvRight);
        assertTrue("the agreement is logged", GuideTests.waitFor("save-agreement-log"));
        assertTrue("the device asks for its uuid", GuideTests.waitFor("generate-uuid"));
        assertEquals("S0065", StartHandler.agreementLogs.get(0).get("sceneTypeCode").getAsString());
        assertTrue(AppScreens.visibleText(activity).contains("平台安全及推送服务协议"));
        AppScreens.write(activity, "sdk-agreement");
    }
}
