/*
 * Read-only theme description for the live square screen: top-level color and image strings, a
 * version number, a status bar flag, and three nested groups for the navigation tabs, the playback
 * menu and the appointment items. The class has no setters or constructor, so every field holds
 * its Java default (null, 0 or false) unless something writes the fields directly. Callers reach a
 * group through its getter and then read that group's own getters, so each group getter can return
 * null and needs a check before its values are used.
 */
package com.calrero.live.bean;

public class LiveSquareThemeBean {

    private String scanMoreIndicatorImage;
    private String liveSquareBgColor;
    private String primaryTitleColor;
    private String scanMoreColor;
    private String onAirPageIndicatorColor;
    private String onAirPageIndicatorSelectedColor;
    /**
     * Primitive, so an absent value reads as 0 rather than null, and callers cannot tell a missing
     * version from version 0.
     */
    private int version;
    /**
     * Primitive boolean that defaults to false; its getter uses the get prefix, so it is read
     * through getStatusBarIsLight, not isStatusBarIsLight.
     */
    private boolean statusBarIsLight;
    /**
     * Each of these three groups is null until assigned, so the getters below may return null.
     */
    private NaviTabThemeConfigDTO naviTabThemeConfig;
    private AppointThemeConfigDTO appointThemeConfig;
    private PlaybackThemeConfigDTO playbackThemeConfig;

    public String getScanMoreIndicatorImage() {
        return scanMoreIndicatorImage;
    }

    public AppointThemeConfigDTO getAppointThemeConfig() {
        return appointThemeConfig;
    }

    public PlaybackThemeConfigDTO getPlaybackThemeConfig() {
        return playbackThemeConfig;
    }

    public boolean getStatusBarIsLight() {
        return statusBarIsLight;
    }

    public String getLiveSquareBgColor() {
        return liveSquareBgColor;
    }


    public int getVersion() {
        return version;
    }

    public String getOnAirPageIndicatorColor() {
        return onAirPageIndicatorColor;
    }

    public String getScanMoreColor() {
        return scanMoreColor;
    }


    public NaviTabThemeConfigDTO getNaviTabThemeConfig() {
        return naviTabThemeConfig;
    }

    public String getPrimaryTitleColor() {
        return primaryTitleColor;
    }

    public String getOnAirPageIndicatorSelectedColor() {
        return onAirPageIndicatorSelectedColor;
    }

    /**
     * Colors and the back button image for the navigation bar and its tab items, split into
     * normal, selected and hot states; every value is a plain string that is not parsed here.
     */
    public static class NaviTabThemeConfigDTO {

        private String liveSquareTitleColor;
        private String navigationBarBgColor;
        private String tabHotIconTitleColor;
        private String naviTabItemSelectedTitleColor;
        private String naviTabItemNormalTitleColor;
        private String tabHotIconBgColor;
        private String navigationBarSelectedBgColor;
        private String backBtnImg;

        public String getBackBtnImg() {
            return backBtnImg;
        }

        public String getLiveSquareTitleColor() {
            return liveSquareTitleColor;
        }

        public String getNaviTabItemSelectedTitleColor() {
            return naviTabItemSelectedTitleColor;
        }

        public String getTabHotIconBgColor() {
            return tabHotIconBgColor;
        }

        public String getTabHotIconTitleColor() {
            return tabHotIconTitleColor;
        }

        public String getNavigationBarBgColor() {
            return navigationBarBgColor;
        }

        public String getNaviTabItemNormalTitleColor() {
            return naviTabItemNormalTitleColor;
        }

        public String getNavigationBarSelectedBgColor() {
            return navigationBarSelectedBgColor;
        }


    }

    /**
     * Playback menu styling: title colors for normal and selected entries, a selected border
     * color, an item title color, and left and right mask float images.
     */
    public static class PlaybackThemeConfigDTO {

        private String playBackMenuMaskFloatImgLeft;
        private String playBackItemTitleColor;
        private String playBackMenuMaskFloatImgRight;
        private String playBackMenuSelectedBorderColor;
        private String playBackMenuSelectedTitleColor;
        private String playBackMenuTitleColor;

        public String getPlayBackMenuMaskFloatImgLeft() {
            return playBackMenuMaskFloatImgLeft;
        }

        public String getPlayBackMenuMaskFloatImgRight() {
            return playBackMenuMaskFloatImgRight;
        }

        public String getPlayBackMenuSelectedTitleColor() {
            return playBackMenuSelectedTitleColor;
        }

        public String getPlayBackMenuSelectedBorderColor() {
            return playBackMenuSelectedBorderColor;
        }

        public String getPlayBackItemTitleColor() {
            return playBackItemTitleColor;
        }

        public String getPlayBackMenuTitleColor() {
            return playBackMenuTitleColor;
        }
    }

    /**
     * Appointment item styling: title and time colors, a button background, and separate button
     * title colors for the enabled and disabled states.
     */
    public static class AppointThemeConfigDTO {

        private String appointItemTimeColor;
        private String appointItemBtnDisableTitleColor;
        private String appointItemTitleColor;
        private String appointItemBtnEnableTitleColor;
        private String appointItemBtnBgColor;

        public String getAppointItemTimeColor() {
            return appointItemTimeColor;
        }

        public String getAppointItemBtnDisableTitleColor() {
            return appointItemBtnDisableTitleColor;
        }

        public String getAppointItemTitleColor() {
            return appointItemTitleColor;
        }

        public String getAppointItemBtnEnableTitleColor() {
            return appointItemBtnEnableTitleColor;
        }

        public String getAppointItemBtnBgColor() {
            return appointItemBtnBgColor;
        }
    }
}
