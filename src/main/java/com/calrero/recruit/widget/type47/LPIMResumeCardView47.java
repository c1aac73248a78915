/*
 * Renders a chat message card that summarises a job seeker's resume, in a legacy layout or a
 * richer one depending on the UserCardBizExt bound to it. showUI is the entry point. It records
 * the model and hooks mViewHook into it so avatar changes repaint. It then either requests missing
 * data through loadDataCallback, or renders at once with setupOld, or with prepareBussinessData
 * followed by setup. Both render paths rebuild the tag row, fill or hide the text rows, and send
 * clicks on the button's parent to messageClickListener with whichever model is bound when the
 * click happens. The view can be rebound: the async result, the attach and detach hooks and the
 * curData cache all check against the current binding.
 */
package com.calrero.recruit.widget.type47;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.LPIMUIChatUserCardItemModel;
import com.calrero.recruit.util.imwapper.bean.bizdata.UserCardMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataCallback;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.recruit.widget.type47.ext_bean.UserCardBizExt;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;

public class LPIMResumeCardView47 extends FrameLayout {

    AvatarImageView avatar;
    TextView tvName;
    TextView tvExpect;
    TextView tvStatus;
    TextView tvDesc;
    TextView assignDate;
    TextView jobTitle;
    TextView tvButton;
    LinearLayout llTags;
    LinearLayout llContainer;
    LinearLayout llMsgDesc;

    /**
     * Three fixed timeline rows, added once in init and afterwards only filled, shown or hidden:
     * item1 and item2 take up to two work entries and item3 the first education entry, except when
     * there are exactly two entries in total, where item2 may hold education.
     */
    LPIMResumeCardItem47 item1;
    LPIMResumeCardItem47 item2;
    LPIMResumeCardItem47 item3;

    /**
     * The model currently bound; the async callback compares it by reference, and the click
     * listeners read it when they fire, so a rebound card always reports its latest model.
     */
    LPIMUIChatUserCardItemModel mItemModel;

    LPIMMessageAvatarClickListener mAvatarClickListener;
    LPIMMessageLoadDataForCardListener loadDataCallback;
    LPIMMessageClickListener<LPIMUIChatUserCardItemModel> messageClickListener;
    /**
     * Picks the sender or receiver layout in init; only the Context/boolean constructor sets it,
     * so the other constructors always inflate the receiver layout.
     */
    boolean mIsSender;
    /**
     * Top title row and its text; setupOld always hides it, and setup hides it when topTitle is
     * empty.
     */
    ViewGroup mLlTopTitle;
    TextView mTvTopTitle;

    public LPIMResumeCardView47(Context context, boolean isAdapterSender) {
        super(context);
        // Must be assigned before init() runs, because init reads it to choose the layout;
        // super(context) does not call init.
        mIsSender = isAdapterSender;
        init();
    }

    public LPIMResumeCardView47(Context context) {
        this(context, (AttributeSet) null);
    }

