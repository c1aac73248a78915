/*
 * Holds the options used to open the apply-wish detail screen. The setters for the delete button,
 * form, resume id, wish id and server saving return this, so they can be chained. The three source
 * flags have void setters and must be called separately. By default the delete button is shown and
 * saving to the server is on; the form and resume id are null, the wish id is 0 and the source
 * flags are false.
 */
package com.calrero.base.bean;

/**
 * ApplyWishDetailActivity 页面参数设置
 */
public class ApplyWishDetailPageParam extends BaseBean {
    /**
     * 是否展示删除按钮
     * 【选填，默认true】
     */
    private boolean isShowDeleteButton = true;
    /**
     * 求职意向的表单数据
     * 【选填】
     */
    private ApplyWishInfoBean infoBean;
    /**
     * 简历在线Code
     * 【选填】
     */
    private String resId;
    /**
     * 求职意向Id
     * 【选填】
     */
    private long applyWishId;
    /**
     * 是否保存到服务器，false:仅本地使用，不同步到服务器
     * true:使用接口更新到服务器
     * 【选填，默认true】
     */
    private boolean isSaveToServer = true;
    //简历解析表结果跳转Tag，用于添加埋点
    private boolean isFromResParse;
    //首页弹窗检查跳转，用于添加埋点
    private boolean isFromHomeWindowCheck;
    /**
     * 是否从用户回访跳转
     */
    private boolean isFromUserReturn;

    /**
     * Returns this for chaining, e.g. new
     * ApplyWishDetailPageParam().setForm(bean).setSaveToServer(false) gives a local-only screen
     * with the default delete button.
     */
    public ApplyWishDetailPageParam setShowDeleteButton(boolean showDeleteButton) {
        isShowDeleteButton = showDeleteButton;
        return this;
    }

    /**
     * The bean is stored as given, not copied, so later changes to it show up here.
     */
    public ApplyWishDetailPageParam setForm(ApplyWishInfoBean infoBean) {
        this.infoBean = infoBean;
        return this;
    }

    public ApplyWishDetailPageParam setResId(String resId) {
        this.resId = resId;
        return this;
    }

    /**
     * An id that is never set stays 0.
     */
    public ApplyWishDetailPageParam setApplyWishId(long applyWishId) {
        this.applyWishId = applyWishId;
        return this;
    }

    /**
     * false keeps the edit local; true, the default, updates it through the API.
     */
    public ApplyWishDetailPageParam setSaveToServer(boolean saveToServer) {
        isSaveToServer = saveToServer;
        return this;
    }

    public ApplyWishInfoBean getInfoBean() {
        return infoBean;
    }

    public String getResId() {
        return resId;
    }

    public long getApplyWishId() {
        return applyWishId;
    }

    public boolean isSaveToServer() {
        return isSaveToServer;
    }

    public boolean isShowDeleteButton() {
        return isShowDeleteButton;
    }

    public boolean isFromResParse() {
        return isFromResParse;
    }

    /**
     * Returns void, so it can't sit in the middle of a chain; call it on the built object instead.
     */
    public void setFromResParse(boolean fromResParse) {
        isFromResParse = fromResParse;
    }

    public boolean isFromHomeWindowCheck() {
        return isFromHomeWindowCheck;
    }

    public void setFromHomeWindowCheck(boolean fromHomeWindowCheck) {
        isFromHomeWindowCheck = fromHomeWindowCheck;
    }

    public boolean isFromUserReturn() {
        return isFromUserReturn;
    }

    public void setFromUserReturn(boolean fromUserReturn) {
        isFromUserReturn = fromUserReturn;
    }
}
