/*
 * Opens the identity change page for a logged-in job seeker and tells the chosen card by its
 * title's text colour. The colour of the top card at start is taken as the chosen colour and must
 * differ from the bottom card's. Tapping the bottom card must move that colour to it and away from
 * the top card. Confirming must then start the page that completes the student's info.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.activity.IdentityChangeActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.IdentityChangeCompleteInfoActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.LocalServer;

/**
 * Identity change: the card of the job seeker's kind shows chosen; choosing the student card
 * shows it chosen instead, and confirming goes on to complete the student's info.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IdentityChangeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void chooseStudentCard() throws Exception {
        HomeTests.loggedIn("13900139013");
        SchemeUtils.startIdentityChangeActivity(AppScreens.app());
        Activity page = HomeTests.next();
        assertEquals(IdentityChangeActivity.class, page.getClass());
        // Each card's first child is taken as its title; the cast fails if the layout puts another
        // kind of view there.
        TextView social = (TextView) ((ViewGroup) page.findViewById(R.id.imgTop)).getChildAt(0);
        TextView student = (TextView) ((ViewGroup) page.findViewById(R.id.imgBottom)).getChildAt(0);
        int chosen = social.getCurrentTextColor();
        assertNotEquals(chosen, student.getCurrentTextColor());

        HomeTests.tap(page, R.id.imgBottom);
        // the student's picture springs up into its card
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppScreens.write(page, "identity-change");
        assertNotNull(((ImageView) page.findViewById(R.id.imgIcon2)).getDrawable());
        assertEquals(chosen, student.getCurrentTextColor());
        assertNotEquals(chosen, social.getCurrentTextColor());
        HomeTests.tap(page, R.id.change_btn);
        // HomeTests.next waits about 5 s and returns null if nothing started, so a missing start
        // fails here with a NullPointerException.
        assertEquals(IdentityChangeCompleteInfoActivity.class, HomeTests.next().getClass());
    }
}
