/*
 * Renders one chat-message card of the 209 model: an optional icon, a caption, a title/content
 * block, up to two action buttons and an optional tag image, inside a bubble whose side and width
 * depend on who sent it. The views must already be inflated into this view when initView runs,
 * because it looks them up and attaches listeners straight away. showUI is the entry point: it
 * renders the parent row, chooses a direction with setDirection, then fills the card through
 * setInfo, which calls showTitleAndContent and setButton. Every tap goes to one shared listener
 * that builds a URI from the stored scheme fields and hands it to SchemeManager.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Card209NewView extends RecruitChatMessageView<IMItem209CardModel> {

    /**
     * Card link taken from the last bizData passed to setInfo; the info block and the content text
     * open it.
     */
    private String mSchemeContent;
    /**
     * Appended to button schemes as innerId so the target can tell which message was tapped.
     */
    private long mMessageId;
    private TextView mTvDesc;
    private ImageView mIcon;
    private ImageView mTag;
    private TextView mTitle;
    private TextView mContent;

    private LinearLayout mLlbody;

    private TextView mLeftButton;
    private TextView mRightButton;
    /**
     * mLeft holds the sub button and mRight the main button, matching where setButton places each
     * one.
     */
    IMItem209CardModel.BizButton mLeft;
    IMItem209CardModel.BizButton mRight;

    private View vInfo;
    private ImageView mReceiverTail;
    private ImageView mSenderTail;

    private int mLayoutId;

    public Card209NewView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mReceiverTail = (ImageView) findViewById(R.id.receiver_tail);
        mSenderTail = (ImageView) findViewById(R.id.sender_tail);
        mLlbody = (LinearLayout) findViewById(R.id.ll_body);
        mTag = (ImageView) findViewById(R.id.tag_209);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mIcon = (ImageView) findViewById(R.id.left_ico);
        mTitle = (TextView) findViewById(R.id.title);
        mContent = (TextView) findViewById(R.id.content);
        mLeftButton = (TextView) findViewById(R.id.left_button);
        mRightButton = (TextView) findViewById(R.id.right_button);
        vInfo = findViewById(R.id.v_info);
        // The content text gets the same listener so that tapping the body text also opens the
        // card link.
        vInfo.setOnClickListener(clickListener);
        mContent.setOnClickListener(clickListener);
    }


    /**
     * Dispatches on the tapped view's id. For a button, the URI is the button scheme plus the
     * message id; for example, scheme "x?a=1" with message id 42 gives "x?a=1&innerId=42". The
     * appended text starts with "&", so the scheme is expected to carry a query already.
     */
    OnMultiClickListener clickListener = new OnMultiClickListener() {

        @Override
        public void onMultiClick(View view) {
            if (view.getId() == R.id.left_button) {
                if (mLeft == null) return;
                if (TextUtils.isEmpty(mLeft.scheme)) return;
                String scheme = mLeft.scheme;
                if (TextUtils.isEmpty(scheme)) return;
                SchemeManager.getInstance().execute(view.getContext(), Uri.parse(scheme + "&innerId=" + mMessageId));
            } else if (view.getId() == R.id.right_button) {
                if (mRight == null) return;
                if (TextUtils.isEmpty(mRight.scheme)) return;
                String scheme = mRight.scheme;
                if (TextUtils.isEmpty(scheme)) return;
                SchemeManager.getInstance().execute(view.getContext(), Uri.parse(scheme + "&innerId=" + mMessageId));
            } else if (view.getId() == R.id.v_info) {
                if (TextUtils.isEmpty(mSchemeContent)) return;
                SchemeManager.getInstance().execute(view.getContext(), Uri.parse(mSchemeContent));
            } else if (view.getId() == R.id.content) {
                // only open the link when no text is selected
                if (mContent.getSelectionStart() == -1 && mContent.getSelectionEnd() == -1) {
                    if (TextUtils.isEmpty(mSchemeContent)) return;
                    SchemeManager.getInstance().execute(view.getContext(), Uri.parse(mSchemeContent));
                }
            }
        }

    };

    @Override
    protected void onAddContent(ViewGroup root) {
        super.onAddContent(root);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutId = R.layout.recruit_view_im_new_card_209;
        mInflater.inflate(mLayoutId, root, true);
        Card209NewHolder holder = new Card209NewHolder();
        fillVH(holder);
        setTag(mLayoutId, holder);
        // The cast requires root's parent to be a LinearLayout; any other parent type would throw
        // ClassCastException here.
        if (getContentContainer() != null) {
            LinearLayout.LayoutParams parent = (LinearLayout.LayoutParams) root.getLayoutParams();
            parent.leftMargin = SizeUtils.dp2px(5);
            parent.rightMargin = SizeUtils.dp2px(5);
            root.setLayoutParams(parent);
        }
    }

    @Override
    public Card209NewHolder getTag() {
        Object o = getTag(mLayoutId);
        if (o instanceof Card209NewHolder) return (Card209NewHolder) o;
        else return null;
    }

    @Override
    public void messageChanged(IMItem209CardModel data) {
        if (data.ext.extBody.bizData.userSend) {
            quickRefresh();
            ViewUtils.setVisibility(tvStatus, View.GONE);
        }
    }

    /**
     * If the parent row says this message should not be shown, the card container is collapsed and
     * no card fields are touched.
     */
    public void showUI(IMItem209CardModel data) {
        renderParent(data);
        if (!isShowUI()) {
            getContentContainer().setVisibility(View.GONE);
            return;
        }
        mMessageId = data.messageId;
        getContentContainer().setVisibility(View.VISIBLE);
        // Any exception while reading the nested ext.extBody.bizData path, for example a null
        // level, hides the card instead of crashing the list.
        try {
            // Direction 3 means a user card sent from this side, 1 means a user card received, and
            // 2 means a card not sent by a user.
            if (data.ext.extBody.bizData.userSend) {
                if (data.isSender) {
                    setDirection(3);
                } else {
                    setDirection(1);
                }
            } else {
                setDirection(2);
            }
            setInfo(data.ext.extBody.bizData);
        } catch (Exception e) {
            e.printStackTrace();
            getContentContainer().setVisibility(View.GONE);
        }
    }


    /**
     * Any value other than 1 or 3 takes the last branch, which lays the card out as a centred
     * block with no tail and no avatar.
     */
    public void setDirection(int direction) {
        if (1 == direction) {
            mLlbody.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlbody.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(0);
            layoutParams.rightMargin = SizeUtils.dp2px(0);
            // The width is the screen width minus a fixed dp amount; if dp2px(130) gives 390 on a
            // 1080-pixel screen, the bubble is 690 pixels wide.
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(130);
            mLlbody.setLayoutParams(layoutParams);
            mReceiverTail.setVisibility(View.VISIBLE);
            mSenderTail.setVisibility(View.GONE);
        } else if (3 == direction) {
            mLlbody.setBackgroundResource(R.drawable.recruit_bg_msg_text_sender_emchat_wrapper);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlbody.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(0);
            layoutParams.rightMargin = SizeUtils.dp2px(0);
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(125);
            mLlbody.setLayoutParams(layoutParams);
            mReceiverTail.setVisibility(View.GONE);
            mSenderTail.setVisibility(View.VISIBLE);
            // A sent card shows no send-status indicator.
            ViewUtils.setVisibility(tvStatus, View.GONE);
        } else {
            mLlbody.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlbody.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(62);
            layoutParams.rightMargin = SizeUtils.dp2px(62);
            mLlbody.setLayoutParams(layoutParams);
            mReceiverTail.setVisibility(View.GONE);
            mSenderTail.setVisibility(View.GONE);
            //隐藏消息头像的UI
            ViewUtils.setVisibility(mUserHeadParent, View.GONE);
            ViewUtils.setVisibility(sHolder, View.GONE);
            ViewUtils.setVisibility(rAvatar, View.GONE);
            ViewUtils.setVisibility(rHolder, View.GONE);
            ViewUtils.setVisibility(statusContainer, View.GONE);

            //重置消息卡片区域宽度
            ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                contentContainer.requestLayout();
            }

        }
    }

    public void setInfo(IMItem209CardModel.BizData bizData) {
        // With null data the whole card is collapsed, and the fields from any earlier binding are
        // left unchanged.
        if (bizData == null) {
            contentContainer.setVisibility(GONE);
            return;
        }
        mSchemeContent = bizData.cardLink4Rapp;
        mTvDesc.setText(bizData.cardTitle);
        boolean showInfo = false;
        if (!TextUtils.isEmpty(bizData.iconUrl)) {
            mIcon.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .asBitmap()
                    .load(Utils.createImageUrl(bizData.iconUrl))
                    .dontAnimate()
                    .into(mIcon);
            showInfo = true;
        } else {
            mIcon.setVisibility(View.GONE);
        }
        // The |= operator does not short-circuit, so title and content are always laid out even
        // when the icon already made showInfo true. The icon's visibility decides whether the text
        // is left-aligned.
        showInfo |= showTitleAndContent(bizData, mIcon.getVisibility() == View.VISIBLE);

        // The info row is hidden only when there is no icon, no title and no content.
        vInfo.setVisibility(showInfo ? VISIBLE : GONE);
        //设置按钮
        setButton(bizData.mainBtn, bizData.subBtn);

        // The tag image is independent of the info row and is shown whenever picUrl is non-empty.
        if (!TextUtils.isEmpty(bizData.picUrl)) {
            mTag.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .asBitmap()
                    .load(Utils.createImageUrl(bizData.picUrl))
                    .dontAnimate()
                    .into(mTag);
        } else {
            mTag.setVisibility(View.GONE);
        }

    }

    /**
     * The main button goes to the right-hand view and the sub button to the left-hand one. A
     * button with null data or empty text is hidden.
     */
    void setButton(IMItem209CardModel.BizButton mainBtn, IMItem209CardModel.BizButton subBtn) {
        if (mainBtn != null && !TextUtils.isEmpty(mainBtn.btnText)) {
            // 字体可点击
            if ("true".equals(mainBtn.enable)) {
                mRightButton.setEnabled(true);
                mRightButton.setTextColor(mRightButton.getResources().getColor(R.color.recruit_color_0058FF));
            } else {
                // 字体灰色，不可点击
                mRightButton.setEnabled(false);
                mRightButton.setTextColor(mRightButton.getResources().getColor(R.color.recruit_color_8B98A9));
            }
            mRightButton.setText(mainBtn.btnText);
            mRightButton.setOnClickListener(clickListener);
            mRight = mainBtn;
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mRightButton.setVisibility(View.GONE);
        }

        if (subBtn != null && !TextUtils.isEmpty(subBtn.btnText)) {
            // 字体可点击
            if ("true".equals(subBtn.enable)) {
                mLeftButton.setEnabled(true);
                // The colour is resolved through the right button's resources; both views belong
                // to the same layout, so the result is the same.
                mLeftButton.setTextColor(mRightButton.getResources().getColor(R.color.color_07132b));
            } else {
                // 字体灰色，不可点击
                mLeftButton.setEnabled(false);
                mLeftButton.setTextColor(mLeftButton.getResources().getColor(R.color.recruit_color_8B98A9));
            }
            mLeftButton.setText(subBtn.btnText);
            mLeftButton.setOnClickListener(clickListener);
            mLeft = subBtn;
            mLeftButton.setVisibility(View.VISIBLE);
        } else {
            mLeftButton.setVisibility(View.GONE);
        }

    }

    /**
     * Returns whether any text was shown. With only a title, the title appears bold inside the
     * content view and the title view is hidden. With only content, the content view shows the
     * styled content from attributedFor. With neither, both views are hidden and false is
     * returned.
     */
    boolean showTitleAndContent(IMItem209CardModel.BizData bizData, boolean alignLeft) {
        boolean existTitle = !TextUtils.isEmpty(bizData.title);
        boolean existContent = !TextUtils.isEmpty(bizData.content);
        if (alignLeft) {
            mTitle.setGravity(Gravity.START);
            mContent.setGravity(Gravity.START);

            mTitle.setPadding(SizeUtils.dp2px(8), mTitle.getPaddingTop(), mTitle.getPaddingRight(), mTitle.getPaddingBottom());
            // The content view copies the title's top, right and bottom padding, and the branches
            // below then override its top padding.
            mContent.setPadding(SizeUtils.dp2px(8), mTitle.getPaddingTop(), mTitle.getPaddingRight(), mTitle.getPaddingBottom());
        } else {
            mTitle.setGravity(Gravity.CENTER);
            mContent.setGravity(Gravity.CENTER);
            mTitle.setPadding(0, mTitle.getPaddingTop(), mTitle.getPaddingRight(), mTitle.getPaddingBottom());
            mContent.setPadding(0, mTitle.getPaddingTop(), mTitle.getPaddingRight(), mTitle.getPaddingBottom());
        }
        if (existTitle && existContent) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(bizData.title);
            mContent.setVisibility(View.VISIBLE);
            mContent.setTypeface(Typeface.DEFAULT);
            // Adds a 4dp gap under the title only when both title and content are shown.
            mContent.setPadding(mContent.getPaddingLeft(), SizeUtils.dp2px(4), mContent.getPaddingRight(), mContent.getPaddingBottom());
            bizData.attributedFor(mContent);
            return true;
        } else {
            mTitle.setVisibility(View.GONE);
        }

        if (!existTitle && !existContent) {
            mContent.setVisibility(View.GONE);
            return false;
        } else {
            mContent.setVisibility(View.VISIBLE);
            // With a single text line the top gap is removed so that it sits flush with the
            // caption.
            mContent.setPadding(mContent.getPaddingLeft(), 0, mContent.getPaddingRight(), mContent.getPaddingBottom());
            if (existTitle) {
                mContent.setText(bizData.title);
                mContent.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                mContent.setTypeface(Typeface.DEFAULT);
                bizData.attributedFor(mContent);
            }
            return true;
        }
    }

    //用于复写VH类
    public static class Card209NewHolder extends VH {

    }
}
