package com.calrero.recruit;

import static com.calrero.apply.WebViewPageTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.recruit.activity.certification.CustomerServiceAuthActivity;
import com.calrero.recruit.activity.certification.CustomerServiceToAssistActivity;
import com.calrero.recruit.activity.certification.IncumbencyCustomerServiceActivity;
import com.calrero.recruit.activity.certification.IncumbencyCustomerServiceIndexActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.resume.activity.SelfDescriptionViewActivity;
import com.calrero.safe.alert.SafeWebViewActivity;
import com.calrero.td.base.activity.OnlineH5Activity;
import com.calrero.widget.multiinput.MultiInputView;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.TimeZone;

import server.ConfigHandler;
import server.LocalServer;
import server.PassportHandler;
import server.PayHandler;
import server.RecruitHandler;
import server.ResumeHandler;

/**
 * Pages that open from the app's own callers with a layout or class of ours: the home's campaign popup, the
 * security alert an answer asks for, the self description the web page's bridge opens, and the two customer
 * service calls of the certifications.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PagesFromCallersTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stopServer() {
        LocalServer.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void pagesOpenFromTheirCallers() throws Exception {
        String host = "https://m-c." + LocalServer.DOMAIN;
        PassportHandler.Account[] me = new PassportHandler.Account[1];
        RecruitHomeTest.login("13800000063", account -> {
            me[0] = account;
            RecruitHandler.addRecruiter(account, "王经理", "星河科技");
            RecruitHandler.addJob(account, "Java开发工程师", "010010", "010", 15000, 25000);
            ConfigHandler.campaignPage = host + "/activity/toybox";
        });
        Activity home = RecruitHomeTest.next();
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the home's dialog chain: a campaign runs, its page opens full screen
        RecruitHomeTest.waitFor("app.recommend.get-activity-page-url", 1);
        Activity popup = RecruitHomeTest.next();
        assertEquals(OnlineH5Activity.class, popup.getClass());
        assertEquals(host + "/activity/toybox", shadowOf(webView(popup.getWindow().getDecorView())).getLastLoadedUrl());
        AppScreens.write(popup, "campaign-popup");
        popup.finish();

        // an answer carrying a security message opens the security alert page at its address
        PayHandler.blockNext("resourceintegration.resource.app.get-my-wallet", "SecurityInterception|" + host + "/safe/verify", "请完成安全验证");
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/wallet"));
        RecruitHomeTest.next();
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-my-wallet", 1);
        Activity safe = RecruitHomeTest.next();
        assertEquals(SafeWebViewActivity.class, safe.getClass());
        assertEquals(host + "/safe/verify", shadowOf(webView(safe.getWindow().getDecorView())).getLastLoadedUrl());
        AppScreens.write(safe, "security-alert");
        // the error frame's retry loads the page again
        safe.findViewById(com.calrero.safe.R.id.iv_setting).performClick();
        AppScreens.idle();
        assertEquals(1, shadowOf(webView(safe.getWindow().getDecorView())).getReloadInvocations());
        safe.finish();
        // the app checks the answer twice before the page is in front, and asks for it again: the same page
        Activity again = RecruitHomeTest.next();
        if (again != null) {
            assertEquals(SafeWebViewActivity.class, again.getClass());
            again.finish();
        }

        // a web page's bridge call (type 47) opens the self description of the user's Chinese resume
        ResumeHandler.Resume resume = ResumeHandler.resume(me[0]);
        ResumeBriefInfoBean ids = new ResumeBriefInfoBean();
        ids.number = 1;
        ids.defaultResId = resume.resId;
        ids.zhResId = resume.resId;
        ResumeInfoManager.getInstance().saveResumeInfo(ids);
        SchemeUtils.startWebViewActivity(ConstantValue.ADD_V_HELP_URL);
        Activity web = RecruitHomeTest.next();
        assertEquals(CommonWebViewActivity.class, web.getClass());
        Object bridge = shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("tongdao");
        bridge.getClass().getMethod("callbackFromH5", String.class).invoke(bridge, "{\"type\":47,\"lanKind\":0}");
        AppScreens.idle();
        Activity self = RecruitHomeTest.next();
        assertEquals(SelfDescriptionViewActivity.class, self.getClass());
        ((MultiInputView) self.findViewById(com.calrero.resume.R.id.multi_input)).getEditText().setText("三年招聘经验，擅长技术岗位");
        AppScreens.idle();
        AppScreens.write(self, "self-description");
        String text = AppScreens.visibleText(self);
        assertTrue(text, text.contains("去完善") && text.contains("保存"));
        RecruitHomeTest.tap(self.getWindow().getDecorView(), "保存");
        RecruitHomeTest.waitFor("cresume.app.save-self-descr", 1);
        assertEquals("三年招聘经验，擅长技术岗位", resume.selfDescr);
        assertTrue(self.isFinishing());

        // customer service works 9:00 to 19:00: the test runs at noon of the recruiter's clock
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));

        // 客服协助认证, as the face check's fallback starts it: 联系客服 opens the call
        home.startActivity(new Intent(home, CustomerServiceToAssistActivity.class).putExtra("user_name", "王经理")
                .putExtra("card_type", "1").putExtra("card_number", "110101199003071234"));
        Activity assist = RecruitHomeTest.next();
        AppScreens.write(assist, "customer-service-assist");
        RecruitHomeTest.tap(assist.getWindow().getDecorView(), "联系客服");
        agree();
        RecruitHomeTest.waitFor("rcert.identity.get-video-info", 1);
        callScreen(CustomerServiceAuthActivity.class, 1, "customer-service-call");

        // 客服认证 of the incumbency methods: 开始认证 opens the call
        IncumbencyCustomerServiceIndexActivity.startAuthActivity(home, "星河科技");
        Activity index = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rcert.incumbency.check-can-submit-manual-video-cert", 1);
        AppScreens.write(index, "customer-service-index");
        RecruitHomeTest.tap(index.getWindow().getDecorView(), "开始认证");
        RecruitHomeTest.waitFor("rcert.incumbency.get-manual-video-info", 1);
        callScreen(IncumbencyCustomerServiceActivity.class, 2, "customer-service-incumbency-call");
    }

    /** 同意 of the notice that the call uses the video SDK. */
    private static void agree() throws Exception {
        android.app.Dialog notice = null;
        for (android.app.Dialog dialog : AppScreens.shownDialogs()) {
            if (RecruitHomeTest.find(dialog.getWindow().getDecorView(), "同意") != null) {
                notice = dialog;
            }
        }
        assertNotNull(notice);
        RecruitHomeTest.tap(notice.getWindow().getDecorView(), "同意");
    }

    /**
     * The call page opens, enters the room of its task and shows that it calls customer service; then it is
     * destroyed as the system does, which ends the call.
     */
    private static void callScreen(Class<?> page, int calls, String name) throws Exception {
        Intent started = null;
        for (int i = 0; i < 100 && (started = shadowOf(AppScreens.app()).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertNotNull(String.valueOf(LocalServer.unknown()), started);
        assertEquals(page.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) page, started).setup();
        Activity call = controller.get();
        RecruitHomeTest.waitFor("tdvideo.security.v2.get-enter-room-permission", calls);
        String answer = LocalServer.requests("tdvideo.security.v2.get-enter-room-permission").get(calls - 1).response.toString();
        assertTrue(answer, answer.contains("agoraRoomPermission"));
        AppScreens.write(call, name);
        assertTrue(AppScreens.visibleText(call).contains("正在呼叫客服"));
        assertFalse(call.isFinishing());
        controller.pause().stop().destroy();
    }
}
