/*
 * Fills one education entry view from an EduExpForm. The constructor looks up the icon, text and
 * tag-flow views once, and refreshUI later writes the stored data into them. Text fields are set
 * only when their data is non-empty, so empty values leave whatever the layout or an earlier call
 * put there. The tag flow, by contrast, is cleared and rebuilt on every call.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.OtherResumeResult;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.widget.flowlayout.FlowLayout2;

public class OhterResumeEduAdapter {

    private OtherResumeResult.EduExpForm data;

    private AvatarImageView iv_edu_icon;
    private TextView tv_edu_title,tv_edu_desc,tv_edu_time;
    private FlowLayout2 edu_flow_layout;

    /**
     * The passed view must contain all five ids. The form is kept by reference and read again on
     * each refreshUI.
     */
    public OhterResumeEduAdapter(View view, OtherResumeResult.EduExpForm dataNew){
        data = dataNew;
        iv_edu_icon = view.findViewById(R.id.iv_edu_icon);
        tv_edu_title = view.findViewById(R.id.tv_edu_title);
        tv_edu_desc = view.findViewById(R.id.tv_edu_desc);
        tv_edu_time = view.findViewById(R.id.tv_edu_time);
        edu_flow_layout = view.findViewById(R.id.edu_flow_layout);
    }

    /**
     * The context is used both for the Glide request and to build the tag TextViews.
     */
    public void refreshUI(Context context) {
        if (!TextUtils.isEmpty(data.logo)) {
            Glide.with(context).asBitmap().load(data.logo).dontAnimate().error(R.drawable.recruit_school).into(iv_edu_icon);
        }
        if (!TextUtils.isEmpty(data.schoolName)) {
            tv_edu_title.setText(data.schoolName);
        }
        // The description needs both major and level, joined by a comma; for example, "Math" and
        // "Master" become "Math,Master". If either is missing, nothing is set.
        if (!TextUtils.isEmpty(data.major) && !TextUtils.isEmpty(data.levelName)) {
            tv_edu_desc.setText(data.major + "," + data.levelName);
        }
        if (!TextUtils.isEmpty(data.timeDesc)) {
            tv_edu_time.setText(data.timeDesc);
        }
        edu_flow_layout.removeAllViews();
        for (int i = 0; i < data.tagList.size(); i++) {
            TextView tv_tag = new TextView(context);
            tv_tag.setText(data.tagList.get(i));
            tv_tag.setTextSize(12);
            tv_tag.setTag("last");
            // Tags pick a background and text color by exact string. "985" and "非统招" share one
            // style, "211" shares the default style used for any unlisted tag, and "统招" has its
            // own. Every case adds the view, so each tag in the list appears.
            switch (data.tagList.get(i)) {
                case "985":
                    tv_tag.setBackgroundResource(R.drawable.shape_985);
                    tv_tag.setTextColor(Color.parseColor("#4696E0"));
                    edu_flow_layout.addView(tv_tag);
                    break;
                case "211":
                    tv_tag.setBackgroundResource(R.drawable.shape_other);
                    tv_tag.setTextColor(Color.parseColor("#FF7900"));
                    edu_flow_layout.addView(tv_tag);
                    break;
                case "统招":
                    tv_tag.setBackgroundResource(R.drawable.shape_edu);
                    tv_tag.setTextColor(Color.parseColor("#E75050"));
                    edu_flow_layout.addView(tv_tag);
                    break;
                case "非统招":
                    tv_tag.setBackgroundResource(R.drawable.shape_985);
                    tv_tag.setTextColor(Color.parseColor("#4696E0"));
                    edu_flow_layout.addView(tv_tag);
                    break;
                default:
                    tv_tag.setBackgroundResource(R.drawable.shape_other);
                    tv_tag.setTextColor(Color.parseColor("#FF7900"));
                    edu_flow_layout.addView(tv_tag);
                    break;
            }
        }
    }
}
