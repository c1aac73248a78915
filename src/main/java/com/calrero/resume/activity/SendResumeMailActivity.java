/*
 * Sends a resume to an e-mail address the user types, completing the domain while they type.
 * initView wires the address field, a suggestion list and the send button. suggestWatcher rebuilds
 * the suggestions from the current text after each edit, and tapping a suggestion writes it back
 * into the field. Send passes the address, plus "strategyId" and "encryResId" from the launching
 * intent, to SendResumeMailPresenter, which reports back through success(). Whenever the field is
 * set from code, the watcher is detached first and attached again after, so that write does not
 * rebuild the list.
 */
package com.calrero.resume.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.mvp.presenter.SendResumeMailPresenter;
import com.calrero.base.mvp.view.SendResumeMailIView;
import com.calrero.base.net.param.SendResumeMailParam;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.YMDDialogUtils;
import com.calrero.resume.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class SendResumeMailActivity extends com.calrero.base.activity.baseactivity.BaseActivity
        implements SendResumeMailIView {

    private EditText mail;
    private View send;
    private TextView mailResume;
    private TextView data;
    private RecyclerView recyclerView;
    /**
     * Suggestion texts, each a full address with the typed part highlighted. Item clicks read this
     * list by position, so it must hold what the adapter currently shows.
     */
    private List<SpannableString> suggest = new ArrayList<>();
    private SuggestAdapter adapter;

    /**
     * Created in initData, so a send tap relies on that having run first.
     */
    private SendResumeMailPresenter mailPresenter;

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_send_mail_v1;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mail = findViewById(R.id.mail_copy);
        send = findViewById(R.id.send);
        mailResume = findViewById(R.id.mail_resume);
        data = findViewById(R.id.data);
        recyclerView = findViewById(R.id.suggest);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SuggestAdapter(R.layout.resume_send_resume_suggest_adapter);
        recyclerView.setAdapter(adapter);
        // Detaching the watcher stops afterTextChanged from running on the chosen address. The
        // list is then emptied and hidden directly, and the watcher is attached again for the next
        // edit.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mail.removeTextChangedListener(suggestWatcher);
                mail.setText(suggest.get(position).toString());
                suggest.clear();
                SendResumeMailActivity.this.adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                mail.addTextChangedListener(suggestWatcher);
            }
        });
        adapter.setNewData(suggest);
        mailResume.setText(getIntent().getStringExtra("resumeName"));
        // Shows today's date, read from YMDDialogUtils and formatted by its getFormatYMDV6.
        data.setText(YMDDialogUtils.getFormatYMDV6(YMDDialogUtils.getYear(), YMDDialogUtils.getMonth(), YMDDialogUtils.getDay()));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // An empty field only shows a toast asking for a recipient, and no request is
                // made. Any non-empty text is sent as typed, with no format check here.
                if (TextUtils.isEmpty(mail.getText())) {
                    LPToast.normal("请填写收件人");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // strategyId defaults to 0 when the extra is missing; the address is read from the
                // field at tap time.
                SendResumeMailParam param = new SendResumeMailParam(Long.valueOf(getIntent().getLongExtra("strategyId", 0L)),
                        getIntent().getStringExtra("encryResId"), mail.getText().toString());
                mailPresenter.sendResumeMail(param);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mail.addTextChangedListener(suggestWatcher);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mailPresenter = new SendResumeMailPresenter(this, this);
    }

    @Override
    protected CharSequence onPageTitle() {
        return "发送至邮箱";
    }

    /**
     * Rebuilds the suggestions after every edit and shows the list only when the text calls for
     * them.
     */
    private TextWatcher suggestWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing first means the list never carries entries over from the previous text.
            suggest.clear();
            String mailText = s.toString();
            if (!TextUtils.isEmpty(mailText)) {
                recyclerView.setVisibility(View.VISIBLE);
                if (mailText.contains("@") && mailText.endsWith("@")) {
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "qq.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "163.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "126.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "gmail.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "foxmail.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "sina.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "hotmail.com", mailText));
                } else if (!mailText.contains("@")) {
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "@qq.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "@163.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "@126.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "@gmail.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "@foxmail.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "@sina.com", mailText));
                    suggest.add(SpannableStringUtils.getHighLightText(mailText + "@hotmail.com", mailText));
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            // Runs in every branch so the adapter redraws after the clear above, including when
            // the list ends up empty.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Called by the presenter after a send succeeds. The field is emptied with the watcher
     * detached, and the list is cleared and hidden directly, leaving the screen ready for another
     * address.
     */
    @Override
    public void success() {
        LPToast.normal("邮件发送成功");
        mail.removeTextChangedListener(suggestWatcher);
        mail.setText("");
        suggest.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
        mail.addTextChangedListener(suggestWatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


    /**
     * Binds each suggestion into R.id.suggest_name as a SpannableString, so its highlight spans
     * are kept in the row.
     */
    static class SuggestAdapter extends BaseQuickAdapter<SpannableString, BaseViewHolder> {

        public SuggestAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SpannableString item) {
            helper.setText(R.id.suggest_name, item);
        }
    }

}
