/*
 * Record stored through ORMLite in the table "offline_upload", holding text content, images, tags,
 * scope, an upload state, and user and id fields. Only fields annotated with @DatabaseField are
 * stored; imglList has no annotation, so it is empty after the record is read back and must be
 * rebuilt by the caller. _id is generated by the database on insert.
 */
package com.calrero.apply.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "offline_upload")
public class OfflineUploadInfo {
    @DatabaseField(generatedId = true)
    public long _id;
    @DatabaseField
    public String imgs;
    /**
     * Not persisted. It is included in toString only as whatever the caller filled in memory.
     */
    public List<String> imglList;
    @DatabaseField
    public String tags;
    @DatabaseField
    public int feedAnonymous;
    @DatabaseField
    public int feedScope;
    @DatabaseField
    public String content;
    @DatabaseField
    public long timeTemp;
    @DatabaseField
    public int uploadStaqte;

    @DatabaseField
    public String urlPaths;
    @DatabaseField
    public String icon;
    @DatabaseField
    public String name;
    @DatabaseField
    public String userId;
    @DatabaseField
    public String userTitle;

    @DatabaseField
    public String uIds;
    @DatabaseField
    public String jIds;
    @DatabaseField
    public String cIds;
    @DatabaseField
    public int canAccessUserInfo;

    @Override
    public String toString() {
        // Lists every field for logging. userId is printed under the label "ecUserId".
        return "OfflineUploadInfo{" +
                "_id=" + _id +
                ", imgs='" + imgs + '\'' +
                ", imglList=" + imglList +
                ", tags='" + tags + '\'' +
                ", feedAnonymous=" + feedAnonymous +
                ", feedScope=" + feedScope +
                ", content='" + content + '\'' +
                ", timeTemp=" + timeTemp +
                ", uploadStaqte=" + uploadStaqte +
                ", urlPaths='" + urlPaths + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", ecUserId=" + userId +
                ", userTitle='" + userTitle + '\'' +
                ", uIds='" + uIds + '\'' +
                ", jIds='" + jIds + '\'' +
                ", cIds='" + cIds + '\'' +
                ", canAccessUserInfo=" + canAccessUserInfo +
                '}';
    }
}
