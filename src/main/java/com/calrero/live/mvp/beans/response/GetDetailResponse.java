/*
 * Response for a live's detail: BaseResult's fields plus data, whose lecturers list holds
 * Lecturers entries; both nested classes are plain holders with accessors.
 */
package com.calrero.live.mvp.beans.response;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * A live's detail for the drawer's detail page: title, description and lecturers.
 */
public class GetDetailResponse extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * liveId has a getter only, so it keeps the parsed value, while title, descr and lecturers can
     * be replaced through setters.
     */
    public static class Data {
        private String liveId;
        private String title;
        private String descr;
        private List<Lecturers> lecturers;

        public String getLiveId() {
            return liveId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public List<Lecturers> getLecturers() {
            return lecturers;
        }

        public void setLecturers(List<Lecturers> lecturers) {
            this.lecturers = lecturers;
        }
    }

    /**
     * Holds the same four fields as LiveTeacherBean; id can be set but has no getter here, while
     * name, title and photo can be both read and set.
     */
    public static class Lecturers {
        private String id;
        private String name;
        private String title;
        private String photo;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
