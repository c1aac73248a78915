/*
 * Shows colleague search results as rows: the avatar loads through Glide or falls back to a
 * default drawable, the name has its first case-insensitive match of the highlight word colored,
 * and the job name is shown or blanked. setLightWord only affects rows bound after it is called,
 * so the list must be refreshed for a new word to appear.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ColleagueListResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * <pre>
 *     desc   : 工作中搜索推荐同事
 * </pre>
 */
public class RecommendWorkmateSearchAdapter extends BaseQuickAdapter<ColleagueListResult.ColleagueInfoForm, BaseViewHolder> {
    private String mLightWord;
    private Context context;
    /**
     * A single span object is created once in the constructor and reused for every row's name
     * highlight.
     */
    private ForegroundColorSpan mSpan;


    public void setLightWord(String mLightWord) {
        this.mLightWord = mLightWord;
    }

    public RecommendWorkmateSearchAdapter(Context context) {
        super(R.layout.item_recommend_workmate_search);
        this.context = context;
        this.mSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.recruit_color_0058FF));
    }

    @Override
    protected void convert(BaseViewHolder helper, ColleagueListResult.ColleagueInfoForm item) {
        AvatarImageView userIcon = helper.getView(R.id.user_icon);
        TextView userName = helper.getView(R.id.user_name);
        TextView userPosition = helper.getView(R.id.user_position);

        if (!TextUtils.isEmpty(item.photo)) {
            Glide.with(context)
                    .asBitmap()
                    .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, item.photo))
                    .placeholder(R.drawable.recruit_ic_im_avatar_def2)
                    .dontAnimate()
                    .error(R.drawable.recruit_ic_im_avatar_def2)
                    .into(userIcon);
        } else {
            // Clearing first cancels any load still pending for a recycled row, so an old photo
            // cannot replace the default avatar later.
            Glide.with(context).clear(userIcon);
            userIcon.setImageResource(R.drawable.recruit_ic_im_avatar_def2);
        }

        if (null != item.name) {
            SpannableString spanString = new SpannableString(item.name);
            if (null != mLightWord) {
                // Both start at 0, so a name without the word gets an empty 0..0 span and stays
                // uncolored.
                int index = 0;
                int lightNum = 0;
                String temp = item.name.toLowerCase();
                String keyword = mLightWord.toLowerCase();

                // Matching runs on lowercased copies, but the offsets are applied to the original
                // name. For example, name "Zhang Wei" and word "wei" give index 6 and end 9, which
                // colors "Wei".
                if (temp.contains(keyword)) {
                    index = temp.indexOf(keyword);
                    lightNum = keyword.length() + index;
                }

                spanString.setSpan(mSpan, index, lightNum, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            userName.setText(spanString);
        }

        if (!TextUtils.isEmpty(item.jobName)) {
            userPosition.setText(item.jobName);
        } else {
            // Reset explicitly so a recycled row does not keep the previous person's job.
            userPosition.setText("");
        }
    }
}
