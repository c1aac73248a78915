/*
 * Presenter for the company shield screens. Each public method checks its request parameter,
 * passes it to one CompanyModel instance, and reports the outcome to the single view given to the
 * constructor. A null or invalid parameter never reaches the model and only shows a "参数非法" toast.
 * A response reaches the view only after ApplyProviderManager.filterResult accepts it. The two
 * list loaders also send failures to onError or onNoNet, depending on connectivity, and the
 * single-id cancel also posts a RefreshMainSelectPage event on the default EventBus.
 */
package com.calrero.company.mvp.presenter;

import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.event.RefreshMainSelectPage;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.NetUtils;
import com.calrero.company.model.CompanyModel;
import com.calrero.company.mvp.view.ICompanyShieldBaseFragmentView;
import com.calrero.company.net.param.CompanyShieldCancelListParam;
import com.calrero.company.net.param.CompanyShieldCancelParam;
import com.calrero.company.net.param.CompanyShieldChildParam;
import com.calrero.company.net.param.CompanyShieldConfirmParam;
import com.calrero.company.net.param.CompanyShieldListParam;
import com.calrero.company.net.result.CompanyShieldChildResult;
import com.calrero.company.net.result.CompanyShieldListResult;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class CompanyShieldBaseFragmentPresenter extends BasePresenter{

    /**
     * Receives every result callback; it is fixed at construction, so one presenter serves exactly
     * one view.
     */
    private final ICompanyShieldBaseFragmentView iShieldView;

    /**
     * Created per presenter instance, so each presenter issues its requests through its own model.
     */
    private final CompanyModel companyModel;

    public CompanyShieldBaseFragmentPresenter(ICompanyShieldBaseFragmentView iShieldView) {
        this.iShieldView = iShieldView;
        companyModel = new CompanyModel();
    }

    /**
     * 确认公司
     * */
    public void confirmCompany(CompanyShieldConfirmParam param){
        if(param!=null&&param.isParamValid()){
            // Only the response path is overridden, so a failed request or a response that
            // filterResult rejects produces no view callback here.
            companyModel.replaceShieldCompany(param, new RequestCallbackAdapter<BaseResult>(){
                @Override
                public void onResponse(BaseResult result) {
                    super.onResponse(result);
                    if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), result)){
                       iShieldView.onConfirmCompanySuccess();
                    }
                }
            });
        }else {
            LPToast.normal("参数非法");
        }
    }

    /**
     * 加载子公司列表
     * */
    public void loadChildCompanyList(CompanyShieldChildParam param){
        if(param!=null&&param.isParamValid()){
            companyModel.loadChildCompanyList(param, new RequestCallbackAdapter<CompanyShieldChildResult>(){
                @Override
                public void onResponse(CompanyShieldChildResult result) {
                    super.onResponse(result);
                    // The view gets the list only when filterResult accepts the response and data
                    // is present; any other response goes to onError instead.
                    if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), result)
                            &&result.data!=null){
                        iShieldView.onChildCompanyList(result.data);
                    }else {
                        // Message choice: a null response gives "系统错误", a response with an empty
                        // msg gives an empty string, and otherwise the server's msg is passed on
                        // unchanged.
                        String msg = result == null ? "系统错误" : (TextUtils.isEmpty(result.msg) ? "" : result.msg);
                        iShieldView.onError(msg);
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy volleyError) {
                    super.onErrorResponse(volleyError);
                    // Connectivity decides the callback: a transport failure while offline goes to
                    // onNoNet, and one while online goes to onError with the error text, or "系统错误"
                    // when that text is empty.
                    if (NetUtils.isConnected()) {
                        String msg = TextUtils.isEmpty(volleyError.getMessage()) ? "系统错误" : volleyError.getMessage();
                        iShieldView.onError(msg);
                    } else {
                        iShieldView.onNoNet();
                    }
                }
            });
        }else {
            LPToast.normal("参数非法");
        }
    }

    /**
     * 加载屏蔽列表
     * */
    public void loadShieldList(CompanyShieldListParam param){
        if(param!=null&&param.isParamValid()){
            companyModel.loadShieldList(param, new RequestCallbackAdapter<CompanyShieldListResult>(){
                @Override
                public void onResponse(CompanyShieldListResult result) {
                    super.onResponse(result);
                    // Same gate and message rules as the child company list: the view needs
                    // filterResult acceptance plus non-null data, and every other case goes to
                    // onError.
                    if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), result)
                            &&result.data!=null){
                        iShieldView.onShieldCompanyList(result.data);
                    }else {
                        String msg = result == null ? "系统错误" : (TextUtils.isEmpty(result.msg) ? "" : result.msg);
                        iShieldView.onError(msg);
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy volleyError) {
                    super.onErrorResponse(volleyError);
                    // Same connectivity split as the child list loader: offline goes to onNoNet,
                    // online goes to onError.
                    if (NetUtils.isConnected()) {
                        String msg = TextUtils.isEmpty(volleyError.getMessage()) ? "系统错误" : volleyError.getMessage();
                        iShieldView.onError(msg);
                    } else {
                        iShieldView.onNoNet();
                    }
                }
            });
        }else {
            LPToast.normal("参数非法");
        }
    }

    /**
     * 取消屏蔽
     * */
    public void cancelShield(final CompanyShieldCancelParam param){
        if(param!=null&&param.isParamValid()){
            // param is final so this callback can echo param.compId back, letting the view remove
            // exactly that entry.
            companyModel.cancelShield(param, new RequestCallbackAdapter<BaseResult>(){
                @Override
                public void onResponse(BaseResult result) {
                    super.onResponse(result);
                    if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), result)){
                        iShieldView.onCancelShieldSuccess(param.compId);
                        // Posted only on an accepted response, and only after the view has been
                        // told of the cancellation.
                        EventBus.getDefault().post(new RefreshMainSelectPage());
                    }
                }
            });
        }else {
            LPToast.normal("参数非法");
        }
    }
    /**
     * 取消屏蔽
     * */
    public void cancelShield(final CompanyShieldCancelListParam param){
        if(param!=null&&param.isParamValid()){
            // Batch variant: echoes param.compIds to the list overload of onCancelShieldSuccess
            // and, unlike the single-id variant, posts no RefreshMainSelectPage event.
            companyModel.cancelShield(param, new RequestCallbackAdapter<BaseResult>(){
                @Override
                public void onResponse(BaseResult result) {
                    super.onResponse(result);
                    if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), result)){
                        iShieldView.onCancelShieldSuccess(param.compIds);
                    }
                }
            });
        }else {
            LPToast.normal("参数非法");
        }
    }
}
