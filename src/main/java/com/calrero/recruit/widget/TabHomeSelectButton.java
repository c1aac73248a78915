/*
 * A tab button made of an inflated icon and label that shows selected or unselected drawables and
 * text colors. Values come from three sources: the normal XML attributes, an activity set also in
 * XML, and remote titles, colors and icon URLs read from AppDiffManager. The normal XML values are
 * kept in the *Temp fields so updateActivity can restore them later. setSelector and setUnSelector
 * act only on a change of isSelect, so after swapping resources the code flips isSelect and calls
 * the opposite method to redraw the current state. performClick hands selection to the nearest
 * TabHomeSelectButtonGroup ancestor.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.AppDiffDataResult;
import com.calrero.recruit.util.AppDiffManager;

public class TabHomeSelectButton extends LinearLayout {
    /**
     * Snapshot of the normal XML drawables, used by updateActivity when no activity is running.
     */
    private Drawable mSelectImgTemp, mUnSelectImgTemp;
    private Drawable mSelectImg, mUnSelectImg;
    private int mSelectorColorTemp, mUnSelectorColorTemp;
    private int mSelectorColor, mUnSelectorColor;
    private TextView mContent;
    private ImageView mImageView;
    private boolean isSelect;

    /**
     * Activity drawables and colors from XML, swapped in when the activity tab bar is active with
     * local resources.
     */
    private Drawable mActivityImg, mActivityUnSelectImg;
    private int mActivityColor, mActivityUnSelectColor;
    /**
     * Index into the remote tab bar info and DEFAULT_TEXT, read from XML; stays -1 only when init
     * returned early.
     */
    private int mStrIndex = -1;

    /**
     * Labels restored by updateActivity at mStrIndex, so that index must lie in 0 to 3.
     */
    private static final String[] DEFAULT_TEXT = {
            "推荐",
            "消息",
            "职位",
            "我的"
    };

    public TabHomeSelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * With null attrs init returns before inflating, so only XML inflation sets up the icon and
     * label views.
     */
    public TabHomeSelectButton(Context context) {
        this(context, null);
    }

    public TabHomeSelectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        setOrientation(VERTICAL);
        // The layout must be inflated before the child lookups below can find the text and image
        // views.
        View.inflate(getContext(), R.layout.recruit_include_tab_home_selector, this);
        mContent = (TextView) findViewById(R.id.text);
        mImageView = (ImageView) findViewById(R.id.image);
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.TabHomeSelectButton);
        //正常UI图片
        mSelectImg = typedArray.getDrawable(R.styleable.TabHomeSelectButton_select_show);
        mUnSelectImg = typedArray.getDrawable(R.styleable.TabHomeSelectButton_unselect_show);
        //活动图标
        mActivityImg = typedArray.getDrawable(R.styleable.TabHomeSelectButton_activity_show);
        mActivityUnSelectImg = typedArray.getDrawable(R.styleable.TabHomeSelectButton_activity_show_unselect);
        // Taken before the activity override below so the originals survive it.
        mSelectImgTemp = mSelectImg;
        mUnSelectImgTemp = mUnSelectImg;

        // Code 1 swaps in the XML activity set now; code 2 loads remote info after the label is
        // set.
        int tabBarCode = AppDiffManager.get().showActivityTabBar();
        if (tabBarCode == 1) {
            //添加切换图片显示信息
            mSelectImg = mActivityImg;
            mUnSelectImg = mActivityUnSelectImg;
        }
        // A nonzero normalSelector makes the button start selected.
        int showImage = typedArray.getInteger(R.styleable.TabHomeSelectButton_normalSelector, 0);
        if (showImage != 0) {
            isSelect = true;
        }
        // Without a selected drawable the image view is left untouched.
        if (mSelectImg != null) {
            try {
                mImageView.setImageDrawable(mSelectImg);
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
            if (showImage != 0) {
                showSelectView();
            } else {
                showUnSelectView();
            }
        }
        // Colors default to 0, and the checks throughout treat 0 as unset and skip it.
        mSelectorColor = typedArray.getColor(R.styleable.TabHomeSelectButton_selectColor, 0);
        mUnSelectorColor = typedArray.getColor(R.styleable.TabHomeSelectButton_unSelectColor, 0);

        //活动 字体颜色
        mActivityColor = typedArray.getColor(R.styleable.TabHomeSelectButton_activityColor, 0);
        mActivityUnSelectColor = typedArray.getColor(R.styleable.TabHomeSelectButton_activityUnSelectColor, 0);

        mSelectorColorTemp = mSelectorColor;
        mUnSelectorColorTemp = mUnSelectorColor;
        if (tabBarCode == 1) {
            //添加切换进行选中
            mSelectorColor = mActivityColor;
            mUnSelectorColor = mActivityUnSelectColor;
        }

        // The initial text color is applied only when both colors are set.
        if (mSelectorColor != 0 && mUnSelectorColor != 0) {
            if (showImage != 0) {
                mContent.setTextColor(mSelectorColor);
            } else {
                mContent.setTextColor(mUnSelectorColor);
            }
        }
        String word = typedArray.getString(R.styleable.TabHomeSelectButton_recruit_content);
        mContent.setText(word);
        mStrIndex = typedArray.getInteger(R.styleable.TabHomeSelectButton_select_image_info_index, 0);
        // Runs after setText so the remote title replaces the XML text.
        if (tabBarCode == 2) {
            updateOnLineInfo(mStrIndex);
        }
        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }

    /**
     * 更新线上的数据
     */
    private void updateOnLineInfo(int indexOfContent) {
        // A null result leaves the XML title, colors and icons in place.
        AppDiffDataResult.TabBarIcon info = AppDiffManager.get().getTabBarInfoByIndex(indexOfContent);
        if (info != null) {
            mContent.setText(info.normalTitle);
            try {
                // If only the second parse fails, the selected color changes and the unselected
                // one keeps its old value.
                mSelectorColor = Color.parseColor(info.selectedTitleColor);
                mUnSelectorColor = Color.parseColor(info.normalTitleColor);
            } catch (Exception e) {
                Log.d("AskSky", "cache exception:" + e.toString());
            }

            //对图片进行加载与替换
            Glide.with(this).load(info.normalIconUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            mUnSelectImg = resource;
                            if (isSelect) {
                                //重置
                                isSelect = false;
                                setSelector();
                            } else {
                                isSelect = true;
                                setUnSelector();
                            }
                        }
                    });
            Glide.with(this).load(info.selectedIconUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            mSelectImg = resource;
                            if (isSelect) {
                                //重置
                                isSelect = false;
                                setSelector();
                            } else {
                                isSelect = true;
                                setUnSelector();
                            }
                        }
                    });
        }
    }

    /**
     * Unlike setSelector this path has no null check, so a null unselected drawable clears the
     * image.
     */
    private void showUnSelectView() {
        try {
            mImageView.setImageDrawable(mUnSelectImg);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    private void showSelectView() {
        try {
            mImageView.setImageDrawable(mSelectImg);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    @Override
    public boolean performClick() {
        // Clicking an already selected tab does not notify the group; otherwise ancestors are
        // walked until the first group is found.
        if (!isSelect) {
            ViewParent viewParent = getParent();
            while (viewParent != null) {
                if (viewParent instanceof TabHomeSelectButtonGroup) {
                    ((TabHomeSelectButtonGroup) viewParent).onSelect(this);
                    break;
                }
                viewParent = viewParent.getParent();
            }
        }

        // Still called in both cases, so click listeners always run.
        return super.performClick();
    }

    /**
     * 选中
     */
    public void setSelector() {
        // No effect when already selected; a null selected drawable keeps the current image while
        // the color still changes.
        if (!isSelect) {
            if (mSelectImg != null) {
                showSelectView();
            }
            if (mSelectorColor != 0) {
                mContent.setTextColor(mSelectorColor);
            }
            isSelect = true;
        }

    }

    /**
     * 取消选中
     */
    public void setUnSelector() {
        // No effect when already unselected.
        if (isSelect) {
            showUnSelectView();
            if (mUnSelectorColor != 0) {
                mContent.setTextColor(mUnSelectorColor);
            }
            isSelect = false;
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * 更新图标信息
     */
    public void updateActivity() {
        // With an activity running, tab bar type 1 uses the XML activity set and type 2 the remote
        // info; any other type changes nothing.
        if (AppDiffManager.get().showActivityTabBar() > 0) {
            //有活动
            if (AppDiffManager.get().getTabBarType() == 1) {
                //使用本地默认
                mSelectImg = mActivityImg;
                mUnSelectImg = mActivityUnSelectImg;
                mSelectorColor = mActivityColor;
                mUnSelectorColor = mActivityUnSelectColor;
                // Flipping isSelect before calling the opposite method forces a redraw of the
                // current state with the new resources.
                if (isSelect) {
                    //重置
                    isSelect = false;
                    setSelector();
                } else {
                    isSelect = true;
                    setUnSelector();
                }
            } else if (AppDiffManager.get().getTabBarType() == 2) {
                //使用线上
                updateOnLineInfo(mStrIndex);
            }

        } else {
            //加载原来图标
            mSelectImg = mSelectImgTemp;
            mUnSelectImg = mUnSelectImgTemp;
            mSelectorColor = mSelectorColorTemp;
            mUnSelectorColor = mUnSelectorColorTemp;
            // Restores the default label, since remote info may have replaced it.
            if (mStrIndex >= 0) {
                //设置默认文字
                mContent.setText(DEFAULT_TEXT[mStrIndex]);
            }
            if (isSelect) {
                //重置
                isSelect = false;
                setSelector();
            } else {
                isSelect = true;
                setUnSelector();
            }
        }
    }
}
