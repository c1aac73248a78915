/*
 * "For you" card built on PositionLayout that shows only basic position info: the extra info
 * section is hidden, and loadViewData fills company text, a framed avatar, user info and tags.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calrero.apply.model.dto.cardViewDTO.SecretaryPositionLayoutDTO;

/**
 *  description : 为你而来布局结构,头部只有职位基本信息
 */
public class SecretaryPositionLayout extends PositionLayout{

    public SecretaryPositionLayout(Context context) {
        super(context);
    }

    public SecretaryPositionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretaryPositionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addExtraInfoView(LayoutInflater inflater, LinearLayout usualPositionRootLayout) {
        //不需要其他信息
        usualPositionRootLayout.setVisibility(GONE);
    }

    /**
     * The base load runs even for a null dto; the early return then keeps the fields below from
     * being read.
     */
    public void loadViewData(final SecretaryPositionLayoutDTO dto) {
        super.loadViewData(dto);
        if(dto==null){
            return;
        }
        setBasePositionOtherInfoView();
        companyInfo.setText(dto.companyInfo);

        setHeadImg(dto.userPhoto,dto.photoFrame);
        // No second value is passed for the other info data.
        setBasePositionOtherInfoData(dto.userInfo,null);

        //标签
        setTag(dto.jobCardDto);

    }

}
