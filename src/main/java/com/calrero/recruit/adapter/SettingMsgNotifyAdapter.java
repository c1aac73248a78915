/*
 * Lists push-notification settings, each with a title, detail text and a SwitchButton tied to the
 * item's integer setting field. The switch listener writes the new value straight back into the
 * item. When the switch reports on, it opens a two-button dialog showing the item's tip. The left
 * button turns the switch back and stores 1; the right button only dismisses. The item objects
 * thus carry the edited values for whoever reads the list afterwards.
 */
package com.calrero.recruit.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.net.result.PushSettingResult;
import com.calrero.recruit.widget.SwitchButton;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class SettingMsgNotifyAdapter extends BaseQuickAdapter<PushSettingResult.NoticeSettingDetailVo, BaseViewHolder> {

    public SettingMsgNotifyAdapter() {
        super(R.layout.recruit_setting_msg_notify_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushSettingResult.NoticeSettingDetailVo item) {
        TextView itemTitle = (TextView) helper.getView(R.id.tv_setting_title);
        TextView itemContent = (TextView) helper.getView(R.id.tv_setting_tip);
        SwitchButton settingNotify = (SwitchButton) helper.getView(R.id.setting_notify);

        itemTitle.setText(item.name);
        itemContent.setText(item.detail);

        // The starting state passes true to setChange for any non-zero setting and false for 0.
        settingNotify.setChange(item.setting != 0);
        // A new listener is created on each bind and captures this row's item and switch, so edits
        // land on the current item.
        settingNotify.setOnChangeListener(new SwitchButton.ChangListener() {
            @Override
            public void onChange(View view, boolean on) {
                // Written mapping: on stores 0 and off stores 1, the same pairing that setChange
                // used above.
                item.setting = on ? 0 : 1;

                if (on) {
                    showCloseHint(settingNotify, item);
                }
            }
        });
    }

    /**
     * The dialog cannot be closed by touching outside, so one of its two buttons decides. The left
     * action calls setChange(true) and restores setting to 1, undoing the listener's write of 0.
     * The right action leaves the 0 in place.
     */
    private void showCloseHint(final SwitchButton switchButton, final PushSettingResult.NoticeSettingDetailVo item) {
        new BaseTwoButtonDialog(switchButton.getContext())
                .setCancelOnTouchOutside(false)
                .setContent(item.tip)
                .setLeft("取消")
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        switchButton.setChange(true);
                        item.setting = 1;
                    }
                })
                .setRight("确认关闭").setRightAction(new BaseTwoButtonDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        })
                .show();
    }
}
