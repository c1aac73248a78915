/*
 * Renders one row of the position suggestion list in one of four looks, picked by the type given
 * to the two-argument constructor: a plain suggestion (type 0), two feedback footers (types 1 and
 * 2) and a close row (type 3). init inflates the layout for that type. For the footers it also
 * fills in texts in the language reported by Position.getPosition() and wires the click on the
 * action text. A type 1 click sends job feedback using the title and job code supplied through
 * setTitle and setTitleJobCode, then leaves the screen. A type 2 click opens the feedback
 * activity. The content setters act only when the row's type matches.
 */
package com.ellaria.function.position.suggest;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogRelativeLayout;
import com.ellaria.function.R;
import com.ellaria.function.calback.PositionCommonCallBack;
import com.ellaria.function.position.LPPositionFeedBackActivity;
import com.ellaria.function.position.LPPositionOtherOptionFeedBackActivity;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.model.position.LPPositionModel;

/**
 * <pre>
 *     desc   : 搜索建议item
 * </pre>
 */
public class LPPositionSuggestItem<T> extends AutoTlogRelativeLayout {
    //提示建议内容
    private TextView contentTv;
    //次要内容
    private TextView secondContentTv;
    //填充数据
    private T data;
    //区分View显示的样式
    private int type = 0;

    /**
     * Fixed at construction. The attribute-set constructors leave it at 0, the plain suggestion
     * row.
     */
    public int getType() {
        return type;
    }

    private Context mContext;

    public LPPositionSuggestItem(Context context, int type) {
        super(context);
        this.mContext = context;
        // type must be stored before init runs, because init picks the layout from it.
        this.type = type;
        init();
    }

    public LPPositionSuggestItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public LPPositionSuggestItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private TextView _cascade_foot_item_tv;
    private TextView _cascade_foot_item_tv_1;
    private CustomButton cb_suggest_cancel;

