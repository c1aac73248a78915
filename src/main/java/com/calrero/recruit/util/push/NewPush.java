/*
 * Renders the general push banner from a PushModel. inflateData sends an exposure log, fills the
 * title and subtitle, and wires the button only when the model carries a link. createView must run
 * first because inflateData looks up views in the layout it stores. When there is no title, the
 * subtitle moves into the title view with up to two lines and the content view is hidden.
 */
package com.calrero.recruit.util.push;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.PushModel;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.Map;

public class NewPush implements IPushWindowView {
    private View mView;

    @Override
    public View createView(Context context) {
        mView = View.inflate(context, R.layout.recruit_new_push_window_new, null);
        return mView;
    }

    @Override
    public void inflateData(final IPushModel model) {
        // The model must be a PushModel; any other IPushModel makes this cast throw.
        final PushModel data = (PushModel) model;
        sendELog(data);
        TextView tvTitle = mView.findViewById(R.id.title);
        TextView tvContent = mView.findViewById(R.id.content);
        TextView tvButton = mView.findViewById(R.id.button);
        if (!TextUtils.isEmpty(data.title)) {
            tvTitle.setText(data.title);
            tvContent.setText(data.subTitle);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
            tvTitle.setMaxLines(2);
            tvTitle.setText(data.subTitle);
        }
        // Without a link the button keeps the visibility and text the layout gives it.
        if (!TextUtils.isEmpty(data.link)) {
            tvButton.setText(data.btnName);
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                        //resume process
                    }

                    Activity context = RecruitApplication.getInstance().getTopActivity();
                    if (context != null) {
                        SchemeManager.getInstance().execute(context, Uri.parse(data.link));
                        // The click log is sent only when navigation ran, unlike LiveWindow, which
                        // logs every click.
                        sendCLog(data);
                    }
                }
            });
            tvButton.setVisibility(View.VISIBLE);
        }
    }

    private void sendCLog(PushModel data) {
        // With a task id, the log gets a map of task id, title, subtitle and link. Without one,
        // the model object itself is passed as the parameter.
        if (!TextUtils.isEmpty(data.taskId)) {
            Map<String, String> map = new HashMap<>(3);
            map.put("taskId", data.taskId);
            map.put("title", data.title);
            map.put("subTitle", data.subTitle);
            map.put("link", data.link);
            LPTLogManager.getInstance().sendTlogC("", "", "C000233497", map);
        } else {
            LPTLogManager.getInstance().sendTlogC("", "", "C000233497", data);
        }
    }

    private void sendELog(PushModel data) {
        // No exposure log is sent when the task id is empty.
        if (!TextUtils.isEmpty(data.taskId)) {
            Map<String, String> map = new HashMap<>(3);
            map.put("taskId", data.taskId);
            map.put("title", data.title);
            map.put("subTitle", data.subTitle);
            map.put("link", data.link);
            LPTLogManager.getInstance().sendTlogE("", "", "E000340033", map);
        }
    }
}
