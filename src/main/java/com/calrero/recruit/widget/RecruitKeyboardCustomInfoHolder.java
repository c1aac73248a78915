/*
 * Builds or refreshes the keyboard's function panel from a list of ImButtonDto entries, four per
 * row. Callers store the entries with setCustomContent, then call render with the builder that
 * render returned last time, so later calls reuse it. Each cell keeps a VH in its view tag. VH
 * loads the entry's remote icon with Glide and falls back to a drawable chosen by bizType.
 */
package com.calrero.recruit.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sellanor.XhsEmoticonsKeyBoard;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;

import java.util.List;

public final class RecruitKeyboardCustomInfoHolder {

    private int mIcon;

    public RecruitKeyboardCustomInfoHolder setIcon(int icon) {
        mIcon = icon;
        return this;
    }


    /**
     * These are the panel entries. render does nothing while this list is null or empty, so
     * setCustomContent must be called first.
     */
    private List<RecruitIMToolBarResult.ImButtonDto> datas;

    public void setCustomContent(List<RecruitIMToolBarResult.ImButtonDto> datas) {
        this.datas = datas;
    }

    public int getIcon() {
        return mIcon;
    }

    /**
     * Returns the builder to keep for the next call. That is a new builder on first use and the
     * same one after that. When there are no entries it is the argument unchanged, possibly null,
     * and the listener, panel height and multimedia button are left as they were.
     */
    public RecruitFuncViewBuilder render(
            RecruitFuncViewBuilder builder,
            final XhsEmoticonsKeyBoard xhsEmoticonsKeyBoard,
            RecruitFuncViewBuilder.OnFuncViewItemClickListener listener) {
        if (datas != null && !datas.isEmpty()) {
            if (builder == null) {
                builder = new RecruitFuncViewBuilder(xhsEmoticonsKeyBoard.getContext(), xhsEmoticonsKeyBoard);
                builder.setClos(4)
                        .setDatas(datas)
                        .setConvertListener(new RecruitFuncViewBuilder.OnFuncItemConvertListener() {
                            @Override
                            public View onItemConvert(RecruitIMToolBarResult.ImButtonDto renderData, View convertView, ViewGroup parent) {
                                VH holder;
                                // Only a fresh cell inflates the layout and looks up its views. A
                                // recycled cell reuses the holder stored in its tag, so the tag
                                // must be set on every newly inflated cell.
                                if (convertView == null) {
                                    holder = new VH();
                                    convertView = View.inflate(parent.getContext(), R.layout.recruit_chat_item_app, null);
                                    holder.mIvIcon = (ImageView) convertView.findViewById(com.sellanor.R.id.iv_icon);
                                    holder.mTvLabel = (TextView) convertView.findViewById(com.sellanor.R.id.tv_name);
                                    convertView.setTag(holder);
                                } else {
                                    holder = (VH) convertView.getTag();
                                }
                                holder.gear(renderData);
                                return convertView;
                            }
                        })
                        .builder();
            } else {
                // On reuse, the new list replaces the old one and reset refreshes the existing
                // builder instead of building it again.
                builder.setClos(4).setDatas(datas).reset();
            }
            builder.setListener(listener);
            // The panel height follows the row count at four columns. For example, five entries
            // need two rows and pass 0. One to four entries fit one row and pass the keyboard's
            // mOneColumn value, read after casting it to RecruitChatKeyboard.
            if (datas.size() > 4) {
                xhsEmoticonsKeyBoard.customFuncViewHeight(0);
            } else {
                xhsEmoticonsKeyBoard.customFuncViewHeight(((RecruitChatKeyboard) xhsEmoticonsKeyBoard).mOneColumn);
            }
            xhsEmoticonsKeyBoard.getBtnMultimedia().setEnabled(true);
        }

        return builder;
    }

    public static class VH {
        private ImageView mIvIcon;
        private TextView mTvLabel;

        /**
         * A null entry leaves the cell showing whatever it last displayed.
         */
        public void gear(RecruitIMToolBarResult.ImButtonDto renderData) {
            if (renderData == null) {
                return;
            }
            int defaultIco = getDefaultIco(renderData);
            if (!TextUtils.isEmpty(renderData.iconUrl)) {
                Glide.with(mIvIcon.getContext()) //
                        .asBitmap() //
                        .load(renderData.iconUrl) //
                        .placeholder(defaultIco) //
                        .error(defaultIco) //
                        .dontAnimate() //
                        .into(mIvIcon);

            } else {
                // Clearing cancels any Glide load still pending for this recycled view. Otherwise
                // that load could finish later and replace the default icon with an earlier
                // entry's image.
                Glide.with(mIvIcon.getContext()).clear(mIvIcon);
                mIvIcon.setImageResource(defaultIco);
            }
            mTvLabel.setText(renderData.name);
            mTvLabel.setTextColor(ContextCompat.getColor(mTvLabel.getContext(), R.color.color_neutrals_666666));
        }

        /**
         * Each listed bizType string maps to its own drawable, except that 107 and 109 share one.
         * Any other value, including null, gets the default icon.
         */
        private int getDefaultIco(RecruitIMToolBarResult.ImButtonDto renderData) {
            if ("101".equals(renderData.bizType)) {
                return R.drawable.recruit_icon_voice;
            } else if ("103".equals(renderData.bizType)) {
                return R.drawable.recruit_icon_location;
            } else if ("105".equals(renderData.bizType)) {
                return R.drawable.recruit_ic_send_pos;
            } else if ("106".equals(renderData.bizType)) {
                return R.drawable.recruit_ic_speed_contact;
            } else if ("107".equals(renderData.bizType)) {
                return R.drawable.recruit_icon_chat_video;
            } else if ("108".equals(renderData.bizType)) {
                return R.drawable.recruit_icon_chat_audio;
            } else if ("109".equals(renderData.bizType)) {
                return R.drawable.recruit_icon_chat_video;
            } else if ("104".equals(renderData.bizType)) {
                return R.drawable.recruit_icon_chat_camera;
            } else if ("102".equals(renderData.bizType)) {
                return R.drawable.recruit_icon_chat_gallery;
            } else if ("110".equals(renderData.bizType)) {
                return R.drawable.recruit_icon_chat_special_favour;
            } else {
                return R.drawable.recruit_im_bottom_default_ico;
            }
        }
    }
}
