/*
 * New list for the student tab, with the same banner, quick-entry and feed-ad rules as the nearby
 * layout. Its read-scene tag depends on the tab position.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.manager.MemoryCacheManager;

public class MainPositionStudentNewLayout extends MainPositionRecommendBaseLayout {

    /**
     * Tab position set by the fragment; it selects the header items and the read-scene tag.
     */
    private int mPosition;
    public MainPositionStudentNewLayout(Context context) {
        this(context, null);
    }

    public MainPositionStudentNewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPositionStudentNewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int position){
        this.mPosition = position;
    }

    @Override
    public boolean showTopBanner() {
        // True only on position 0 while the test A plan flag is off; showFeedAd uses the opposite
        // flag check, so on position 0 either the banner shows or the feed ad does, never both.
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
        // Positions 0, 1 and 2 get the recommend, intern and fresh tags; any other position gets
        // an empty string.
        String isReadScene = "";
        if(mPosition == 0){
            isReadScene = "source_campus_recom_new";
        }else if(mPosition == 1){
            isReadScene = "source_campus_intern_new";
        }else if(mPosition == 2){
            isReadScene = "source_campus_fresh_new";
        }
        return isReadScene;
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
