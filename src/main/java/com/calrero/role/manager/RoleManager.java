/*
 * Coordinates the user's role as a single eagerly created instance, switching between the apply
 * and recruit series and, within the apply series, between social and campus. Each public switch
 * method takes the current and target RoleBeans from RoleBeanFactory and hands them to one of two
 * switch models. On model success the target becomes the current role in RoleApplication. Major
 * switches then also run module initialization and the target side's provider manager, while
 * social/campus switches stop after the role update. The query methods read the in-memory current
 * role first and fall back to stored codes when none has been set yet, as happens at app start.
 */
package com.calrero.role.manager;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.role.RoleApplication;
import com.calrero.role.bean.RoleBean;
import com.calrero.role.bean.RoleBeanFactory;
import com.calrero.role.interfaces.IInnerRoleSwitchListener;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.interfaces.IRoleSwitchModel;
import com.calrero.role.interfaces.impl.ApplySeriesSwitchModelImpl;
import com.calrero.role.interfaces.impl.MajorRoleSwitchModelImpl;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;
import com.calrero.role.utils.RoleStoreUtils;
import com.calrero.role.utils.RoleUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.batchrequest.TDBatchRequestBuilder;

public class RoleManager {

    /**
     * Created at class load, so both switch models below are built once and shared by every caller
     * of getInstance.
     */
    private static RoleManager instance = new RoleManager();
    /**
     * Model used for apply/recruit (major) switches through switchMajorRole.
     */
    private IRoleSwitchModel iMajorRoleSwitchModel;
    /**
     * Separate model used only for social/campus switches inside the apply series.
     */
    private IRoleSwitchModel iApplySeriesSwitchModel;

    private RoleManager() {
        iMajorRoleSwitchModel = new MajorRoleSwitchModelImpl();
        iApplySeriesSwitchModel = new ApplySeriesSwitchModelImpl();
    }

    public static RoleManager getInstance() {
        return instance;
    }

    /**
     * 初始化身份相关的
     *
     * @description 初始化相关的各模块角色相关
     */
    public void initApplyRole() {
        // Restores the stored apply-series role without calling any switch model, but runs the
        // same steps as a successful major switch, including module initialization.
        afterMajorRoleSwitchSuccess(RoleBeanFactory.getApplySeriesRoleByCodeFromSP());
    }

    /**
     * 初始化身份相关的
     *
     * @description 初始化相关的各模块角色相关
     */
    public void initRecruitRole() {
        // Same as initApplyRole, but restores the stored recruit-series role.
        afterMajorRoleSwitchSuccess(RoleBeanFactory.getRecruitSeriesRoleByCodeFromSP());
    }

    /**
     * @param iRoleSwitchListener final
     * @description 需要把 iRoleSwitchListener 指向同一个引用，所以要加final
     */
    public void switchToApply(final Context context, final IRoleSwitchListener iRoleSwitchListener) {
        // Goes from the recruit role to the apply role in two stages: the major switch model
        // first, then the apply provider manager. The caller hears success only after both
        // succeed, and a failure in either stage reaches it as an errMsg.
        switchMajorRole(RoleBeanFactory.getRecruitSeriesRoleByCodeFromSP(), RoleBeanFactory.getApplySeriesRoleByCodeFromSP(), new IInnerRoleSwitchListener() {
            @Override
            public void onSwitchSuccess(boolean needChange) {
                // needChange comes from the switch model and is passed through unchanged to the
                // provider manager.
                ApplyRoleProviderManager.getInstance().switchToApply(context, needChange, new IRoleSwitchListener() {
                    @Override
                    public void onSwitchSuccess() {
                        RoleLog.log("switchToApply 调用求职端的provider切换方法成功");

                        // A null caller listener is allowed; the outcome is then only logged.
                        if (iRoleSwitchListener != null) {
                            iRoleSwitchListener.onSwitchSuccess();
                        }
                    }

                    @Override
                    public void onSwitchFail(String errMsg) {
                        RoleLog.log("switchToApply 调用求职端的provider切换方法失败：" + errMsg);

                        if (iRoleSwitchListener != null) {
                            iRoleSwitchListener.onSwitchFail(errMsg);
                        }
                    }
                });
            }

            @Override
            public void onSwitchFail(String errMsg) {
                // The model failed, so the provider manager is never called and the current role
                // is left unchanged, because switchMajorRole skips afterMajorRoleSwitchSuccess on
                // failure.
                if (iRoleSwitchListener != null) {
                    iRoleSwitchListener.onSwitchFail(errMsg);
                }
            }
        });
    }

