/*
 * Starts a JD payment for a JDpayModel through a process-wide singleton. pay() either opens
 * JDPayActivity, which calls payIt and later reports to the stored listener, or calls payIt
 * directly on the caller's Activity. payIt hands the model's fields to JDPayAuthor.author.
 */
package com.calrero.pay.jd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jdpaysdk.author.JDPayAuthor;
import com.calrero.pay.PayManagerImpl;
import com.calrero.pay.common.JDpayModel;
import com.calrero.pay.common.PayListener;

public class JDPay
{
    public static JDpayModel sjDpayModel;

    /**
     * Holder class: the JVM initialises it on the first getInstance() call, so the single JDPay is
     * created lazily and only once.
     */
    static class Handler
    {
        public static JDPay jdPay = new JDPay();
    }
    public static JDPay getInstance()
    {
        return Handler.jdPay;
    }
    private PayListener jdPayListener;
    public PayListener getJdPayListener() {
        return jdPayListener;
    }
    public void setJdPayListener(PayListener jdPayListener) {
        this.jdPayListener = jdPayListener;
    }

    public void pay(Context context, JDpayModel jDpayModel,PayListener payActivityListener)
    {
        // When the flag is false, the listener is stored here so that JDPayActivity can read it
        // back after the result arrives.
        if(!PayManagerImpl.getInstance().activityHandlerData)
        {
            setJdPayListener(payActivityListener);
            Intent intent = new Intent(context, JDPayActivity.class);
            intent.putExtra("JDPayModel", jDpayModel);
            context.startActivity(intent);
        }else
        {
            // A context that is not an Activity starts no payment and triggers no callback.
            if(context instanceof Activity)
            {
                sjDpayModel = jDpayModel;
                payIt((Activity)context,jDpayModel);
            }
        }
    }


     public void payIt(Activity activity,JDpayModel jDpayModel)
    {
        // A null model is ignored without any callback.
        if(jDpayModel != null)
        {
            JDPayAuthor jdPayAuthor = new JDPayAuthor();
            jdPayAuthor.author(activity, jDpayModel.getOrderId(), jDpayModel.getMerchant(), jDpayModel.getAppId(), jDpayModel.getSignData(), jDpayModel.getExtraInfo());
        }
    }

}