    private void init() {
        // Language code "0" selects the first string set and any other code selects the _en set.
        // When there is no Position, the first set is used.
        if (type == 1) {
            inflate(getContext(), R.layout.bizui_lp_suggest_df_foot_item, this);
            _cascade_foot_item_tv = findViewById(R.id._cascade_suggest_foot_item_tv);
            _cascade_foot_item_tv_1 = findViewById(R.id._cascade_suggest_foot_item_tv_1);
            Position position = Position.getPosition();
            if (position != null) {
                if ("0".equals(position.getLanguage())) {
                    _cascade_foot_item_tv.setText(getResources().getString(R.string._current_jobname));
                    _cascade_foot_item_tv_1.setText(getResources().getString(R.string._click_jobname));
                } else {
                    _cascade_foot_item_tv.setText(getResources().getString(R.string._current_jobname_en));
                    _cascade_foot_item_tv_1.setText(getResources().getString(R.string._click_jobname_en));
                }
            } else {
                _cascade_foot_item_tv.setText(getResources().getString(R.string._current_jobname));
                _cascade_foot_item_tv_1.setText(getResources().getString(R.string._click_jobname));
            }
            _cascade_foot_item_tv_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    Position position = Position.getPosition();
                    if (position != null) {
                        // The Position is looked up again at click time, and no request is sent
                        // when it is null. title and titleJobCode are read only when the user
                        // taps, so they must be set before then. The third argument is passed as
                        // an empty string.
                        new LPPositionModel(mContext).jobFeedback(title, titleJobCode, "", new PositionCommonCallBack<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult data) {
                                if (position != null) {
                                    if ("0".equals(position.getLanguage())) {
                                        LPToast.normal(getResources().getString(R.string.thank_feedback));
                                    } else {
                                        LPToast.normal(getResources().getString(R.string._feedback_success_en));
                                    }
                                } else {
                                    LPToast.normal(getResources().getString(R.string.thank_feedback));
                                }
                                // After a successful send, the other-option feedback screen is
                                // told to run clickUpload, and any other Activity host is
                                // finished. A context that is not an Activity gets only the toast.
                                if (mContext instanceof LPPositionOtherOptionFeedBackActivity) {
                                    ((LPPositionOtherOptionFeedBackActivity) mContext).clickUpload();
                                } else if (mContext instanceof Activity) {
                                    Activity activity = (Activity) mContext;
                                    activity.finish();
                                }
                            }

                            @Override
                            public void onFailed(String code, String message) {
                                // A failure shows no toast but leaves the screen the same way a
                                // success does.
                                if (mContext instanceof LPPositionOtherOptionFeedBackActivity) {
                                    ((LPPositionOtherOptionFeedBackActivity) mContext).clickUpload();
                                } else if (mContext instanceof Activity) {
                                    Activity activity = (Activity) mContext;
                                    activity.finish();
                                }
                            }
                        });
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (type == 2) {
            inflate(getContext(), R.layout.bizui_lp_suggest_df_foot_item, this);
            _cascade_foot_item_tv = findViewById(R.id._cascade_suggest_foot_item_tv);
            _cascade_foot_item_tv_1 = findViewById(R.id._cascade_suggest_foot_item_tv_1);
            Position position = Position.getPosition();
            if (position != null) {
                if ("0".equals(position.getLanguage())) {
                    _cascade_foot_item_tv.setText(getResources().getString(R.string._current_jobname_2));
                    _cascade_foot_item_tv_1.setText(getResources().getString(R.string._click_jobname_2));
                } else {
                    // For languages other than "0", this line is a fixed English text rather than
                    // a string resource.
                    _cascade_foot_item_tv.setText("Can't find your occupation?");
                    _cascade_foot_item_tv_1.setText(getResources().getString(R.string._click_jobname_en));
                }

            } else {
                _cascade_foot_item_tv.setText(getResources().getString(R.string._current_jobname_2));
                _cascade_foot_item_tv_1.setText(getResources().getString(R.string._click_jobname_2));
            }
            // Opens the feedback screen using the item's context. LPPositionSuggestView's
            // converter later replaces this listener on type 2 rows it creates.
            _cascade_foot_item_tv_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    if (mContext != null) {
                        LPPositionFeedBackActivity.startActivity(mContext);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if (type == 3) {

            // The close row only looks up its button; no click is wired here.
            inflate(getContext(), R.layout.bizui_lp_suggest_df_close, this);
            cb_suggest_cancel = findViewById(R.id.cb_suggest_cancel);

        } else {
            inflate(getContext(), R.layout.bizui_lp_suggest_df_item, this);
            contentTv = findViewById(R.id._content);
            secondContentTv = findViewById(R.id._second_content);
            // Only plain rows get this selector background.
            setBackground(mContext.getResources().getDrawable(R.drawable.selector_suggest_item_bg));
        }
    }

    /**
     * Returns the footer's action text for types 1 and 2. Returns null for types 0 and 3, where
     * that view is never looked up.
     */
    public View getTYPE_FEEDBACK_SEARCH() {
        return _cascade_foot_item_tv_1;
    }

    /**
     * 设置内容
     *
     * @param content       上方内容
     * @param secondContent 下方内容
     */
    public void setFeedBackContent(CharSequence content, CharSequence secondContent) {
        // Only type 1 footers take custom text; type 2 rows and all other rows ignore the call.
        if (type == 1) {
            _cascade_foot_item_tv.setText(content);
            _cascade_foot_item_tv_1.setText(secondContent);
        }

    }

    /**
     * 设置内容
     *
     * @param content       上方内容
     * @param secondContent 下方内容
     */
    public void setContent(CharSequence content, CharSequence secondContent) {
        // Ignored for every type except 0, the only layout that has these two views.
        if (type == 0) {
            if (contentTv != null) {
                contentTv.setText(content);
            }
            if (secondContentTv != null) {
                secondContentTv.setText(secondContent);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleJobCode(String titleJobCode) {
        this.titleJobCode = titleJobCode;
    }

    /**
     * Read by the type 1 click handler when it sends feedback; both stay null until their setters
     * are called.
     */
    private String title;
    private String titleJobCode;

    /**
     * 设置关联的数据
     *
     * @param data 要关联的数据
     */
    public void setBindData(T data) {
        this.data = data;
    }

    /**
     * 获取该item关联的数据
     *
     * @return 关联的数据
     */
    public T getData() {
        return data;
    }

}
