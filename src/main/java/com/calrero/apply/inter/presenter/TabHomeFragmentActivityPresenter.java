/*
 * Keeps the latest hint scene data in a map and turns it into the badge state of the message, my
 * and discover tabs. init registers this presenter with HintManager. Each scene result is merged
 * into the map and the tabs are redrawn from it. updateTabRedPoint asks for fresh scenes and
 * redraws at once from what is held. onPresenterDestroy unregisters and drops the view, and both
 * places that use the view check it for null first.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.inter.view.ITabHomeFragmentActivityView;
import com.calrero.base.bean.MixedUnreadMsgCountBean;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.manager.hint.HintListener;
import com.calrero.base.manager.hint.HintManager;
import com.calrero.base.manager.hint.HintSceneBean;
import com.calrero.base.manager.hint.HintStyle;
import com.calrero.base.manager.hint.HintUtils;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.base.net.result.CampusTabConfigResult;
import com.calrero.base.utils.UserInfoStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the home tabs: the profile check on start, the red points and unread counts of the
 * message, my and discover tabs (from the hint scenes), and the campus tab config.
 */
public class TabHomeFragmentActivityPresenter implements HintListener {

    /** scenes counted on the message tab */
    private static final List<String> MESSAGE_SCENES = Arrays.asList(HintUtils.getApplySecretaryKey(),
            HintUtils.getLPSecretaryKey(), HintUtils.getInterviewInviteKey(), HintUtils.getInviteApplyKey());
    /** scenes shown as the red point of the my tab */
    private static final List<String> MY_SCENES = Arrays.asList(HintUtils.getWhoSeeMeKey(),
            HintUtils.getApplyHistoryKey(), HintUtils.getFolPositionKey(), HintUtils.getFolCompKey());

    private ITabHomeFragmentActivityView view;
    private final ApplyBaseModel model;
    /**
     * Only its non-IM count is set in this class; the total and the red-point mode are read back
     * from the bean.
     */
    private final MixedUnreadMsgCountBean unreadCount = new MixedUnreadMsgCountBean();
    /**
     * Maps each scene key to its latest hint; every access is made under a lock on the map itself.
     */
    private final Map<String, HintBean> hints = new HashMap<>();

    public TabHomeFragmentActivityPresenter(TabHomeFragmentActivity activity) {
        this.view = activity;
        this.model = new ApplyBaseModel();
    }

    public void init(TabHomeFragmentActivity activity) {
        if (UserInfoStore.isNeedCompleteBaseInfo()) {
            // The activity is asked to prompt for basic info only when the stored user info says
            // it is incomplete.
            activity.onCompleteBasicInfo();
        }
        HintManager.getInstance().addListenerSticky(this);
    }

    @Override
    public List<String> getSceneList() {
        // Builds a fresh list of the nine scene keys this presenter listens to: four for messages,
        // four for the my tab, and discover.
        List<String> scenes = new ArrayList<>(MESSAGE_SCENES);
        scenes.addAll(MY_SCENES);
        scenes.add(HintUtils.getDiscoverKey());
        return scenes;
    }

    @Override
    public void onSceneResult(HintSceneBean hintSceneBean) {
        if (hintSceneBean == null) {
            return;
        }
        synchronized (hints) {
            // putAll merges, so a scene missing from this result keeps its earlier hint.
            hints.putAll(hintSceneBean.getDataMap());
        }
        showTabRedPoint();
    }

    /**
     * Asks for the hint scenes again (the home shows again): the answer reaches every hint
     * listener; meanwhile the tabs show the last ones.
     */
    public void updateTabRedPoint() {
        HintManager.getInstance().refresh();
        // Redraws at once from the hints already held; the new ones arrive later through
        // onSceneResult.
        showTabRedPoint();
    }

    /**
     * Shows the red points and the unread count of the tabs from the last hint scenes.
     */
    private void showTabRedPoint() {
        if (view == null) {
            return;
        }
        int nonIMCount = 0;
        boolean messageRed = false;
        boolean myRed = false;
        boolean discoverRed;
        synchronized (hints) {
            for (String scene : MESSAGE_SCENES) {
                HintBean bean = hints.get(scene);
                // A muted scene adds neither a count nor a red flag. Negative counts add 0, so
                // counts of 3, -1 and 2 give 5.
                if (bean != null && !bean.mute) {
                    nonIMCount += Math.max(0, bean.unReadCnt);
                    messageRed |= bean.redFlag;
                }
            }
            for (String scene : MY_SCENES) {
                HintBean bean = hints.get(scene);
                // A my-tab scene lights the point with either a red flag or any unread count,
                // whether it is muted or not.
                myRed |= bean != null && (bean.redFlag || bean.unReadCnt > 0);
            }
            HintBean discover = hints.get(HintUtils.getDiscoverKey());
            discoverRed = discover != null && (discover.redFlag || discover.unReadCnt > 0);
        }
        unreadCount.setNonIMMsgUnreadCount(nonIMCount);
        // The message tab shows the bean's total count. Its red point needs a red message scene
        // and the bean in red-point mode.
        view.onUpdateConversationTabUnreadCount(new HintStyle(unreadCount.getAllUnreadCount(),
                messageRed && unreadCount.isRedPointMode()));
        view.onUpdateMyTabRedPoint(myRed);
        view.onUpdateDiscoverTabRedPoint(discoverRed);
    }

    public void updateCampusTabConfig() {
        model.toCampusTabConfig(new RequestCallbackAdapter<CampusTabConfigResult>() {
            @Override
            public void onResponse(CampusTabConfigResult result) {
                super.onResponse(result);
                if (view != null && result != null) {
                    view.onCampusTabConfig(result);
                }
            }
        });
    }

    public int getIMUnreadCount() {
        // The IM unread count is the total minus the non-IM part set in showTabRedPoint.
        return unreadCount.getAllUnreadCount() - unreadCount.getNonIMMsgUnreadCount();
    }

    public int getNonIMUnreadCount() {
        return unreadCount.getNonIMMsgUnreadCount();
    }

    public void onPresenterDestroy() {
        HintManager.getInstance().removeListener(this);
        // Later network or hint callbacks stop at the view null checks.
        view = null;
    }
}
