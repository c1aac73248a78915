package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.R;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.activity.SwitchToRecruitActivity;
import com.calrero.apply.manager.RouterManager;
import com.calrero.recruit.activity.ToCActivity;
import com.calrero.recruit.activity.certification.CreateBusinessCardActivity;
import com.calrero.role.manager.RoleManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * The job seeker opens the switch page (the app's switchToRecruit route) and switches; the
 * server is told the recruiter's role and the recruiter's side opens (a new recruiter makes a
 * business card first). Its menu's switch back tells the server the job seeker's role and the
 * job seeker's home opens again, with no ad box while no ad loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SwitchToRecruitTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void switchToRecruiterAndBack() throws Exception {
        Activity page = AccountTests.loginNewUser();
        String id = PassportHandler.account(AccountTests.TEL).id;
        assertTrue(RouterManager.jumpTo("lptd://lp/p/switchToRecruit", page));
        Activity switchPage = AccountTests.next();
        assertEquals(SwitchToRecruitActivity.class, switchPage.getClass());

        AccountTests.tap(switchPage, R.id.tvSwitch);
        AccountTests.waitFor("future.user.access-check-app", 1);
        assertEquals(Boolean.TRUE, HomeHandler.recruitRole.get(id));
        assertTrue(RoleManager.getInstance().isRecruitRole());
        Activity card = AccountTests.next();
        assertEquals(CreateBusinessCardActivity.class, card.getClass());
        AppScreens.write(card, "recruiter-card");

        AccountTests.tap(card, com.calrero.recruit.R.id.action_more);
        AccountTests.tap(AccountTests.next(), com.calrero.recruit.R.id.to_c);
        assertEquals(ToCActivity.class, AccountTests.next().getClass());
        AccountTests.waitFor("usercx.user.role-switch", 3);
        assertEquals(Boolean.FALSE, HomeHandler.recruitRole.get(id));
        assertTrue(RoleManager.getInstance().isApplyRole());
        assertFalse(RoleManager.getInstance().isRecruitRole());
        Activity home = AccountTests.next();
        assertEquals(TabHomeFragmentActivity.class, home.getClass());
        // the home's ad answers (none on offer)
        AccountTests.waitFor("cbp.baizhong.op.v2-show-4app", 1);
        AppScreens.write(home, "home-after-switch");
        // no ad came: no ad box over the home
        assertFalse(home.findViewById(R.id.float_ad).isShown());
    }
}
