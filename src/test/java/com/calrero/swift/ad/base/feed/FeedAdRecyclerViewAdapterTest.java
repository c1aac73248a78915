/*
 * Tests how the ad-mixing adapter places ads among a wrapped list of plain items. Items is a
 * minimal adapter whose count the test can change. Feed wraps it with a manager that fetches
 * nothing and has no listener, gives each ad the base ad type, and binds nothing. The first test
 * checks the total count, which positions are ads, and how positions map back to items. The second
 * shrinks the wrapped list and checks that count and ad positions follow after the change notice.
 */
package com.calrero.swift.ad.base.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.swift.ad.base.bean.FeedAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Ads mixed into a plain list of ten items, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedAdRecyclerViewAdapterTest {

    @Test
    public void adsArePlacedBeforeTheListReadsTheAdapterAgain() {
        Items items = new Items(10);
        Feed feed = new Feed(items);
        // ad indices 3 and 6 land at feed positions 2 and 6
        feed.setAds(Arrays.asList(ad(3), ad(6)));
        // Ten items plus two ads make 12 positions.
        assertEquals(12, feed.getItemCount());
        assertTrue(feed.isAdItem(2));
        assertTrue(feed.isAdItem(6));
        // Position 3 is item 2, right after the first ad.
        assertFalse(feed.isAdItem(3));
        // Positions 0 and 1 are items 0 and 1, and 2 is an ad, so 3 is item 2. After the second ad
        // at 6, position 7 is item 5.
        assertEquals(2, feed.getRealPosition(3));
        assertEquals(5, feed.getRealPosition(7));
    }

    @Test
    public void countFollowsTheWrappedListWhenItShrinks() {
        Items items = new Items(10);
        Feed feed = new Feed(items);
        // Registers an empty observer on the feed, as a RecyclerView does when it takes an
        // adapter.
        feed.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
        });
        feed.setAds(Arrays.asList(ad(3), ad(6)));
        // the list keeps four items: only the ad at index 3 still fits
        items.count = 4;
        items.notifyDataSetChanged();
        // Positions 0 and 1 are items, 2 is the ad, and 3 and 4 are items 2 and 3, so 5 positions
        // in all. Position 4 is no longer an ad.
        assertEquals(5, feed.getItemCount());
        assertTrue(feed.isAdItem(2));
        assertFalse(feed.isAdItem(4));
    }

    /**
     * An ad needs only its index here, the item index it is placed before.
     */
    private static FeedAdInfo ad(int index) {
        FeedAdInfo ad = new FeedAdInfo();
        ad.index = index;
        return ad;
    }

    /**
     * Its count is read fresh on each getItemCount call, so changing count and notifying is all a
     * test needs to resize the list.
     */
    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        Items(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private static class Feed extends FeedAdRecyclerViewAdapter<FeedAdInfo> {
        Feed(RecyclerView.Adapter adapter) {
            super(RuntimeEnvironment.getApplication(), adapter);
            // A manager whose getData does nothing, so only the ads the test sets are placed.
            setManager(new FeedAdManager<FeedAdInfo>(null) {
                @Override
                public FeedAdListener<FeedAdInfo> getListener() {
                    return null;
                }

                @Override
                protected void getData() {
                }
            });
        }

        @Override
        public int getAdType(FeedAdInfo adInfo, int postion) {
            // Every ad gets the same base view type, whatever its position.
            return TYPE_AD_BASE;
        }

        @Override
        public RecyclerView.ViewHolder createAdHolder(FeedAdManager adManager, int viewType, Context context) {
            // The holder wraps an empty view; the tests never look at what an ad draws.
            return new AdItemHolder(new View(context));
        }

        @Override
        public void onBindAdHolder(int postion, AdItemHolder holder, int type, FeedAdInfo adInfo) {
        }
    }
}
