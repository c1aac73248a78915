/*
 * Recruiter home with four bottom tabs, each backed by one fragment added in the same order as
 * TAB_IDS, so one index picks both the fragment and its button. The page comes from the launching
 * intent or a newly delivered one; an optional second extra is posted on the event bus so the
 * selected page can pick a sub-tab. It also keeps one-time guide flags in its own preferences file
 * and hands every touch to an optional listener before normal dispatch.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.event.SelectTab;
import com.calrero.recruit.fragment.ConversationListFragment;
import com.calrero.recruit.fragment.MineJobsFragment;
import com.calrero.recruit.fragment.RecruitMineFragmentV5;
import com.calrero.recruit.fragment.recruitment.RecruitHomeFragment;
import com.calrero.recruit.util.MyFragmentManager;
import com.calrero.recruit.util.dialogtask.RecruitmentDialogManager;
import com.calrero.recruit.widget.TabHomeSelectButtonGroup;
import com.calrero.swift.event.EventBus;

/**
 * 招聘端首页：底部四个标签 推荐(0)、消息(1)、职位(2)、我的(3)。
 * 打开时可带 "CURRENT_FRAGMENT"（一级页面）和 "CURRENT_FRAGMENT_TAB"（二级页面）
 */
public class RecruitmentTabHomeActivity extends BaseActivityV2 {

    public static final String CURRENT_FRAGMENT = "CURRENT_FRAGMENT";
    public static final String CURRENT_FRAGMENT_TAB = "CURRENT_FRAGMENT_TAB";

    /**
     * Preferences file that holds one boolean per guide key.
     */
    private static final String GUIDE_SP = "recruit_tab_home_guide";

    /**
     * 首页上的浮层（如会话长按菜单）借此收到触摸事件
     */
    public interface DispatchTouchEventListener {
        void dispatchTouchEvent(MotionEvent event);
    }

    /**
     * Must stay in the same order as the fragments added in onCreate; index i selects fragment i
     * and button i.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_message, R.id.tab_job, R.id.tab_mine};

    private MyFragmentManager mMyFragmentManager;
    private TabHomeSelectButtonGroup mTabGroup;
    private DispatchTouchEventListener mTouchEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_recruitment_tab_home);
        setSwipeBackEnable(false);
        mMyFragmentManager = new MyFragmentManager(getSupportFragmentManager(), R.id.body);
        // Added in tab order: home, messages, jobs, mine.
        mMyFragmentManager.add(new RecruitHomeFragment())
                .add(new ConversationListFragment())
                .add(new MineJobsFragment())
                .add(new RecruitMineFragmentV5());
        mTabGroup = findViewById(R.id.tab_group);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied to a final local so each anonymous listener keeps its own index.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentFragment(index);
                }
            });
        }
        // Runs after the fragments are added, because the default page index is read from the
        // fragment manager.
        selectPage(getIntent());
        // 首页弹窗（营业执照、运营弹框、头像上传、看板引导等）依次检查
        new RecruitmentDialogManager(this).showDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls in line with the intent just
        // delivered.
        setIntent(intent);
        selectPage(intent);
    }

    private void selectPage(Intent intent) {
        // Without the extra the page already shown is kept; an out-of-range value such as 7 is
        // turned into 0 by setCurrentFragment.
        setCurrentFragment(intent.getIntExtra(CURRENT_FRAGMENT, mMyFragmentManager.getCurrentIndex()));
        if (intent.hasExtra(CURRENT_FRAGMENT_TAB)) {
            // Posted only when the extra exists; a sub-tab value that is not an int reads as 0.
            EventBus.getDefault().post(new SelectTab(intent.getIntExtra(CURRENT_FRAGMENT_TAB, 0)));
        }
    }

    /**
     * 切换到第 index 个标签（0 推荐，1 消息，2 职位，3 我的）
     */
    public void setCurrentFragment(int index) {
        // Any index outside 0 to 3, for example -1 or 4, shows the home tab.
        if (index < 0 || index >= TAB_IDS.length) {
            index = 0;
        }
        mMyFragmentManager.show(index);
        mTabGroup.onSelect(findViewById(TAB_IDS[index]));
    }

    public MyFragmentManager getMyFragmentManager() {
        return mMyFragmentManager;
    }

    /**
     * 在首页展示一次某个引导（每个引导只展示一次）
     *
     * @return 这次是否展示了
     */
    public boolean setShouldShowGuideInTab(String guideKey) {
        SharedPreferences sp = getSharedPreferences(GUIDE_SP, Context.MODE_PRIVATE);
        // The flag is per guideKey, so each key shows at most once; on a finishing activity it
        // returns false and leaves the flag unset.
        if (sp.getBoolean(guideKey, false) || isFinishing()) {
            return false;
        }
        // The flag is written before the dialog appears, so the guide counts as shown even if it
        // is closed at once; the dialog text is the same for every key.
        sp.edit().putBoolean(guideKey, true).apply();
        new BaseOneButtonDialog(this)
                .setConnect("点击“看板设置”，可一键调整推荐简历的排序方式")
                .setButton("我知道了")
                .show();
        return true;
    }

    public void setTouchEventListener(DispatchTouchEventListener listener) {
        mTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every event first but cannot consume it; the return value always comes
        // from normal dispatch.
        if (mTouchEventListener != null) {
            mTouchEventListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 首页返回键不关闭页面，退到后台
     */
    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so Back does not destroy
        // the home screen.
        moveTaskToBack(true);
    }
}
