/*
 * Builds a bottom action menu: an optional image banner above a list of text items separated by
 * divider lines, plus an optional custom layout placed in a top frame. Callers assemble it through
 * the nested Builder and call show. The dialog initiator then calls onInitView, which inflates
 * everything into the layout's containers. Tapping an item closes the dialog and then runs that
 * item's action, while cancel and the front view only close it.
 */
package com.calrero.recruit.widget.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择图片来源，顶部有一个图片的弹出框。( 这里是几个独立的菜单项，可以设置若干个单独的独立 IMenu 菜单项 ).
 */

public class SelectPictureMenu implements SmoothDialogInitiator.SmoothDialogInitView {

    private Context mContext;

    private LayoutInflater mInflater;

    private int mExpandLayoutId;

    private ExpandCallback mExpandCallback;

    private int mMenuTopImageId;

    /**
     * The constructor always overwrites this default with the builder's value, which is 0 when
     * setMenuTopImageMargin is never called.
     */
    private float mMenuTopImageMargin = 10;

    private List<IMenu> mMenuList;


    protected SelectPictureMenu(Context context,
                              int expandLayoutId,
                              ExpandCallback callback,
                              int menuTopImageId,
                              List<IMenu> menus,
                              float menuTopImageMargin) {

        mContext = context;

        mExpandLayoutId = expandLayoutId;

        mExpandCallback = callback;

        mMenuTopImageId = menuTopImageId;

        mMenuList = menus;

        mMenuTopImageMargin = menuTopImageMargin;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        FrameLayout frameLayout = (FrameLayout) viewWrapper.getRootView().findViewById(R.id.fl_top_parent);
        LinearLayout llMenuParent = (LinearLayout) viewWrapper.getRootView().findViewById(R.id.ll_menu_parent);
        final int menuSize = mMenuList.size();
        // A resource id of 0 means no top image was set, so neither the banner nor its divider is
        // added.
        if (mMenuTopImageId != 0) {
            int marginPx = SizeUtils.dp2px(mMenuTopImageMargin);
            // Inflated against the menu parent to get its layout params but not attached yet. It
            // is added below with the computed height.
            View topView = mInflater.inflate(R.layout.recruit_select_picture_menu_top, llMenuParent, false);
            ImageView topImageView = (ImageView) topView.findViewById(R.id.iv_menu_top_image);
            topImageView.setImageResource(mMenuTopImageId);

            int widthScreen = ScreenUtils.getScreenWidth();
            // Only the image's pixel size is decoded here, to work out a banner height that keeps
            // the aspect ratio at full screen width.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; //设置 inJustDecodeBounds 为true后，decodeResource不会分配空间，但是可计算出原始图片的长度和宽度
            NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), mMenuTopImageId, options);
            // The height is screen width divided by image width, times image height. A 750x300
            // image on a 1080-pixel-wide screen gives 1080 / 750 * 300 = 432.
            int heightTop = (int) ((float) widthScreen / options.outWidth * options.outHeight);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightTop);

            params.topMargin = marginPx;
            llMenuParent.addView(topView, params);
            //如果有数据才加线条
            if(menuSize > 0){
                View vLine = mInflater.inflate(R.layout.recruit_select_picture_menu_line, llMenuParent, false);
                llMenuParent.addView(vLine);
            }
        }
        if (mMenuList != null && menuSize > 0) {
            // Each item is followed by a divider except the last one. Three items give item, line,
            // item, line, item.
            for (int i = 0; i < menuSize; i++) {
                final IMenu menu = mMenuList.get(i);
                View menuItem = mInflater.inflate(R.layout.recruit_select_picture_menu_item, llMenuParent, false);
                TextView tvMenuName = (TextView) menuItem.findViewById(R.id.tv_menu_name);
                tvMenuName.setText(menu.name());
                menuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {}
                        // The dialog's exit is called before the item's own action runs.
                        viewWrapper.exit();
                        menu.click();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                llMenuParent.addView(menuItem);

                //最后一个不需要线条
                if (i < menuSize -1) {
                    View vLine = mInflater.inflate(R.layout.recruit_select_picture_menu_line, llMenuParent, false);
                    llMenuParent.addView(vLine);
                }
            }
        }
        if (mExpandLayoutId != 0) {
            // The expand layout fills the top frame. It is handed to the callback only after it is
            // attached, so the callback can look up views inside it.
            View expandView = mInflater.inflate(mExpandLayoutId, null);
            frameLayout.addView(expandView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mExpandCallback != null) {
                mExpandCallback.onInit(expandView);
            }
        }

        viewWrapper.getRootView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                viewWrapper.exit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewWrapper.getRootView().findViewById(R.id.front_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
            }
        });
    }

    public void show() {
        new SmoothDialogInitiator.Builder().setContext(mContext)
                .setLayoutId(R.layout.recruit_select_picture_menu)
                .setOnInitView(this)
                .build()
                .show();
    }

    /**
     * Collects the menu's options. Ids left unset stay 0, which onInitView treats as absent, and
     * items keep the order in which they were added.
     */
    public static class Builder {
        private Context mContext;
        private int mExpandLayoutId;
        private ExpandCallback mExpandCallback;
        private int mMenuTopImageId;
        private float mMenuTopImageMargin;
        /**
         * Starts as an empty list, so the built menu never receives a null list.
         */
        private List<IMenu> mMenuList = new ArrayList<>();
        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setExpandLayout(int expandLayoutId,
                                       ExpandCallback callback) {
            this.mExpandLayoutId = expandLayoutId;
            this.mExpandCallback = callback;
            return this;
        }

        public Builder setMenuTopImage(int menuTopImageId) {
            this.mMenuTopImageId = menuTopImageId;
            return this;
        }

        public Builder setMenuTopImageMargin(float menuTopImageMargin) {
            this.mMenuTopImageMargin = menuTopImageMargin;
            return this;
        }

        public Builder addMenu(IMenu menu) {
            this.mMenuList.add(menu);
            return this;
        }

        public SelectPictureMenu build() {
            return new SelectPictureMenu(mContext,
                    mExpandLayoutId,
                    mExpandCallback,
                    mMenuTopImageId,
                    mMenuList,
                    mMenuTopImageMargin);
        }
    }

    /**
     * Receives the inflated expand layout once, during onInitView.
     */
    public interface ExpandCallback {
        void onInit(View expandView);
    }

    /**
     * name supplies an item's label. click runs when the item is tapped, after the dialog's exit
     * has been called.
     */
    public interface IMenu {
        String name();
        void click();
    }
}
