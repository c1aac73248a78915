/*
 * Renders a chat card for an IMItem209CardModel message: an optional icon, title and content text,
 * a tag picture and up to two buttons, each of which can open a scheme through SchemeManager.
 * showUI lets the base view render first, then chooses a layout direction from the newUi and
 * userSend flags and isSender, then fills the card with setInfo, which hands text to
 * showTitleAndContent and buttons to setButton. A single click listener routes taps by view id and
 * reads mLeft, mRight, mSchemeContent and mMessageId, so a tap always acts on the last message
 * rendered into this view. initView looks views up by id, so the card layout must already be
 * inflated by onAddContent when the constructor reaches it.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.IMItem209CardModel;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.util.scheme.SchemeManager;

/**
 * Chat row for the 209 card whose fields are rebound on every showUI call, so one instance can be
 * reused for different messages.
 */
public class Card209OldView extends RecruitChatMessageView<IMItem209CardModel> {
    private TextView mContent;
    private ImageView mIcon;
    private int mLayoutId;
    private TextView mTitle;
    private ImageView mTag;
    private View mTagSpace;
    private TextView mLeftButton;
    private TextView mRightButton;
    private View vInfo;

    private String mSchemeContent;
    private LinearLayout mLlContent;
    private RelativeLayout mLlbody;
    public long mMessageId;

    OnMultiClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            if (v.getId() == R.id.left_button) {
                if (null != mLeft && !TextUtils.isEmpty(mLeft.scheme)) {
                    String scheme = mLeft.scheme;
                    if (TextUtils.isEmpty(scheme)) {
                        return;
                    }
                    SchemeManager.getInstance().execute(v.getContext(), Uri.parse(scheme + "&innerId=" + mMessageId));
                }
            } else if (v.getId() == R.id.right_button) {
                if (null != mRight && !TextUtils.isEmpty(mRight.scheme)) {
                    String scheme = mRight.scheme;
                    if (TextUtils.isEmpty(scheme)) {
                        return;
                    }
                    SchemeManager.getInstance().execute(v.getContext(), Uri.parse(scheme + "&innerId=" + mMessageId));
                }
            } else if (v.getId() == R.id.v_info) {
                // An empty card link makes the tap do nothing.
                if (TextUtils.isEmpty(mSchemeContent)) return;
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(mSchemeContent));
            } else if (v.getId() == R.id.content) {
                // only open the link when no text is selected
                if (mContent.getSelectionStart() == -1 && mContent.getSelectionEnd() == -1) {
                    if (TextUtils.isEmpty(mSchemeContent)) return;
                    SchemeManager.getInstance().execute(v.getContext(), Uri.parse(mSchemeContent));
                }
            }
        }
    };

    /**
     * Assigned in setButton only when the matching button is shown with text; clickListener reads
     * them to get the scheme.
     */
    IMItem209CardModel.BizButton mLeft, mRight;

    public Card209OldView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mLlbody = (RelativeLayout) findViewById(R.id.ll_body);
        mIcon = (ImageView) findViewById(R.id.left_ico);
        mTitle = (TextView) findViewById(R.id.title);
        mContent = (TextView) findViewById(R.id.content);
        mLeftButton = (TextView) findViewById(R.id.left_button);
        mRightButton = (TextView) findViewById(R.id.right_button);
        vInfo = findViewById(R.id.v_info);
        mTag = (ImageView) findViewById(R.id.tag_209);
        mTagSpace = findViewById(R.id.tag_space);
        mLlContent = (LinearLayout) findViewById(R.id.v_content);

        mContent.setOnClickListener(clickListener);
        vInfo.setOnClickListener(clickListener);
    }

    /**
     * Inflates the card layout into parent and stores an empty Card209Holder under the layout id,
     * so getTag can find it later. When a content container exists, parent gets 5dp side margins;
     * the cast needs parent to have LinearLayout params.
     */
    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutId = R.layout.recruit_view_im_card_209;
        inflater.inflate(mLayoutId, parent, true);
        Card209Holder vh = new Card209Holder();
        fillVH(vh);
        setTag(mLayoutId, vh);
        if (null != getContentContainer()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(5);
            layoutParams.rightMargin = SizeUtils.dp2px(5);
            parent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the holder stored under mLayoutId, or null when nothing, or an object of another
     * type, is stored under that key.
     */
    @Override
    public Card209Holder getTag() {
        Object obj = super.getTag(mLayoutId);
        if (obj instanceof Card209Holder) {
            return (Card209Holder) obj;
        }
        return null;
    }

    /**
     * Reacts only when bizData is a BizData with newUi and userSend both true; it then refreshes
     * quickly and hides the status view. Any other change is ignored here.
     */
    @Override
    public void messageChanged(IMItem209CardModel message) {
        if (message.ext.extBody.bizData instanceof IMItem209CardModel.BizData
                && ((IMItem209CardModel.BizData) message.ext.extBody.bizData).newUi
                && ((IMItem209CardModel.BizData) message.ext.extBody.bizData).userSend) {
            quickRefresh();
            ViewUtils.setVisibility(tvStatus, View.GONE);
        }
    }

    /**
     * renderParent runs first; when isShowUI reports false the content container is hidden and
     * direction and info are left as they were. Direction: newUi with userSend gives 3 for a
     * message this user sent and 1 otherwise; any other flag mix gives 2, the system style.
     */
    public void showUI(IMItem209CardModel message) {
        renderParent(message);

        if (!isShowUI()) {
            getContentContainer().setVisibility(GONE);
            return;
        }
        // Stored before binding so the button schemes carry this message's id.
        mMessageId = message.messageId;
        // A bizData of another type throws ClassCastException here. The catch logs it and hides
        // the card content for that message.
        try {
            if (((IMItem209CardModel.BizData) message.ext.extBody.bizData).newUi
                    && ((IMItem209CardModel.BizData) message.ext.extBody.bizData).userSend) {
                if (message.isSender) {
                    setDirection(3);
                } else {
                    setDirection(1);
                }

            } else {
                setDirection(2);
            }

            setInfo((IMItem209CardModel.BizData) message.ext.extBody.bizData);
        } catch (Exception e) {
            e.printStackTrace();
            setInfo(null);
        }
    }

    /**
     * Directions 1 and 3 share a background and zero margins and differ only in width: screen
     * width minus 130dp or 125dp, for example 1080px minus 390px is 690px at density 3 for
     * direction 1 and 1080px minus 375px is 705px for direction 3. Any other value centers the
     * card with 62dp margins, hides avatars, holders and status, and stretches the content
     * container.
     */
    public void setDirection(int dir) {
        if (1 == dir) {
            mLlContent.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlbody.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(0);
            layoutParams.rightMargin = SizeUtils.dp2px(0);
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(130);
            mLlbody.setLayoutParams(layoutParams);
        } else if (3 == dir) {  //发送方
            mLlContent.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlbody.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(0);
            layoutParams.rightMargin = SizeUtils.dp2px(0);
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(125);
            mLlbody.setLayoutParams(layoutParams);
            ViewUtils.setVisibility(tvStatus, View.GONE);
        } else {//系统发送
            mLlContent.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlbody.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(62);
            layoutParams.rightMargin = SizeUtils.dp2px(62);
            mLlbody.setLayoutParams(layoutParams);

            ViewUtils.setVisibility(mUserHeadParent, View.GONE);
            ViewUtils.setVisibility(sHolder, View.GONE);
            ViewUtils.setVisibility(rAvatar, View.GONE);
            ViewUtils.setVisibility(rHolder, View.GONE);
            ViewUtils.setVisibility(statusContainer, View.GONE);
            ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
            // requestLayout runs only when the width actually changes, so repeated binds skip a
            // layout pass.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                contentContainer.requestLayout();
            }
        }
    }

    /**
     * A null info hides the whole content container. The info area is shown when the icon or any
     * text is shown; the container stays visible if there is content or either button object is
     * non-null, even a button that setButton hides for having empty text.
     */
    public void setInfo(IMItem209CardModel.BizData info) {
        if (null == info) {
            contentContainer.setVisibility(GONE);
            return;
        }
        // Kept for clickListener, which opens it when the info area or content text is tapped.
        mSchemeContent = info.cardLink4Rapp;
        boolean hasContent = false;
        if (!TextUtils.isEmpty(info.iconUrl)) {
            hasContent = true;
            mIcon.setVisibility(View.VISIBLE);
            Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(info.iconUrl)).dontAnimate().into(mIcon);
        } else {
            mIcon.setVisibility(View.GONE);
        }
        // Icon visibility decides text alignment; the compound or keeps true from the icon.
        hasContent |= showTitleAndContent(info, mIcon.getVisibility() == View.VISIBLE);
        vInfo.setVisibility(hasContent ? View.VISIBLE : View.GONE);

        // setButton's first parameter is named right, so mainBtn goes to the right button view and
        // subBtn to the left.
        setButton(info.mainBtn, info.subBtn);

        if (!hasContent && null == info.mainBtn && null == info.subBtn) {
            contentContainer.setVisibility(GONE);
        } else {
            contentContainer.setVisibility(VISIBLE);
        }

        // picUrl alone controls the tag picture and its spacer, which are shown or hidden
        // together.
        if (!TextUtils.isEmpty(info.picUrl)) {
            mTagSpace.setVisibility(View.VISIBLE);
            mTag.setVisibility(View.VISIBLE);
            Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(info.picUrl)).dontAnimate().into(mTag);
        } else {
            mTagSpace.setVisibility(View.GONE);
            mTag.setVisibility(View.GONE);
        }
    }

    /**
     * Each button is shown only when its object is non-null and btnText is non-empty, otherwise it
     * is hidden. enable must equal the string "true" exactly; any other value, null included,
     * disables the button and gives it the grey color.
     */
    void setButton(IMItem209CardModel.BizButton right, IMItem209CardModel.BizButton left) {
        if (null != right && !TextUtils.isEmpty(right.btnText)) {
            if ("true".equals(right.enable)) {
                mRightButton.setEnabled(true);
                mRightButton.setTextColor(mRightButton.getResources().getColor(R.color.recruit_color_0058FF));
            } else {
                mRightButton.setEnabled(false);
                mRightButton.setTextColor(mRightButton.getResources().getColor(R.color.recruit_color_8B98A9));
            }
            mRightButton.setText(right.btnText);
            try {
                // A null or malformed color makes parseColor throw, and the catch keeps the color
                // chosen above; a valid color overrides it, even on a disabled button. The left
                // button has no color override.
                mRightButton.setTextColor(Color.parseColor(right.color));
            } catch (Exception e) {
                // ignore
            }
            mRightButton.setOnClickListener(clickListener);
            mRight = right;
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mRightButton.setVisibility(View.GONE);
        }

        if (null != left && !TextUtils.isEmpty(left.btnText)) {
            if ("true".equals(left.enable)) {
                mLeftButton.setEnabled(true);
                mLeftButton.setTextColor(mRightButton.getResources().getColor(R.color.color_07132b));
            } else {
                mLeftButton.setEnabled(false);
                mLeftButton.setTextColor(mLeftButton.getResources().getColor(R.color.recruit_color_8B98A9));
            }
            mLeftButton.setText(left.btnText);
            mLeftButton.setOnClickListener(clickListener);
            mLeft = left;
            mLeftButton.setVisibility(View.VISIBLE);
        } else {
            mLeftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether any text is shown. With an icon both views are start-aligned with an 8dp
     * left padding, without one they are centered with no left padding; the content view copies
     * top, right and bottom padding from the title view.
     */
    boolean showTitleAndContent(IMItem209CardModel.BizData info, boolean iconIsVisible) {
        boolean hasTitle = !TextUtils.isEmpty(info.title);
        boolean hasContent = !TextUtils.isEmpty(info.content);
        if (iconIsVisible) {
            mTitle.setGravity(Gravity.START);
            mContent.setGravity(Gravity.START);
            mTitle.setPadding(SizeUtils.dp2px(8), mTitle.getPaddingTop(), mTitle.getPaddingRight(), mTitle.getPaddingBottom());
            mContent.setPadding(SizeUtils.dp2px(8), mTitle.getPaddingTop(), mTitle.getPaddingRight(), mTitle.getPaddingBottom());
        } else {
            mTitle.setGravity(Gravity.CENTER);
            mContent.setGravity(Gravity.CENTER);
            mTitle.setPadding(0, mTitle.getPaddingTop(), mTitle.getPaddingRight(), mTitle.getPaddingBottom());
            mContent.setPadding(0, mTitle.getPaddingTop(), mTitle.getPaddingRight(), mTitle.getPaddingBottom());
        }
        // Both present: the title goes in the title view, the content below it with a 4dp top gap.
        if (hasTitle && hasContent) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(info.title);


            mContent.setVisibility(View.VISIBLE);
            mContent.setTypeface(Typeface.DEFAULT);
            mContent.setPadding(mContent.getPaddingLeft(), SizeUtils.dp2px(4), mContent.getPaddingRight(), mContent.getPaddingBottom());
            info.attributedFor(mContent);
            return true;
        } else {
            // One present: the title view is hidden and the content view shows the text, in bold
            // when it is the title; with neither, the content view is hidden and false is
            // returned.
            mTitle.setVisibility(View.GONE);
            if (hasTitle || hasContent) {
                mContent.setVisibility(View.VISIBLE);
                mContent.setPadding(mContent.getPaddingLeft(), 0, mContent.getPaddingRight(), mContent.getPaddingBottom());
                if (hasTitle) {
                    mContent.setText(info.title);
                    mContent.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    mContent.setTypeface(Typeface.DEFAULT);
                    info.attributedFor(mContent);
                }
                return true;
            } else {
                mContent.setVisibility(View.GONE);
                return false;
            }
        }
    }

    /**
     * Empty holder stored as this view's tag under the layout id.
     */
    public static class Card209Holder extends VH {

    }
}
