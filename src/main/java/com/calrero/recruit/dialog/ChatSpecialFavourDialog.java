/*
 * Shows a bottom dialog where the user edits a preset favour message, cycles through the preset
 * texts and sends the text for the pair of IM ids supplied through the Builder. initView binds the
 * views, fills the first preset and only then attaches listeners. Every text change refreshes a
 * length counter and the look of the send button. A successful send closes the dialog and opens a
 * follow-up NPS dialog on the host activity.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.ChatSpecialFavourSendParam;
import com.calrero.recruit.net.result.ChatSpecialFavourDefaultContextResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.ad.lp.view.LPNpsFragmentDialog;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

import java.util.List;

public class ChatSpecialFavourDialog extends BaseDialogFragment<ChatSpecialFavourDialog.Builder> {

    private FrameLayout mParent;

    private EditText mInput;

    private TextView mCount;

    private LinearLayout mBottom;

    private ImageView mIvSpecialFavour;

    private TextView mTvSpecialFavour;

    /**
     * Read only by updateCount, for the counter text and its colour threshold; nothing in this
     * class cuts input at this length.
     */
    private int mMaxCount = 100;

    // 序号
    private int index = 0;

    @Override
    protected int onLayoutId() {
        return R.layout.recruit_chat_special_favour_dialog;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView() {
        // Views must be bound before initData, because fillInputContent writes to mInput and the
        // counter and button views.
        mParent = findView(R.id.parent);
        mInput = findView(R.id.input);
        mCount = findView(R.id.tv_count);
        mBottom = findView(R.id.ll_bottom);
        mIvSpecialFavour = findView(R.id.iv_special_favour);
        mTvSpecialFavour = findView(R.id.tv_special_favour);
        initData();
        registerListener();
    }

    /**
     * With a null or empty preset list nothing is filled and the counter is not refreshed until
     * the user types.
     */
    private void initData() {
        if(builder.mData != null && builder.mData.size() > 0) {
            fillInputContent(builder.mData.get(index));
        }
    }

    private void registerListener() {
        // Tapping the dialog background dismisses the soft keyboard.
        mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputMethod();
            }
        });
        findView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        mBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input sends nothing, but the request carries the
                // untrimmed text.
                if (TextUtils.isEmpty(mInput.getText().toString().trim())) {
                    return;
                }
                new ENet<>(hostActivity)
                        .url("/api/com.calrero.im.crecruit.favor.send-favor")
                        .param(new ChatSpecialFavourSendParam(builder.mImid, builder.mOppositeImId, mInput.getText().toString()))
                        .doRequest(new INet.RequestCallBack<ChatSpecialFavourDefaultContextResult>() {
                            @Override
                            public void onSuccess(ChatSpecialFavourDefaultContextResult result) {
                                // Only a result with non-null data closes the dialog and shows the
                                // NPS dialog.
                                if (result.data != null) {
                                    dismissAllowingStateLoss();
                                    checkNPS();
                                }
                            }
                        });
            }
        });
        findView(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没有可切换的内容
                if (builder.mData == null || builder.mData.isEmpty()) {
                    return;
                }
                // Steps forward and wraps after the last entry, e.g. with 3 presets the index goes
                // 0, 1, 2, 0.
                if (index < builder.mData.size() - 1) {
                    index++;
                } else {
                    index = 0;
                }
                fillInputContent(builder.mData.get(index));
            }
        });
        // Attached after initData, so the first fill refreshes the counter through its own
        // updateCount call instead of this watcher.
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateCount();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    // 填充
    private void fillInputContent(String content) {
        // Replaces the whole input and places the cursor after the last character, or at 0 for an
        // empty string.
        mInput.setText(content);
        mInput.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
        updateCount();
    }

    private void updateCount() {
        int length = mInput.getText().length();
        // For 12 characters the text is "12/100" and the span colours the "12" part.
        String text = length + "/" + mMaxCount;
        LPSpanStringBuilder.newBuilder(text)
                .addSpan(new ForegroundColorStyle(length > 0 && length < mMaxCount ? hostActivity.getResources().getColor(R.color.recruit_color_FF6400) : Color.parseColor("#FF0B29")), String.valueOf(length), 0)
                .bindView(mCount);
        // Any text shows the active button look; empty input switches to the greyed look, matching
        // the send click that returns early on blank text.
        if(length > 0) {
            mBottom.setBackgroundResource(R.drawable.recruit_chat_special_favour_pop_button_bg);
            mIvSpecialFavour.setImageResource(R.drawable.recruit_chat_special_favour_pop_button_icon);
            mTvSpecialFavour.setTextColor(Color.WHITE);
        } else {
            mBottom.setBackgroundResource(R.drawable.recruit_chat_special_favour_pop_unclick_button_bg);
            mIvSpecialFavour.setImageResource(R.drawable.recruit_chat_special_favour_pop_unclick_button_icon);
            mTvSpecialFavour.setTextColor(Color.parseColor("#BABCC5"));
        }
    }

    private void checkNPS() {
        // The OP code selects which NPS survey the dialog loads; the listener accepts every show
        // request and ignores click, dismiss and detail events.
        LPNpsFragmentDialog.Builder builder = new LPNpsFragmentDialog.Builder()
                .setOPCode("lp_zz_2022053006")
                .setListener(new LPNpsFragmentDialog.LPNpsListener() {
                    @Override
                    public void adDidLoadSuccess(LPNpsInfo lpNpsInfo) {
                        super.adDidLoadSuccess(lpNpsInfo);
                    }

                    @Override
                    public void adDidLoadFailed(LPAdError lpAdError) {
                        super.adDidLoadFailed(lpAdError);
                    }

                    @Override
                    public void adDidClick(LPNpsInfo lpNpsInfo) {

                    }

                    @Override
                    public void adDismiss(LPNpsInfo lpNpsInfo) {

                    }

                    @Override
                    public void adShowDetail(LPNpsInfo lpNpsInfo) {

                    }

                    @Override
                    public boolean canShowAd(LPNpsInfo lpNpsInfo) {
                        return true;
                    }
                });
        builder.show(getActivity());
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setLocation(3);
    }

    private void hideInputMethod() {
        // getSystemService may return null, so the keyboard is hidden only when the service
        // exists.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    /**
     * Collects the two IM ids and the preset texts that the dialog reads through its builder
     * field; the preset list is stored as given.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {

        private String mImid;

        private String mOppositeImId;

        private List<String> mData;

        public Builder setData(List<String> data) {
            mData = data;
            return this;
        }

        public Builder setImid(String imid) {
            mImid = imid;
            return this;
        }

        public Builder setOppositeImId(String oppositeImId) {
            mOppositeImId = oppositeImId;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ChatSpecialFavourDialog();
        }
    }
}
