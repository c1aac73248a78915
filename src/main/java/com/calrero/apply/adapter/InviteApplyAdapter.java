/*
 * Binds invitation-to-apply cards, each showing the recruiter's photo, name and title, the invite
 * time, message, salary, job title, company line and tags. An accept button is disabled once the
 * invitation has been applied to. Rows below the unread count show a red point. The same exposure
 * map is used for exposure tracking and attached as click data to the accept button.
 */
package com.calrero.apply.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.bean.InviteApplyListBean;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.TextImageMarkerLayout;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class InviteApplyAdapter extends BaseListStatusAdapter<InviteApplyListBean> {
    /**
     * These formatters are shared by every row and SimpleDateFormat is not thread-safe, so
     * formatting must stay on the binding thread.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat mMonthFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private SimpleDateFormat mHourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private int mUnReadCount;

    public InviteApplyAdapter() {
        super(R.layout.apply_invite_apply_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteApplyListBean item) {
        ImageView userIcon = helper.getView(R.id.user_icon);
        // The photo path is appended directly to the image domain prefix, with no separator added.
        String logoUrl = BaseUrlConstants.IMG_DOMAIN_120 + item.getPhoto();
        ImageLoader.loadImage(helper.itemView.getContext(), logoUrl, userIcon);

        helper.setText(R.id.user_name, item.getRecruiterName());
        helper.setText(R.id.date, getFormatTime(item.getInviteTime()));
        String recruiterTitle = item.getRecruiterTitle();
        // The recruiter title view is hidden when the title is empty.
        helper.setVisible(R.id.user_info, !TextUtils.isEmpty(recruiterTitle));
        helper.setText(R.id.user_info, recruiterTitle);
        helper.setText(R.id.leave_message, item.getInviteDesc());
        helper.setText(R.id.salary, item.getSalary());
        helper.setText(R.id.job_title, item.getTitle());
        helper.setText(R.id.job_info, BaseUtils.generateMarkGapString(" ", item.getCompany(), item.getEcompStage()));

        TextImageMarkerLayout textImageMarkerLayout = helper.getView(R.id.llMark);
        textImageMarkerLayout.renderUI(item.getJobCardTags());

        TextView inviteBtn = helper.getView(R.id.accept);
        // An accepted invitation gets a disabled button with a fixed label. Otherwise the label
        // comes from the IM provider's configuration.
        if (item.isApply()) {
            inviteBtn.setEnabled(false);
            inviteBtn.setBackgroundResource(R.drawable.apply_bg_invite_apply_btn_accept);
            inviteBtn.setText("已接受");
        } else {
            inviteBtn.setEnabled(true);
            inviteBtn.setBackgroundResource(R.drawable.apply_bg_invite_apply_btn);
            inviteBtn.setText(IMProviderManager.getInstance().getInviteApplyConfigChatTitle());
        }
        // Registers the accept button with the base adapter's child-click handling, so taps reach
        // the adapter's child-click callback.
        helper.addOnClickListener(R.id.accept);

        // Rows whose layout position is below mUnReadCount get true for the red point. With an
        // unread count of 3, positions 0, 1 and 2 do.
        if (helper.getLayoutPosition() < mUnReadCount) {
            helper.setGone(R.id.red_point, true);
        } else {
            helper.setGone(R.id.red_point, false);
        }

        // Attaches the same map as getExposureItem, so click analytics for the button carry the
        // job id and kind.
        AutoTlogHelper.setClickDataInfo(inviteBtn, getExposureItem(item));
    }

    /**
     * Does not refresh the list; the new count only affects rows bound afterwards.
     */
    public void setUnReadCount(int unReadCount) {
        this.mUnReadCount = unReadCount;
    }


    /**
     * Compares year-month-day strings in the default time zone, so a time from earlier today in a
     * different zone day counts by local calendar.
     */
    private boolean isToday(long time) {
        String targetFormatTime = mDateFormat.format(new Date(time));
        String currentFormatTime = mDateFormat.format(new Date());
        return targetFormatTime.equals(currentFormatTime);
    }

    /**
     * Times from today show as hour:minute, such as "09:05"; any other day shows month-day with no
     * year.
     */
    private String getFormatTime(long time) {
        if (isToday(time)) {
            return mHourFormat.format(new Date(time));
        }
        return mMonthFormat.format(new Date(time));
    }



    @Override
    public Object getExposureItem(InviteApplyListBean data) {
        Map map = new HashMap();
        try {
            map.put("job_id",data.getJobId());
            map.put("job_kind", data.getJobKind());
            // The A/B flag is always 0, and as_from is a fixed source tag for this list.
            map.put("abtest_flag", 0);
            map.put("btn_type", data.getBsData());
            map.put("as_from", "app_message_invite_apply");
        } catch (Exception e) {
        }
        return map;
    }

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }
}
