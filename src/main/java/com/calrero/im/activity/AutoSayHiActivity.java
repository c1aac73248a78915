/*
 * Shows the automatic-greeting switch and a list of greeting texts, both loaded through
 * AutoSayHiPresenter, and writes the whole setting back after every change. The state is three
 * fields: canSendSayHi for the switch, sayHiKind for the chosen greeting code, and canChatApply,
 * which is only carried through to the save. The two loads can return in either order.
 * renderSelection therefore waits until both the greeting list and the adapter exist, and only
 * then rebuilds selectMap, which it shares with the adapter.
 */
package com.calrero.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.im.R;
import com.calrero.im.adapter.AutoSayHiListAdapter;
import com.calrero.im.mvp.presenter.AutoSayHiPresenter;
import com.calrero.im.mvp.view.IAutoSayView;
import com.calrero.im.net.param.SaveHuanxingChatSetting;
import com.calrero.im.net.result.GetChatSetting;
import com.calrero.im.net.result.GetDefaultSayHiTextResult;

import java.util.HashMap;

/**
 * 自动打招呼 (route /im/lptd://lp/p/autoSayHiActivity): turns the automatic greeting on or off
 * and picks which greeting is sent; each change is saved at once.
 */
public class AutoSayHiActivity extends BaseActivity implements IAutoSayView {

    private AutoSayHiPresenter presenter;
    private CheckBox cbAutoSayHi;
    private ListView lvAutoSayHi;
    private AutoSayHiListAdapter adapter;
    private NameCodeBean[] sayHiMsg;
    /**
     * Cleared and refilled in place rather than replaced, so the adapter keeps seeing the same
     * instance; it maps each code to whether it is selected.
     */
    private final HashMap<String, Boolean> selectMap = new HashMap<>();
    /**
     * These are boxed so they stay null until the setting loads; wherever canSendSayHi is tested,
     * null counts as off.
     */
    private Boolean canChatApply;
    private Boolean canSendSayHi;
    private int sayHiKind;

    @Override
    protected int onContentLayoutId() {
        return R.layout.im_activity_auto_say_hi;
    }

    @Override
    protected void initParam() {
        presenter = new AutoSayHiPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        cbAutoSayHi = findViewById(R.id.cbAutoSayHi);
        lvAutoSayHi = findViewById(R.id.lvAutoSayHi);
        lvAutoSayHi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Greetings can be picked only while the automatic greeting is on.
                if (adapter == null || !Boolean.TRUE.equals(canSendSayHi)) {
                    return;
                }
                NameCodeBean bean = adapter.getValueOfPositon(position);
                if (bean == null) {
                    return;
                }
                try {
                    // Greeting codes are parsed as numbers. A code that fails to parse throws
                    // before the assignment, so the choice stays as it was and nothing is saved.
                    sayHiKind = Integer.parseInt(bean.getCode());
                } catch (NumberFormatException e) {
                    return;
                }
                renderSelection();
                save();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.getChatSetting();
        presenter.getAutoSayMsg();
    }

    @Override
    protected CharSequence onPageTitle() {
        return "自动打招呼";
    }

    @Override
    public void getChatSetting(GetChatSetting getChatSetting) {
        if (getChatSetting.data == null) {
            return;
        }
        canChatApply = getChatSetting.data.getCanChatApply();
        canSendSayHi = getChatSetting.data.getCanSendSayHi();
        sayHiKind = getChatSetting.data.getSayHiKind();
        // The listener is detached while the loaded value is applied, so setChecked does not
        // trigger a save of the value just read.
        cbAutoSayHi.setOnCheckedChangeListener(null);
        cbAutoSayHi.setChecked(Boolean.TRUE.equals(canSendSayHi));
        cbAutoSayHi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                canSendSayHi = isChecked;
                renderSelection();
                save();
            }
        });
        renderSelection();
    }

    @Override
    public void onSayMsgSuccess(GetDefaultSayHiTextResult sayHiTextResult) {
        if (sayHiTextResult.data == null || sayHiTextResult.data.sayHiMsg == null) {
            return;
        }
        sayHiMsg = sayHiTextResult.data.sayHiMsg;
        // A new adapter is built for each answer and given selectMap, which renderSelection then
        // fills.
        adapter = new AutoSayHiListAdapter(sayHiMsg, this, selectMap);
        lvAutoSayHi.setAdapter(adapter);
        renderSelection();
    }

    /**
     * The greeting whose code is the chosen kind is checked; the rows are active while the
     * automatic greeting is on.
     */
    private void renderSelection() {
        if (sayHiMsg == null || adapter == null) {
            return;
        }
        selectMap.clear();
        for (NameCodeBean bean : sayHiMsg) {
            // E.g. sayHiKind 2 marks only the code "2" true; a code such as "02" stays false
            // because strings are compared.
            selectMap.put(bean.getCode(), String.valueOf(sayHiKind).equals(bean.getCode()));
        }
        adapter.setIsAllFocus(Boolean.TRUE.equals(canSendSayHi));
        adapter.notifyDataSetChanged();
    }

    private void save() {
        // All three values are sent each time, whichever one changed.
        presenter.saveChatSetting(new SaveHuanxingChatSetting(canChatApply, canSendSayHi, sayHiKind));
    }
}
