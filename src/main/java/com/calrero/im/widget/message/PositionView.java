/*
 * Lays out a position card that can appear in three arrangements: avatar on the start side, avatar
 * on the end side, or full width with no avatar. checkSetNewUiAttribute is the entry point. It
 * strips the positional RelativeLayout rules from the avatar and the outer card, then the chosen
 * branch adds its own rules, margins, backgrounds and padding before the params are applied. Text
 * fields, the tag container and the status view are exposed through getters so callers fill the
 * content separately.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.commtool.SizeUtils;
import com.calrero.im.R;
import com.calrero.im.widget.ChatItemStatusView;

public class PositionView extends BaseMessageView {

    private TDAvatarLayout mHeadIco;
    private RelativeLayout mRlCardOuter;
    private LinearLayout mLlCardInner;
    private TextView mTvMsg;
    private TextView tvPositionName, tvSalaryName, tvStage;

    private FlowLayout2 flContainer;
    private ChatItemStatusView statusView;

    public PositionView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public PositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_position;
    }

    @Override
    protected void onViewCreated() {
        mHeadIco = (TDAvatarLayout) findViewById(R.id.iv_avatar);
        mRlCardOuter = findViewById(R.id.rl_card_outer);
        mLlCardInner = findViewById(R.id.ll_card_inner);

        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        tvPositionName = (TextView) findViewById(R.id.tv_position_name);
        tvSalaryName = (TextView) findViewById(R.id.tv_position_salary);
        tvStage = (TextView) findViewById(R.id.tv_company_stage);
        flContainer = (FlowLayout2) findViewById(R.id.flContainer);
        statusView = (ChatItemStatusView) findViewById(R.id.statusView);
    }

    /**
     * isReceiveMsg only matters when isShowAvatar is true; the no-avatar layout ignores it.
     */
    public void checkSetNewUiAttribute(boolean isShowAvatar, boolean isReceiveMsg) {
        checkLayoutNewUI(isShowAvatar, isReceiveMsg);
        checkSetNewUiTextColor(isShowAvatar);
    }

    private void checkSetNewUiTextColor(boolean isShowAvatar) {
    }

    private void checkLayoutNewUI(boolean isShowAvatar, boolean isReceiveMsg) {
        // The same LayoutParams objects are mutated on each call, so every rule any branch may add
        // is removed first. Without this, switching from a send layout to a receive layout would
        // leave both ALIGN_PARENT_START and ALIGN_PARENT_END set.
        RelativeLayout.LayoutParams headIcoLayoutParams = (RelativeLayout.LayoutParams) mHeadIco.getLayoutParams();
        headIcoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        headIcoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);

        RelativeLayout.LayoutParams rlOuterLayoutParams = (RelativeLayout.LayoutParams) mRlCardOuter.getLayoutParams();
        rlOuterLayoutParams.removeRule(RelativeLayout.START_OF);
        rlOuterLayoutParams.removeRule(RelativeLayout.END_OF);
        rlOuterLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        // This casts to MarginLayoutParams only, so it works under any parent whose params carry
        // margins.
        ViewGroup.MarginLayoutParams tvStageLayoutParams = (ViewGroup.MarginLayoutParams) tvStage.getLayoutParams();
        if (isShowAvatar) {
            tvStageLayoutParams.topMargin = SizeUtils.dp2px(4);
            tvStageLayoutParams.bottomMargin = SizeUtils.dp2px(4);
            layoutCardShowAvatar(headIcoLayoutParams, rlOuterLayoutParams, isReceiveMsg);
        } else {
            tvStageLayoutParams.topMargin = SizeUtils.dp2px(5);
            tvStageLayoutParams.bottomMargin = SizeUtils.dp2px(8);
            layoutCardAttributeNoAvatar(rlOuterLayoutParams);
        }

        // Applying the mutated params again requests a new layout. The avatar's params are applied
        // only in the avatar branch, because the avatar is hidden otherwise.
        tvStage.setLayoutParams(tvStageLayoutParams);
        mRlCardOuter.setLayoutParams(rlOuterLayoutParams);
    }

    private void layoutCardAttributeNoAvatar(RelativeLayout.LayoutParams rlOuterLayoutParams) {
        // The card is full width and centered, with 12dp on each side. Padding is zeroed and the
        // inner background removed because the avatar branches set 10dp padding and a white inner
        // background, which would otherwise persist.
        mHeadIco.setVisibility(GONE);
        rlOuterLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlOuterLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlOuterLayoutParams.leftMargin = SizeUtils.dp2px(12);
        rlOuterLayoutParams.rightMargin = SizeUtils.dp2px(12);
        mRlCardOuter.setBackgroundResource(R.drawable.im_bg_card_common_msg);
        mRlCardOuter.setPadding(0,0,0,0);
        mTvMsg.setVisibility(GONE);
        mLlCardInner.setBackgroundResource(0);
    }

    /**
     * Width is MATCH_PARENT here as well, but the card is bounded by the side rule the helper adds
     * and by its margins.
     */
    private void layoutCardShowAvatar(RelativeLayout.LayoutParams headIcoLayoutParams, RelativeLayout.LayoutParams rlOuterLayoutParams, boolean isReceiveMsg) {
        rlOuterLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isReceiveMsg) {
            layoutCardShowAvatarReceive(headIcoLayoutParams, rlOuterLayoutParams);
        } else {
            layoutCardShowAvatarSend(headIcoLayoutParams, rlOuterLayoutParams);
        }
        mHeadIco.setLayoutParams(headIcoLayoutParams);
        mHeadIco.setVisibility(VISIBLE);
        mTvMsg.setVisibility(VISIBLE);
    }

    private void layoutCardShowAvatarReceive(RelativeLayout.LayoutParams headIcoLayoutParams, RelativeLayout.LayoutParams rlOuterLayoutParams) {
        // Receive places the avatar at the parent start with 12dp, and the card after it with 6dp
        // beside the avatar and 54dp left free on the far side.
        headIcoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        headIcoLayoutParams.leftMargin = SizeUtils.dp2px(12);
        headIcoLayoutParams.rightMargin = 0;
        mRlCardOuter.setBackgroundResource(R.drawable.im_bg_msg_receive);
        mRlCardOuter.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        mLlCardInner.setBackgroundResource(R.drawable.im_bg_solid_white_corner_four);
        rlOuterLayoutParams.addRule(RelativeLayout.END_OF, mHeadIco.getId());
        rlOuterLayoutParams.leftMargin = SizeUtils.dp2px(6);
        rlOuterLayoutParams.rightMargin = SizeUtils.dp2px(54);
    }

    private void layoutCardShowAvatarSend(RelativeLayout.LayoutParams headIcoLayoutParams, RelativeLayout.LayoutParams rlOuterLayoutParams) {
        // Send mirrors receive: the avatar sits at the parent end with 12dp, and the card is
        // placed before it with 6dp beside the avatar and 54dp on the far side.
        headIcoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        headIcoLayoutParams.rightMargin = SizeUtils.dp2px(12);
        headIcoLayoutParams.leftMargin = 0;
        mRlCardOuter.setBackgroundResource(R.drawable.im_bg_msg_send);
        mRlCardOuter.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        mLlCardInner.setBackgroundResource(R.drawable.im_bg_solid_white_corner_four);
        rlOuterLayoutParams.addRule(RelativeLayout.START_OF, mHeadIco.getId());
        rlOuterLayoutParams.leftMargin = SizeUtils.dp2px(54);
        rlOuterLayoutParams.rightMargin = SizeUtils.dp2px(6);
    }


    public TextView getTvMsg() {
        return mTvMsg;
    }

    public TDAvatarLayout getHeadIco() {
        return mHeadIco;
    }

    public TextView getTvPositionName() {
        return tvPositionName;
    }

    public TextView getTvSalaryName() {
        return tvSalaryName;
    }

    public TextView getTvStage() {
        return tvStage;
    }

    public FlowLayout2 getFlContainer() {
        return flContainer;
    }

    /**
     * Replaces the container returned by getFlContainer, so the view found in onViewCreated is no
     * longer handed out.
     */
    public void setFlContainer(FlowLayout2 flContainer) {
        this.flContainer = flContainer;
    }

    public ChatItemStatusView getStatusView() {
        return statusView;
    }

}
