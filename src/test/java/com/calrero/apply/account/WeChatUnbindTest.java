/*
 * Logs a new user in, marks the account as WeChat-bound directly in AccountHandler's map, and
 * opens settings by deep link. The first bind-status call must produce the bound hint. Unbinding
 * goes through the unbind screen and the confirmation dialog's bottom-right button. After that the
 * server's map must no longer hold the account and the unbind screen must be finishing. Settings
 * is then resumed by hand, and the second bind-status call must turn the hint back to unbound.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calrero.apply.R;
import com.calrero.apply.activity.UnBindWeChatActivity;
import com.calrero.apply.manager.RouterManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.AccountHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * A job seeker whose WeChat was bound earlier sees it in the settings, unbinds it after
 * confirming, and the settings show it unbound when they come back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeChatUnbindTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void unbindWeChat() throws Exception {
        Activity home = AccountTests.loginNewUser();
        // The server-side account id is the key of wechatBound. It is set before settings opens,
        // so the first bind-status answer already sees it.
        String id = PassportHandler.account(AccountTests.TEL).id;
        // authorised in WeChat earlier
        AccountHandler.wechatBound.put(id, true);

        assertTrue(RouterManager.jumpTo("lptd://lp/p/settingPage", home));
        Activity settings = AccountTests.next();
        AccountTests.waitFor("usercx.user.get-bind-status", 1);
        assertEquals("已绑定", wechatHint(settings));
        AppScreens.write(settings, "settings-wechat-bound");

        AccountTests.tap(settings, R.id.settings_wx);
        Activity unbind = AccountTests.next();
        assertEquals(UnBindWeChatActivity.class, unbind.getClass());
        AccountTests.tap(unbind, R.id.tv_unbind);
        AccountTests.tapDialog(R.id.tvBottomRight);
        AccountTests.waitFor("usercx.user.unbind", 1);
        // Unbinding removes the key rather than storing false, so the check is containsKey.
        assertFalse(AccountHandler.wechatBound.containsKey(id));
        assertTrue(unbind.isFinishing());

        // back on the settings page
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        // The second bind-status call follows the manual resume above, so resuming settings is
        // what reloads the hint.
        AccountTests.waitFor("usercx.user.get-bind-status", 2);
        assertEquals("未绑定", wechatHint(settings));
    }

    /**
     * Looks up hint_info inside the WeChat row, so that another row's hint is not read by mistake.
     */
    private static String wechatHint(Activity settings) {
        return ((TextView) settings.findViewById(R.id.settings_wx).findViewById(R.id.hint_info)).getText().toString();
    }
}
