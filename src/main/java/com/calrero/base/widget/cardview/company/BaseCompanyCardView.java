/*
 * Company card with an info row that shows a logo, a name and a mark, plus a custom area filled by
 * a subclass layout or by a caller's listener. Setters return the card cast to T so calls chain,
 * as in setLogo(url).setName(name). Clicking the info row opens the company home page for the
 * stored id, or shows a toast when no positive id is set. initAttr and the setters use the child
 * views that initView looks up.
 */
package com.calrero.base.widget.cardview.company;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrero.base.R;
import com.calrero.base.bean.Tracking2FeInfoTLog;
import com.calrero.base.interfaces.OnCreateViewListener;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.base.widget.base.BaseTextView;
import com.calrero.widget.circleview.RoundImageView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 存放公司信息的卡片：如：公司Logo，名称等
 */
public class BaseCompanyCardView<T extends BaseCompanyCardView> extends BaseLinearLayout {

    protected LinearLayout llCompanyBaseInfo;
    protected RoundImageView ivCompanyLogo;
    protected BaseTextView tvCompanyName;
    protected BaseTextView tvCompanyMark;
    protected FrameLayout flCustom;

    protected long companyId;
    protected Tracking2FeInfoTLog info;

    public BaseCompanyCardView(Context context) {
        this(context, null);
    }

    public BaseCompanyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCompanyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_company_base_card;
    }

    @Override
    protected void initView() {
        llCompanyBaseInfo = findViewById(R.id.llCompanyBaseInfo);
        ivCompanyLogo = findViewById(R.id.ivCompanyLogo);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvCompanyMark = findViewById(R.id.tvCompanyMark);
        flCustom = findViewById(R.id.flCustom);

        // Runs after flCustom has been found, because flCustom is the parent the custom layout is
        // inflated into.
        initCustomLayout();

        llCompanyBaseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handling, and any exception
                // from the analytics hook is caught so the click still reaches
                // onBaseInfoLayoutClick.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                onBaseInfoLayoutClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initCustomLayout(){
        int layoutId = onCompanyCardCustomLayoutId();
        if(layoutId > 0){
            // With a non-null parent and no attachToRoot argument, the inflated views are added to
            // flCustom.
            inflater.inflate(layoutId, flCustom);
        }
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // Both margins default to 0 px when the attribute is absent.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.BaseCompanyCardView, defStyleAttr, 0);
        int leftMargin = attributes.getDimensionPixelSize(R.styleable.BaseCompanyCardView_baseLayoutLeftMargin, 0);
        int rightMargin = attributes.getDimensionPixelSize(R.styleable.BaseCompanyCardView_baseLayoutRightMargin, 0);
        setBaseLayoutLeftRightMargin(leftMargin, rightMargin);
        attributes.recycle();
    }

    /**
     * 基础内容栏的左右边距
     */
    public T setBaseLayoutLeftRightMargin(int leftMargin, int rightMargin){
        // The cast requires the info row's parent to give it LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCompanyBaseInfo.getLayoutParams();
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        llCompanyBaseInfo.setLayoutParams(params);
        return (T)this;
    }

    public T setLogo(String logo){
        ImageLoader.loadCompanyLogo(getContext(), logo, ivCompanyLogo);
        return (T)this;
    }

    public T setName(String name){
        tvCompanyName.setText(name);
        return (T)this;
    }

    public T setMark(String mark){
        tvCompanyMark.setText(mark);
        return (T)this;
    }

    public T setCompanyId(long companyId){
        this.companyId = companyId;
        return (T)this;
    }

    public T setCompanyInfo(Tracking2FeInfoTLog info){
        this.info = info;
        return (T)this;
    }

    /**
     * A null listener leaves the custom area as it is. Otherwise the area is cleared, including
     * any layout from onCompanyCardCustomLayoutId, and the returned view is added unless it is
     * null or flCustom itself, which covers a listener that inflated straight into the parent.
     */
    public void setCustomViewListener(OnCreateViewListener listener){
        if(listener != null){
            flCustom.removeAllViews();
            View view = listener.onCreateContentView(inflater, flCustom);
            if(view != null && view != flCustom){
                flCustom.addView(view);
            }
        }
    }

    /**
     * Zero and negative ids show a toast instead of navigating, and so does the default 0 when
     * setCompanyId was never called.
     */
    protected void onBaseInfoLayoutClick(){
        if(companyId <= 0){
            LPToast.normal("找不到正确的公司信息～～");
            return;
        }
        startCompanyHomePage();
    }

    /**
     * The id is passed as its decimal string, so 42 becomes "42".
     */
    protected void startCompanyHomePage(){
        SchemeUtils.startCompanyHomePageActivity(companyId + "");
    }

    /**
     * A value of zero or below, as here, leaves the custom area empty at construction.
     */
    protected int onCompanyCardCustomLayoutId(){
        return -1;
    }
}
