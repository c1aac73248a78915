/*
 * Lets the user type a company email, suggests full addresses built from domain suffixes passed in
 * by the caller, and hands the chosen text back. The suffix list arrives in the launching intent
 * under EMAILS_LIST. Every keystroke runs hintChange, which rebuilds the matching suggestions and
 * shows or hides the list. Tapping a suggestion fills the field. The confirm button checks the
 * format of a non-empty entry, then finishes with RESULT_CODE and the entry under
 * EmailRecheckActivity.EMAIL_VALUE.
 */
package com.calrero.recruit.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.EmailRecheckAdapter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class EmailRecheckSearchActivity extends BaseActivityV2 implements View.OnClickListener{

    /**
     * Passed to setResult in place of RESULT_OK, so the caller's onActivityResult must compare
     * resultCode against this value.
     */
    public static int RESULT_CODE = 10002;
    public static String EMAILS_LIST = "EMAILSLIST";


    private EditText mInputEdit;
    private ImageView mInputClear;
    private RecyclerView mRvEmails;
    private EmailRecheckAdapter mAdapter;
    /**
     * initData replaces this with the intent extra, which is null when the extra is absent;
     * hintChange checks for null before reading it.
     */
    private List<String> mEmails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_email_recheck_search);
        initView();
        initData();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.hasFocus();
            KeyboardUtils.showSoftInput(mInputEdit);
        }

    }

    private void initView() {
        TextView tvConfirm = findViewById(R.id.tv_email_recheck_search_confirm);
        mInputEdit = findViewById(R.id.input_edit);
        mInputClear = findViewById(R.id.input_clear);
        mRvEmails = findViewById(R.id.rv_email_recheck_search_emails);

        tvConfirm.setOnClickListener(this);
        mInputClear.setOnClickListener(this);
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hintChange(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRvEmails.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EmailRecheckAdapter();
        mRvEmails.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are the coloured SpannableStrings built in hintChange, so toString drops
                // the span before the text goes into the field.
                CharSequence email = mAdapter.getItem(position);
                if(email != null) {
                    // setText fires the text watcher, which may show the list again with the
                    // picked address as its one match, so the list is hidden after this call, not
                    // before it.
                    mInputEdit.setText(email.toString());
                    mRvEmails.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(EmailRecheckSearchActivity.this);
                    mInputEdit.clearFocus();
                }

            }
        });
    }

    private void initData() {
        mEmails = getIntent().getStringArrayListExtra(EMAILS_LIST);
    }

    public void back(View view){
        if(mInputEdit != null){
            mInputEdit.clearFocus();
            mInputEdit.setCursorVisible(false);
            closeSoft(mInputEdit);
        }
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.tv_email_recheck_search_confirm){
                String input = mInputEdit.getText().toString();
                // An empty entry skips the format check and is returned to the caller as an empty
                // string.
                if(!TextUtils.isEmpty(input)) {
                    if(!input.matches("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$")) {
                        LPToast.normal("请填写正确格式的企业邮箱地址");
                        return;
                    }
                }
                if(mInputEdit != null){
                    mInputEdit.clearFocus();
                    mInputEdit.setCursorVisible(false);
                    closeSoft(mInputEdit);
                }
                KeyboardUtils.hideSoftInput(this);
                Intent intent = new Intent();
                intent.putExtra(EmailRecheckActivity.EMAIL_VALUE,input);
                setResult(RESULT_CODE,intent);
                finish();
            }else if(id == R.id.input_clear){
                // Clearing the text fires the watcher with length zero, which hides both the
                // suggestion list and this clear button.
                mInputEdit.setText("");
            }

    }

    private void closeSoft(final View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void hintChange(CharSequence s) {
        if (s.length() == 0) {
            mRvEmails.setVisibility(View.GONE);
            mInputClear.setVisibility(View.GONE);
        } else {
            mInputClear.setVisibility(View.VISIBLE);
            // Only the part before the first '@' is kept as the name, so suggestions keep matching
            // after the user starts typing a domain.
            String email = mInputEdit.getText().toString();
            if (email.contains("@")) {
                email = email.substring(0, email.indexOf("@"));
            }
            List<String> emails = new ArrayList<>();
            if (mEmails != null && mEmails.size() > 0) {
                for (String item : mEmails) {
                    emails.add(email + item);
                }
            }

            String input = mInputEdit.getText().toString();
            List<CharSequence> mEmailsList = new ArrayList<>();
            for (String em : emails) {
                if (em.contains(input)) {
                    SpannableString ss = new SpannableString(em);
                    // Colours the text from the '@' to the end, leaving the typed name in the
                    // default colour.
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.recruit_color_0058FF)), em.indexOf("@"), em.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mEmailsList.add(ss);
                }
            }
            if (mEmailsList.size() > 0) {
                mRvEmails.setVisibility(View.VISIBLE);
                mAdapter.setNewData(mEmailsList);
            } else {
                mRvEmails.setVisibility(View.GONE);
            }
        }
    }
}
