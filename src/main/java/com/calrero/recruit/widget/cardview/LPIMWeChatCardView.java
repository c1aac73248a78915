/*
 * Shows a card with a logo, two lines of text and a copy button. setData loads the logo with Glide
 * as a bitmap, showing the default company icon while loading and on error. It passes the two
 * titles to Utils.showTextViewByText. Only the tv_copy view is wired: a tap on it calls
 * onCopyClick on the listener set by setWeChatClickListener, which is read at tap time.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.WeChatCardMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPIMWeChatCardView extends FrameLayout {
    private TextView tvFirst;
    private TextView tvSecond;
    private ImageView ivLogo;

    private WeChatClickListener telephoneClickListener;

    public LPIMWeChatCardView(Context context) {
        this(context, null);
    }

    public LPIMWeChatCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMWeChatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recruit_chat_wechat_view, this);

        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvFirst = (TextView) findViewById(R.id.tv_first);
        tvSecond = (TextView) findViewById(R.id.tv_second);

        TextView left = (TextView) findViewById(R.id.tv_copy);
        // The listener is kept in the field named telephoneClickListener. With none set, a tap
        // only runs the instrumentation calls.
        findViewById(R.id.tv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures are ignored
                }
                if (telephoneClickListener != null) {
                    telephoneClickListener.onCopyClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    public void setData(WeChatCardMsgBizDataBean bean) {
        // If bean is null, bean.getLogo() throws inside the Glide chain before into is reached.
        // The catch swallows it and no view changes.
        try {
            Glide.with(getContext())
                    .asBitmap()
                    .load(bean.getLogo())
                    .placeholder(R.drawable.company_icon_default)
                    .error(R.drawable.company_icon_default)
                    .into(ivLogo);
            // The titles are set after the image request, so an exception in the Glide calls skips
            // both titles.
            Utils.showTextViewByText(tvFirst,bean.getTitle1());
            Utils.showTextViewByText(tvSecond,bean.getTitle2());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWeChatClickListener(WeChatClickListener telephoneClickListener) {
        this.telephoneClickListener = telephoneClickListener;
    }

    public interface WeChatClickListener {
        void onCopyClick();
    }
}
