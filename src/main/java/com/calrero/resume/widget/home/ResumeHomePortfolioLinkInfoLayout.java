/*
 * Fills the generic portfolio brief card with the portfolio link section: title, note, empty-state
 * text and icon, and a content layout that shows the link text. showBriefContent stores the link
 * bean, switches the base card to content and shows or hides the failed-review state; taps on the
 * content or empty state, and on the title bar in one show type, call the registered
 * PortfolioLinkListener.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.calrero.base.bean.PortfolioLinkDtoBean;
import com.calrero.commtool.SizeUtils;
import com.calrero.resume.R;

/**
 * @desc: portfolio link info
 */
public class ResumeHomePortfolioLinkInfoLayout extends ResumeHomeBasePortfolioBriefLayout {

    private PortfolioLinkDtoBean mPortfolioLinkDtoBean;
    private TextView mTvPortfolioLink;
    private PortfolioLinkListener mPortfolioLinkListener;

    public ResumeHomePortfolioLinkInfoLayout(Context context) {
        super(context,null);
    }

    public ResumeHomePortfolioLinkInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public ResumeHomePortfolioLinkInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 公共简介信息，设置标题 备注信息 空态文案 空态图标
     */
    @Override
    public void onSetupBriefView() {
        setBriefTitle(getResources().getString(R.string.portfolio_link_title));
        setBriefNote(getResources().getString(R.string.portfolio_link_note));
        setBriefEmpty(getResources().getString(R.string.portfolio_add_link));
        setBriefEmptyImage(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_portfolio_link_empty, null));
    }

    /**
     * 获取内容布局资源
     */
    @Override
    public int onContentLayoutId() {
        return R.layout.resume_layout_portfolio_link_brief;
    }

    /**
     * 初始化内容视图
     */
    @Override
    public ViewGroup.MarginLayoutParams onInitContentView(View root, ViewGroup.MarginLayoutParams layoutParams) {
        // The link text view is looked up from this whole card, not from root.
        mTvPortfolioLink = findViewById(R.id.tv_portfolio_link);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
            }
        });
        // An 8dp bottom margin is set on the params passed in, and the same object is returned.
        layoutParams.bottomMargin = SizeUtils.dp2px(8);
        return layoutParams;
    }

    public void setPortfolioLinkListener(PortfolioLinkListener portfolioLinkListener) {
        mPortfolioLinkListener = portfolioLinkListener;
    }

    public interface PortfolioLinkListener{
        void onEditPortfolioLink();
    }

    public void showBriefContent(PortfolioLinkDtoBean portfolioLinkDtoBean) {
        mPortfolioLinkDtoBean = portfolioLinkDtoBean;
        // A null bean leaves the card as it was; it neither shows content nor switches to the
        // empty state.
        if (mPortfolioLinkDtoBean != null){
            super.showBriefContent();
            mTvPortfolioLink.setText(mPortfolioLinkDtoBean.getLink());
            showVerifyFailed(mPortfolioLinkDtoBean.isNotPassed());
        }
    }

    @Override
    public void showBriefEmpty() {
        super.showBriefEmpty();
    }


    /**
     * 空态click 重载
     */
    @Override
    public void onEmptyClick() {
        // With no listener registered, the tap is ignored.
        if (mPortfolioLinkListener != null){
            mPortfolioLinkListener.onEditPortfolioLink();
        }
    }

    /**
     * 标题click 重载
     */
    @Override
    public void onTitleBarClick() {
        // The title bar opens the link editor only when the current show type equals 2; any other
        // type ignores the tap.
        if(this.getCurrentPortfolioShowType() == 2){
            if (mPortfolioLinkListener != null){
                mPortfolioLinkListener.onEditPortfolioLink();
            }
        }

    }
}
