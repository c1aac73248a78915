/*
 * Shows one page of the contact guide: a title, a description and a button. The text is chosen
 * from the type, which must be set before the view is created. A button tap asks the registered
 * callback either to move on or to close, based on the type at tap time. The card fades in and
 * slides up when its view is made, and animation() can replay that effect later.
 */
package com.calrero.apply.activity.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * One page of the contact guide dialog. Type 1 is the first page, whose button moves to the
 * next page; the other page's button closes the guide.
 */
public class ContactGuideFragment extends Fragment {
    /**
     * Read in two places. onCreateView uses it once to pick the text, and the click handler reads
     * it again at each tap. A change after the view exists therefore changes what the button does,
     * but not what it says.
     */
    private int type;
    private OnGuideViewCLickInter clickInter;
    /**
     * This stays null until onCreateView runs, which is why animation() checks it first.
     */
    private View content;

    public void setType(int type) {
        this.type = type;
    }

    public void setOnGuideViewCLickInter(OnGuideViewCLickInter clickInter) {
        this.clickInter = clickInter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        content = inflater.inflate(R.layout.contact_fragment_guide, container, false);
        TextView title = content.findViewById(R.id.contact_guide_title);
        TextView desc = content.findViewById(R.id.contact_guide_desc);
        TextView button = content.findViewById(R.id.contact_guide_button);
        // Any type other than 1, including the default 0, gets the closing page.
        if (type == 1) {
            title.setText("招聘方通过云电话联系您");
            desc.setText("通话使用虚拟号码，您的真实手机号不会被看到");
            button.setText("下一步");
        } else {
            title.setText("不想被电话联系？");
            desc.setText("可在隐私设置中关闭电话联系");
            button.setText("我知道了");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // With no callback registered, the button only records the tap.
                if (clickInter != null) {
                    if (type == 1) {
                        clickInter.setNextPosition();
                    } else {
                        clickInter.onDisMiss();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A tap on the card itself must not reach the dialog root, which closes the guide.
        content.setClickable(true);
        animation();
        return content;
    }

    /** Plays the page's entrance: the card fades and slides in. */
    public void animation() {
        if (content == null) {
            return;
        }
        // Alpha and offset are reset before each run, so a replay always starts from a hidden
        // card.
        content.setAlpha(0f);
        // The 40 is in dp, scaled to pixels. At density 2.0 the card starts 80 px low and rises to
        // 0 over 400 ms.
        content.setTranslationY(content.getResources().getDisplayMetrics().density * 40);
        content.animate().alpha(1f).translationY(0f).setDuration(400).start();
    }

    /**
     * Hosts implement this interface to close the guide or to move to the next page.
     */
    public interface OnGuideViewCLickInter {
        void onDisMiss();

        void setNextPosition();
    }
}
