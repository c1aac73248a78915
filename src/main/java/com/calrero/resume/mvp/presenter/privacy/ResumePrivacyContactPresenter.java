/*
 * Supplies the phone-contact privacy picker with its option list. The list is read through
 * MemoryCacheManager rather than through the GlobalConstantModel built in the constructor. The
 * parameter's flags select which list is fetched, and the list arrives asynchronously at
 * onDataList.
 */
package com.calrero.resume.mvp.presenter.privacy;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.mvp.model.GlobalConstantModel;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.param.GlobalConstantWithoutLoginParam;
import com.calrero.resume.mvp.view.privacy.IResumePrivacyContactView;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.List;

@SuppressWarnings("unchecked")
public class ResumePrivacyContactPresenter extends BasePresenter {

    private final IResumePrivacyContactView iContactView;
    private final GlobalConstantModel constantModel;
    
    public ResumePrivacyContactPresenter(IResumePrivacyContactView iContactView) {
        this.iContactView = iContactView;
        this.constantModel = new GlobalConstantModel() ;
    }

    public void loadHunterContactConstants(
            GlobalConstantWithoutLoginParam globalConstantParam ) {
        // contactLimit takes priority. When both flags equal 1, only the contact-limit list is
        // fetched; when neither equals 1, nothing is fetched and the view receives no call.
        if (globalConstantParam.contactLimit == 1) {// 获取联系对象
            MemoryCacheManager.getInstance().getContactLimit(new ICommonCallback<List<NameCodeBean>>() {
                @Override
                public void onCommonCallback(List<NameCodeBean> bean) {
                    // The list from the cache callback is passed to the view unchanged.
                    iContactView.onDataList(bean);
                }
            });

        } else if (globalConstantParam.contactTime == 1) {// 获取联系时间
            MemoryCacheManager.getInstance().getContactTime(new ICommonCallback<List<NameCodeBean>>() {
                @Override
                public void onCommonCallback(List<NameCodeBean> bean) {
                    iContactView.onDataList(bean);
                }
            });
        }
    }

}
