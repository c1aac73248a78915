/*
 * Feedback form with an optional title and required content, labelled in English or the default
 * language according to IndustryRunner's language flag. Two text watchers copy each input into
 * strTitle and strContent and update the clear icon and the "n/1000" counter. The confirm button
 * validates those cached strings with check(), shows a toast on error, and otherwise posts the
 * feedback to the gateway's user-feedback endpoint. Whether the request succeeds or fails, the
 * panel goes back to the home list; a thank-you toast appears only when the response flag is 1.
 */
package com.ellaria.industry;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.ellaria.bussui.R;
import com.ellaria.industry.global.LPNewIndustriesClient;
import com.ellaria.industry.model.LPIndustriesFeedBackParam;
import com.ellaria.industry.model.LPIndustriesFeedBackResult;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * 反馈界面
 */
public class IndustryFeedbackView extends FrameLayout {

    private TextView   titleView,contentView;
    private EditText titleInput, contentInput;
    private LPTenoButton confirm;
    private ImageView titleClear;
    private TextView   tipsView;

    /**
     * Written only by the text watchers, so both stay null until the first edit; check() turns a
     * null or empty title into "".
     */
    private String strTitle, strContent;

    /**
     * Read once when the view is built, before the constructor body runs, and used for the
     * validation messages.
     */
    private boolean isEnglish = IndustryRunner.runner().isEnglish();

    /**
     * Returns a localized error message, or null when the content length is between 5 and 1000
     * inclusive. Examples: content never typed (null) or 4 characters gives the at-least-5
     * message, and 1001 characters gives the at-most-1000 message.
     */
    private String check() {
        String error = null;
        if (strContent == null || strContent.length() < 5) {
            //请至少填写5个字符
           error =   getResources().getString( isEnglish?R.string.industries_feedback_at_last_5_en:R.string.industries_feedback_at_last_5);

        } else if (strContent != null && strContent.length() > 1000) {
            //至多填写1000个字符
           error =    getResources().getString(isEnglish?R.string.industries_feedback_at_most_1000_en:R.string.industries_feedback_at_most_1000);
        }

        // This way the request receives "" instead of a null title when no title was entered.
        if (TextUtils.isEmpty(strTitle)) {
            strTitle = "";
        }
        return error;

    }

    /**
     * 按下屏幕的位置不在editText的bounds内，则隐藏键盘
     */
    private boolean isShouldHideKeyboard(EditText v, MotionEvent event) {
        // A null EditText never triggers hiding.
        if (v != null) {
            int[] l        = {
                    0, 0
            };
            // Screen coordinates are compared with the event's raw coordinates; the strict
            // comparisons treat a touch exactly on the border as outside.
            v.getLocationOnScreen(l);
            int   left     = l[0],
                  top      = l[1],
                  bottom   = top + v.getHeight(),
                  right    = left + v.getWidth();
            boolean isInEt = event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom;
            return !isInEt;
        }
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(titleInput, ev)) {
                Utils.hideSoftInput(titleInput);
            } else if (isShouldHideKeyboard(contentInput, ev)) {
                Utils.hideSoftInput(contentInput);
            }
        }
        // Returns the superclass result instead of consuming the event, so the tap still reaches
        // the touched child.
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * The watchers fire on these calls, so the cached strings become "", the clear icon hides and
     * the counter reads "0/1000".
     */
    public void reset(){
        titleInput.setText("");
        contentInput.setText("");
    }

    public IndustryFeedbackView(final Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View     view           = layoutInflater.inflate(R.layout.coe_m_industry_feedback_content, null);
        // -1 is MATCH_PARENT in both directions.
        addView(view, new LayoutParams(-1, -1));
        // Must run before the listeners below, because it assigns every view field they use.
        onViewCreated(view);
        // Always enabled; input is checked only on click.
        confirm.setEnabled(true);
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                strTitle = s.toString();
                // The clear icon is visible only while the title is non-empty.
                titleClear.setVisibility(TextUtils.isEmpty(strTitle) ? View.GONE : View.VISIBLE);
            }
        });

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                strContent = s.toString();
                // Shows the raw, untrimmed length, the same value check() tests, against a fixed
                // limit of 1000.
                tipsView.setText(strContent.length() + "/" + "1000");
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Validates the cached strings rather than reading the inputs again.
                String error = check();
                if (error != null) {
                    Toast.makeText(v.getContext(), error, Toast.LENGTH_LONG).show();
                } else {
                    // The request body gets the content, an empty string and the title, in that
                    // order.
                    new NetOperate<>(context)
                            .urlV1(LPNewIndustriesClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.user-feedback")
                            .param(new LPIndustriesFeedBackParam(strContent, "", strTitle))
                            .callBack(new NetOperate.SimpleRequestCallBack<LPIndustriesFeedBackResult>() {
                                @Override
                                public void onResponse(LPIndustriesFeedBackResult response) {
                                    // Any flag other than 1 returns to the list without a toast.
                                    if (response.flag == 1) {
                                       // Reads the language flag again here instead of using the
                                       // cached field.
                                       String  thanks = IndustryRunner.runner().isEnglish()? getResources().getString(R.string.industries_thank_feedback_en): getResources().getString(R.string.industries_thank_feedback);
                                        Toast.makeText(v.getContext(), thanks, Toast.LENGTH_SHORT).show();
                                    }
                                    // The home list is shown after any response, and after errors
                                    // too; the inputs are not cleared here, since reset() is
                                    // separate.
                                    IndustryRunner.runner().getPanel().toHomeList();
                                }

                                @Override
                                public void onErrorResponse(HttpErrorProxy errData) {
                                    IndustryRunner.runner().getPanel().toHomeList();
                                }
                            }, LPIndustriesFeedBackResult.class).doRequestV1();
                }
            }
        });
    }


    /**
     * Called once by the constructor: it binds the views, sets the localized labels and hints, and
     * hides the clear icon until a title is typed.
     */
    public void onViewCreated(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        titleInput = (EditText) view.findViewById(R.id.title_input);
        titleClear = (ImageView) view.findViewById(R.id.clear);
        contentInput = (EditText) view.findViewById(R.id.content_input);
        contentView = (TextView) view.findViewById(R.id.content);

        confirm = (LPTenoButton) view.findViewById(R.id.confirm);

        // This local shadows the field of the same name, but both come from the same runner flag.
        boolean isEnglish = IndustryRunner.runner().isEnglish();

        titleView.setText(isEnglish?R.string.industries_name_en:R.string.industries_name);

        contentView.setText(isEnglish?R.string.industries_feedback_content_en:R.string.industries_feedback_content);


        confirm.setText(isEnglish?R.string.industries_ok_en:R.string.industries_ok);

        titleInput.setHint(isEnglish?R.string.industries_classify_feedback_input_name_en:R.string.industries_classify_feedback_input_name);
        contentInput.setHint(isEnglish?R.string.industries_feedback_content_input_en:R.string.industries_feedback_content_input);

        titleClear.setVisibility(View.GONE);
        titleClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleInput.setText("");
            }
        });

        // Bound last; the content watcher uses it only once text changes.
        tipsView = (TextView) view.findViewById(R.id.tips);
    }

}
