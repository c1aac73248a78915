package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;


import com.calrero.apply.PhotoCropTest;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.widget.ProfilePhotoView;

import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.resume.activity.PersonalInformationActivity;
import com.calrero.resume.fragment.PersonalInformationFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.calrero.resume.activity.ResumeHomeActivity;
import com.calrero.resume.activity.SelfDescActivity;
import com.calrero.resume.activity.ShowBigImageActivity;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.ellaria.uicomponent.manager.UIComponentManager;
import com.selvolia.recruit.AppScreens;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * The online resume home opens by its route and shows the job seeker's resume from the server,
 * with the work years from 参加工作时间;
 * a diagnosis item's 去完善 opens its section's page, and once that is saved 重新诊断 drops the item;
 * a language is added from its 语言能力 card; the personal information opens from it, and a photo
 * picked on its photo row comes back cropped through the crop page the manifest finds for the crop
 * action, is saved as the resume's photo and opens in the big-image viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeHomeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void homeShowsTheResume() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(login("13700137030"));
        resume.baseInfo.addProperty("realName", "林晓雨");
        // 参加工作时间 as the personal information page saves it: three years and two months ago
        java.time.YearMonth start = java.time.YearMonth.now().minusMonths(38);
        resume.baseInfo.addProperty("startJob", String.valueOf(start.getYear()));
        resume.baseInfo.addProperty("startJobMonth", String.format("%02d", start.getMonthValue()));

        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity page = next();
        assertEquals(ResumeHomeActivity.class, page.getClass());
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains("林晓雨"); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals(resume.resId, LocalServer.requests("cresume.app.my-detail").get(0).str("resId"));
        String text = AppScreens.visibleText(page);
        assertTrue(text, text.contains("林晓雨"));
        assertTrue(text, text.contains("工作3年2个月"));
        // the resume lacks work, education and a self description; 自我评价's 去完善 opens the self
        // description page for this resume, and once it is saved 重新诊断 leaves work and education
        waitFor(page, "有3个待优化项哦~");
        RecyclerView cards = (RecyclerView) page.findViewById(R.id.tv_card_content).getParent().getParent();
        cards.scrollToPosition(2);
        AppScreens.idle();
        AppScreens.write(page, "diagnosis");
        View card = cards.getLayoutManager().findViewByPosition(2);
        assertEquals("自我评价", ((TextView) card.findViewById(R.id.tv_card_title_class)).getText().toString());
        card.findViewById(R.id.tv_action_edit).performClick();
        Activity self = next();
        assertEquals(SelfDescActivity.class, self.getClass());
        assertEquals(resume.resId, self.getIntent().getStringExtra("resId"));
        AppScreens.awaitAnswers();
        ((android.widget.EditText) self.findViewById(R.id.editText)).setText("五年安卓开发经验，熟悉性能优化");
        AppScreens.write(self, "diagnosis-self-description");
        self.findViewById(R.id.submit_desc).performClick();
        AppScreens.awaitAnswers();
        assertTrue(self.isFinishing());
        // back on the home, which reloads the resume: the saved self description shows
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        waitFor(page, "五年安卓开发经验，熟悉性能优化");
        page.findViewById(R.id.tv_resume_diagnosis_reload).performClick();
        // the diagnosis shows its animation for four seconds at least
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains("有2个待优化项哦~"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        text = AppScreens.visibleText(page);
        AppScreens.write(page, "resume-home");
        assertTrue(text, text.contains("有2个待优化项哦~\n重新诊断\n工作经历\n补充工作经历，让招聘方更了解你\n去完善\n"
                + "教育经历\n补充教育经历，提升简历完整度\n去完善"));
        assertFalse(text, text.contains("写一段自我评价"));
        View word = page.findViewById(R.id.resume_diagnosis_notice);
        assertFalse(word.isShown());
        // with the gaps filled, 重新诊断 finds nothing left: the card gives way to the title bar's
        // 简历诊断, whose logo runs the diagnosis again
        JsonObject work = new JsonObject();
        work.addProperty("id", 2001);
        work.addProperty("compName", "星河数据");
        work.addProperty("title", "安卓工程师");
        work.addProperty("start", "201907");
        resume.workExperiences.add(work);
        JsonObject school = new JsonObject();
        school.addProperty("id", 3001);
        school.addProperty("school", "星河大学");
        school.addProperty("degree", "040");
        school.addProperty("start", "201509");
        school.addProperty("end", "201907");
        resume.eduExperiences.add(school);
        int diagnoses = LocalServer.requests("cresume.app.resume-diagnosis-detail").size();
        // the word slides in beside the title bar's logo and folds away after three seconds
        page.findViewById(R.id.tv_resume_diagnosis_reload).performClick();
        for (int i = 0; i < 100 && !word.isShown(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(diagnoses + 1, LocalServer.requests("cresume.app.resume-diagnosis-detail").size());
        text = AppScreens.visibleText(page);
        AppScreens.write(page, "resume-home-diagnosed");
        assertFalse(text, text.contains("待优化项"));
        assertTrue(text, word.isShown() && text.contains("简历诊断"));
        View logo = page.findViewById(R.id.resume_diagnosis_logo);
        int[] at = new int[2];
        logo.getLocationInWindow(at);
        float x = at[0] + logo.getWidth() / 2f;
        float y = at[1] + logo.getHeight() / 2f;
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 100 && LocalServer.requests("cresume.app.resume-diagnosis-detail").size() == diagnoses + 1; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals(diagnoses + 2, LocalServer.requests("cresume.app.resume-diagnosis-detail").size());
        ((android.widget.ScrollView) page.findViewById(R.id.sv_resume_home)).scrollBy(0, 120);
        AppScreens.idle();
        AppScreens.write(page, "resume-home-scrolled");
        // 语言能力 opens its form over the home; a language chosen there is saved and shows on the home
        RecruitHomeTest.tap(page.getWindow().getDecorView(), "语言能力");
        List<Dialog> dialogs = AppScreens.shownDialogs();
        View form = dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
        AppScreens.write(page, "language-form");
        assertFalse("the resume home stays", page.isFinishing());
        pick(form, R.id.langNameColumn, "英语");
        pick(form, R.id.langDegreeColumn, "读写");
        pick(form, R.id.langLevelColumn, "熟练");
        AppScreens.write(page, "language-chosen");
        RecruitHomeTest.tap(form, "保存");
        waitFor(page, "读写 熟练");
        LocalServer.Request saved = LocalServer.requests("cresume.save-language").get(0);
        assertEquals("1", saved.str("code"));
        assertEquals("2", saved.str("degreeCode"));
        assertEquals("3", saved.str("levelCode"));
        android.widget.ScrollView scroll = page.findViewById(R.id.sv_resume_home);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppScreens.idle();
        AppScreens.write(page, "language-on-home");
        assertTrue(AppScreens.visibleText(page), AppScreens.visibleText(page).contains("英语\n读写 熟练"));
        scroll.scrollTo(0, 0);
        AppScreens.idle();

        // the personal information opens from the name and shows the base info
        page.findViewById(R.id.llTopInfo).performClick();
        Activity info = next();
        assertEquals(PersonalInformationActivity.class, info.getClass());
        waitFor(info, "林晓雨");
        AppScreens.write(info, "personal-info");
        assertEquals(resume.resId, LocalServer.requests("cresume.app.get-base-info").get(0).str("resId"));
        assertTrue(AppScreens.visibleText(info), AppScreens.visibleText(info).contains("林晓雨"));

        // the photo row: a photo picked from the album goes to the crop page, which the manifest finds
        // for the crop action, and the cropped photo comes back to the row
        // the app holds its own broadcast permission (manifest), which the crop result is sent under
        shadowOf(AppScreens.app()).grantPermissions("com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
        PhotoCropTest.redPhotoInAlbum();
        ProfilePhotoView row = info.findViewById(R.id.ppv_photo);
        assertTrue(row.performClick());
        AppScreens.idle();
        PopupWindow sheet = shadowOf(AppScreens.app()).getLatestPopupWindow();
        assertNotNull("photo sheet shown", sheet);
        assertTrue(sheet.getContentView().findViewById(R.id.tv_local_gallery).performClick());
        AppScreens.idle();
        Activity crop = PhotoCropTest.pickFirstAndCrop(next());
        assertTrue(crop.findViewById(com.calrero.photocut.R.id.tv_confirm).performClick());
        ImageView shown = row.getCircleImageView();
        for (int i = 0; i < 100 && !red(shown); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(info, "photo-cropped");
        assertTrue("the row shows the cropped photo", red(shown));

        // The cropped photo is uploaded and saved as the resume's photo; tapped, it opens in
        // the big-image viewer from the image host
        List<LocalServer.Request> saves = LocalServer.requests("cresume.save-user-image");
        for (int i = 0; i < 100 && (saves.isEmpty() || saves.get(0).response == null); i++) {
            Thread.sleep(50);
            AppScreens.idle();
            saves = LocalServer.requests("cresume.save-user-image");
        }
        // the answer reaches the page on the main thread
        AppScreens.awaitAnswers();
        assertTrue(resume.baseInfo.toString(), resume.baseInfo.has("photo"));
        shown.performClick();
        Activity viewer = next();
        assertEquals(ShowBigImageActivity.class, viewer.getClass());
        assertEquals(BaseUrlConstants.IMG_DOMAIN_NORMAL + resume.baseInfo.get("photo").getAsString(), viewer.getIntent().getStringExtra("url"));
        ImageView big = viewer.findViewById(R.id.photoview);
        for (int i = 0; i < 100 && !red(big); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(viewer, "photo-viewer");
        assertTrue("the viewer shows the saved photo", red(big));

        // the personal information's own title bar holds a back that closes the page
        viewer.finish();
        AppScreens.idle();
        PersonalInformationFragment infoForm = null;
        for (Fragment f : ((FragmentActivity) info).getSupportFragmentManager().getFragments()) {
            infoForm = f instanceof PersonalInformationFragment ? (PersonalInformationFragment) f : infoForm;
        }
        assertTrue(infoForm.getTitleBar().getLeftImageView().isShown());
        infoForm.getTitleBar().getLeftImageView().performClick();
        AppScreens.idle();
        assertTrue(info.isFinishing());
    }

    /**
     * Starts the server stand-in and logs in an account with this phone number; the app knows the
     * id of its Chinese resume, as after a login.
     */
    static PassportHandler.Account login(String tel) throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PassportHandler.Account account = PassportHandler.addAccount(tel, null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        // the theme colours the job seeker's module gives the shared buttons once logged in
        UIComponentManager.getInstance().init(AppScreens.app());
        ResumeBriefInfoBean ids = new ResumeBriefInfoBean();
        ids.number = 1;
        ids.defaultResId = ResumeHandler.resume(account).resId;
        ids.zhResId = ids.defaultResId;
        ResumeInfoManager.getInstance().saveResumeInfo(ids);
        return account;
    }

    /** Whether the image view draws red at its centre. */
    static boolean red(ImageView view) {
        if (view.getDrawable() == null || view.getWidth() == 0) {
            return false;
        }
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        return Color.red(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)) > 200
                && Color.green(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)) < 80;
    }

    /** Taps a row of the form and the choice of that text in the list it opens. */
    private static void pick(View form, int row, String choice) throws Exception {
        form.findViewById(row).performClick();
        View list = form;
        for (int i = 0; i < 100 && list == form; i++) {
            Thread.sleep(50);
            AppScreens.idle();
            List<Dialog> shown = AppScreens.shownDialogs();
            list = shown.get(shown.size() - 1).getWindow().getDecorView();
        }
        RecruitHomeTest.tap(list, choice);
    }

    static void waitFor(Activity page, String text) throws Exception {
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains(text); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
    }

    /** Scrolls the resume home so that the view of this id is at the top of the screen. */
    static void scrollTo(Activity home, int id) {
        android.widget.ScrollView scroll = home.findViewById(R.id.sv_resume_home);
        int[] at = new int[2];
        int[] top = new int[2];
        home.findViewById(id).getLocationInWindow(at);
        scroll.getLocationInWindow(top);
        scroll.scrollBy(0, at[1] - top[1]);
        AppScreens.idle();
    }

    /** The next activity the app starts, waiting a few seconds at most. */
    static Activity next() throws Exception {
        for (int i = 0; i < 100; i++) {
            Activity next = AppScreens.next();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            AppScreens.idle();
        }
        return null;
    }
}
