/*
 * Carries the job kind for applying from the position detail page: 1 for social hiring, 2 for
 * campus hiring, 3 for default. Both constructors are private, so outside code gets instances only
 * from the three factories, which set type to 1, 2 or 3. The static checks take a bean that may be
 * null and report false for null. The instance checks compare this object's own type.
 */
package com.calrero.base.bean;

/**
 * 职位详情页-申请角色返回
 */
public class ApplyRoleTypeBean extends BaseBean {

    //社招职位
    private static final int TYPE_SOCIAL = 1;

    //校招职位
    private static final int TYPE_CAMPUS = 2;

    //默认值
    private static final int TYPE_DEFAULT = 3;

    //职位类型[1社招] [2校招]
    private int type;

    /**
     * This constructor leaves type at 0, which none of the six checks accepts.
     */
    private ApplyRoleTypeBean() {
    }

    private ApplyRoleTypeBean(int type) {
        this.type = type;
    }

    /**
     * 获取社招角色类型
     */
    public static ApplyRoleTypeBean getSocialRoleTypeBean() {
        return new ApplyRoleTypeBean(TYPE_SOCIAL);
    }

    /**
     * 获取校招角色类型
     */
    public static ApplyRoleTypeBean getCampusRoleTypeBean() {
        return new ApplyRoleTypeBean(TYPE_CAMPUS);
    }

    /**
     * 获取默认角色类型
     */
    public static ApplyRoleTypeBean getDefaultRoleTypeBean() {
        return new ApplyRoleTypeBean(TYPE_DEFAULT);
    }

    /**
     * 判断是否是社招
     */
    public static boolean isSocialRoleTypeBean(ApplyRoleTypeBean bean) {
        // Checks for null first, so isSocialRoleTypeBean(null) returns false instead of throwing.
        return bean != null && bean.type == TYPE_SOCIAL;
    }

    /**
     * 判断是否是校招类型
     */
    public static boolean isCampusRoleTypeBean(ApplyRoleTypeBean bean) {
        // Returns false for null, like the other static checks.
        return bean != null && bean.type == TYPE_CAMPUS;
    }

    /**
     * 判断是否是默认类型
     */
    public static boolean isDefaultRoleTypeBean(ApplyRoleTypeBean bean) {
        return bean != null && bean.type == TYPE_DEFAULT;
    }

    /**
     * 判断是否是社招
     */
    public boolean isSocialRoleTypeBean() {
        // A plain comparison; a bean built by the no-arg constructor has type 0 and fails all
        // three instance checks.
        return this.type == TYPE_SOCIAL;
    }

    /**
     * 判断是否是校招类型
     */
    public boolean isCampusRoleTypeBean() {
        return this.type == TYPE_CAMPUS;
    }

    /**
     * 判断是否是默认类型
     */
    public boolean isDefaultRoleTypeBean() {
        return this.type == TYPE_DEFAULT;
    }
}
