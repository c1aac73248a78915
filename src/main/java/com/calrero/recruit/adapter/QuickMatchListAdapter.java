/*
 * Shows matched resumes as swipeable cards, numbered like "03/12". An empty or null list still
 * yields one placeholder card. `onBindViewHolder` switches each recycled holder between the
 * content layout and the placeholder layout, then fills the content views from the
 * `MatchResumeModel` at that position. The job id, job kind, source and head values given through
 * the setters are read at bind time. They go into the resume parameters and click-tracking data
 * that `addClick` attaches to the card. Tapping a card opens the resume screen for that one
 * resume.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.MatchResumeModel;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.UserCardExpForm;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.widget.RecruitTextImageMarkerLayout;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickMatchListAdapter extends RecyclerView.Adapter<QuickMatchListAdapter.MyHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * These two values are sent only as the "as_from" and "head_id" entries of the click-tracking
     * map built in `addClick`.
     */
    private String mSFrom;
    private String mHead;

    private String mJobKind;
    private long mJobId;

    /**
     * The caller's list is kept by reference, not copied. `remove` therefore changes the caller's
     * list, and outside changes need a notify call from the caller.
     */
    private List<MatchResumeModel> mDatas;

    public QuickMatchListAdapter(Context context, List<MatchResumeModel> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    /**
     * Job id and kind are read when a card is bound, so cards bound before these setters run keep
     * the old values until they are rebound.
     */
    public void setJobId(long mJobId) {
        this.mJobId = mJobId;
    }

    public void setJobKind(String mJobKind) {
        this.mJobKind = mJobKind;
    }

    public void setHead(String head) {
        mHead = head;
    }

    public void setSFrom(String SFrom) {
        mSFrom = SFrom;
    }

    /**
     * After the removal, every remaining item is rebound. This is needed because the "NN/total"
     * counters and the position tag of all cards depend on position and count. When the last item
     * is removed, `getItemCount` becomes 1 and the placeholder card is bound.
     */
    public void remove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getItemCount());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recruit_activity_qucik_match_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        LPLog.d("mfq", "onBindViewHolder position==" + position);
        // A null or empty list takes the placeholder branch below; in that case the `position` is
        // always 0.
        if (mDatas != null && mDatas.size() > 0) {
            holder.itemView.setTag("VP_TAG_" + position);
            // A holder bound as the placeholder before gets its content views and background back.
            holder.noContent.setVisibility(View.GONE);
            holder.hasContent.setVisibility(View.VISIBLE);
            holder.lottieAnimation.setVisibility(View.VISIBLE);
            holder.onlineStatus.setVisibility(View.VISIBLE);
            holder.portrait.setVisibility(View.VISIBLE);
            holder.countParent.setVisibility(View.VISIBLE);
            holder.cardParent.setBackground(holder.cardBackground);
            // Positions are shown one-based and padded to two digits: position 0 shows "01" and
            // position 9 shows "10".
            holder.currentCount.setText(position < 9 ? "0" + (position + 1) : String.valueOf(position + 1));
            // The total is padded the same way: 7 items give "/07" and 12 give "/12".
            holder.totalCount.setText("/" + (getItemCount() >= 10 ? String.valueOf(getItemCount()) : ("0" + getItemCount())));

            //用户信息
            MatchResumeModel matchResumeModel = mDatas.get(position);
            Glide.with(mContext)
                    .asBitmap()
                    .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, matchResumeModel.icon))
                    .dontAnimate()
                    .placeholder(R.drawable.default_header_icon)
                    .error(R.drawable.default_header_icon)
                    .into(holder.userIco);
            holder.onlineStatus.setText(matchResumeModel.activeStatus);
            holder.userName.setText(matchResumeModel.userName);

            //动态调整用户信息
            List<String> infoItems = new ArrayList<>();

            // Only non-empty descriptions are passed on, in the order education, work years,
            // salary. For example, a model without an education description renders two items.
            if (!TextUtils.isEmpty(matchResumeModel.eduLevelDesc)) {
                infoItems.add(matchResumeModel.eduLevelDesc);
            }

            if (!TextUtils.isEmpty(matchResumeModel.workYearDesc)) {
                infoItems.add(matchResumeModel.workYearDesc);
            }

            if (!TextUtils.isEmpty(matchResumeModel.salaryDesc)) {
                infoItems.add(matchResumeModel.salaryDesc);
            }
            holder.userInfo.renderUI(infoItems);
            //工作经历
            if (matchResumeModel.workExpList != null && matchResumeModel.workExpList.size() > 0) {
                UserCardExpForm userCardExpForm = matchResumeModel.workExpList.get(0);
                String jobInfo = Utils.generateMarkGapString("\u00b7", userCardExpForm.expName, userCardExpForm.expSubTitle);
                if (!TextUtils.isEmpty(jobInfo)) {
                    holder.jobInfo1.setText(jobInfo);
                    holder.jobInfo1.setVisibility(View.VISIBLE);
                } else {
                    holder.jobInfo1.setVisibility(View.GONE);
                }
                //职业经历
                if (matchResumeModel.workExpList.size() > 1) {
                    UserCardExpForm userCardExpForm1 = matchResumeModel.workExpList.get(1);
                    String jobInfo1 = Utils.generateMarkGapString("\u00b7", userCardExpForm1.expName, userCardExpForm1.expSubTitle);
                    if (!TextUtils.isEmpty(jobInfo1)) {
                        holder.jobInfo2.setText(jobInfo1);
                        holder.jobInfo2.setVisibility(View.VISIBLE);
                    } else {
                        holder.jobInfo2.setVisibility(View.GONE);
                    }
                } else {
                    holder.jobInfo2.setVisibility(View.GONE);
                }
            } else {
                holder.jobInfo1.setVisibility(View.GONE);
                holder.jobInfo2.setVisibility(View.GONE);
            }

            //教育经历
            if (matchResumeModel.eduExpList != null && matchResumeModel.eduExpList.size() > 0) {
                holder.eduInfo.setVisibility(View.VISIBLE);
                UserCardExpForm userCardExpForm = matchResumeModel.eduExpList.get(0);
                holder.eduInfo.setText(Utils.generateMarkGapString("\u00b7", userCardExpForm.expName, userCardExpForm.expSubTitle));
            } else {
                holder.eduInfo.setVisibility(View.GONE);
            }
            //自我评价
            if (TextUtils.isEmpty(matchResumeModel.selfAssess)) {
                holder.userBrife.setText(R.string.recruit_quick_start_item_empty);
            } else {
                holder.userBrife.setText(matchResumeModel.selfAssess);
            }
            holder.light.setText(matchResumeModel.hlightLabel);
            // The check uses the displayed text rather than the field, so a null or empty
            // highlight label both hide the `moreLight` view.
            if (holder.light.getText().length() == 0) {
                holder.moreLight.setVisibility(View.GONE);
            } else {
                holder.moreLight.setVisibility(View.VISIBLE);
            }
            addClick(holder.cardParent, matchResumeModel);
        } else {
            // The placeholder clears the tag, click listener and card background. It hides the
            // avatar area and animation with `INVISIBLE`, which keeps their layout space, but
            // removes the counter with `GONE`. The content branch above undoes each of these
            // changes.
            holder.itemView.setTag(null);
            holder.noContent.setVisibility(View.VISIBLE);
            holder.hasContent.setVisibility(View.GONE);
            holder.lottieAnimation.setVisibility(View.INVISIBLE);
            holder.onlineStatus.setVisibility(View.INVISIBLE);
            holder.portrait.setVisibility(View.INVISIBLE);
            holder.countParent.setVisibility(View.GONE);
            holder.cardParent.setOnClickListener(null);
            holder.cardParent.setBackground(null);
        }
    }

    /**
     * A new request object is built on every bind from the model's user id, resume id and view
     * scene, plus the adapter's current job id and kind. The click therefore opens the resume with
     * the values that held at bind time.
     */
    private void addClick(View view, MatchResumeModel matchResumeModel) {
        final ResumeCardBean bean = new ResumeCardBean();
        bean.param = new ResumeDetailParam();
        bean.param.usercId = matchResumeModel.userId;
        bean.param.resId = matchResumeModel.resId;
        bean.param.viewScene = matchResumeModel.viewScene;
        bean.refer = "19";
        bean.param.bsData = new ResumeDetailParam.BsDataForm();
        bean.param.bsData.jobId = mJobId;
        bean.param.bsData.jobKind = mJobKind;
        final List<ResumeCardBean> cardBeans = new ArrayList<>();
        cardBeans.add(bean);

        // The tracking map is attached to the view itself and replaced on each bind. The job id is
        // stored as its decimal string.
        HashMap<String, String> trackMap = new HashMap<>();
        trackMap.put("as_from", mSFrom);
        trackMap.put("head_id", mHead);
        trackMap.put("job_id", String.valueOf(mJobId));
        trackMap.put("job_kind", mJobKind);
        trackMap.put("res_id", matchResumeModel.resId);
        AutoTlogHelper.setClickDataInfo(view, trackMap);

        // Setting a new listener replaces the one from the card's earlier binding. The resume
        // screen gets a one-card list opened at index 0, under the tag from
        // `RecruitResumeManager`.
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View clickView) {
                new ResumeManager.Builder()
                        .tag(RecruitResumeManager.getInstance().getResumeTag())
                        .index(0)
                        .addAll(cardBeans, false)
                        .build()
                        .toResume(clickView.getContext());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as one item, so the RecyclerView always has the placeholder
        // card to bind.
        return mDatas != null && mDatas.size() != 0 ? mDatas.size() : 1;
    }

    /**
     * It is an inner class because the constructor needs the adapter's `mContext` to load the
     * counter typeface.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public LinearLayout countParent;
        public LinearLayout cardParent;
        public TextView currentCount;
        public TextView totalCount;
        public TextView userName;
        public RecruitTextImageMarkerLayout userInfo;
        public TextView jobInfo1;
        public TextView jobInfo2;
        public TextView eduInfo;
        public TextView userBrife;
        public View moreLight;
        public TextView light;
        public TextView onlineStatus;
        public ImageView userIco;
        public TextView noContent;
        public LinearLayout hasContent;
        public LottieAnimationView lottieAnimation;
        public FrameLayout portrait;
        public Drawable cardBackground;

        public MyHolder(View itemView) {
            super(itemView);
            countParent = itemView.findViewById(R.id.count_parent);
            cardParent = itemView.findViewById(R.id.card_parent);
            currentCount = itemView.findViewById(R.id.current_count);
            currentCount.setTypeface(Utils.getMine(mContext));
            totalCount = itemView.findViewById(R.id.total_count);
            totalCount.setTypeface(Utils.getMine(mContext));
            userName = itemView.findViewById(R.id.user_name);
            userInfo = itemView.findViewById(R.id.user_info);
            jobInfo1 = itemView.findViewById(R.id.job_info1);
            jobInfo2 = itemView.findViewById(R.id.job_info2);
            eduInfo = itemView.findViewById(R.id.edu_info);
            userBrife = itemView.findViewById(R.id.user_brife);
            moreLight = itemView.findViewById(R.id.more_light);
            light = itemView.findViewById(R.id.light);
            onlineStatus = itemView.findViewById(R.id.online_status);
            userIco = itemView.findViewById(R.id.user_ico);
            lottieAnimation = itemView.findViewById(R.id.lottieAnimation);
            noContent = itemView.findViewById(R.id.noContent);
            hasContent = itemView.findViewById(R.id.hasContent);
            portrait = itemView.findViewById(R.id.portrait);
            // The card's layout background is saved before any placeholder bind can null it, so
            // the content branch can put the same drawable back.
            cardBackground = cardParent.getBackground();
            // The animation loops from an asset file, with its images under "images/". Any
            // exception during setup is printed and swallowed, so the holder is still created
            // without the animation.
            try {
                lottieAnimation.setImageAssetsFolder("images/");
                lottieAnimation.loop(true);
                lottieAnimation.setAnimation("recruit_quick_match_list_animation.json");
                lottieAnimation.playAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
