/*
 * Tags a resume as Chinese, foreign-language or default. The constructors are private, so
 * instances come from the three factory methods. The type is then tested with either the null-safe
 * static checks or the instance checks.
 */
package com.calrero.base.bean;

public class ResumeTypeBean extends BaseBean{
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Accepts any int; a value other than 1, 2 or 3 makes all three type checks return false.
     */
    public void setType(int type) {
        this.type = type;
    }
/**
 * 中文简历类型
 */
private final static int TYPE_CHINESE = 1; //中文
/**
 * 外文简历类型
 */
private final static int TYPE_ENGLISH = 2; //外文
/**
 * 默认简历类型
 */
private final static int TYPE_DEFAULT  =  3; // 默认不区分中/外文

    private ResumeTypeBean() {
    }

    private ResumeTypeBean(int type) {
        this.type = type;
    }

    public static ResumeTypeBean getChineseResTypeBean(){
        return  new ResumeTypeBean(ResumeTypeBean.TYPE_CHINESE);
    }


    public static ResumeTypeBean getEnglishResTypeBean(){
        return  new ResumeTypeBean(ResumeTypeBean.TYPE_ENGLISH);
    }
    public static ResumeTypeBean getDefaultResTypeBean(){
        return  new ResumeTypeBean(ResumeTypeBean.TYPE_DEFAULT);
    }

    /**
     * Returns false for a null bean instead of throwing, unlike the instance methods below.
     */
    public static boolean isChineseResTypeBean(ResumeTypeBean bean){

        return bean != null && bean.type == ResumeTypeBean.TYPE_CHINESE ;
    }

    public static boolean isEnglishResTypeBean(ResumeTypeBean bean){

        return bean != null && bean.type == ResumeTypeBean.TYPE_ENGLISH ;
    }

    public static boolean isDefaultResTypeBean(ResumeTypeBean bean){

        return bean != null && bean.type == ResumeTypeBean.TYPE_DEFAULT ;
    }

    public boolean isChineseResTypeBean(){

        return  this.type ==ResumeTypeBean.TYPE_CHINESE ;
    }

    public boolean isEnglishResTypeBean(){

        return this.type == ResumeTypeBean.TYPE_ENGLISH ;
    }

    public boolean isDefaultResTypeBean(){

        return  this.type == ResumeTypeBean.TYPE_DEFAULT ;
    }


}
