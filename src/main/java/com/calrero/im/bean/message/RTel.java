/*
 * Renders a received phone-number card. formatData parses TelData from the message and replaces
 * its coded number with the value decrypted by TelHelper. inflate shows "name's phone number:
 * number" with two buttons: the left one copies the number and the right one dials it.
 */
package com.calrero.im.bean.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.utils.BaseUtils;
import com.calrero.im.bean.TelData;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.utils.TelHelper;
import com.calrero.im.widget.IMMsgCommonCardLayout;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.RTelView;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.widget.toast.LPToast;

import java.util.Objects;

/**
 * tel 消息
 */
public class RTel extends BaseBinder {

	private TelData mData;

	@Override
	public void inflate(IMBaseViewHolder holder, int position) {
		super.inflate(holder, position);
		RTelView rTelView = (RTelView) holder.getItem();
		IMMsgCommonCardLayout cardLayout = rTelView.getLlCard();
		// The title and button labels are set on every bind; only the content text and the
		// listener depend on mData.
		cardLayout.setTitle("手机号").setLeftBtnContent("复制").setRightBtnContent("拨打");
		if (mData != null) {
			// The left button copies the number to the clipboard, using the number as the clip
			// label too, and shows a toast. The right button dials "tel:" plus the number.
			cardLayout.setContent(mData.getName() + "的手机号：" + mData.getCodedTel()).setCardClickListener(new IMMsgCommonCardLayout.CardClickListenerAdapter() {
				@Override
				public void onClickLeftBtn(View view) {
					super.onClickLeftBtn(view);
					ClipboardManager cmb = (ClipboardManager) Objects.requireNonNull(mContext).getSystemService(Context.CLIPBOARD_SERVICE);
					if (cmb != null) {
						ClipData plainText = ClipData.newPlainText(mData.getCodedTel(), mData.getCodedTel());
						cmb.setPrimaryClip(plainText);
						LPToast.normal("已复制");
					}
				}

				@Override
				public void onClickRightBtn(View view) {
					super.onClickRightBtn(view);
					BaseUtils.dialNumber(mContext, "tel:" + mData.getCodedTel());
				}
			});
		} else {
			// Without data the content is cleared and an empty listener adapter is installed,
			// replacing any listener the card held from an earlier bind.
			cardLayout.setContent("").setCardClickListener(new IMMsgCommonCardLayout.CardClickListenerAdapter() {
			});
		}
	}

	@Override
	public IMBinder formatData(FragmentActivity activity, EMMessage message) {
		mData = IMUtils.getBizData(message, TelData.class);
		// If decryption throws, the number stays as it was received and is still what gets shown,
		// copied and dialed.
		try {
			String decrypt = TelHelper.getInstance().decrypt(mData.getCodedTel());
			mData.setCodedTel(decrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.formatData(activity, message);
	}

	@Override
	public int getItemType() {
		return 21;
	}
}
