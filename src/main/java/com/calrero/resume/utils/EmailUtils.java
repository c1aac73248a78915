/*
 * Drives editing of a resume's email. toEditEmail builds a single-input dialog whose editability,
 * button text and tip depend on whether the email is verified, and its save and button callbacks
 * feed one chain. A typed address goes to getEmailLoginAccount, which may ask for confirmation
 * through showEmailErrorDialog. toSave then writes it with forceUpdateEmail, and getEmailInfo
 * reloads the resume's basic info and reports it to the listener. Verification runs through
 * changeEmail, which also ends in getEmailInfo. The dialog and resID fields are shared by these
 * callbacks and set only by toEditEmail, so it must run before anything else can reload or
 * dismiss.
 */
package com.calrero.resume.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.widget.singleinput.IBtnListener;
import com.calrero.base.widget.singleinput.ICompleteFromTextViewListener;
import com.calrero.base.widget.singleinput.IEditTextClickListener;
import com.calrero.base.widget.singleinput.ISaveListener;
import com.calrero.base.widget.singleinput.SingleInputDialogFragment;
import com.calrero.base.widget.singleinput.SingleInputFactory;
import com.calrero.passport.Passport;
import com.calrero.passport.inter.PassportCallBack;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.login.EmailLoginAccountResult;
import com.calrero.passport.net.result.login.ForceUpdateEmailResult;
import com.calrero.resume.R;
import com.calrero.resume.model.param.PersonalInformationParam;
import com.calrero.resume.model.result.PersonalInformationResult;
import com.calrero.resume.mvp.model.BasicInfoModel;
import com.calrero.resume.widget.CardDialogFragment;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class EmailUtils {
    /**
     * The dialog from the latest toEditEmail call, kept so the save callback and getEmailInfo can
     * dismiss it after a successful reload.
     */
    private SingleInputDialogFragment dialog;
    /**
     * Resume id used by getEmailInfo to reload basic info; while it is empty, getEmailInfo does
     * nothing, so no listener callback or dismiss happens.
     */
    private String resID;

    /**
     * Receives the reloaded user info after a save or verification round trip ends successfully.
     */
    public interface EmailCallBackListener {
        void success(UserInfoBean bean);
    }

    /**
     * Returns without building a dialog when the activity is null or res is empty, leaving resID
     * and dialog as they were. A verified email is pre-filled and locked. Otherwise the field
     * starts empty, and the current email shows only as the hint, or a hide-email prompt when
     * there is none.
     */
    public void toEditEmail(final FragmentActivity activity, String res, final String email, final boolean verify, final EmailCallBackListener listener) {
        if (activity == null || TextUtils.isEmpty(res))
            return;
        resID = res;
        dialog = SingleInputFactory.newInstance()
                .setTitle(BaseApplication.getApplication().getString(R.string.e_mail))
                .setMaxLength(128)
                .setDataResource(Email.class)
                .setSingleData(verify ? email : "")
                .setBtnVisibility(true)
                .setHint(TextUtils.isEmpty(email) ? activity.getResources().getString(R.string.resume_hide_email) : email)
                .setIEditTextClickListener(new IEditTextClickListener() {
                    @Override
                    public void click() {
                        // The field is locked when verified, so tapping it only explains by toast
                        // that a verified email cannot be edited.
                        if (verify) {
                            LPToast.normal("已认证邮箱不可修改");
                        }
                    }
                })
                .setBtnText(verify ? "更换邮箱" : "前往验证")
                .canInput(verify ? false : true)
                .setTipText(verify ? "邮箱已验证如需更改，请点击更换邮箱" : "新邮箱如需验证，请点击前往验证")
                .setShowSave(true)
                .setSaveListener(new ISaveListener() {
                    @Override
                    public void save(EditText editText) {
                        if (editText.getHint() != null && editText.getHint().toString().equals(email) && !TextUtils.isEmpty(email) && TextUtils.isEmpty(editText.getText()) || verify) {
                            if (dialog != null)
                                dialog.dismissAllowingStateLoss();
                        } else if (TextUtils.isEmpty(email) && TextUtils.isEmpty(editText.getText())) {
                            LPToast.normal("请输入邮箱");
                        } else
                            getEmailLoginAccount(activity, editText.getText().toString(), false, listener);

                    }
                })
                .setBtnClickListener(new IBtnListener() {
                    @Override
                    public Object onClick(View view, EditText editText) {
                        // Unverified: an untouched field holding an existing email, or an empty
                        // field with no email, goes straight to verification. Typed text is saved
                        // first with toVerify true, so getEmailInfo opens verification after the
                        // reload. Verified: always goes to the change-email flow.
                        if (!verify) {
                            if (editText.getHint() != null && editText.getHint().toString().equals(email) && !TextUtils.isEmpty(email) && TextUtils.isEmpty(editText.getText())) {
                                changeEmail(activity, listener);
                            } else if (!TextUtils.isEmpty(editText.getText())) {
                                getEmailLoginAccount(activity, editText.getText().toString(), true, listener);
                            } else
                                changeEmail(activity, listener);
                        } else
                            changeEmail(activity, listener);

                        return null;
                    }
                })
                .setCompleteFromTextViewListener(new ICompleteFromTextViewListener() {
                    @Override
                    public void onComplete(TextView tip, TextView btn, SuggestBaseModel model) {
                        // Puts the tip and button text back to the same verify-dependent values
                        // the builder set, so a completion event cannot leave other text behind.
                        if (verify) {
                            tip.setText("邮箱已验证如需更改，请点击更换邮箱");
                            btn.setText("更换邮箱");
                        } else {
                            tip.setText("新邮箱如需验证，请点击前往验证");
                            btn.setText("前往验证");
                        }

                    }
                })
                .create(activity.getSupportFragmentManager());
    }

    /**
     * Starts Passport's email auth flow. On success it reloads with toVerify false, so the chain
     * ends by dismissing the dialog instead of starting auth again. Auth errors are ignored.
     */
    private void changeEmail(final FragmentActivity activity, final EmailCallBackListener listener) {
        Passport.getInstance().emailAuth(activity, new PassportSimpleCallback<String>() {
            @Override
            public void success(String str) {
                getEmailInfo(activity, false, listener);
            }

            @Override
            public void error(ErrorResult errorResult) {

            }
        });
    }

    /**
     * 获取邮箱账号
     *
     * @param activity
     * @param listener
     */
    private void getEmailLoginAccount(final FragmentActivity activity, final String email, final boolean toVerify, final EmailCallBackListener listener) {
        // Results that filterResult rejects stop here. If the account already has a non-empty
        // login email, the user must confirm before saving. Otherwise the new email is saved
        // directly. Request errors only show their message as a toast.
        Passport.getInstance().getEmailLoginAccount(new PassportCallBack<EmailLoginAccountResult>() {
            @Override
            public void success(EmailLoginAccountResult result) {
                if (ApplyProviderManager.getInstance().filterResult(activity, result)) {
                    if (result.data != null && !TextUtils.isEmpty(result.data.email))
                        showEmailErrorDialog(activity, result.data.email, email, toVerify, listener);
                    else
                        toSave(activity, email, toVerify, listener);
                }
            }

            @Override
            public void error(ErrorResult errorResult) {
                LPToast.normal(errorResult.getMsg());
            }

            @Override
            public void showLoading(boolean show) {

            }
        });
    }

    /**
     * 弹出邮箱不能为登录账号的弹框
     *
     * @param activity
     * @param content
     * @param listener
     */
    public void showEmailErrorDialog(final FragmentActivity activity, final String content, final String email, final boolean toVerify, final EmailCallBackListener listener) {
        // content is the account's current login email, quoted in the warning that saving stops it
        // from being used to log in.
        String accountContent = "保存后将不能再使用" + content + "作为账号进行登录";
        // Removes any earlier dialog under the same tag before showing, so repeated saves never
        // stack two confirmation dialogs.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(CardDialogFragment.class.getName());
        if (prev != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
        CardDialogFragment dialog = new CardDialogFragment();
        dialog.setMessage(accountContent);
        dialog.setTitle("此邮箱已作为登录名");
        // The cancel button gets no listener, so declining just closes the dialog and the email
        // stays unsaved.
        dialog.setCancelBtnString("暂不修改", null);
        dialog.setOkBtnString(activity.getResources().getString(R.string.resume_dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 统计失败不影响点击
                }
                // Confirming continues with the same email and toVerify flag that
                // getEmailLoginAccount received.
                toSave(activity, email, toVerify, listener);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), CardDialogFragment.class.getName());
    }

    /**
     * 保存邮箱
     */
    private void toSave(final FragmentActivity activity, final String email, final boolean toVerify, final EmailCallBackListener listener) {
        // Writes the email with forceUpdateEmail. Only a result that passes filterResult goes on
        // to reload, keeping toVerify so a "go to verify" press still reaches changeEmail.
        Passport.getInstance().forceUpdateEmail(email, new PassportCallBack<ForceUpdateEmailResult>() {
            @Override
            public void success(ForceUpdateEmailResult result) {
                if (ApplyProviderManager.getInstance().filterResult(activity, result)) {
                    getEmailInfo(activity, toVerify, listener);
                }
            }

            @Override
            public void error(ErrorResult errorResult) {
                LPToast.normal(errorResult.getMsg());
            }

            @Override
            public void showLoading(boolean show) {

            }
        });
    }

    /**
     * Reloads basic info for resID and hands result.data.data to the listener before deciding the
     * next step. toVerify true opens verification; false dismisses the dialog. A null data or a
     * network error ends the chain silently with the dialog left open.
     */
    private void getEmailInfo(final FragmentActivity context, final boolean toVerify, final EmailCallBackListener listener) {
        if (TextUtils.isEmpty(resID))
            return;
        PersonalInformationParam param = new PersonalInformationParam(resID);
        new BasicInfoModel(context).loadBasicInfo(param, new NetOperate.SimpleRequestCallBack<PersonalInformationResult>() {
            @Override
            public void onResponse(PersonalInformationResult result) {
                if (ApplyProviderManager.getInstance().filterResult(context, result)) {
                    if (result.data == null)
                        return;
                    successCallBack(listener, result.data.data);
                    if (toVerify) {
                        changeEmail(context, listener);
                    } else if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {

            }
        });

    }

    /**
     * A null listener is allowed; the reload then only drives the verify-or-dismiss step.
     */
    private void successCallBack(EmailCallBackListener listener, UserInfoBean resume) {
        if (listener != null) {
            listener.success(resume);
        }
    }
}
