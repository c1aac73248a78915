package com.calrero.apply.activity;

import static org.junit.Assert.assertFalse;

import com.calrero.apply.R;
import com.calrero.base.utils.UserInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The base info page of a user with a phone number from abroad (the international site) hides the name's privacy option. */
@RunWith(RobolectricTestRunner.class)
public class AddSelfInformationActivityTest {

    @Test
    public void abroadUserSeesNoPrivacyOption() {
        UserInfoStore.setAboardMobile(true);
        AddSelfInformationActivity page = Robolectric.buildActivity(AddSelfInformationActivity.class).setup().get();

        assertFalse(page.findViewById(R.id.cb_add_self_name_open).isShown());
    }
}
