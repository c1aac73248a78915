/*
 * Routes the user to the activity for a chosen certification method and loads the list of methods
 * the server offers. The company name and hunter flag are set first through the chained setters,
 * then read by jump and loadJumpMethod. jump works with the stored company name. jumpCreateCompany
 * takes its own company fields and ignores mCompanyName. Each builds a CompanyAuthBean, switches
 * on the certMode string and calls the matching activity's static starter; unknown modes only show
 * an upgrade toast.
 */
package com.calrero.recruit.presenter.certification;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.activity.certification.AdministratorAuditAuthenticationActivity;
import com.calrero.recruit.activity.certification.BusinessLicenseAuthenticationActivity;
import com.calrero.recruit.activity.certification.BusinessLicenseCertificateActivity;
import com.calrero.recruit.activity.certification.BusinessLicenseEmailActivity;
import com.calrero.recruit.activity.certification.BusinessLicenseIdCardAuthActivity;
import com.calrero.recruit.activity.certification.BusinessLicenseLegalActivity;
import com.calrero.recruit.activity.certification.CreateHeadhunterCompanyActivity;
import com.calrero.recruit.activity.certification.EmailAuthActivity;
import com.calrero.recruit.activity.certification.EnterpriseManagerCertificateActivity;
import com.calrero.recruit.activity.certification.HandBusinessLicenseAuthActivity;
import com.calrero.recruit.activity.certification.HeadhunterCertificationActivity;
import com.calrero.recruit.activity.certification.IncumbencyCustomerServiceIndexActivity;
import com.calrero.recruit.activity.certification.IncumbencyInformationAuthActivity;
import com.calrero.recruit.activity.certification.LegalOtherAuthActivity;
import com.calrero.recruit.activity.certification.LegalSelfAuthActivity;
import com.calrero.recruit.activity.certification.PublicPaymentActivity;
import com.calrero.recruit.activity.certification.SelectAuthMethodActivity;
import com.calrero.recruit.activity.certification.SocialSecurityAuthActivity;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.net.param.auth.GetAuthMethodParam;
import com.calrero.recruit.net.result.auth.GetAuthMethodResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class SelectAuthMethodPresenter {
    /**
     * The hosting activity, used as the launch context. When it is a SelectAuthMethodActivity, it
     * also receives the loadJumpMethod results.
     */
    private FragmentActivity mView;
    private String mCompanyName;
    /**
     * Stays false until setHunter is called. It decides the hunter value passed to starters and
     * the 2-or-1 code sent by loadJumpMethod.
     */
    private boolean isHunter;

    public SelectAuthMethodPresenter(FragmentActivity activity) {
        mView = activity;
    }

    /**
     * Returns this so setup can be chained, e.g. new
     * SelectAuthMethodPresenter(a).setCompanyName(n).setHunter(true).
     */
    public SelectAuthMethodPresenter setCompanyName(String companyName) {
        mCompanyName = companyName;
        return this;
    }

    public SelectAuthMethodPresenter setHunter(boolean isHunter) {
        this.isHunter = isHunter;
        return this;
    }

    /**
     * 根据认证方式键值选择跳转到哪个认证页面
     *
     * @param certMode 认证方式键值
     * @param title    认证方式标题
     */
    public void jump(String certMode, String title) {
        // The bean is filled for every mode, but only the legal, social security and public
        // payment starters receive it. The others take the title and company name directly.
        CompanyAuthBean authBean = new CompanyAuthBean();
        authBean.setCertMode(certMode);
        authBean.setTitle(title);
        authBean.setCompanyName(mCompanyName);
        // certMode must not be null, since a Java switch on a null String throws
        // NullPointerException.
        switch (certMode) {
            // Modes 0, 3, 4, 13, 14 and 19 pass isHunter to their starters; modes 21, 23, 7, 20,
            // 22 and 33 do not.
            case "0":
                BusinessLicenseAuthenticationActivity.startFromChooseAuth(mView, title, mCompanyName, isHunter);
                break;
            case "3":
                IncumbencyInformationAuthActivity.startAuthActivity(mView, title, mCompanyName, isHunter);
                break;
            case "4":
                EmailAuthActivity.startAuthActivity(mView, title, mCompanyName, isHunter);
                break;
            case "21":
                EnterpriseManagerCertificateActivity.startActivity(mView, title, mCompanyName);
                break;
            case "23":
                BusinessLicenseEmailActivity.startAuthActivity(mView, title, mCompanyName);
                break;
            case "7":
                HeadhunterCertificationActivity.startAuthActivity(mView, title, mCompanyName);
                break;
            case "13":
                BusinessLicenseIdCardAuthActivity.startBusinessLicenseIdCardAuthActivity(mView, title, mCompanyName, isHunter);
                break;
            case "14":
                HandBusinessLicenseAuthActivity.startHandBusinessLicenseAuthActivity(mView, title, mCompanyName, isHunter);
                break;
            case "29":
                LegalSelfAuthActivity.startLegalAuthActivity(mView, authBean);
                break;
            case "31":
                LegalOtherAuthActivity.startLegalAuthActivity(mView, authBean);
                break;
            case "18":
                SocialSecurityAuthActivity.startSocialActivity(mView, authBean);
                break;
            case "19":
                BusinessLicenseCertificateActivity.startAuthActivity(mView, title, mCompanyName, isHunter);
                break;
            case "22":
                CreateHeadhunterCompanyActivity.startAuthActivity(mView, mCompanyName);
                break;
            case "26":
                // Only this mode in jump copies the hunter flag into the bean, and it opens the
                // public payment screen with a fixed title.
                authBean.setHunter(isHunter);
                authBean.setCertMode("26");
                PublicPaymentActivity.startPublicPayment(mView, "公对公打款认证", mCompanyName, 3, authBean);
                break;
            case "20":
                AdministratorAuditAuthenticationActivity.startAuthActivity(mView, title, mCompanyName);
                break;
            case "33":
                IncumbencyCustomerServiceIndexActivity.startAuthActivity(mView, mCompanyName);
                break;
            // Any mode not listed only shows a toast asking the user to upgrade; no activity is
            // started.
            default:
                LPToast.normal("请升级新版本使用");
                break;
        }
    }

    /**
     * 根据认证方式键值选择跳转到哪个认证页面
     *
     * @param certMode     认证方式键值
     * @param title        认证方式标题
     * @param companyName  企业名称
     * @param industryCode 企业行业
     * @param areaCode     企业区域
     * @param scaleCode    企业规模
     */
    public void jumpCreateCompany(String certMode, String title, String companyName, String industryCode, String areaCode, String scaleCode) {
        // Unlike jump, the bean here always carries industry, area, scale and the hunter flag. The
        // company name comes from the argument, not mCompanyName.
        CompanyAuthBean authBean = new CompanyAuthBean();
        authBean.setScaleCode(scaleCode);
        authBean.setIndustryCode(industryCode);
        authBean.setAreaCode(areaCode);
        authBean.setCertMode(certMode);
        authBean.setHunter(isHunter);
        authBean.setTitle(title);
        authBean.setCompanyName(companyName);
        switch (certMode) {
            case "0":
                BusinessLicenseAuthenticationActivity.startFromCreateCompany(mView, title, companyName, industryCode, areaCode, scaleCode);
                break;
            // Opens the public payment screen with its own fixed first-step title. The caller's
            // title is kept only in the bean.
            case "25":
                PublicPaymentActivity.startPublicPayment(mView, "第1步：公对公打款认证", companyName, 1, authBean);
                break;
            case "30":
                // The caller's title is replaced with a fixed first-step title before the bean is
                // passed on; mode 27 below does the same.
                authBean.setTitle("第1步：法人授权");
                LegalOtherAuthActivity.startLegalAuthActivity(mView, authBean);
                break;
            case "23":
                BusinessLicenseEmailActivity.startFromCreateCompany(mView, title, companyName, industryCode, areaCode, scaleCode, isHunter);
                break;
            case "27":
                authBean.setTitle("第1步：社保缴纳记录");
                SocialSecurityAuthActivity.startSocialActivity(mView, authBean);
                break;
            case "19":
                BusinessLicenseCertificateActivity.startFromCreateCompany(mView, title, companyName, industryCode, areaCode, scaleCode);
                break;
            case "28":
                BusinessLicenseLegalActivity.startLegalAuthActivity(mView, authBean);
                break;
            default:
                LPToast.normal("请升级新版本使用");
                break;
        }
    }

    /**
     * 加载可跳转的认证方式
     */
    public void loadJumpMethod() {
        // Sends mCompanyName and the int 2 for hunters or 1 otherwise, so both setters should be
        // called before this.
        new ENet<>(mView).param(new GetAuthMethodParam(mCompanyName, isHunter ? 2 : 1)).url("/api/com.calrero.rcert.incumbency.get-certify-items").clazz(GetAuthMethodResult.class).doRequest(new INet.RequestCallBack<GetAuthMethodResult>() {
            @Override
            public void onSuccess(GetAuthMethodResult result) {
                // mView is typed as FragmentActivity, so each callback checks for
                // SelectAuthMethodActivity and drops the result for any other host.
                if (mView instanceof SelectAuthMethodActivity) {
                    ((SelectAuthMethodActivity) mView).loadJumpMethodComplete(result.data);
                }
            }

            @Override
            public void onFail(GetAuthMethodResult result) {
                // super.onFail runs before the host is told, so the default failure handling still
                // happens.
                super.onFail(result);
                if (mView instanceof SelectAuthMethodActivity) {
                    ((SelectAuthMethodActivity) mView).loadJumpMethodFail(result);
                }
            }

            @Override
            public void noNet(HttpErrorProxy proxy) {
                super.noNet(proxy);
                // A missing network is reported through its own host method, separate from
                // loadJumpMethodFail.
                if (mView instanceof SelectAuthMethodActivity) {
                    ((SelectAuthMethodActivity) mView).loadJumpMethodNoNet();
                }
            }
        });
    }
}
