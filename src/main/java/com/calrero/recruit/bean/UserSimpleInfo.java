/*
 * Stores a chat contact's profile as one ORMLite row in the usersimple table, keyed by imid. patch
 * copies fields in from an IM bind form, and toForm builds a new bind form from this row, so the
 * same profile can move between network results and local storage. Only the ten fields both
 * methods name make that round trip. relation, userTag, canChat, chatCode and the other columns
 * are never set by patch and are not written by toForm.
 */
package com.calrero.recruit.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrero.recruit.net.result.IMBindResult;

@DatabaseTable(tableName = "usersimple")
public class UserSimpleInfo {
    //IM id
    @DatabaseField(id = true)
    public String imid;
    //聊天模块的取名字
    @DatabaseField
    public String name;
    //头像url
    @DatabaseField
    public String icon;
    //公司名称
    @DatabaseField
    public String ecompName;
    //公司id
    @DatabaseField
    public long ecompId;
    //用户类型
    @Deprecated
    @DatabaseField
    public int userKind;
    //用户性别
    @DatabaseField
    public String gender;
    //用户标记的tag
    @DatabaseField
    public String userTag;
    //用户标记的tag的颜色
    @DatabaseField
    public String tagColorCode;
    //沟通状态
    @DatabaseField
    public String applyStatus;
    //用户职位，显示给用户的
    @DatabaseField
    public String userTitle;

    @DatabaseField
    public String p;
    //用户关系值
    @DatabaseField
    public int relation;
    //用户帐户编码
    @DatabaseField
    public String userId;
    //是否可沟通
    @DatabaseField
    public boolean canChat;

    @DatabaseField
    public String ccMsg;
    //用户黄标值
    @DatabaseField
    public int bvEcompId;

    //用户绑定模式
    @DatabaseField
    public String imUserType;

    //环信
    @DatabaseField
    public String emId;

    //沟通标记
    @DatabaseField
    public int chatCode;

    /**
     * Overwrites stored values even with nulls from the form, so a partly filled form clears those
     * columns. For ecompId, a null id sets 0, while a non-numeric id throws NumberFormatException,
     * which is caught and printed, leaving the previous ecompId in place.
     */
    public final void patch(IMBindResult.ImcharBindForm form) {
        this.imid = form.imId;
        this.userId = form.userId;
        this.name = form.userName;
        this.icon = form.userIcon;
        this.ecompName = form.ecompName;
        try {
            this.ecompId = form.ecompId != null ? Long.parseLong(form.ecompId) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.gender = form.gender;
        this.applyStatus = form.applyStatus;
        this.userTitle = form.userTitle;
        this.imUserType = form.userImType;
    }

    /**
     * Builds a fresh form on each call. ecompId is turned into text, so an unset 0 becomes "0"
     * rather than null, and passing that form back through patch yields 0 again.
     */
    public final IMBindResult.ImcharBindForm toForm() {
        IMBindResult.ImcharBindForm form = new IMBindResult.ImcharBindForm();
        form.imId = this.imid;
        form.userId = this.userId;
        form.userName = this.name;
        form.userIcon = this.icon;
        form.ecompName = this.ecompName;
        try {
            form.ecompId = this.ecompId + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        form.gender = this.gender;
        form.applyStatus = this.applyStatus;
        form.userTitle = this.userTitle;
        form.userImType = this.imUserType;
        return form;
    }

}
