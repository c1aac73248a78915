/*
 * Shows the card's module list as a row of icon-and-title items inside a horizontal scroll view,
 * with a scroll bar that appears only when the row is wider than the scroll view. The constructor
 * finds the views, ties the scroll bar to the scroll view and installs the measure listener that
 * toggles the bar. updateData pulls the module list out of the card's nested biz data and hands it
 * to setItems. setItems reuses the row's existing children or inflates new ones, and setItemInfo
 * fills each child and sets its click action. The click and long-click hooks are empty.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IM211Data;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CustomHorizontalScrollView;
import com.calrero.recruit.widget.MeasuredLinearLayout;
import com.calrero.recruit.widget.MineScrollBar;
import com.calrero.swift.util.ListUtils;

import java.util.List;

/**
 * 对应211，h5卡片信息，中部的区域
 */
public class Chat211MiddleView extends BaseIMCardView<IM211Data> {

    /**
     * Outer wrapper of the whole middle area; setItems hides it when the module list is null or
     * empty.
     */
    private LinearLayout mLlContainer;
    private CustomHorizontalScrollView mSvOperation;
    private MeasuredLinearLayout mLlOperation;
    private MineScrollBar mScrollBarOperation;

    public Chat211MiddleView(Context context, View parent) {
        super(context, parent);
        mLlContainer = parent.findViewById(R.id.ll_container);
        mSvOperation = parent.findViewById(R.id.sv_operation);
        mLlOperation = parent.findViewById(R.id.ll_operation);
        mScrollBarOperation = parent.findViewById(R.id.scroll_bar_operation);
        // Links the scroll bar to mSvOperation; the measure listener below only decides whether
        // the bar is shown.
        mScrollBarOperation.bindScrollView(mSvOperation);
        mLlOperation.setOnMeasureListener(new MeasuredLinearLayout.OnMeasureListener(){

            @Override
            public void onMeasure(int width, int height) {
                // Compares the row's measured content width with the scroll view's width: a 500px
                // row in a 360px scroll view shows the bar, while a 300px row hides it with GONE.
                if(width > mSvOperation.getMeasuredWidth()){
                    mScrollBarOperation.setVisibility(View.VISIBLE);
                }else{
                    mScrollBarOperation.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void updateData(IM211Data data, IMUserInfo imUserInfo) {//data:直显的粗粒度的Model
        // The cast assumes extBody.bizData is an IM211Data.BizData; any other runtime type throws
        // ClassCastException here.
        IM211Data.BizData bizData = (IM211Data.BizData) data.getBizDataBsDataExt().extBody.bizData;//data:内部细粒度model
        setItems(bizData.moduleList);
    }

    @Override
    public void addClick(IM211Data imCard, IChatByCardView chatByCardView) {

    }

    @Override
    public void addLongClick(IM211Data imCard, IChatByCardView chatByCardView) {

    }

    /**
     * Children are matched to modules by index, so the row only grows: new items are inflated when
     * the list is longer than the child count, and surplus children are hidden rather than
     * removed.
     */
    public void setItems(List<IM211Data.BizModule> moduleList) {
        if (ListUtils.isEmpty(moduleList)) {
            mLlContainer.setVisibility(View.GONE);
        } else {
            int size = moduleList.size();
            int count = mLlOperation.getChildCount();
            int i = 0;
            for (; i < size; i++) {
                View view = null;
                if (i < count) {
                    view = mLlOperation.getChildAt(i);
                } else {
                    // Inflated with a null parent, so addView gives it default LinearLayout params
                    // instead of params from the XML root.
                    view = LayoutInflater.from(mContext).inflate(R.layout.recruit_view_im_211_item, null);
                    mLlOperation.addView(view);
                }
                // Made visible first because a reused child may have been hidden by an earlier,
                // shorter list; setItemInfo can still hide it again for a null module.
                view.setVisibility(View.VISIBLE);
                setItemInfo(view, moduleList.get(i));
                // Only the first item gets 16dp of left padding and only the last gets 16dp of
                // right padding. With a single module, the i == 0 branch wins, so that item gets
                // left padding only.
                if (i == 0) {
                    view.setPadding(SizeUtils.dp2px(16), 0, 0, 0);
                } else if (i == size - 1) {
                    view.setPadding(0, 0, SizeUtils.dp2px(16), 0);
                } else {
                    view.setPadding(0, 0, 0, 0);
                }
            }
            // i resumes at size. For example, with 5 existing children and 3 modules, children 3
            // and 4 are set to GONE.
            for (; i < count; i++) {
                mLlOperation.getChildAt(i).setVisibility(View.GONE);
            }
            mLlOperation.setVisibility(View.VISIBLE);
            mLlContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setItemInfo(View view, IM211Data.BizModule info) {
        if (info == null) {
            view.setVisibility(View.GONE);
            return;
        }
        ImageView iconIV = view.findViewById(R.id.icon);
        TextView titleTV = view.findViewById(R.id.title);
        // The icon is loaded as a bitmap from the URL that Utils.createImageUrl builds out of
        // info.url.
        Glide.with(view.getContext()).asBitmap().load(Utils.createImageUrl(info.url)).into(iconIV);
        titleTV.setText(info.msg);
        // A new listener is set on every bind, so a reused child always clicks through to its
        // current module. A click with an empty scheme does nothing; otherwise the scheme is
        // parsed into a Uri and run by SchemeManager.
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(info.scheme)) {
                    return;
                }
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(info.scheme));
            }
        });
    }

}
