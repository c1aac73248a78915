package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.manager.RouterManager;

import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/**
 * A job seeker without WeChat bound taps it in the settings and, after the SDK consent, is
 * handed to WeChat's mini program; WeChat is not installed here, which the app tells.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeChatBindTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void bindOpensWeChat() throws Exception {
        Activity home = AccountTests.loginNewUser();
        assertTrue(RouterManager.jumpTo("lptd://lp/p/settingPage", home));
        Activity settings = AccountTests.next();
        AppScreens.write(settings, "settings");
        AccountTests.waitFor("usercx.user.get-bind-status", 1);
        assertEquals("未绑定", ((TextView) settings.findViewById(R.id.settings_wx).findViewById(R.id.hint_info)).getText().toString());

        AccountTests.tap(settings, R.id.settings_wx);
        AccountTests.tapDialog(R.id.tvRight);
        AccountTests.waitFor("pupa.const.post-login-constants", 1);
        assertTrue(AccountTests.toasted("您还没有安装微信"));
    }
}
