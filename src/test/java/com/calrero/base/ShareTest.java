/*
 * Drives the share panel from a web view page through a router link, then walks view trees by text
 * to tap items. exportPanel starts the page and opens the panel. tapItem finds the panel by its
 * class-name tag, then climbs from the matching label to the first ancestor with a click listener
 * and clicks that ancestor. topDialog takes the newest fragment as the consent dialog. The first
 * panel is used up on the WeChat path, so a second page is opened for the mail path. The activity
 * that path starts carries the resume id and strategy id from the link's JSON.
 */
package com.calrero.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.manager.RouterManager;
import com.calrero.base.utils.share.ShareDialogFragmentV1;
import com.calrero.resume.activity.SendResumeMailActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The job seeker's export-resume share panel, opened as the resume page's router link opens it: the WeChat
 * item asks for the SDK consent, then finds no WeChat (a toast); the mail item opens the resume module's mail page
 * for that resume.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {

    @Test
    public void wechatMissingAndMailOpensMailPage() throws Exception {
        Activity page = exportPanel();
        tapItem(page, "分享至微信");
        // The consent dialog is taken to be the last fragment added, so it must be the one shown
        // most recently.
        DialogFragment consent = (DialogFragment) topDialog(page);
        View agree = find(consent.getDialog().getWindow().getDecorView(), "同意开启");
        assertNotNull("SDK consent asked first", agree);
        agree.performClick();
        AppScreens.idle();
        // The toast is a custom one, so it is matched by its text inside the view with id
        // tv_toast.
        assertTrue(ShadowToast.showedCustomToast("您还没有安装微信", R.id.tv_toast));

        tapItem(exportPanel(), "发送至邮箱");
        Activity mail = AppScreens.next();
        assertEquals(SendResumeMailActivity.class, mail.getClass());
        assertEquals("R77", mail.getIntent().getStringExtra("encryResId"));
        // The link gives strategyId as the string "12", yet the mail page receives it as a long
        // extra of 12.
        assertEquals(12L, mail.getIntent().getLongExtra("strategyId", 0L));
    }

    private static Activity exportPanel() throws Exception {
        Activity page = AppScreens.start(new Intent(AppScreens.app(), CommonWebViewActivity.class));
        // The params value is JSON naming the resume and strategy that the panel passes on to the
        // page it opens.
        RouterManager.jumpTo("lptd://lp/p/showExportResumePopup?params="
                + "{\"encryResId\":\"R77\",\"strategyId\":\"12\"}", page);
        AppScreens.idle();
        return page;
    }

    private static void tapItem(Activity page, String title) throws Exception {
        ShareDialogFragmentV1 panel = (ShareDialogFragmentV1) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag(ShareDialogFragmentV1.class.getName());
        assertNotNull("share panel shown", panel);
        AppScreens.write(page, "share-panel");
        View item = find(panel.getView(), title);
        assertNotNull(title, item);
        // A label may carry no listener itself, so the climb goes up to the row that has one; a
        // listener must exist somewhere above the label.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        AppScreens.idle();
    }

    private static Object topDialog(Activity page) {
        java.util.List<androidx.fragment.app.Fragment> all = ((FragmentActivity) page).getSupportFragmentManager().getFragments();
        // On an empty fragment list this index is -1 and the call throws.
        return all.get(all.size() - 1);
    }

    /**
     * Depth-first search that returns the first view, in child order, whose text equals the given
     * text exactly, or null if none does.
     */
    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so spanned text matches as well as a
        // plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
