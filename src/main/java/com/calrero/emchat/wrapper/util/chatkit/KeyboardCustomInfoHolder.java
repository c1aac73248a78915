/*
 * Turns a list of CustomBean entries into a four-column grid of function items on the emoticon
 * keyboard and runs the action of the item that was tapped. Callers set the top icon and the bean
 * list, then call render. It copies icons and labels into parallel arrays, builds or refreshes the
 * FuncViewBuilder, and sizes the function panel by item count. runOperation maps a clicked
 * position back to the same list, so grid positions and mList positions must match. Label colours
 * come from mLabelColorChangedList when an entry's id matches the item's position.
 */
package com.calrero.emchat.wrapper.util.chatkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.sellanor.R;
import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.common.data.FuncViewBean;
import com.sellanor.utils.FuncViewBuilder;
import com.calrero.emchat.wrapper.util.ImAppContextHolder;
import com.calrero.emchat.wrapper.widget.ChatKeyboard;

import java.util.ArrayList;
import java.util.List;

public final class KeyboardCustomInfoHolder {

    /**
     * One grid entry; its setters return this so calls can be chained, and disable makes
     * runOperation ignore the entry.
     */
    public static final class CustomBean {

        public int icon;

        @ColorInt
        public int contentColor;

        public String content;

        public boolean disable;

        public String id;

        public CustomBean setContent(String content) {

            this.content = content;
            return this;
        }

        public CustomBean setIcon(@DrawableRes int icon) {

            this.icon = icon;
            return this;
        }

        public Runnable operation;

        public CustomBean setOperation(Runnable operation) {

            this.operation = operation;
            return this;
        }

        /**
         * Equality uses only icon and content, ignoring colour, id, disable and operation, and it
         * calls content.equals, so content must be non-null.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            CustomBean that = (CustomBean) o;

            if (icon != that.icon) {
                return false;
            }

            return content.equals(that.content);
        }

        /**
         * Matches equals by mixing the same two fields; content "A" (hash 65) with icon 3 gives 31
         * * 65 + 3 = 2018.
         */
        @Override
        public int hashCode() {

            int result = content.hashCode();
            return 31 * result + icon;
        }
    }

    private int mIcon;

    private int[] mIconArrays;

    private String[] mLabels;

    /**
     * 最顶层的内容
     */
    private List<CustomBean> mList;

    /**
     * Colour overrides read while labels are bound; each entry's id is compared with the item
     * position as a string, such as "2" for the third item.
     */
    private List<CustomBean> mLabelColorChangedList;

    /**
     * 设置顶层最开始显示的内容
     */
    public KeyboardCustomInfoHolder setIcon(@DrawableRes int icon) {

        this.mIcon = icon;
        return this;
    }

    /**
     * 二级内容
     */
    public KeyboardCustomInfoHolder setCustomContent(List<CustomBean> list) {

        this.mList = list;
        return this;
    }

    /**
     * 触发自定义内容的方法
     *
     * @param positionInList 当前操作的位置
     */
    public void runOperation(int positionInList) {

        // A null list or a position outside 0 to size minus one is ignored, and so is a disabled
        // bean or one without an operation.
        if (mList == null || positionInList >= mList.size() || positionInList < 0) {
            return;
        }
        CustomBean customBean = mList.get(positionInList);

        if (customBean.disable) {
            return;
        }

        if (customBean.operation != null) {
            customBean.operation.run();
        }
    }

    public int getIcon() {

        return mIcon;
    }

