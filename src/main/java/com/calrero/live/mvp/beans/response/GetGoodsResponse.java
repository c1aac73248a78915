/*
 * Response model for the job list call in LiveModel.getJobs, which passes GetGoodsResponse.class
 * to doRequestV1. The payload sits in a DataDTO holding a business type, filter conditions
 * (compList, dqList and jobtitleList of name/code items), an Ext block and a list of DatasDTO
 * entries, each describing one job. Most fields expose only getters. The exceptions are the error
 * proxy, the Ext fields, appliedForClent and each condition item's selection flag, which can all
 * be changed after the response exists. Every class here implements Serializable, and getRightText
 * is the only getter that reshapes its field.
 */
package com.calrero.live.mvp.beans.response;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.io.Serializable;
import java.util.List;

public class GetGoodsResponse extends BaseResult implements Serializable {

    /**
     * Unlike data, this has a setter, so an error holder can be attached after the response object
     * has been built.
     */
    private HttpErrorProxy proxy;
    /**
     * No setter and no initialiser, so getData returns null until the field is filled in while the
     * response is built.
     */
    private DataDTO data;


    public DataDTO getData() {
        return data;
    }

    public HttpErrorProxy getProxy() {
        return proxy;
    }

    public void setProxy(HttpErrorProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Static nested, so it can be created without an enclosing response. None of its fields is
     * initialised here, so each getter returns null when its field was never set.
     */
    public static class DataDTO implements Serializable {

        private String bizType;
        private ConditionDTO condition;
        private Ext ext;
        private List<DatasDTO> datas;

        public Ext getExt() {
            return ext;
        }

        public ConditionDTO getCondition() {
            return condition;
        }

        public String getBizType() {
            return bizType;
        }

        public List<DatasDTO> getDatas() {
            return datas;
        }

        /**
         * Non-static inner class, so each Ext instance is tied to an enclosing DataDTO instance.
         * All three of its fields have setters.
         */
        public class Ext implements Serializable {
            private int id;
            private int jobId;
            private String jobKind;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getJobId() {
                return jobId;
            }

            public void setJobId(int jobId) {
                this.jobId = jobId;
            }

            public String getJobKind() {
                return jobKind;
            }

            public void setJobKind(String jobKind) {
                this.jobKind = jobKind;
            }
        }


        /**
         * One job entry in getDatas. appliedForClent is its only field with a setter, and every
         * other field is read-only.
         */
        public static class DatasDTO implements Serializable {

            private int id;
            private String title;
            private String subTitle;
            private String link;
            private String btnText;
            private String rightText;
            private String image;
            private String rootJobtitleCode;
            private String dqCityCode;
            private String salaryShow;
            private boolean acceptStudentApply;
            private String blogData;
            private boolean applied;
            private String compFxLogo;
            private int jobId;
            private String jobKind;
            private String jobTitle;
            private String compName;
            private String pcOuterLink;
            private String h5OuterLink;
            /**
             * Kept apart from applied; the two flags are stored and read independently, and
             * nothing here keeps them in step.
             */
            private boolean appliedForClent;
            private List<String> tags;

            public boolean isAppliedForClent() {
                return appliedForClent;
            }

            public void setAppliedForClent(boolean appliedForClent) {
                this.appliedForClent = appliedForClent;
            }


            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getLink() {
                return link;
            }

            public String getBtnText() {
                return btnText;
            }

            /**
             * Returns "" when rightText is null or empty, otherwise makes sure it starts with '￥'.
             * For example, "30" becomes "￥30", while "￥30" comes back unchanged because only the
             * prefix is checked.
             */
            public String getRightText() {
                return TextUtils.isEmpty(rightText) ? "" : rightText.startsWith("￥") ?
                        rightText : "￥" + rightText;
            }

            public String getImage() {
                return image;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getDqCityCode() {
                return dqCityCode;
            }

            public String getRootJobtitleCode() {
                return rootJobtitleCode;
            }

            public String getSalaryShow() {
                return salaryShow;
            }

            public boolean isAcceptStudentApply() {
                return acceptStudentApply;
            }

            public String getBlogData() {
                return blogData;
            }

            public boolean isApplied() {
                return applied;
            }

            public String getCompFxLogo() {
                return compFxLogo;
            }

            public int getJobId() {
                return jobId;
            }

            public String getJobKind() {
                return jobKind;
            }

            public String getJobTitle() {
                return jobTitle;
            }

            public String getCompName() {
                return compName;
            }

            public String getPcOuterLink() {
                return pcOuterLink;
            }

            public String getH5OuterLink() {
                return h5OuterLink;
            }
        }

        /**
         * All three lists share the JobtitleListDTO item type, which is a name/code pair with a
         * selection flag.
         */
        public static class ConditionDTO implements Serializable {
            private List<JobtitleListDTO> compList;
            private List<JobtitleListDTO> dqList;
            private List<JobtitleListDTO> jobtitleList;

            public List<JobtitleListDTO> getCompList() {
                return compList;
            }

            public List<JobtitleListDTO> getDqList() {
                return dqList;
            }

            public List<JobtitleListDTO> getJobtitleList() {
                return jobtitleList;
            }

            public static class JobtitleListDTO implements Serializable {
                private String name;
                private String code;
                /**
                 * The only mutable field of a condition item, read through isSelected() and
                 * written through setSelected.
                 */
                private boolean isSelected;

                public boolean isSelected() {
                    return isSelected;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
