package com.calrero.td.base.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The bottom dialog over an activity that is recreated, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDBottomDialogFragmentTest {

    @Test
    public void shownDialogIsRestoredWhenItsActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new TDBottomDialogFragment.Builder()
                .setTitle("服务协议及个人信息保护")
                .setContent("请阅读并同意以下协议")
                .create()
                .safeShow(controller.get());
        controller.get().getSupportFragmentManager().executePendingTransactions();

        // a rotation: the fragment manager creates the shown dialog anew
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager()
                .findFragmentByTag(TDBottomDialogFragment.class.getName()) instanceof TDBottomDialogFragment);
    }
}