    /**
     * 封装数据
     */
    public FuncViewBuilder render(FuncViewBuilder builder, final XhsEmoticonsKeyBoard keyBoard, FuncViewBuilder
            .OnFuncViewItemClickListener listener) {

        // With nothing to show, the given builder comes back untouched, which is null when no
        // builder was passed in.
        if (mList == null || mList.isEmpty()) {
            return builder;
        }
        List<String> labels = new ArrayList<>();
        mIconArrays = new int[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            CustomBean cb = mList.get(i);
            labels.add(cb.content);
            mIconArrays[i] = cb.icon;
        }
        mLabels = labels.toArray(new String[labels.size()]);
        // A null builder means first render, so a new builder is created together with the view
        // converter; otherwise the existing builder only gets a new item list and is reset.
        if (builder == null) {
            builder = new FuncViewBuilder(keyBoard.getContext(), keyBoard);
            ArrayList<FuncViewBean> objects = new ArrayList<>();
            for (int i = 0; i < mIconArrays.length && i < mLabels.length; i++) {
                FuncViewBean e = new FuncViewBean();
                e.setIcon(mIconArrays[i]);
                e.setFuncName(mLabels[i]);
                objects.add(e);
            }
            builder.setClos(4)
                    .setShowResList(objects)
                    .setConvertListener(new FuncViewBuilder.OnFuncItemConvertListener() {

                        @Override
                        public View onItemConvert(FuncViewBean gridViewBean, View convertView, ViewGroup parent) {

                            // View holder reuse: a fresh row is inflated and tagged with its
                            // holder once, and recycled rows fetch that holder back through
                            // getTag.
                            VH holder;

                            if (convertView == null) {
                                holder = new VH();
                                convertView = View.inflate(parent.getContext(), R.layout.item_app, null);
                                holder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                                holder.mTvLabel = (TextView) convertView.findViewById(R.id.tv_name);
                                holder.mListener = new VH.Listener() {

                                    @Override
                                    public int getLabelColor(FuncViewBean bean) {

                                        if (mLabelColorChangedList != null) {

                                            // The first override whose id matches and whose colour
                                            // is non-zero wins; a colour of 0 counts as unset and
                                            // falls through to the neutral default.
                                            for (CustomBean cb : mLabelColorChangedList) {

                                                if (cb.id.equals(String.valueOf(bean.getPosition())) && cb
                                                        .contentColor != 0) {
                                                    return cb.contentColor;
                                                }
                                            }
                                        }
                                        return ContextCompat.getColor(ImAppContextHolder.getAppContext(), com
                                                .calrero.emchat.wrapper.R.color.color_neutrals_666666);
                                    }
                                };
                                convertView.setTag(holder);
                            }
                            else {
                                holder = (VH) convertView.getTag();
                            }
                            holder.gear(gridViewBean);
                            return convertView;
                        }

                    })
                    .builder();
        }
        else {
            ArrayList<FuncViewBean> objects = new ArrayList<>();
            for (int i = 0; i < mIconArrays.length && i < mLabels.length; i++) {
                FuncViewBean e = new FuncViewBean();
                e.setIcon(mIconArrays[i]);
                e.setFuncName(mLabels[i]);
                objects.add(e);
            }
            builder.setClos(4).setShowResList(objects).reset();
        }
        builder.setListener(listener);
        // Five or more items pass 0 as the panel height, while up to four fill one row and use the
        // keyboard's mOneColumn, which requires keyBoard to be a ChatKeyboard.
        if (mIconArrays.length > 4) {
            keyBoard.customFuncViewHeight(0);
        }
        else {
            keyBoard.customFuncViewHeight(((ChatKeyboard) keyBoard).mOneColumn);
        }
        keyBoard.getBtnMultimedia().setEnabled(true);
        return builder;
    }

    public static class VH {

        private ImageView mIvIcon;

        private TextView mTvLabel;

        private Listener mListener;

        /**
         * Binds icon, label and text colour from one item; a null item leaves the row as it was,
         * and without a listener the neutral default colour is used.
         */
        public void gear(FuncViewBean gridViewBean) {

            if (gridViewBean == null) {
                return;
            }
            mIvIcon.setImageResource(gridViewBean.getIcon());
            mTvLabel.setText(gridViewBean.getFuncName());
            ((TextView) mTvLabel).setTextColor(mListener == null ? ContextCompat.getColor(mTvLabel.getContext(), com
                    .calrero.emchat.wrapper.R.color.color_neutrals_666666) : mListener.getLabelColor(gridViewBean));
        }

        /**
         * Supplies the label colour per item, so the holder does not need the override list held
         * by the outer class.
         */
        interface Listener {

            int getLabelColor(FuncViewBean gridViewBean);
        }
    }
}
