/*
 * Inflates the leader info layout into itself when it is built and keeps references to the head
 * icon, name view and brief view; nothing in this class writes to them.
 */
package com.calrero.apply.activity.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;

/**
 * 公司领导 layout
 */
public class CompanyLeaderLayout extends FrameLayout {
    private ImageView mHeaderIcon;
    private TextView mNameView;
    private TextView mDescriptionView;

    public CompanyLeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated views directly, so the returned view is
        // this layout and the lookups below search inside it.
        View view = inflater.inflate(R.layout.include_company_leader_info, this);
        mHeaderIcon = (ImageView) view.findViewById(R.id.leader_head_ico);
        mNameView = (TextView) view.findViewById(R.id.leader_user_name);
        mDescriptionView = (TextView) view.findViewById(R.id.leader_user_brief);
    }
}
