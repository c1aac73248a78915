/*
 * Checks a headhunter's job as reached from the home list: its detail shows the headhunter and a
 * folded company description, and his own page shows his photo and narrows his jobs by city. Setup
 * adds a second account as a recruiter, puts its id in the server's hunter list and gives it a
 * solid red PNG photo. It also gets two jobs with different city codes and a long company
 * description. The steps then go home, detail, personal page and city filter, each waiting for its
 * named server action before the screen is read.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.userhome.activity.PersonalHomePageActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CompanyEditHandler;
import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RecruitHandler;

/**
 * A headhunter's job opens from the home's list with the headhunter and the company's description, whose 查看更多 unfolds it;
 * tapping the headhunter opens his page with his photo, name, company and jobs, whose city filter narrows the jobs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HunterJobDetailTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void hunterJobShowsHunterAndCompany() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139021");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        PassportHandler.Account hunter = PassportHandler.addAccount("13800139021", null, null);
        RecruitHandler.addRecruiter(hunter, "刘洋", "星河人才顾问");
        RecruitHandler.hunters.add(hunter.id);
        CompanyEditHandler.myInfo(hunter).jobPosition = "资深猎头顾问";
        // A solid 64x64 red image lets any drawn pixel of the photo be compared with Color.RED;
        // AWT's red and Android's Color.RED are both opaque pure red.
        java.awt.image.BufferedImage red = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = red.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 64, 64);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(red, "png", png);
        CompanyEditHandler.photo(hunter, png.toByteArray());
        RecruitHandler.addJob(hunter, "Java开发工程师", "N010101", "010", 15000, 25000);
        RecruitHandler.addJob(hunter, "Python开发工程师", "N010102", "020", 20000, 30000);
        // A long description, so the folded brief, three lines at most, holds back text for
        // show-more to unfold.
        CompanyEditHandler.companyPage(hunter).desc = "星河人才顾问专注互联网与金融行业的中高端人才招聘，服务客户三百余家，"
                + "覆盖北京、上海、深圳等十余个城市，顾问团队平均从业八年以上，为候选人提供职业规划与面试辅导，"
                + "为企业提供从人才地图到入职跟进的全流程服务，年均成功推荐上千名候选人。";
        Activity home = HomeTests.home();
        // The guide flags are keyed by UserInfoStore's user id and set before the row is tapped,
        // so the detail page's one-time guides are marked seen.
        HomeTests.detailGuidesSeen();

        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        assertEquals(JobDetailFragmentActivity.class, detail.getClass());
        HomeTests.waitFor("job.capp.job.job-detail", 1);
        AppScreens.write(detail, "hunter-job-detail");
        String text = AppScreens.visibleText(detail);
        assertTrue(text, text.contains("刘洋") && text.contains("资深猎头顾问 · 星河人才顾问"));
        android.widget.TextView brief = detail.findViewById(com.calrero.apply.R.id.company_brief);
        assertTrue(brief.getText().toString().startsWith("星河人才顾问专注"));
        // Folded, the brief is capped at 3 lines; after the tap the cap is 10000, in effect no
        // limit.
        assertEquals(3, brief.getMaxLines());
        ((android.view.View) brief.getParent()).findViewById(com.calrero.apply.R.id.show_more).performClick();
        AppScreens.idle();
        assertEquals(10000, brief.getMaxLines());

        detail.findViewById(com.calrero.apply.R.id.position_publisher).performClick();
        Activity page = HomeTests.next();
        assertEquals(PersonalHomePageActivity.class, page.getClass());
        // Both the filter conditions and the first job search must be answered before the page's
        // text and list are read.
        HomeTests.waitFor("searchfront4c.hunter-homepage-search-condition", 1);
        HomeTests.waitFor("searchfront4c.search-hunter-homepage-job", 1);
        // his photo shows; with no slogan no 伯乐说 row (nor its small avatar) shows
        android.view.View photo = page.findViewById(com.calrero.userhome.R.id.iv_company_logo);
        // The photo loads asynchronously, so this polls for up to about 5 s until the centre pixel
        // is red; the assert below fails if it never turns red.
        for (int i = 0; i < 100 && centre(photo) != android.graphics.Color.RED; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(page, "hunter-home");
        assertEquals(android.graphics.Color.RED, centre(photo));
        assertFalse(page.findViewById(com.calrero.userhome.R.id.iv_company_logo_v1).isShown());
        text = AppScreens.visibleText(page);
        // Rows are searched only inside the job list, because HomeTests.row returns recycler items
        // and the titles may also show elsewhere.
        android.view.View jobs = page.findViewById(com.calrero.userhome.R.id.prv);
        assertTrue(text, text.contains("刘洋") && text.contains("星河人才顾问")
                && HomeTests.row(jobs, "Java开发工程师") != null && HomeTests.row(jobs, "Python开发工程师") != null);
        // the city filter offers the cities of his jobs; 北京 keeps only the job there
        page.findViewById(com.calrero.userhome.R.id.c_filter_3).performClick();
        HomeTests.settle();
        AppScreens.write(page, "hunter-home-cities");
        // Looks for 北京 only inside the search dialog's view; clicking it sends the second job
        // search awaited next.
        HomeTests.find(page.findViewById(com.calrero.userhome.R.id.search_dialog), "北京").performClick();
        HomeTests.waitFor("searchfront4c.search-hunter-homepage-job", 2);
        AppScreens.write(page, "hunter-home-beijing");
        // The second search carries the chosen city as the text 北京 in dqCode.
        assertEquals("北京", LocalServer.requests("searchfront4c.search-hunter-homepage-job").get(1).str("dqCode"));
        assertTrue(AppScreens.visibleText(page), HomeTests.row(jobs, "Java开发工程师") != null && HomeTests.row(jobs, "Python开发工程师") == null);
    }

    /** The colour in the middle of the view as drawn. */
    private static int centre(android.view.View view) {
        // Draws the view into a bitmap of its own size and reads the middle pixel; a view with
        // zero width or height makes createBitmap throw IllegalArgumentException.
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
