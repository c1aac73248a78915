/*
 * A chat message cell for a phone card, built on LPIMUIChatMessageView. onAddContent inflates the
 * card into the container the parent supplies. initView then stores the inner LPIMTelephoneView in
 * a TelHolder and tags this view with it under layoutId. showUI lets the parent render first and
 * binds the message's bizData only when isShowUI allows. On each tap the installed handlers
 * decrypt the coded number: the left button copies it to the clipboard, and the right one passes
 * it with hostActivity to RPermission.call.
 */
package com.calrero.recruit.widget.cardview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.ChatTelItemModel;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.imwapper.util.DesPlus;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.widget.toast.LPToast;

/**
 * 电话卡片
 */
public class LPIMUIChatTelView extends LPIMUIChatMessageView<ChatTelItemModel> {
    private FragmentActivity hostActivity;
    private LPIMTelephoneView view_tel;
    private TelHolder mHolder;

    private static int layoutId = R.layout.recruit_chat_tel_item;

    public void setTag() {
        // The holder is stored under the key layoutId, not as the plain tag, so getTag below reads
        // that same key.
        setTag(layoutId, mHolder);
    }

    @Override
    public TelHolder getTag() {
        // Returns null when nothing is stored under layoutId or the stored object is not a
        // TelHolder, e.g. before onAddContent has run.
        Object tag = super.getTag(layoutId);
        if (tag instanceof TelHolder)
            return (TelHolder) tag;
        return null;
    }

    public LPIMUIChatTelView(Context context) {
        this(context, null);
    }

    public LPIMUIChatTelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatTelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    protected void onAddContent(ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the card is added to container at once. initView must run after
        // this to find view_tel.
        inflater.inflate(layoutId, container, true);
        initView();
    }

    @Override
    public void messageChanged(final ChatTelItemModel message) {
        quickRefresh();
    }


    private void initView() {
        view_tel = (LPIMTelephoneView) findViewById(R.id.view_tel);
        mHolder = new TelHolder();
        mHolder.view_tel = view_tel;

        fillVH(mHolder);
        setTag();
    }

    public void showUI(final ChatTelItemModel message) {
        renderParent(message);
        if (!isShowUI())
            return;
        showTelSentUI(message);

    }


    private void showTelSentUI(final ChatTelItemModel chatTelItemModel) {
        try {
            // With null bizData the telephone view keeps its earlier data and listener.
            if (chatTelItemModel.bizData != null) {
                view_tel.setData(chatTelItemModel.bizData);

                // A new listener is installed on each bind and captures this message, so taps act
                // on the number of the latest message bound to this cell.
                view_tel.setTelephoneClickListener(new LPIMTelephoneView.TelephoneClickListener() {
                    @Override
                    public void onLeftClick() {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            try {
                                // The number is decrypted again on tap rather than read from the
                                // view. The clip label and the clip text are both the plain
                                // number.
                                String phone = DesPlus.getInstance().decrypt(chatTelItemModel.bizData.getCodedTel());
                                clipboard.setPrimaryClip(ClipData.newPlainText(phone, phone));
                                LPToast.normal("已复制");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRightClick() {
                        try {
                            String phone = DesPlus.getInstance().decrypt(chatTelItemModel.bizData.getCodedTel());
                            // hostActivity is whatever setHostActivity last stored, or null if it
                            // was never called.
                            RPermission.call(LPIMUIChatTelView.this.hostActivity, phone);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class TelHolder extends LPIMUIChatMessageView.VH {
        LPIMTelephoneView view_tel;

    }
}
