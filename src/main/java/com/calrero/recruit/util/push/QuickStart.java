/*
 * Renders the quick-match push banner from a QuickStartPushModel. createView inflates and keeps
 * the layout, and inflateData, which must follow it, sends an exposure log and fills the title,
 * button text, avatar, user name and job content. The avatar loads through Glide, with a default
 * header icon as placeholder and on error. When the model has a link, the whole parent layout
 * becomes clickable and opens it through SchemeManager. The exposure and click logs share an event
 * path derived from this class and carry the head id, job id and job kind.
 */
package com.calrero.recruit.util.push;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.QuickStartPushModel;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.Map;

public class QuickStart implements IPushWindowView {
    private View mView;

    @Override
    public View createView(Context context) {
        mView = View.inflate(context, R.layout.recruit_quick_matcher_push_window, null);
        return mView;
    }

    @Override
    public void inflateData(final IPushModel model) {
        // The model must be a QuickStartPushModel; any other IPushModel makes this cast throw.
        final QuickStartPushModel data = (QuickStartPushModel) model;
        sendPTLog(data);
        ImageView ivUserIco = mView.findViewById(R.id.user_ico);
        TextView userName = mView.findViewById(R.id.user_name);
        TextView jobInfo = mView.findViewById(R.id.job_info);
        TextView tvButton = mView.findViewById(R.id.button);
        TextView tvTitle = mView.findViewById(R.id.title);
        ConstraintLayout parent = mView.findViewById(R.id.layout_parent);
        tvTitle.setText(data.title);
        tvButton.setText(data.buttonText);

        Glide.with(mView.getContext())
                .asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.icon))
                .placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .dontAnimate()
                .into(ivUserIco);
        userName.setText(data.userName);
        jobInfo.setText(data.content);

        // Without linkUrl the banner gets no click handling.
        if (!TextUtils.isEmpty(data.linkUrl)) {
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A failure in the analytics hook is swallowed so that navigation
                        // proceeds.
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                        //resume process
                    }
                    Activity context = RecruitApplication.getInstance().getTopActivity();
                    // With a top activity, a click sends two logs: this one with the model itself
                    // and the one from sendCLog. Without a top activity, only sendCLog's log goes
                    // out and the link is not opened.
                    if (context != null) {
                        SchemeManager.getInstance().execute(context, Uri.parse(data.linkUrl));
                        LPTLogManager.getInstance().sendTlogC("", "", "C000233497", data);
                    }
                    sendCLog(data);
                }
            });
        }
    }

    private void sendCLog(QuickStartPushModel data) {
        Map<String, String> map = new HashMap<>();
        map.put("head_id", data.headId);
        // jobId is converted with String.valueOf because the map holds only strings.
        map.put("job_id", String.valueOf(data.jobId));
        map.put("job_kind", data.jobKind);
        String path = Utils.getXPah(this.getClass()) + "/push";
        LPTLogManager.getInstance().sendTlogC("", "", path, map);
    }

    /**
     * Same fields and path as sendCLog, but sent as an exposure event rather than a click event.
     */
    private void sendPTLog(QuickStartPushModel data) {
        Map<String, String> map = new HashMap<>();
        map.put("head_id", data.headId);
        map.put("job_id", String.valueOf(data.jobId));
        map.put("job_kind", data.jobKind);
        String path = Utils.getXPah(this.getClass()) + "/push";
        LPTLogManager.getInstance().sendTlogE("", "", path, map);
    }
}
