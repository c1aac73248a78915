/*
 * Holds the server-supplied toolbar buttons for the chat keyboard's function panel and renders
 * them into a four-column grid. render builds a RecruitFuncViewBuilder on first use with a
 * converter based on view holders, and on later calls reuses that builder and resets it with the
 * current list. VH binds one button, loading a remote icon through Glide with a drawable chosen by
 * bizType as the fallback, and sets its label. setCustomContent must be called with a non-empty
 * list before render does anything.
 */
package com.calrero.recruit.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sellanor.XhsEmoticonsKeyBoard;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;

import java.util.List;

public final class KeyboardCustomInfoHolder {
    private int mIcon;
    /**
     * Kept by reference from setCustomContent, so later changes the caller makes to that list show
     * up on the next render.
     */
    private List<RecruitIMToolBarResult.ImButtonDto> datas;
    /**
     * Created lazily and then reused, so the converter and keyboard binding from the first render
     * stay in place for the life of this holder.
     */
    private RecruitFuncViewBuilder mBuilder;

    /**
     * Returns this for chaining; the icon is only stored here and read back through getIcon.
     */
    public KeyboardCustomInfoHolder setIcon(int mIcon) {
        this.mIcon = mIcon;
        return this;
    }

    public void setCustomContent(List<RecruitIMToolBarResult.ImButtonDto> customContent) {
        this.datas = customContent;
    }

    public int getIcon() {
        return mIcon;
    }

    public void render(XhsEmoticonsKeyBoard keyboard, RecruitFuncViewBuilder.OnFuncViewItemClickListener listener) {
        // With null or empty data the keyboard is left untouched, including the enabled state of
        // the multimedia button.
        if (datas != null && !datas.isEmpty()){
            if (mBuilder == null){
                mBuilder = new RecruitFuncViewBuilder(keyboard.getContext(), keyboard);

                mBuilder.setClos(4)
                        .setDatas(datas)
                        .setConvertListener(new RecruitFuncViewBuilder.OnFuncItemConvertListener() {
                            @Override
                            public View onItemConvert(RecruitIMToolBarResult.ImButtonDto data, View view, ViewGroup parent) {
                                VH vh;
                                // A null view means nothing can be recycled, so a new item is
                                // inflated and its holder stored as the tag; recycled views reuse
                                // that holder and skip the findViewById lookups.
                                if (view == null) {
                                    vh = new VH();
                                    view = View.inflate(parent.getContext(), R.layout.recruit_chat_item_app, null);
                                    vh.mIvIcon = view.findViewById(com.sellanor.R.id.iv_icon);
                                    vh.mTvLabel = view.findViewById(com.sellanor.R.id.tv_name);
                                    view.setTag(vh);
                                } else {
                                    vh = (VH) view.getTag();
                                }
                                vh.gear(data);
                                return view;
                            }
                        })
                        .builder();
            }else {
                // Later renders push the current list into the existing builder and reset it
                // rather than building a new one.
                mBuilder.setClos(4).setDatas(datas).reset();
            }
            // The listener is replaced on every render, so clicks go to the listener from the most
            // recent call.
            mBuilder.setListener(listener);

            // More than four buttons need more than one row of the four-column grid: 5 buttons
            // call customFuncViewHeight(0), while 4 or fewer use the one-row height mOneColumn.
            // The cast requires the keyboard to be a ChatKeyboard.
            if (datas.size() > 4 ){
                keyboard.customFuncViewHeight(0);
            }else {
                keyboard.customFuncViewHeight(((ChatKeyboard)keyboard).mOneColumn);
            }

            keyboard.getBtnMultimedia().setEnabled(true);
        }
    }

    public static class VH{
        private ImageView mIvIcon;
        private TextView mTvLabel;

        public void gear(RecruitIMToolBarResult.ImButtonDto data) {
            if (data == null)return;
            int defaultIco = getDefaultIco(data);

            if (!TextUtils.isEmpty(data.iconUrl)){
                // The bizType drawable serves as both placeholder and error image, so a slow or
                // failed load still shows a fitting icon; dontAnimate swaps it in without a fade.
                Glide.with(mIvIcon.getContext())
                        .asBitmap()
                        .load(data.iconUrl)
                        .placeholder(defaultIco)
                        .error(defaultIco)
                        .dontAnimate()
                        .into(mIvIcon);
            }else {
                // Clearing cancels any earlier Glide request on this recycled ImageView, so an old
                // remote image cannot arrive later and replace the default icon.
                Glide.with(mIvIcon.getContext()).clear(mIvIcon);
                mIvIcon.setImageResource(defaultIco);
            }
            mTvLabel.setText(data.name);
            mTvLabel.setTextColor(ContextCompat.getColor(mTvLabel.getContext(), R.color.color_neutrals_666666));
        }

        private int getDefaultIco(RecruitIMToolBarResult.ImButtonDto data) {
            // Each known bizType code picks a built-in drawable, and 107 and 109 share one.
            // Calling equals on the literal stays safe when bizType is null, and a null or unknown
            // code such as "999" falls through to the default icon.
            if ("101".equals(data.bizType)) {
                return R.drawable.recruit_icon_voice;
            }else if ("103".equals(data.bizType)){
                return R.drawable.recruit_icon_location;
            }else if ("105".equals(data.bizType)){
                return R.drawable.recruit_ic_send_pos;
            }else if ("106".equals(data.bizType)){
                return R.drawable.recruit_ic_speed_contact;
            }else if ("107".equals(data.bizType)){
                return R.drawable.recruit_icon_chat_video;
            }else if ("108".equals(data.bizType)){
                return R.drawable.recruit_icon_chat_audio;
            }else if ("109".equals(data.bizType)){
                return R.drawable.recruit_icon_chat_video;
            }else if ("104".equals(data.bizType)) {
                return R.drawable.recruit_icon_chat_camera;
            }else if ("102".equals(data.bizType)) {
                return R.drawable.recruit_icon_chat_gallery;
            }else if ("110".equals(data.bizType)){
                return R.drawable.recruit_icon_chat_special_favour;
            }else {
                return R.drawable.recruit_im_bottom_default_ico;
            }
        }
    }
}
