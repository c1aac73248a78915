/*
 * Shows a banner for conversations awaiting a reply, with a count and up to four avatars, and
 * opens the unread-contacts screen when tapped. setContactsData is the entry point: it refills two
 * static lists shared by every instance, sets the count text and visibility, then fills the avatar
 * slots. The click handler reads the static contacts list, so the instance that bound data last
 * decides whether a tap on any instance does anything.
 */
package com.calrero.recruit.widget.im;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.widget.RecruitBaseRelativeLayout;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RecruitToBeProcessedContactsView extends RecruitBaseRelativeLayout {
    private TextView mTvCount;

    private TextView mTvSubCount;

    private RoundImageView mIvAvatar1;

    private RoundImageView mIvAvatar2;

    private RoundImageView mIvAvatar3;

    private RoundImageView mIvAvatar4;

    /**
     * Static, so every instance shares and overwrites these lists; each setContactsData call
     * clears both and adds one entry per source item, in input order.
     */
    public static List<IBaseConversationInfo> mSourceData = new ArrayList<IBaseConversationInfo>();
    public static List<EMConversation> mContactsData = new ArrayList<>();

    public RecruitToBeProcessedContactsView(Context context) {
        super(context);
    }

    public RecruitToBeProcessedContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitToBeProcessedContactsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int onLayoutId() {
        return R.layout.layout_recruit_to_be_processed_contacts;
    }

    @Override
    protected void initView() {

        setBackground(getContext().getResources().getDrawable(R.drawable.recruit_bg_f1f6ff_4xr8));

        mTvCount = findViewById(R.id.tv_count);

        mTvSubCount = findViewById(R.id.tv_sub_count);

        mIvAvatar1 = findViewById(R.id.avatar_1);

        mIvAvatar2 = findViewById(R.id.avatar_2);

        mIvAvatar3 = findViewById(R.id.avatar_3);

        mIvAvatar4 = findViewById(R.id.avatar_4);

        // Opens the screen only when the view sits in an Activity context and the shared list is
        // non-empty; for example, after setContactsData receives an empty list, a tap does
        // nothing.
        setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (getContext() instanceof Activity && !ListUtils.isEmpty(mContactsData)) {
                    RecruitResumeManager.getInstance().startUnReadContactsActivity();
                }
            }
        });

    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    public void showContactsToBeProcessedLayout(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }


    public void setContactsData(List<IBaseConversationInfo> sourceData) {

        mSourceData.clear();
        mContactsData.clear();

        // A null or empty input hides the banner once the shared lists are cleared.
        if (sourceData == null || sourceData.size() == 0) {
            showContactsToBeProcessedLayout(false);
            return;
        }
        // One URL per item in input order; only the first four reach an avatar slot.
        String[] avatarUrlArray = new String[sourceData.size()];
        int count = 0;

        for (IBaseConversationInfo item : sourceData) {
            mSourceData.add(item);
            mContactsData.add(item.original());
            avatarUrlArray[count] = item.userIco();
            count++;
        }

        setToBeProcessedCount(sourceData.size());

        //显示头像
        setAvatars(avatarUrlArray);
    }

    private void setToBeProcessedCount(int count) {

        // Fewer than three contacts hide the banner, though the avatars are still set afterwards.
        // Counts above 99 are capped in both texts: 150 contacts show "99+", while 42 show "42".
        if (count < 3) {
            showContactsToBeProcessedLayout(false);
        } else {
            String showCount;
            if (count > 99) {
                showCount = "99+";
            } else {
                showCount = String.valueOf(count);
            }
            mTvCount.setText("待处理联系人(" + showCount + ")");
            mTvSubCount.setText(showCount + "个人在等待你的回复");

            showContactsToBeProcessedLayout(true);
        }
    }


    /**
     * Slot i shows url[i] while i is below url.length, and the remaining slots are set GONE; with
     * two URLs, slots 3 and 4 are hidden.
     */
    private void setAvatars(String... url) {

        RoundImageView[] avatarArray = new RoundImageView[]{mIvAvatar1, mIvAvatar2, mIvAvatar3, mIvAvatar4};
        int length = 0;
        if (url != null) {
            length = url.length;
        }
        for (int i = 0; i < avatarArray.length; i++) {
            RoundImageView iv = avatarArray[i];

            if (i < length) {
                iv.setVisibility(VISIBLE);
                String urlItem = url[i];
                // A slot with an empty URL stays visible, starts no load and shows the default
                // avatar.
                if (TextUtils.isEmpty(urlItem)) {
                    Glide.with(iv.getContext().getApplicationContext()).clear(iv);
                    iv.setImageResource(R.drawable.recruit_icon_default_avatar);
                    continue;
                }

                Context context = iv.getContext();
                // A destroyed Activity makes the whole method return, so this slot and every later
                // slot keep their previous image and visibility.
                if (context instanceof Activity) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                }

                if (context != null) {
                    Glide.with(context)
                            .asBitmap()
                            .load(urlItem)
                            .placeholder(R.drawable.recruit_icon_default_avatar)
                            .dontAnimate()
                            .error(R.drawable.recruit_icon_default_avatar)
                            .into(iv);
                }

            } else {
                iv.setVisibility(GONE);
            }
        }
    }
}
