/*
 * Stores one contact from the user's network as a row of the ORMLite table connection_base, with
 * each @DatabaseField column public and written directly. Integer constants give the values for
 * the read flag, the friend-request relation and the connection degree. degree, relation and
 * isUnRead start at -1, which none of those constants uses, so an object whose value was never set
 * can be told apart. isCheck carries no annotation and is not stored in the table. toString prints
 * all fields for logging.
 */
package com.calrero.recruit.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "connection_base")
public class ConnectionBaseDto implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = -4534652633408501417L;

    /**
     * 表示阅读过信息的值
     */
    public static final int IS_READ = 1;
    /**
     * 表示未读过信息的值
     */
    public static final int UN_READ = 0;

    public static final int RELATION_ADD_FRI = 0;   //未添加好友
    public static final int RELATION_HAS_SEND_REQUEST = 1;//发送好友请求
    public static final int RELATION_HAS_ADD_FRIEND = 2; //已经添加好友
    public static final int RELATION_ACCEPT_FRI = 3;//同意加为好友

    /**
     * 朋友度，其他是没有人脉关系
     * 1是一度人脉
     * 2是二度人脉
     */
    public static final int DEGREE_OTHEW = 0;
    public static final int DEGREE_ONE = 1;
    public static final int DEGREE_TWO = 2;

    /**
     * generatedId has the database assign the key on insert. A new object keeps 0 until ORMLite
     * writes the generated value back after creation.
     */
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * 添加好友时唯一标识
     */
    @DatabaseField
    public String ecUserId;

    @DatabaseField
    public boolean isBlueV;//true 代表是蓝V

    @DatabaseField
    public int vipLevel;

    /**
     * 人名
     */
    @DatabaseField
    public String name;

    /**
     * 人名图标
     */
    @DatabaseField
    public String icon;

    /**
     * 公司名字
     */
    @DatabaseField
    public String companyName;

    /**
     * 工作名字
     */
    @DatabaseField
    public String jobTitle;

    /**
     * userKind is text and userSource is an int; both are stored as given, with no mapping in this
     * class.
     */
    @DatabaseField
    public String userKind;

    @DatabaseField
    public int userSource;

    /**
     * 相同好友
     */
    @DatabaseField
    public String sameFriend;

    // 1和2表示有人脉, 其他是没有人脉
    @DatabaseField
    public int degree = -1;//关系网 0 代表没关系，1 代表一度人脉，2代表二度人脉
    // 添加好友所处的状态，取值见 RELATION_* 常量
    @DatabaseField
    public int relation = -1;
    // 表示用户是否阅读过消息
    @DatabaseField
    public int isUnRead = -1;
    // 表示接口用户是否是猎聘网用户，是否注册过，如果1则注册过，否则未注册过
    @DatabaseField
    public int isRegister;
    @DatabaseField
    public String extInfo;

    @DatabaseField
    public String title;
    /**
     * Defaults to true, so an object that never sets it counts as accessible.
     */
    @DatabaseField
    public boolean canAccess = true;

    /**
     * Stored as given; this class does not derive it from name.
     */
    @DatabaseField
    public String sortLetters;

    @DatabaseField
    public String addFriendExtInfo;

    @DatabaseField
    public boolean isAuthen;//已通过身份认证
    @DatabaseField
    public String endorseText;
    @DatabaseField
    public int identityKind;
    @DatabaseField
    public long bvEcompId;
    //---------------搜索相关字段--------------------
    @DatabaseField
    public String dqName;
    @DatabaseField
    public String industry;

    @DatabaseField
    public String toImId;

    // 不入库的选中状态
    public boolean isCheck = true;

    /**
     * Includes isCheck even though it is not persisted, so log output also shows the selection
     * state.
     */
    @Override
    public String toString() {
        return "ConnectionBaseDto{" +
                "id=" + id +
                ", ecUserId='" + ecUserId + '\'' +
                ", isBlueV=" + isBlueV +
                ", vipLevel=" + vipLevel +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", companyName='" + companyName + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", userKind='" + userKind + '\'' +
                ", userSource=" + userSource +
                ", sameFriend='" + sameFriend + '\'' +
                ", degree=" + degree +
                ", relation=" + relation +
                ", isUnRead=" + isUnRead +
                ", isRegister=" + isRegister +
                ", extInfo='" + extInfo + '\'' +
                ", title='" + title + '\'' +
                ", canAccess=" + canAccess +
                ", sortLetters='" + sortLetters + '\'' +
                ", addFriendExtInfo='" + addFriendExtInfo + '\'' +
                ", isCheck=" + isCheck +
                ", isAuthen=" + isAuthen +
                ", endorseText='" + endorseText + '\'' +
                ", identityKind=" + identityKind +
                ", bvEcompId=" + bvEcompId +
                ", dqName='" + dqName + '\'' +
                ", industry='" + industry + '\'' +
                ", toImId='" + toImId + '\'' +
                '}';
    }
}
