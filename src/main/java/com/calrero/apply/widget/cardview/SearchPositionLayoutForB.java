/*
 * Search-result card built on PositionLayoutForB: it hides the extra info section and, after the
 * base data is loaded, fills tags, an optional dislike action, distance and the poster's avatar.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calrero.apply.R;
import com.calrero.apply.model.dto.cardViewDTO.SearchPositionLayoutDTO;
import com.calrero.apply.util.glide.ImageLoader;

public class SearchPositionLayoutForB extends PositionLayoutForB {
    public SearchPositionLayoutForB (Context context, SearchPositionLayoutDTO dto) {
        super(context, dto);
    }

    public SearchPositionLayoutForB (Context context) {
        super(context);
    }

    public SearchPositionLayoutForB (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchPositionLayoutForB (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void addExtraInfoView(LayoutInflater inflater, LinearLayout usualPositionRootLayout) {
        //搜索页面不需要展示其他信息
        usualPositionRootLayout.setVisibility(GONE);
    }

    /**
     * dto must not be null since its fields are read directly; when showHate is false a null
     * listener is passed, and when true a tap opens the popup with the job id, kind and list
     * position.
     */
    public void loadViewData(final SearchPositionLayoutDTO dto, final int position, boolean showHate) {
        super.loadViewData(dto);
        setBasePositionOtherInfoView();
        setInfoData(dto.tagsV1, dto.tagsV2, dto.tagsV3, dto.tagsV4, showHate ? new OnHateListener() {
            @Override
            public void onHateClick() {
                showHatePopup(dto.id, dto.jobKind, position);
            }
        } : null);

        setDistance(dto.radius);

        // The default avatar serves as both the loading placeholder and the error image.
        ImageLoader.loadImage(getContext(), dto.userPhoto,getLogoImageView(), R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);


    }
}
