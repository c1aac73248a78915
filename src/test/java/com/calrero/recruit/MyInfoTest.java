package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.PhotoCropTest;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.myinfo.MyInfoPageActivity;
import com.calrero.recruit.activity.myinfo.MyInfoNameActivity;
import com.calrero.recruit.activity.myinfo.WeChatIDActivity;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CompanyEditHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * From the mine tab the recruiter opens "my info", which shows his name and duty, and changes his
 * WeChat ID there; the page shows it when opened again. A photo he picks from the album and crops shows
 * there once uploaded. The name page's 解除实名认证 opens the removal page when nothing keeps the real name.
 */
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
        // 我的职务: the duty the recruiter's card holds
        assertEquals("招聘负责人", ((TextView) info.findViewById(R.id.tv_position)).getText().toString());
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

        // a duty longer than the duty page's 30 characters opens there cut to them
        CompanyEditHandler.myInfo(PassportHandler.account("13800000068")).jobPosition = "招聘负责人招聘负责人招聘负责人招聘负责人招聘负责人招聘负责人招聘负责人";
        Activity again = openMyInfo(home, 2);
        AppScreens.write(again, "recruit-my-info");
        assertEquals("wang_hr_2026", ((TextView) again.findViewById(R.id.tv_wx)).getText().toString());
        RecruitHomeTest.tap(again, R.id.ll_position);
        Activity duty = RecruitHomeTest.next();
        assertEquals(30, ((EditText) duty.findViewById(R.id.ed_search)).length());
        duty.finish();

        // The name row opens the name page, whose save button shows in the app's button style.
        RecruitHomeTest.tap(again, R.id.ll_name);
        Activity name = RecruitHomeTest.next();
        assertEquals(MyInfoNameActivity.class, name.getClass());
        AppScreens.write(name, "recruit-my-info-name");
        // 解除实名认证: no service runs and no certification waits for review, so the removal page opens
        TextView tip = name.findViewById(R.id.tv_tip);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        RecruitHomeTest.waitFor("rcert.userr.check-can-remove-identity", 1);
        Intent removal = shadowOf(AppScreens.app()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), removal.getComponent().getClassName());
        assertEquals(ConstantValueH5.DISSOLVE_REALNAME, removal.getStringExtra(CommonWebViewActivity.LOAD_URL));
        name.finish();
        uploadPhoto(again);
    }

    /** The photo: 上传头像 until one is uploaded; one picked from the album and cropped shows on the page. */
    private static void uploadPhoto(Activity info) throws Exception {
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_photo_none).getVisibility());
        PhotoCropTest.redPhotoInAlbum();
        RecruitHomeTest.tap(info, R.id.iv_user_icon);
        Activity menu = RecruitHomeTest.next();
        RecruitHomeTest.tap(menu.getWindow().getDecorView(), "从相册选择");
        Activity picker = RecruitHomeTest.next();
        RecyclerView grid = PhotoCropTest.find(picker.getWindow().getDecorView());
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        grid.getChildAt(0).performClick();
        AppScreens.idle();
        Activity crop = RecruitHomeTest.next();
        RecruitHomeTest.tap(crop, R.id.tv_confirm);
        RecruitHomeTest.waitFor("userr.crecruit.app.modify-user-photo", 1);
        RecruitHomeTest.waitFor("userr.crecruit.app.to-edit", 3);
        // The page reads the cropped file through Robolectric's MediaStore, which hands it a blank
        // bitmap, so the photo shown is compared with the one uploaded, as the image host serves it.
        byte[] sent = Base64.decode(LocalServer.requests("modify-user-photo").get(0).data.get("photo").getAsString(), Base64.DEFAULT);
        int uploaded = centre(BitmapFactory.decodeByteArray(sent, 0, sent.length));
        ImageView photo = info.findViewById(R.id.iv_user_icon);
        for (int i = 0; i < 100 && !near(uploaded, centre(photo)); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(info, "recruit-my-info-photo");
        assertTrue("the uploaded photo shows", near(uploaded, centre(photo)));
        assertEquals(View.GONE, info.findViewById(R.id.tv_photo_none).getVisibility());
    }

    /** The colour in the middle of the view as drawn. */
    static int centre(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return centre(drawn);
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean near(int colour, int other) {
        return Math.abs(Color.red(colour) - Color.red(other)) + Math.abs(Color.green(colour) - Color.green(other))
                + Math.abs(Color.blue(colour) - Color.blue(other)) < 24;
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
