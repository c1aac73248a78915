/*
 * Opens the live square as a recruiter, with a title passed in the intent, and checks that the
 * back image has a drawable and that tapping it finishes the page.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.calrero.recruit.activity.LiveSquareActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** The live square's title bar shows its themed back image, and tapping it closes the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveSquareBackTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void backImageIsThemedAndCloses() throws Exception {
        RecruitHomeTest.recruiterHome("13800000051");
        // The page is started directly with its TITLE extra, not through a push or scheme.
        Activity square = AppScreens.start(new Intent(AppScreens.app(), LiveSquareActivity.class).putExtra("TITLE", "直播广场"));
        // Idling lets the page finish its start and layout before its image is read.
        AppScreens.idle();
        AppScreens.write(square, "live-square-back");
        ImageView back = square.findViewById(R.id.iv_back);
        // A null drawable would mean the themed back image was never set.
        assertNotNull(back.getDrawable());
        back.performClick();
        AppScreens.idle();
        assertTrue(square.isFinishing());
    }
}
