/*
 * Lets the user tick languages for a resume and save them. onCreate checks the res_id extra and
 * reads the Chinese/English flag, the languages chosen earlier and the save mode. initView then
 * builds the list, and initData merges the earlier choices into the full catalogue held in mData.
 * Row taps toggle isSelected on mData entries, and the "other" entry (code 16) shows an editor
 * whose text the adapter writes into that entry. Save collects the ticked entries and checks them.
 * It then either sends them to the server and returns them under extra_data, or returns them
 * directly under LANGUAGE_LIST.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.Language;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.R;
import com.calrero.resume.model.param.ResumeLanguageParam;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 语种选择
 */
public class LanguageViewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_view);

        //初始化
        Intent intent = getIntent();
        // With no intent, every field keeps its default: mResId is null, mIsChinese and
        // isSaveToServer are false, and the list still loads.
        if (intent != null) {
            mResId = intent.getStringExtra("res_id");

            // An empty or missing res_id closes the screen at once; the tracing end call is
            // repeated because this early return skips the one at the end of onCreate.
            if (TextUtils.isEmpty(mResId)) {
                LPToast.normal("简历ID错误");
                finish();
                IntentUtils.finishActivityAnim(this);
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            // Missing extras default to Chinese names and to saving on the server.
            mIsChinese = intent.getBooleanExtra("resume_type", true);
            // Languages chosen earlier; initData copies their code match, content and selection
            // into the catalogue entries.
            mExtraData = (ArrayList<Language>) intent.getSerializableExtra("language_data");

            isSaveToServer = intent.getBooleanExtra("IS_SAVE_TO_SERVER", true);
        }

        //初始化view
        initView();

        //加载数据
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //------------- 私有 ---------------//
    private void initView() {

        // The list must be set up before initData calls notifyDataSetChanged on the adapter.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LanguageViewAdapter();
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

    }

    public void initData() {
        // If the catalogue comes back empty, mData stays empty and the list shows nothing.
        List<Language> languages = ResumeUtils.loadLanguageList(this);
        if (ListUtils.isEmpty(languages)) {
            return;
        }
        if (!ListUtils.isEmpty(mExtraData)) {
            // Every earlier choice is matched by code against every catalogue entry, and choices
            // with an empty code are skipped. For example, an earlier choice with code 16 and
            // content "Latin" ticks the catalogue's code-16 entry and fills its editor with
            // "Latin".
            for (Language extraL : mExtraData) {
                for (Language l : languages) {
                    if (!TextUtils.isEmpty(extraL.code) && extraL.code.equals(l.code)) {
                        // mIsChinese picks the display name from zhName or enName.
                        l.name = mIsChinese ? l.zhName : l.enName;
                        l.content = extraL.content;
                        l.isSelected = true;
                    }
                }
            }
        }
        // mData is cleared before it is refilled, so calling initData again does not duplicate
        // rows.
        mData.clear();
        mData.addAll(languages);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // A fast repeat click leaves the screen unchanged. No network stops only a save that goes
        // to the server; back and a local save work offline.
        if (ResumeUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.tv_save && isSaveToServer && !ResumeUtils.hasNetWork(this)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            IntentUtils.finishActivityAnim(this);
        } else if (id == R.id.tv_save) {
            save();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * An empty selection fails with a toast. Otherwise each entry's name is set for the current
     * language, and the code-16 entry must have non-blank content, which is stored trimmed: "
     * Latin " becomes "Latin", while "   " is rejected. Entries are changed in place, so mData
     * sees the same edits.
     */
    private boolean checkParam(List<Language> list) {
        if (ListUtils.isEmpty(list)) {
            LPToast.normal(getString(R.string.tip_at_least));
            return false;
        }

        for (Language l : list) {
            l.name = mIsChinese ? l.zhName : l.enName;
            // 其他
            if ("16".equals(l.code)) {
                if (TextUtils.isEmpty(l.content) || TextUtils.isEmpty(l.content.trim())) {
                    LPToast.normal(getString(R.string.tip_input_other));
                    return false;
                } else {
                    l.content = l.content.trim();
                }
                continue;
            }
        }
        return true;
    }

    private void save() {
        // The order follows mData, that is catalogue order, not the order in which rows were
        // tapped.
        final ArrayList<Language> selectedLanguage = getSelectLanguages();
        if (!checkParam(selectedLanguage)) {
            return;
        }

        // The two paths return the list under different keys, extra_data after a server save and
        // LANGUAGE_LIST otherwise, so the caller must read the key that matches the
        // IS_SAVE_TO_SERVER value it passed.
        if (isSaveToServer) {
            // The progress dialog is hidden in both callbacks.
            showProgressDialog();
            ResumeModel model = new ResumeModel(this);
            ResumeLanguageParam param = new ResumeLanguageParam(mResId, selectedLanguage);
            model.saveLanguageInfo(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                @Override
                public void onResponse(BaseResult o) {
                    hiddenProgressDialog();
                    // The screen closes with RESULT_OK only when handleStatus accepts the
                    // response; otherwise it stays open with the dialog hidden.
                    if (ResumeUtils.handleStatus(LanguageViewActivity.this, o)) {
                        Intent intent = new Intent();
                        intent.putExtra("extra_data", selectedLanguage);
                        LanguageViewActivity.this.setResult(Activity.RESULT_OK, intent);
                        LanguageViewActivity.this.finish();
                        IntentUtils.finishActivityAnim(LanguageViewActivity.this);
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {
                    hiddenProgressDialog();
                    // Falls back to the stock no-network text when the error has no message.
                    String message = ResumeConstants.MSG_NO_NET;
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        message = error.getMessage();
                    }
                    LPToast.normal(message);
                }
            });
        } else {
            Intent intent = new Intent();
            intent.putExtra("LANGUAGE_LIST", selectedLanguage);
            setResult(Activity.RESULT_OK, intent);
            finish();
            IntentUtils.finishActivityAnim(LanguageViewActivity.this);
        }
    }

    private ArrayList<Language> getSelectLanguages() {
        ArrayList<Language> selectedLanguage = new ArrayList<>();
        for (Language l : mData) {
            if (l.isSelected) {
                selectedLanguage.add(l);
            }
        }
        return selectedLanguage;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The adapter is both the row click handler and the single TextWatcher for the "other" editor;
     * both read and write the activity's mData.
     */
    class LanguageViewAdapter extends RecyclerView.Adapter<LanguageViewHolder> implements TextWatcher,AdapterView.OnItemClickListener {

        /**
         * The code-16 entry most recently bound, into which afterTextChanged writes the typed
         * text; it is null until that row is bound.
         */
        private Language mLanguage;

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_language, parent, false);
            LanguageViewHolder holder = new LanguageViewHolder(layout, this);
            return holder;
        }

        @Override
        public void onBindViewHolder(LanguageViewHolder holder, int position) {

            // Guards against a position past the end of mData.
            if (position >= mData.size()) {
                return;
            }
            Language l = mData.get(position);
            holder.iv_select.setSelected(l.isSelected);
            holder.tv_language.setText(mIsChinese ? l.zhName : l.enName);
            // Holders are recycled, so every bind first resets the row to the plain state:
            // separator shown, editor hidden, watcher removed. This keeps a reused row from
            // carrying the editor or a second watcher.
            holder.line.setVisibility(View.VISIBLE);
            holder.et_content.setVisibility(View.GONE);
            holder.et_content.removeTextChangedListener(this);

            // 其他
            if ("16".equals(l.code)) {
                mLanguage = l;
                if (l.isSelected) {
                    holder.line.setVisibility(View.GONE);
                    holder.et_content.setVisibility(View.VISIBLE);
                    // The text is set before the watcher is added, so filling the editor does not
                    // echo back through afterTextChanged.
                    holder.et_content.setText(l.content);
                    holder.et_content.addTextChangedListener(this);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mLanguage != null) {
                // Typed text goes into the entry unchanged; checkParam trims it only at save time.
                mLanguage.content = s.toString();
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            try {
                AspectExecution.onViewClick(view);
            } catch (Exception e) {
            }

            // 防止 mData.get(position) 越界
            if (position >= mData.size() || position < 0) {
                // Keeps the tracing enter/exit paired on this early return; a negative position
                // comes from getAdapterPosition when the row currently has no position.
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            Language l = mData.get(position);
            // Toggles the entry and redraws every row, which lets onBindViewHolder show or hide
            // the editor.
            l.isSelected = !l.isSelected;
            notifyDataSetChanged();
            if (!l.isSelected) {
                // view is the tapped row, so this is its editor; hiding the keyboard is posted to
                // the main thread with a 50 ms delay.
                final EditText editView = (EditText) view.findViewById(R.id.et_content);
                //延迟隐藏软键盘
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResumeUtils.hideSoftInputKeyBoard(LanguageViewActivity.this, editView);
                    }
                }, 50);
            } else {
                if ("16".equals(l.code)) {
                    // Scrolls to the "other" row so its newly shown editor comes into view.
                    mRecyclerView.smoothScrollToPosition(position);
                }
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {

        TextView tv_language;
        ImageView iv_select;
        EditText et_content;
        View line;

        LanguageViewHolder(View itemView, final AdapterView.OnItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // Forwards to the adapter with a null AdapterView and the adapter position
                    // used as both position and id; the adapter checks that position.
                    listener.onItemClick(null, itemView, getAdapterPosition(), getAdapterPosition());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tv_language = (TextView) itemView.findViewById(R.id.tv_language);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            et_content = (EditText) itemView.findViewById(R.id.et_content);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Backing list shared by the adapter, initData and save; selection, typing and checkParam all
     * edit its entries in place.
     */
    private List<Language> mData = new ArrayList<>();
    private LanguageViewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * true shows zhName and false shows enName, both in the list and in the saved names.
     */
    private boolean mIsChinese;
    private List<Language> mExtraData;
    private String mResId;
    /**
     * Chooses between the network save and returning the list directly; it also decides whether
     * onClick needs a network before saving.
     */
    private boolean isSaveToServer;
}