    /**
     * @param iRoleSwitchListener final
     * @description 需要把 iRoleSwitchListener 指向同一个引用，所以要加final
     */
    public void switchToRecruit(final Context context, final IRoleSwitchListener iRoleSwitchListener) {
        // Mirror of switchToApply: goes from the apply role to the recruit role, then runs the
        // recruit provider manager before the caller is told.
        switchMajorRole(RoleBeanFactory.getApplySeriesRoleByCodeFromSP(), RoleBeanFactory.getRecruitSeriesRoleByCodeFromSP(), new IInnerRoleSwitchListener() {
            @Override
            public void onSwitchSuccess(boolean needChange) {
                RecruitRoleProviderManager.getInstance().switchToRecruit(context, needChange, new IRoleSwitchListener() {
                    @Override
                    public void onSwitchSuccess() {
                        RoleLog.log("switchToApply 调用招人端的provider切换方法成功");

                        if (iRoleSwitchListener != null) {
                            iRoleSwitchListener.onSwitchSuccess();
                        }
                    }

                    @Override
                    public void onSwitchFail(String errMsg) {
                        RoleLog.log("switchToApply 调用招人端的provider切换方法失败：" + errMsg);

                        if (iRoleSwitchListener != null) {
                            iRoleSwitchListener.onSwitchFail(errMsg);
                        }
                    }
                });
            }

            @Override
            public void onSwitchFail(String errMsg) {
                if (iRoleSwitchListener != null) {
                    iRoleSwitchListener.onSwitchFail(errMsg);
                }
            }
        });
    }

    /**
     * 切换主身份为 toRole
     *
     * @param currentRole
     * @param toRole
     * @param iInnerRoleSwitchListener
     */
    private void switchMajorRole(RoleBean currentRole, final RoleBean toRole, final IInnerRoleSwitchListener iInnerRoleSwitchListener) {
        // The model decides whether the switch succeeds; this wrapper only adds the local role
        // update before passing the result on.
        iMajorRoleSwitchModel.onSwitchRole(currentRole, toRole, new IInnerRoleSwitchListener() {
            @Override
            public void onSwitchSuccess(boolean needChange) {
                // 保存身份值
                afterMajorRoleSwitchSuccess(toRole);

                if (iInnerRoleSwitchListener != null) {
                    iInnerRoleSwitchListener.onSwitchSuccess(needChange);
                }
            }

            @Override
            public void onSwitchFail(String errMsg) {
                if (iInnerRoleSwitchListener != null) {
                    iInnerRoleSwitchListener.onSwitchFail(errMsg);
                }
            }
        });
    }

    /**
     * Shared by initApplyRole, initRecruitRole and every successful major switch. It records the
     * role first and then triggers module initialization in that order.
     */
    private void afterMajorRoleSwitchSuccess(RoleBean roleBean) {
        RoleApplication.getInstance().updateCurrentRole(roleBean);

        // 调用初始化模块操作
        RoleApplication.getInstance().initAfterHasMajorRole();
    }

    /**
     * 初始化身份相关的
     *
     * @description 初始化相关的各模块角色相关
     */
    public void initCampusRole() {
        // Unlike the major init methods, this only records the role and does not call
        // initAfterHasMajorRole.
        afterSocialCampusSwitchSuccess(RoleBeanFactory.getCampusApplyRoleBean());
    }

    /**
     * 初始化身份相关的
     *
     * @description 初始化相关的各模块角色相关
     */
    public void initSocialRole() {
        afterSocialCampusSwitchSuccess(RoleBeanFactory.getSocialApplyRoleBean());
    }

    /**
     * 切换到社招求职
     */
    public void switchToSocialApply(IRoleSwitchListener iRoleSwitchListener) {
        // From campus apply to social apply.
        switchSocialCampusRole(RoleBeanFactory.getCampusApplyRoleBean(), RoleBeanFactory.getSocialApplyRoleBean(), iRoleSwitchListener);
    }

    /**
     * 切换到校招求职
     */
    public void switchToCampusApply(IRoleSwitchListener iRoleSwitchListener) {
        // From social apply to campus apply.
        switchSocialCampusRole(RoleBeanFactory.getSocialApplyRoleBean(), RoleBeanFactory.getCampusApplyRoleBean(), iRoleSwitchListener);
    }

