package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.student.activity.StudentOnlineApplicationListActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.student.activity.StudentOnlineApplicationDetailActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CampusHandler;
import server.LocalServer;

/** J29: the online application list shows the companies taking campus applications, latest first; a company opens its campus page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CampusOnlineListTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void onlineListOpensCompanyPage() throws Exception {
        HomeTests.loggedIn("13900139129");
        CampusHandler.addCampusCompany("星河数据", "互联网", "星河数据2027届校园招聘启动");
        CampusHandler.CampusCompany sails = CampusHandler.addCampusCompany("云帆科技", "软件", "云帆科技2027届网申开放");
        sails.labels.add("上市公司");

        SchemeUtils.startOnlineApplicationListActivity("线上直招");
        Activity list = HomeTests.next();
        assertEquals(StudentOnlineApplicationListActivity.class, list.getClass());
        HomeTests.waitFor("campus.xy-comp.xy-comp-list", 1);
        AppScreens.write(list, "campus-online-list");
        String text = AppScreens.visibleText(list);
        int latest = text.indexOf("云帆科技");
        int earlier = text.indexOf("星河数据");
        assertTrue(text, text.contains("线上直招") && latest >= 0 && earlier > latest);
        assertTrue(text, text.contains("上市公司") && text.contains("互联网"));

        HomeTests.tapRow(list, "星河数据");
        Activity page = HomeTests.next();
        assertEquals(StudentOnlineApplicationDetailActivity.class, page.getClass());
        HomeTests.waitFor("campus.xy-comp.xy-comp-detail", 1);
        String shown = AppScreens.visibleText(page);
        assertTrue(shown, shown.contains("星河数据2027届校园招聘启动"));
    }
}
