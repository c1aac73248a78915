/*
 * Hosts one JD payment and turns its outcome into a PayListener call and a log request. onCreate
 * reads the model from the "JDPayModel" extra and starts payment through JDPay.payIt.
 * onActivityResult maps the returned payStatus to success, failure, cancel or unknown, then clears
 * JDPay's listener and finishes. onResume covers the case where the user comes back with no
 * result. The NBS calls in the lifecycle methods are instrumentation and do not affect the payment
 * flow.
 */
package com.calrero.pay.jd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calrero.pay.PayManagerImpl;
import com.calrero.pay.common.ErrorCode;
import com.calrero.pay.common.JDpayModel;
import com.calrero.pay.common.PayClientError;
import com.calrero.pay.common.PayType;
import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;

public class JDPayActivity extends Activity
{
    /**
     * Kept after onCreate so the identifiers can be reported. It stays null when the extra is
     * missing or is not a JDpayModel, and reports then use empty strings.
     */
    JDpayModel jDpayModel = null;
    /**
     * True until the end of the first onResume, which follows onCreate, so only later resumes
     * count as a return without a result.
     */
    private boolean isfirst = true;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        try
        {
            // An extra that is not a JDpayModel starts no payment and leaves the activity open. An
            // exception in this block finishes the activity without any callback.
            final Serializable serializable = getIntent().getSerializableExtra("JDPayModel");
            if (serializable instanceof JDpayModel) {
                jDpayModel = (JDpayModel) serializable;
                JDPay.getInstance().payIt(JDPayActivity.this,jDpayModel);
            }
        }catch (Exception e)
        {
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // A resume after the first is reported as unknown with status "2", then the activity
        // closes; a resume after onActivityResult has already reported and finished is skipped.
        if(!isfirst && !isFinishing())
        {
          //说明未知
            String businessOrderId ="";
            String businessKey ="";
            String orderNo ="";
            // The identifiers stay empty strings when no model was received.
            if(jDpayModel != null)
            {
                businessOrderId = jDpayModel.getBusinessOrderId();
                businessKey = jDpayModel.getBusinessKey();
                orderNo = jDpayModel.getOrderNo();
            }
            JDPay.getInstance().getJdPayListener().payUnKnown(PayType.JDPAY,businessOrderId);
            // Logs with error type 4, the UNKNOW code and status "2". Every unknown outcome in
            // onActivityResult uses these same arguments.
            PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey,businessOrderId,PayType.JDPAY, new PayClientError(4, ErrorCode.UNKNOW,"未知支付状态"),orderNo,"2","",true,false);

            finish();
        }
        // Cleared after the check, so the first resume never reports.
        isfirst = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is reported as unknown in the final else branch.
        if(data != null)
        {
            String businessOrderId ="";
            String businessKey ="";
            String orderNo ="";
            if(jDpayModel != null)
            {
                businessOrderId = jDpayModel.getBusinessOrderId();
                businessKey = jDpayModel.getBusinessKey();
                orderNo = jDpayModel.getOrderNo();
            }

            // Only resultCode 1024 is parsed; any other code that comes with data is reported as
            // unknown.
            if (1024 == resultCode)
            {
                // A blank or missing "jdpay_Result" string is reported as unknown.
                String payResult = data.getStringExtra("jdpay_Result");
                if(!StringUtils.isBlank(payResult))
                {
                    // Parsed with Gson; the text must be a JSON object for payStatus to be read.
                    JsonElement jsonElement = new JsonParser().parse(payResult);
                    JsonObject object = jsonElement.getAsJsonObject();
                    // If the listener is null, control goes to the else branch, which then also
                    // skips both the callback and the log.
                    if(object != null && JDPay.getInstance().getJdPayListener() != null)
                    {
                        // errorCode is optional. When it is absent, failure and cancel reports
                        // carry an empty code.
                        boolean jdpStatus = object.has("payStatus");
                        boolean errorCode = object.has("errorCode");
                        if (jdpStatus) //判断是否有payStatus这个Key值
                        {
                            String payStatus = object.get("payStatus").getAsString();
                            String errorCode_result = errorCode? object.get("errorCode").getAsString() :"";
                            // Example: {"payStatus":"JDP_PAY_FAIL","errorCode":"E1"} calls
                            // payFailure with type 1 and code E1, then logs type 4, code E1 and
                            // status "2".
                            if ("JDP_PAY_SUCCESS".equals(payStatus))
                            {
                                //支付成功
                                JDPay.getInstance().getJdPayListener().paySuccess(PayType.JDPAY,businessOrderId);
                                // The success log passes no error and status "1".
                                PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey,businessOrderId,PayType.JDPAY,null,orderNo,"1","",true,false);

                            } else if ("JDP_PAY_FAIL".equals(payStatus))
                            {
                                //支付失败
                                JDPay.getInstance().getJdPayListener().payFailure(PayType.JDPAY, businessOrderId,new PayClientError(1,errorCode_result,""));
                                PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey,businessOrderId,PayType.JDPAY, new PayClientError(4,errorCode_result,""),orderNo,"2","",true,false);
                            } else if ("JDP_PAY_CANCEL".equals(payStatus))  //取消支付
                            {
                                JDPay.getInstance().getJdPayListener().payCancel(PayType.JDPAY,businessOrderId);
                                // Cancel is the only outcome logged with status "3".
                                PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey,businessOrderId,PayType.JDPAY, new PayClientError(4,errorCode_result,""),orderNo,"3","",true,false);
                            } else {
                                // Any other payStatus value is treated as unknown.
                                JDPay.getInstance().getJdPayListener().payUnKnown(PayType.JDPAY, businessOrderId);
                                PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey,businessOrderId,PayType.JDPAY, new PayClientError(4, ErrorCode.UNKNOW,"未知支付状态"),orderNo,"2","",true,false);
                            }

                        }else
                        {
                            // JSON that has no payStatus key is also reported as unknown.
                            JDPay.getInstance().getJdPayListener().payUnKnown(PayType.JDPAY, businessOrderId);
                            PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey, businessOrderId, PayType.JDPAY, new PayClientError(4, ErrorCode.UNKNOW,"未知支付状态"), orderNo, "2", "", true, false);
                        }

                    }else
                    {
                        if(JDPay.getInstance().getJdPayListener() != null)
                        {
                            JDPay.getInstance().getJdPayListener().payUnKnown(PayType.JDPAY, businessOrderId);
                            PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey, businessOrderId, PayType.JDPAY, new PayClientError(4, ErrorCode.UNKNOW,"未知支付状态"), orderNo, "2", "", true, false);
                        }


                    }
                }else
                {
                    //说明未知
                    if(JDPay.getInstance().getJdPayListener() != null)
                    {
                        JDPay.getInstance().getJdPayListener().payUnKnown(PayType.JDPAY, businessOrderId);
                    }

                    // Unlike the JSON branches above, this log is written even when no listener is
                    // set.
                    PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey, businessOrderId, PayType.JDPAY, new PayClientError(4, ErrorCode.UNKNOW,"未知支付状态"), orderNo, "2", "", true, false);
                }


            }else
            {
                //说明未知
                if(JDPay.getInstance().getJdPayListener() != null)
                {
                    JDPay.getInstance().getJdPayListener().payUnKnown(PayType.JDPAY, businessOrderId);
                }

                // The same unknown report applies to any resultCode other than 1024.
                PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey, businessOrderId, PayType.JDPAY, new PayClientError(4, ErrorCode.UNKNOW,"未知支付状态"), orderNo, "2", "", true, false);
            }
        }else
        {
            //说明未知
            String businessOrderId ="";
            String businessKey ="";
            String orderNo ="";
            // Same empty-string defaults as in the data branch.
            if(jDpayModel != null)
            {
                businessOrderId = jDpayModel.getBusinessOrderId();
                businessKey = jDpayModel.getBusinessKey();
                orderNo = jDpayModel.getOrderNo();
            }
            if(JDPay.getInstance().getJdPayListener() != null)
            {
                JDPay.getInstance().getJdPayListener().payUnKnown(PayType.JDPAY, businessOrderId);
            }
            PayManagerImpl.getInstance().logRequest(JDPayActivity.this, businessKey, businessOrderId, PayType.JDPAY, new PayClientError(4, ErrorCode.UNKNOW,"未知支付状态"), orderNo, "2", "", true, false);
        }
        // Drops the listener held by the JDPay singleton once a result has been handled, so it is
        // not reused for a later payment.
        JDPay.getInstance().setJdPayListener(null);
        // Finishing here makes the isFinishing() check in the following onResume skip a second,
        // unknown report.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Instrumentation only; key handling is left to Activity.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart()
    {
        // Instrumentation runs before and after super.onStart(); it does not touch the payment
        // state.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
