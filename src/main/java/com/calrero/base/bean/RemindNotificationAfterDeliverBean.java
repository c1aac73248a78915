/*
 * Mutable item in the prompt shown after a delivery that asks to turn on notifications: a title
 * and whether it is checked.
 */
package com.calrero.base.bean;

/**
 * 投递后开启通知弹窗的提醒项
 */
public class RemindNotificationAfterDeliverBean extends BaseBean {

    private String title;

    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
