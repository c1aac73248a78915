/*
 * Shows a card message in chat and lets the user copy its decrypted content to the clipboard.
 * onAddContent inflates the card layout, and initView wraps its card view in a holder stored as a
 * tag under the layout id. showUI renders the parent, then binds bizData and a copy listener to
 * the card. messageChanged only asks for a quick refresh.
 */
package com.calrero.recruit.widget.cardview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.WeChatItemModel;
import com.calrero.recruit.util.imwapper.util.DesPlus;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.widget.toast.LPToast;

public class WeChatCardView extends LPIMUIChatMessageView<WeChatItemModel> {
    /**
     * Static, so every instance shares the same layout and the same tag key.
     */
    private static int layoutId = R.layout.recruit_chat_wechat_item;
    private LPIMWeChatCardView view_tel;
    private TelHolder mHolder;

    public WeChatCardView(Context context) {
        // Both shorter constructors lead into the three-argument one with defStyleAttr 0.
        this(context, null);
    }

    public WeChatCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeChatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTag() {
        super.setTag(layoutId, mHolder);
    }

    @Override
    public LPIMUIChatTelView.TelHolder getTag() {
        Object obj = getTag(layoutId);
        if (obj instanceof LPIMUIChatTelView.TelHolder) {
            return (LPIMUIChatTelView.TelHolder) obj;
        }
        return null;
    }

    @Override
    protected void onAddContent(ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(layoutId, parent, true);
        // initView must run after inflation, because it looks up view_tel inside the inflated
        // layout.
        initView();
    }

    private void initView() {
        view_tel = (LPIMWeChatCardView) findViewById(R.id.view_tel);

        mHolder = new TelHolder();
        mHolder.view_tel = view_tel;
        fillVH(mHolder);//父类方法
        // The holder is stored only after fillVH has populated it.
        setTag();
    }

    @Override
    public void messageChanged(WeChatItemModel data) {
        quickRefresh();
    }

    public void showUI(WeChatItemModel message) {
        // renderParent runs first and may mark the row as not shown, in which case the card is not
        // rebound.
        renderParent(message);
        if (!isShowUI()) {
            return;
        }
        showTelSentUI(message);
    }

    private void showTelSentUI(final WeChatItemModel message) {
        try {
            // Without bizData, view_tel keeps whatever data it had before, but copy does nothing.
            if (message.bizData != null) {
                view_tel.setData(message.bizData);
                // A new listener is installed on each bind, so it always captures the message
                // currently shown.
                view_tel.setWeChatClickListener(new LPIMWeChatCardView.WeChatClickListener() {
                    @Override
                    public void onCopyClick() {
                        final ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clip != null) {
                            try {
                                // The decrypted content serves as both the clip label and the clip
                                // text; if decryption fails, the error is printed and no toast
                                // appears.
                                String decryptContent = DesPlus.getInstance().decrypt(message.bizData.getContent());
                                ClipData clipData = ClipData.newPlainText(decryptContent, decryptContent);
                                clip.setPrimaryClip(clipData);
                                LPToast.normal("已复制");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                view_tel.setWeChatClickListener(new LPIMWeChatCardView.WeChatClickListener() {
                    @Override
                    public void onCopyClick() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class TelHolder extends LPIMUIChatMessageView.VH {

        LPIMWeChatCardView view_tel;
    }
}
