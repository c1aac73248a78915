/*
 * Bottom panel, built in code, asking the recruiter to upload a real avatar. The upload action
 * opens the personal info page with true as its second argument and then closes; the other action
 * only closes. Every close goes through finish, which plays a slide-out-to-bottom exit animation.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.myinfo.MyInfoPageActivity;
import com.calrero.recruit.util.OnMultiClickListener;

/**
 * 首页提示上传真实头像（从底部弹出）：“去上传”进入个人信息页并打开选头像，“暂不上传”关闭
 */
public class UploadPhotoHintActivity extends BaseActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pins the white panel to the bottom edge of the screen.
        layout.setGravity(Gravity.BOTTOM);
        // 16 dp in pixels; e.g. density 3.0 gives 48, so the half padding used between rows is 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("上传真实头像");
        title.setTextSize(18);
        TextView des = new TextView(this);
        des.setText("使用真实头像，求职者更愿意与您沟通");
        des.setPadding(0, padding / 2, 0, padding);
        TextView upload = new TextView(this);
        upload.setText("去上传");
        upload.setGravity(Gravity.CENTER);
        upload.setPadding(0, padding / 2, 0, padding / 2);
        upload.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The info page is started before finishing, so it opens in place of this panel.
                MyInfoPageActivity.startMyInfoPageActivity(getActivity(), true);
                finish();
            }
        });
        TextView later = new TextView(this);
        later.setText("暂不上传");
        later.setGravity(Gravity.CENTER);
        later.setPadding(0, padding / 2, 0, padding / 2);
        later.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Closes without starting anything, still with the exit animation from finish.
                finish();
            }
        });
        panel.addView(title);
        panel.addView(des);
        panel.addView(upload);
        panel.addView(later);
        layout.addView(panel);
        setContentView(layout);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so it applies to this close; no animation for the screen coming
        // back, and this one slides out downward.
        overridePendingTransition(R.anim.recruit_no_animation, R.anim.recruit_anim_bottom_out);
    }

    @Override
    public boolean showFullScreen() {
        return false;
    }
}
