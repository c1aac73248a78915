/*
 * Checks the area-code flow on the login page at a fixed 360×640 dp screen: the default +86 is
 * shown, tapping it starts the area list for a result, and choosing 中国香港 must finish that list and
 * update the login page. Because Robolectric does not deliver activity results by itself, the test
 * hands the list's result code and intent back to the login page. findRow and find search the view
 * tree for a row by its text.
 */
package com.calrero.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.guide.GuideTests;
import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.login.activity.RegisterSelectCountryActivity;
import com.calrero.login.utils.LoginStoreUtils;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** The login page's area code opens the list of areas; the one chosen shows on the login page and is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CountryCodeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void chosenAreaCodeShowsOnLogin() throws Exception {
        // Choosing the job seeker role on the guide leads to the login page.
        Activity login = GuideTests.chooseRole(R.id.flApply);
        assertEquals(LoginAndRegisterActivity.class, login.getClass());
        assertEquals("+86", ((TextView) login.findViewById(R.id.register_location)).getText().toString());

        LoginTests.tap(login, R.id.register_location);
        // The started intent is kept so the result can be matched to this request later.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity countries = LoginTests.next();
        assertEquals(RegisterSelectCountryActivity.class, countries.getClass());
        // The area list comes from the tel-config request, so its answer is awaited before reading
        // the screen.
        LoginTests.waitFor("cbp.touchway.get-tel-config", 1);
        AppScreens.write(countries, "country-codes");
        String text = AppScreens.visibleText(countries);
        // The hot section lists mainland China with +86 on consecutive lines.
        assertTrue(text, text.contains("热门\n中国大陆\n+86"));

        findRow(countries, "中国香港").performClick();
        AppScreens.idle();
        assertTrue(countries.isFinishing());
        // The login page receives the result explicitly with the list's own result code and
        // intent.
        shadowOf(login).receiveResult(asked, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        AppScreens.idle();
        assertEquals("+852", ((TextView) login.findViewById(R.id.register_location)).getText().toString());
        // The stored value is the code without the plus sign, unlike the +852 on screen.
        assertEquals("852", LoginStoreUtils.getUserLoginCountry());
    }

    /** The clickable row (R.id.fl) of the area with this name. */
    private static View findRow(Activity page, String name) {
        // Walks up from the matching text to the first ancestor with id fl, which is the clickable
        // row.
        View view = find(page.getWindow().getDecorView(), name);
        while (view != null && view.getId() != R.id.fl) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row shows " + name);
        }
        return view;
    }

    /**
     * Depth-first, in child order, returning the first TextView whose text equals the given text
     * exactly, or null.
     */
    private static View find(View view, String text) {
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