    /**
     * 切换校招求职和社招求职
     *
     * @param currentRole
     * @param toRole
     * @param iRoleSwitchListener
     */
    private void switchSocialCampusRole(RoleBean currentRole, final RoleBean toRole, final IRoleSwitchListener iRoleSwitchListener) {
        // On success the model's needChange is ignored, and no provider manager is involved,
        // unlike a major switch.
        iApplySeriesSwitchModel.onSwitchRole(currentRole, toRole, new IInnerRoleSwitchListener() {
            @Override
            public void onSwitchSuccess(boolean needChange) {
                // 保存身份值
                afterSocialCampusSwitchSuccess(toRole);

                if (iRoleSwitchListener != null) {
                    iRoleSwitchListener.onSwitchSuccess();
                }
            }

            @Override
            public void onSwitchFail(String errMsg) {
                if (iRoleSwitchListener != null) {
                    iRoleSwitchListener.onSwitchFail(errMsg);
                }
            }
        });
    }

    /**
     * Only records the role; no module initialization follows a social/campus change.
     */
    private void afterSocialCampusSwitchSuccess(RoleBean roleBean) {
        RoleApplication.getInstance().updateCurrentRole(roleBean);
    }

    /**
     * 是否已有身份
     *
     * @return true代表有身份
     */
    public boolean hasRole() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing stored code gives
        // false.
        return !TextUtils.isEmpty(RoleStoreUtils.getRoleCode());
    }

    /**
     * 是否是求职端
     *
     * @return true 求职
     * <p>
     * <p>
     * 要考虑APP启动时，需要取sp里的数据来判断
     */
    public boolean isApplyRole() {
        // Prefers the in-memory role. Before any init or switch has set it, for example on a cold
        // start, the answer comes from the stored major role code.
        if (RoleApplication.getInstance().getCurrentRole() != null) {
            return RoleBeanUtils.isApplySeriesRole(RoleApplication.getInstance().getCurrentRole());
        }

        return RoleBeanUtils.isApplySeriesRole(RoleStoreUtils.getMajorRoleCodeFromSP());
    }

    /**
     * 是否是校招求职端
     *
     * @return true 求职
     * <p>
     * <p>
     * 要考虑APP启动时，需要取sp里的数据来判断
     */
    public boolean isCampusApplyRole() {
        if (RoleApplication.getInstance().getCurrentRole() != null) {
            return RoleBeanUtils.isCampusApplyRole(RoleApplication.getInstance().getCurrentRole());
        }

        // Campus/social checks fall back to the stored apply-series code, not the major code used
        // by isApplyRole and isRecruitRole.
        return RoleBeanUtils.isCampusApplyRole(RoleStoreUtils.getApplySeriesRoleCode());
    }

    /**
     * 是否是社招求职端
     *
     * @return true 求职
     * <p>
     * <p>
     * 要考虑APP启动时，需要取sp里的数据来判断
     */
    public boolean isSocialApplyRole() {
        if (RoleApplication.getInstance().getCurrentRole() != null) {
            return RoleBeanUtils.isSocialApply(RoleApplication.getInstance().getCurrentRole());
        }

        return RoleBeanUtils.isSocialApply(RoleStoreUtils.getApplySeriesRoleCode());
    }

    /**
     * 是否是招人端
     *
     * @return true 招人
     * <p>
     * <p>
     * 要考虑APP启动时，需要取sp里的数据来判断
     */
    public boolean isRecruitRole() {
        // Same lookup order as isApplyRole: in-memory role first, then the stored major role code.
        if (RoleApplication.getInstance().getCurrentRole() != null) {
            return RoleBeanUtils.isRecruitSeriesRole(RoleApplication.getInstance().getCurrentRole());
        }

        return RoleBeanUtils.isRecruitSeriesRole(RoleStoreUtils.getMajorRoleCodeFromSP());
    }

    public String getSchemeToRecruit(String description) {
        // Pure delegation to the recruit provider manager.
        return RecruitRoleProviderManager.getInstance().getSchemeToRecruit(description);
    }

    /**
     * Builds a fresh batch request on each call for the role-switch endpoint, with the to-apply
     * parameters and an empty BaseResult to receive the response.
     */
    public TDBatchRequestBuilder<BaseResult> getToApplyBuilder() {
        return new TDBatchRequestBuilder<BaseResult>().setUrl("/api/com.calrero.usercx.user.role-switch")
                .setParam(RoleUtils.getToApplyParam())
                .setResult(new BaseResult());
    }
}
