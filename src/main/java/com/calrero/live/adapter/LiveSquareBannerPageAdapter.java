/*
 * Drives a looping banner pager of live cards by adding a fake copy at each end once there are two
 * or more cards. Page 0 mirrors the last card and the final page mirrors the first. Each page is a
 * new banner fragment built from the card its position maps to, flagged as fake when it lies
 * outside the real range. The public position helpers let the caller jump from a fake end page to
 * its real twin so scrolling can continue in either direction.
 */
package com.calrero.live.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.fragment.LiveSquareBannerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播广场Banner viewpager适配器
 */

public class LiveSquareBannerPageAdapter extends FragmentStatePagerAdapter {
    private List<LiveSquareLiveCardBean> liveCardBeans = new ArrayList<>();

    /**
     * Copies the cards into the adapter's own list without notifying the pager, so the caller must
     * trigger the refresh afterwards.
     */
    public void setLiveCardBeans(List<LiveSquareLiveCardBean> liveCardBeans) {
        this.liveCardBeans.clear();
        this.liveCardBeans.addAll(liveCardBeans);
    }

    public LiveSquareBannerPageAdapter(@NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * 将 position 转换为适配的 item pos
     *
     * @param position 当前 pos
     * @return 适配的 pos
     */
    public int getCurrentFitLoopPositionItem(int position) {
        if (getItemCount() <= 1) {
            return position;
        }
        // Only fake end pages are moved. With 3 cards (5 pages), position 0 maps to card 2 and
        // returns page 3, and position 4 maps to card 0 and returns page 1.
        if (needFitLoopPosition(position)) {
            return indexOfLoopFitItemPosition(position) + 1;
        } else {
            return position;
        }
    }

    public boolean needFitLoopPosition(int position) {
        if (getItemCount() <= 1) {
            return false;
        }
        if (position < getLoopStartItemPosition() || position > getLoopEndItemPosition()) {
            return true;
        } else {
            return false;
        }
    }

    public int getLoopStartItemPosition() {
        if (getItemCount() <= 1) {
            return 0;
        }
        return 1;
    }

    public int getLoopEndItemPosition() {
        if (getItemCount() <= 1) {
            return getItemCount();
        }
        // The last real page is the total minus the trailing fake page minus one, so 5 pages gives
        // 3.
        return getItemCount() - 1 - 1;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }


    @Override
    public int getCount() {
        return getItemCount();
    }


    private Fragment createFragment(int position) {
        return new LiveSquareBannerFragment.Builder(liveCardBeans.get(indexOfLoopFitItemPosition(position)))
                .setPosition(position)
                .setFakeItem(position < getLoopStartItemPosition() || position > getLoopEndItemPosition())
                .build();
    }

    private int getItemCount() {
        if (liveCardBeans == null) {
            return 0;
        } else if (liveCardBeans.size() <= 1) {
            return liveCardBeans.size();
        } else {
            // Adds two extra pages for the fake copies at both ends. Zero or one card gets no loop
            // pages.
            return liveCardBeans.size() + 2;
        }
    }

    public int getLoopItemCount() {
        if (liveCardBeans == null) {
            return 0;
        }
        return liveCardBeans.size();
    }

    /**
     * Turns a pager position into a card index. With 3 cards, position 0 gives 3 + (0 - 1) = 2,
     * positions 1 to 3 give 0 to 2, and position 4 gives (4 - 1) % 3 = 0. Any negative result is
     * clamped to 0.
     */
    private int indexOfLoopFitItemPosition(int position) {
        if (getItemCount() <= 1) {
            return position;
        }
        int loopItemCount = getItemCount() - 2;
        int thisPos;
        if (position < 1) {
            thisPos = loopItemCount + (position - 1);
        } else {
            thisPos = (position - 1) % loopItemCount;
        }
        return Math.max(thisPos, 0);
    }
}
