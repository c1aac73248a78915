/*
 * Holds a visitor-mode response: a BaseResult carrying a data object whose recommendJobs list
 * describes job cards with title, company, salary, tags, requirements, photo and a nested company
 * detail. Nothing in these classes assigns the private fields, so every getter returns null until
 * the values are filled from outside.
 */
package com.calrero.login.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class VisitorDataBeanResult extends BaseResult {

    public DataDTO data;

    public static class DataDTO {
        public List<RecommendJobsDTO> recommendJobs;

        public static class RecommendJobsDTO {
            private String title;
            private String company;
            private String compStage;
            private String salary;
            private String dq;
            private List<String> userTags;
            private String requireWorkYears;
            private EcompDetailDTO ecompDetail;
            private String photo;
            private String requireEduLevel;

            public String getTitle() {
                return title;
            }

            public String getCompany() {
                return company;
            }

            public String getCompStage() {
                return compStage;
            }

            public String getSalary() {
                return salary;
            }

            public String getDq() {
                return dq;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it are visible to every
             * other reader of this job.
             */
            public List<String> getUserTags() {
                return userTags;
            }

            public String getRequireWorkYears() {
                return requireWorkYears;
            }

            public EcompDetailDTO getEcompDetail() {
                return ecompDetail;
            }

            public String getPhoto() {
                return photo;
            }

            public String getRequireEduLevel() {
                return requireEduLevel;
            }

            /**
             * Company detail nested in each job; ecompDetail can be null, so callers reading its
             * industry or scale names need to check it first.
             */
            public static class EcompDetailDTO {
                private String ecompIndustrysName;
                private String ecompScaleName;

                public String getEcompIndustrysName() {
                    return ecompIndustrysName;
                }

                public String getEcompScaleName() {
                    return ecompScaleName;
                }
            }
        }
    }


}
