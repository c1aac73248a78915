package com.calrero.apply.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy options: the one set by value is the one read back, by value and by name. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingViewTest {

    @Test
    public void setValueReadsBackValueAndName() {
        PrivacySettingView view = new PrivacySettingView(RuntimeEnvironment.getApplication());
        PrivacySettingView.PrivacySettingItem item = new PrivacySettingView.PrivacySettingItem();
        item.items = new String[]{"公开", "仅对HR公开", "隐藏"};
        item.itemValues = new int[]{1, 2, 3};
        view.setItem(item);

        view.setValue(2);
        assertEquals(2, view.getValue());
        assertEquals("仅对HR公开", view.getName());
        view.setName("隐藏");
        assertEquals(3, view.getValue());
    }
}
