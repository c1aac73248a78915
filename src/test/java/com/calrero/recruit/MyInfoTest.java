package com.calrero.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.recruit.activity.myinfo.MyInfoPageActivity;
import com.calrero.recruit.activity.myinfo.MyInfoNameActivity;
import com.calrero.recruit.activity.myinfo.WeChatIDActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** J68: from the mine tab the recruiter changes his WeChat ID on "my info"; the page shows it when opened again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyInfoTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void savedWeChatIdShowsOnReopening() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000068");
        Activity info = WalletTest.fromMine(home, "我的信息", "我的信息");
        assertEquals(MyInfoPageActivity.class, info.getClass());
        RecruitHomeTest.waitFor("userr.crecruit.app.to-edit", 1);
        assertEquals("王经理", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未填写", ((TextView) info.findViewById(R.id.tv_wx)).getText().toString());

        RecruitHomeTest.tap(info, R.id.ll_wx);
        Activity wx = RecruitHomeTest.next();
        assertEquals(WeChatIDActivity.class, wx.getClass());
        ((EditText) wx.findViewById(R.id.ed_search)).setText("wang_hr_2026");
        AppScreens.write(wx, "recruit-wechat-id");
        RecruitHomeTest.tap(wx, R.id.btn_submit);
        RecruitHomeTest.waitFor("userr.crecruit.app.update-user-weixin", 1);
        assertEquals(true, wx.isFinishing());
        info.finish();
        RecruitHomeTest.settle();

        Activity again = openMyInfo(home, 2);
        AppScreens.write(again, "recruit-my-info");
        assertEquals("wang_hr_2026", ((TextView) again.findViewById(R.id.tv_wx)).getText().toString());

        // The name row opens the name page, whose save button shows in the app's button style.
        RecruitHomeTest.tap(again, R.id.ll_name);
        Activity name = RecruitHomeTest.next();
        assertEquals(MyInfoNameActivity.class, name.getClass());
        AppScreens.write(name, "recruit-my-info-name");
    }

    /** The app's own link to the page, as its H5 pages and pushes open it. */
    private static Activity openMyInfo(Activity home, int n) throws Exception {
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/myInfo?s=app&params={\"autoShowPhotoFloat\":false}"));
        Activity info = RecruitHomeTest.next();
        assertEquals(MyInfoPageActivity.class, info.getClass());
        RecruitHomeTest.waitFor("userr.crecruit.app.to-edit", n);
        return info;
    }
}
