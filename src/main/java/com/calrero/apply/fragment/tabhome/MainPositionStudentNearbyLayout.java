/*
 * Nearby list for the student tab. Its header banner and quick-entry view appear only on tab
 * position 0 while the first-page test A plan flag is off, and the feed ad appears only while that
 * flag is on.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.manager.MemoryCacheManager;

public class MainPositionStudentNearbyLayout extends MainPositionRecommendBaseLayout {

    /**
     * Tab position set by the fragment before init; 0 is the only value that enables the header
     * items.
     */
    private int mPosition;
    public MainPositionStudentNearbyLayout(Context context) {
        this(context, null);
    }

    public MainPositionStudentNearbyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPositionStudentNearbyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int position){
        this.mPosition = position;
    }

    @Override
    public boolean showTopBanner() {
        // Example: position 0 with the flag off shows the banner, and turning the flag on hides it
        // while showFeedAd becomes true.
        return mPosition == 0 && !MemoryCacheManager.getInstance().isStudentFirstPageTestAPlan();
    }
    @Override
    public boolean showCentralBanner() {
        return false;
    }

    @Override
    public boolean showLiveBanner() {
        return false;
    }

    @Override
    public boolean showStudentJinGangView() {
        return mPosition == 0 && !MemoryCacheManager.getInstance().isStudentFirstPageTestAPlan();
    }

    @Override
    public boolean isAddHeader() {
        return true;
    }

    @Override
    public boolean showFeedAd() {
        return MemoryCacheManager.getInstance().isStudentFirstPageTestAPlan();
    }

    @Override
    public String getIsReadScene() {
        // Fixed read-scene tag, whatever the tab position.
        return "source_recommend_source_student_fj";
    }

    @Override
    public float getAspectRatio() {
        return 3.8f;
    }

    @Override
    public String getFeedAdCode() {
        return "lp_c_20220819";
    }

    @Override
    public String getTopBannerCode() {
        return "lp_c_60011";
    }
}
