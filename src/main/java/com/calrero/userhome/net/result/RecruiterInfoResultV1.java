/*
 * Payload for a recruiter home page: company and display names, a logo, several file ids, feedback
 * and login figures, slogan settings, tags and icon tags. Public fields are read directly. Icon
 * tags and all their fields are private and reached only through getters. Every boxed field may be
 * null when the value is absent.
 */
package com.calrero.userhome.net.result;

import java.util.List;

public class RecruiterInfoResultV1 extends PersonalHomeBaseResult {

    public Data data;

    public static class Data {
        public String compName;
        public String showName;
        public String logo;
        public Long ecompId;


        public List<String> industryNameList;
        public List<String> jobtitleNameList;

        public String recruitCommitmenLink;
        public String medalFileId;
        public String pendantFileId;
        public String coverFileId;
        /**
         * Boxed Boolean, so null is distinct from false. Unboxing a null value throws a
         * NullPointerException, and Boolean.TRUE.equals avoids that.
         */
        public Boolean verifyStatus;


        /**
         * Boxed Integer, so it may be null, like serverCnt below. Unboxing a missing value throws.
         */
        public Integer imFeedbackRate;
        public String imFeedbackCycle;



        public String loginTimeShow;
        public Integer serverCnt;

        public String slogan;
        public Boolean isShowSlogan;
        public Boolean isPraised;
        public String title;

        public List<String> tags;

        public String ipRegion;

        public String overbarCoverFileId;

        /**
         * Private, with only a getter. Callers receive the stored list itself, which is null when
         * absent.
         */
        private List<IconTags> iconTags;

        public List<IconTags> getIconTags() {
            return iconTags;
        }

        /**
         * Fields are private and have getters only. iconLength and iconHigh are boxed and may be
         * null, and both colors are kept as strings.
         */
        public static class IconTags {
            private Integer iconLength;
            private String icon;
            private Integer iconHigh;
            private String title;
            private String link;
            private String titleColor;
            private String tagBgColor;
            private String tailIcon;

            public Integer getIconHigh() {
                return iconHigh;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getLink() {
                return link;
            }

            public Integer getIconLength() {
                return iconLength;
            }

            public String getTitleColor() {
                return titleColor;
            }

            public String getTagBgColor() {
                return tagBgColor;
            }

            public String getTailIcon() {
                return tailIcon;
            }
        }
    }
}
