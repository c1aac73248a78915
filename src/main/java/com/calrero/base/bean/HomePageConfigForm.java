/*
 * Home page theme config: an activity's background images and refresh color, plus bottom-tab
 * texts, each group with its own start and end time.
 */
package com.calrero.base.bean;

public class HomePageConfigForm {
    public ActivityConfigForm activityConfig;
    public BottomConfigForm bottomConfig;

    /**
     * Non-static inner classes, so each instance is tied to an enclosing HomePageConfigForm.
     */
    public class ActivityConfigForm{
        public String topBackgroundImg;
        public String topBackgroundImgV1;
        public String middleBackgroundImg;
        public String bottomBackgroundImg;
        public String refreshColor;
        public long startTime;
        public long endTime;
    }

    public class BottomConfigForm{
        public String jobTabText;
        public String msgTabText;
        public String foundTabText;
        public String mineTabText;
        public long startTime;
        public long endTime;
    }
}