    public LPIMResumeCardView47(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMResumeCardView47(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reinstalls the hook when a bound view is attached again, since onDetachedFromWindow may
        // have cleared it.
        if (mItemModel != null) {
            mItemModel.mCallback = mViewHook;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the hook only if it is still this view's own; if another card has since bound the
        // same model and installed its hook, that hook is left in place.
        if (mItemModel != null && mItemModel.mCallback == mViewHook) {
            mItemModel.mCallback = null;
        }
        super.onDetachedFromWindow();
    }

    private void init() {
        if (mIsSender) {
            inflate(getContext(), R.layout.recruit_item_resume_card_s, this);
        } else {
            inflate(getContext(), R.layout.recruit_item_resume_card, this);
        }
        avatar = (AvatarImageView) findViewById(R.id.avatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvExpect = (TextView) findViewById(R.id.tvExpect);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        assignDate = (TextView) findViewById(R.id.assignDate);
        jobTitle = (TextView) findViewById(R.id.jobTitle);
        tvButton = (TextView) findViewById(R.id.tvButton);
        llTags = (LinearLayout) findViewById(R.id.llTags);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        llMsgDesc = findViewById(R.id.llMsgDesc);
        mLlTopTitle = findViewById(R.id.llTopTitle);
        mTvTopTitle = findViewById(R.id.tvTopTitle);

        // Created once per view and kept in llContainer in this order; setup never adds or removes
        // rows, it only toggles their visibility and content.
        item1 = new LPIMResumeCardItem47(getContext());
        item2 = new LPIMResumeCardItem47(getContext());
        item3 = new LPIMResumeCardItem47(getContext());

        llContainer.addView(item1);
        llContainer.addView(item2);
        llContainer.addView(item3);
    }

    public void showUI(final LPIMUIChatUserCardItemModel itemModel) {
        mItemModel = itemModel;
        // Installed here as well as on attach, so a model bound while the view is already attached
        // still receives avatar updates.
        itemModel.mCallback = mViewHook;

        UserCardBizExt dataIM = mItemModel.mBizExt;
        boolean loading = false;
        //缺少必要数据时先异步加载
        if (dataIM == null || !dataIM.isNecessaryParamValid()) {
            // A load is requested only if loadDataCallback was set before this call. Without it
            // the card renders whatever dataIM holds. If dataIM is null, nothing below renders,
            // and the text views keep what an earlier binding put there.
            if (loadDataCallback != null) {
                loadDataCallback.getIMBizData(itemModel, new LPIMMessageLoadDataCallback<LPIMUIChatUserCardItemModel>() {
                    @Override
                    public void getBizData(LPIMUIChatUserCardItemModel imUIMessageID) {
                        // Drops a late result if the view was rebound to another model in the
                        // meantime, so a reused card does not show data for the wrong message.
                        // Loaded data is always drawn with setupOld.
                        if (mItemModel != itemModel) {
                            return;
                        }
                        setupOld(imUIMessageID.mBizExt);
                    }
                });
                // Skips the synchronous render below; the card keeps its current content until
                // getBizData delivers.
                loading = true;
            }
        }

        if (dataIM != null && !loading) {
            //没有简历信息：按旧格式展示
            if (dataIM.resumeInfo == null) {
                setupOld(dataIM);
            } else {
                //有简历信息：按新格式展示
                prepareBussinessData(dataIM);
                setup(dataIM);
            }
        }
        // The avatar is drawn on every path, including while data is still loading.
        ViewUtils.handleAvatar(itemModel.imageModel, avatar);

        // Only received cards (isSender false) get a clickable avatar. Passing null for sent cards
        // removes any listener left from an earlier binding. mAvatarClickListener is read at click
        // time, so it may be set after showUI.
        avatar.setOnClickListener(!itemModel.isSender ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the analytics hook is swallowed, so the click still reaches
                // mAvatarClickListener.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mAvatarClickListener != null) mAvatarClickListener.onClick(v, itemModel);
                NBSActionInstrumentation.onClickEventExit();
            }
        } : null);
    }

    /**
     * 数据处理
     */
    private void prepareBussinessData(UserCardBizExt dataIm) {
        // This mutates the bean itself: topTitle is overwritten from a non-empty source and
        // msgDesc is cleared. Example: sendJobTitle "Java" gives topTitle "投递职位：Java". Because msgDesc ends
        // up empty, setup() always hides llMsgDesc on this path.
        if (dataIm.resumeInfo != null && !TextUtils.isEmpty(dataIm.sendJobTitle)) {
            dataIm.resumeInfo.topTitle = "投递职位：" + dataIm.sendJobTitle;
            dataIm.msgDesc = "";
        } else if (dataIm.resumeInfo != null && !TextUtils.isEmpty(dataIm.msgDesc)) {
            dataIm.resumeInfo.topTitle = dataIm.msgDesc;
            dataIm.msgDesc = "";
        }
    }

    //老版本 兼容
    private void setupOld(UserCardMsgBizDataBean dataIM) {
        // The legacy format never shows the top title, expected job, status, description or
        // timeline rows. Each one is hidden or cleared explicitly to undo what setup may have
        // shown on a reused view.
        ViewUtils.setVisibility(mLlTopTitle, GONE);
        tvName.setText(dataIM.getName());
        tvExpect.setText("");
        // Forgets the cached resume info because the tag row is replaced below; otherwise a later
        // setup with equal data would skip its rebuild and keep these legacy tags.
        curData = null;

        ArrayList<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(dataIM.getWorkYear())) {
            tags.add(dataIM.getWorkYear());
        }
        if (!TextUtils.isEmpty(dataIM.getEdu())) {
            tags.add(dataIM.getEdu());
        }
        if (tags.isEmpty()) {
            // INVISIBLE rather than GONE keeps the row's space in the layout; the old tag children
            // stay in place but are not drawn.
            ViewUtils.setVisibility(llTags, INVISIBLE);
        } else {
            ViewUtils.setVisibility(llTags, VISIBLE);
            if (llTags.getChildCount() > 0) {
                llTags.removeAllViews();
            }

            for (int k = 0; k < tags.size(); k++) {
                String word = tags.get(k);
                TextView text = new TextView(getContext());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Padding is 5dp across and 3dp down, truncated to whole pixels. At a density of
                // 2.0 that is 10px and 6px, and the 10dp gap below is 20px.
                int p1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                int p2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
                text.setPadding(p1, p2, p1, p2);
                text.setText(word);

                // Each tag after the first gets a 10dp left margin, so two tags have one gap
                // between them.
                if (k != 0) {
                    int m1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    params.leftMargin = m1;
                }
                text.setLayoutParams(params);
                text.setTextColor(0xff666666);
                text.setBackgroundResource(R.drawable.recruit_bg_shape_tag);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                llTags.addView(text);
            }
        }
        ViewUtils.setVisibility(llMsgDesc, GONE);
        ViewUtils.setVisibility(tvDesc, GONE);
        ViewUtils.setVisibility(tvStatus, GONE);
        ViewUtils.setVisibility(item1, GONE);
        ViewUtils.setVisibility(item2, GONE);
        ViewUtils.setVisibility(item3, GONE);

        assignDate.setText("");
        jobTitle.setText(dataIM.getJobTitle());

        // The click target is tvButton's parent, so the whole area around the button opens the
        // message; if tvButton had no parent, no listener would be set.
        View view = tvButton;
        ViewParent parent = view.getParent();
        if (parent != null) {
            View bgView = (View) parent;
            bgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // mItemModel is read at click time, so the listener reports the current
                    // binding even though a fresh listener is installed on each render.
                    if (messageClickListener != null)
                        messageClickListener.onClick(v, mItemModel);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * The last resume info rendered by setup(), used to decide whether the tag views can be kept.
     * It is written at the end of setup() and cleared by setupOld().
     */
    UserCardBizExt.Info curData;

    /**
     * Renders the new format from dataIM.resumeInfo, which must be non-null; showUI calls this
     * only when it is. Every view is set on both branches so a reused card carries nothing over.
     * The exception is the tag row, which is rebuilt only when the resume info differs from
     * curData.
     */
    private void setup(UserCardBizExt dataIM) {
        UserCardBizExt.Info data = dataIM.resumeInfo;
        if (TextUtils.isEmpty(data.topTitle)) {
            ViewUtils.setVisibility(mLlTopTitle, GONE);
        } else {
            ViewUtils.setVisibility(mLlTopTitle, VISIBLE);
            mTvTopTitle.setText(data.topTitle);
        }
        tvName.setText(dataIM.getName());
        tvExpect.setText(TextUtils.isEmpty(data.wantJob) ? "" : data.wantJob);

        if (TextUtils.isEmpty(data.nowStatus)) {
            ViewUtils.setVisibility(tvStatus, GONE);
        } else {
            ViewUtils.setVisibility(tvStatus, VISIBLE);
            tvStatus.setText(data.nowStatus);
        }

        // Tags come in a fixed order (dq, workYear, edu) and empty values are skipped. For
        // example, an empty dq with workYear and edu set gives two tags.
        ArrayList<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(data.dq)) {
            tags.add(data.dq);
        }

        if (!TextUtils.isEmpty(data.workYear)) {
            tags.add(data.workYear);
        }
        if (!TextUtils.isEmpty(data.edu)) {
            tags.add(data.edu);
        }
        if (tags.isEmpty()) {
            // As in setupOld, the old children stay attached while hidden. curData is still
            // updated at the end, so the next equal data also skips the rebuild.
            ViewUtils.setVisibility(llTags, INVISIBLE);
        } else {
            ViewUtils.setVisibility(llTags, VISIBLE);
            //数据未变化时不重建标签
            if (curData == null || !curData.equals(data)) {
                // Whether this equals test compares contents is decided by UserCardBizExt.Info;
                // clearing before adding keeps tags from piling up across rebuilds.
                if (llTags.getChildCount() > 0) {
                    llTags.removeAllViews();
                }
                for (int k = 0; k < tags.size(); k++) {
                    String word = tags.get(k);
                    TextView text = new TextView(getContext());
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int p1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                    int p2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
                    text.setPadding(p1, p2, p1, p2);
                    text.setText(word);
                    if (k != 0) {
                        // Gaps here are separate Space views, 10dp wide and 2px tall, placed
                        // before every tag but the first. So n tags produce 2n-1 children; three
                        // tags give five.
                        Space space = new Space(getContext());
                        int m1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                        ViewGroup.LayoutParams spaceLayoutParams = new ViewGroup.LayoutParams(m1, 2);
                        space.setLayoutParams(spaceLayoutParams);

                        llTags.addView(space);
                    }
                    text.setLayoutParams(params);
                    text.setTextColor(0xff666666);
                    text.setBackgroundResource(R.drawable.recruit_bg_shape_tag);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    llTags.addView(text);
                }
            }
        }

        if (TextUtils.isEmpty(data.selfDescr)) {
            ViewUtils.setVisibility(tvDesc, GONE);
        } else {
            // Whitespace is trimmed for display only; the emptiness test above uses the untrimmed
            // value.
            tvDesc.setText(data.selfDescr.trim());
            ViewUtils.setVisibility(tvDesc, VISIBLE);
        }

        // The VISIBLE call is settled again straight away by the branch below.
        ViewUtils.setVisibility(llMsgDesc, VISIBLE);
        if (TextUtils.isEmpty(dataIM.msgDesc)) {
            assignDate.setText("");
            ViewUtils.setVisibility(llMsgDesc, GONE);
        } else {
            assignDate.setText(dataIM.msgDesc);
            ViewUtils.setVisibility(llMsgDesc, VISIBLE);
        }
        // Set from sendJobTitle directly, so it may be empty; setupOld uses getJobTitle() instead.
        jobTitle.setText(dataIM.sendJobTitle);

        View view = tvButton;
        ViewParent parent = view.getParent();
        if (parent != null) {
            View bgView = (View) parent;
            bgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    if (messageClickListener != null)
                        messageClickListener.onClick(v, mItemModel);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // At most three entries appear: the first two work entries and the first education entry.
        // Across every branch below, lineUpper is true exactly when a visible row sits above, and
        // lineLower exactly when one sits below.
        boolean hasWorkExp = data.workExps != null && !data.workExps.isEmpty();
        boolean hasEduExp = data.eduExps != null && !data.eduExps.isEmpty();
        if (!hasWorkExp && !hasEduExp) {
            ViewUtils.setVisibility(item1, GONE);
            ViewUtils.setVisibility(item2, GONE);
            ViewUtils.setVisibility(item3, GONE);

        } else {
            int edu = 0;
            int work = 0;
            if (data.eduExps != null && !data.eduExps.isEmpty()) {
                edu = data.eduExps.size();
            }
            if (data.workExps != null && !data.workExps.isEmpty()) {
                work = data.workExps.size();
            }
            // sum selects the layout: 1 uses item1 alone, 2 uses item1 and item2, and 3 or more
            // may use all three rows.
            int sum = edu + work;

            LPIMResumeCardItem47.Settings settings = new LPIMResumeCardItem47.Settings();

            // Shown up front; the branches below hide it again when there is no work entry to put
            // in it.
            ViewUtils.setVisibility(item1, VISIBLE);
            if (sum == 1) {
                if (work > 0) {
                    UserCardBizExt.ExpItem exp = data.workExps.get(0);
                    settings.group = exp.compName;
                    settings.position = exp.title;
                    settings.date = exp.workTime;
                    settings.iconRes = R.drawable.recruit_ic_time_comp;
                } else {
                    UserCardBizExt.EduItem exp = data.eduExps.get(0);
                    settings.group = exp.eduName;
                    settings.position = exp.eduTitle;
                    settings.date = exp.eduTime;
                    settings.iconRes = R.drawable.recruit_ic_time_school;
                }
                settings.lineUpper = false;
                settings.lineLower = false;
                item1.setup(settings);
                ViewUtils.setVisibility(item2, GONE);
                ViewUtils.setVisibility(item3, GONE);
            } else if (sum == 2) {
                LPIMResumeCardItem47.Settings settings2 = new LPIMResumeCardItem47.Settings();

                ViewUtils.setVisibility(item2, VISIBLE);
                // Two work entries fill item1 and item2, and one of each puts work in item1 and
                // education in item2. Two education entries hide item1 and show only the first
                // one, in item2 without an upper line, so the second is not shown.
                if (work > 1) {
                    UserCardBizExt.ExpItem exp = data.workExps.get(0);
                    settings.group = exp.compName;
                    settings.position = exp.title;
                    settings.date = exp.workTime;
                    settings.iconRes = R.drawable.recruit_ic_time_comp;
                    settings.lineUpper = false;
                    settings.lineLower = true;
                    item1.setup(settings);

                    exp = data.workExps.get(1);
                    settings2.group = exp.compName;
                    settings2.position = exp.title;
                    settings2.date = exp.workTime;
                    settings2.lineUpper = true;
                    settings2.lineLower = false;
                    item2.setup(settings2);
                } else {
                    if (work > 0) {
                        UserCardBizExt.ExpItem exp1 = data.workExps.get(0);
                        settings.group = exp1.compName;
                        settings.position = exp1.title;
                        settings.date = exp1.workTime;
                        settings.iconRes = R.drawable.recruit_ic_time_comp;
                        settings.lineUpper = false;
                        settings.lineLower = true;
                        item1.setup(settings);
                    } else {
                        ViewUtils.setVisibility(item1, GONE);
                    }
                    if (edu > 0) {
                        UserCardBizExt.EduItem exp1 = data.eduExps.get(0);
                        settings2.group = exp1.eduName;
                        settings2.position = exp1.eduTitle;
                        settings2.date = exp1.eduTime;
                        settings2.iconRes = R.drawable.recruit_ic_time_school;

                        if (work > 0) {
                            settings2.lineUpper = true;
                        } else {
                            settings2.lineUpper = false;
                        }
                        settings2.lineLower = false;
                        item2.setup(settings2);

                    } else {
                        ViewUtils.setVisibility(item2, GONE);
                    }
                }

                ViewUtils.setVisibility(item3, GONE);
            } else {
                // item2 appears only with a second work entry, and item3 only with education.
                // Example: work=3, edu=1 gives item1 work[0], item2 work[1] with a lower line,
                // item3 edu[0] with an upper line, and work[2] is not shown. With work=0, edu=3,
                // only item3 shows edu[0], without an upper line.
                if (work > 1) {
                    ViewUtils.setVisibility(item2, VISIBLE);
                } else {
                    ViewUtils.setVisibility(item2, GONE);
                }
                if (edu == 0) {
                    ViewUtils.setVisibility(item3, GONE);
                } else {
                    ViewUtils.setVisibility(item3, VISIBLE);
                }

                if (work > 1) {
                    UserCardBizExt.ExpItem exp = data.workExps.get(0);
                    settings.group = exp.compName;
                    settings.position = exp.title;
                    settings.date = exp.workTime;
                    settings.iconRes = R.drawable.recruit_ic_time_comp;
                    settings.lineUpper = false;
                    settings.lineLower = true;
                    item1.setup(settings);

                    LPIMResumeCardItem47.Settings settings2 = new LPIMResumeCardItem47.Settings();
                    exp = data.workExps.get(1);
                    settings2.group = exp.compName;
                    settings2.position = exp.title;
                    settings2.date = exp.workTime;
                    settings2.lineUpper = true;
                    if (edu == 0) {
                        settings2.lineLower = false;
                    } else {
                        settings2.lineLower = true;
                    }
                    item2.setup(settings2);
                } else if (work == 1) {
                    UserCardBizExt.ExpItem exp = data.workExps.get(0);
                    settings.group = exp.compName;
                    settings.position = exp.title;
                    settings.date = exp.workTime;
                    settings.iconRes = R.drawable.recruit_ic_time_comp;
                    settings.lineUpper = false;
                    settings.lineLower = true;
                    item1.setup(settings);
                } else {
                    ViewUtils.setVisibility(item1, GONE);
                }
                if (edu > 0) {
                    LPIMResumeCardItem47.Settings settings2 = new LPIMResumeCardItem47.Settings();
                    UserCardBizExt.EduItem exp = data.eduExps.get(0);
                    if (work > 0) {
                        settings2.lineUpper = true;
                    } else {
                        settings2.lineUpper = false;
                    }
                    settings2.lineLower = false;
                    settings2.group = exp.eduName;
                    settings2.position = exp.eduTitle;
                    settings2.date = exp.eduTime;
                    settings2.iconRes = R.drawable.recruit_ic_time_school;
                    item3.setup(settings2);
                }
            }
        }
        // Cached even when the tag row was hidden or no timeline row was shown, so the next setup
        // with equal data skips rebuilding the tags.
        curData = data;
    }

    /**
     * Only the avatar follows model changes through this hook; name, tags and timeline change only
     * when showUI runs again. It returns early while avatar is null.
     */
    private LPIMUIChatMessageItemModel.Callback<LPIMUIChatUserCardItemModel> mViewHook
            = new LPIMUIChatMessageItemModel.Callback<LPIMUIChatUserCardItemModel>() {
        @Override
        public void messageChanged(LPIMUIChatUserCardItemModel model) {
            if (avatar == null) {
                return;
            }
            ViewUtils.handleAvatar(model.imageModel, avatar);
        }
    };

    /**
     * Shows the message time formatted by ViewUtils.formatTimeForLetter, or hides tv_time_stamp. A
     * null message or view returns without touching anything. The view's layout params must be
     * MarginLayoutParams, or the cast fails.
     */
    protected void showTimeStamp(EMMessage message, TextView tv_time_stamp, boolean showTimestamp) {
        if (message == null || null == tv_time_stamp) {
            return;
        }
        if (showTimestamp) {
            tv_time_stamp.setVisibility(VISIBLE);
            tv_time_stamp.setText(ViewUtils.formatTimeForLetter(message.getMsgTime()));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_time_stamp.getLayoutParams();
            // setMargins takes pixels, so the top margin of 56 is not scaled by screen density,
            // and the other three margins are reset to 0.
            layoutParams.setMargins(0, 56, 0, 0);
            tv_time_stamp.setLayoutParams(layoutParams);
        } else {
            tv_time_stamp.setVisibility(GONE);
        }
    }

    /**
     * Read only inside showUI, so it must be set before binding for missing data to be loaded.
     */
    public void setLoadDataCallback(LPIMMessageLoadDataForCardListener loadDataCallback) {
        this.loadDataCallback = loadDataCallback;
    }

    /**
     * Read when the avatar is clicked, so it may be set before or after showUI.
     */
    public void setAvatarClickListener(LPIMMessageAvatarClickListener mAvatarClickListener) {
        this.mAvatarClickListener = mAvatarClickListener;
    }

    /**
     * Read inside the click listeners when they fire, so it may be set before or after showUI.
     */
    public void setMessageClickListener(LPIMMessageClickListener<LPIMUIChatUserCardItemModel> messageClickListener) {
        this.messageClickListener = messageClickListener;
    }
}
