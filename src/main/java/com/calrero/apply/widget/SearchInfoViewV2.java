/*
 * Shows a titled filter section built around a three-column, non-scrolling grid of selectable
 * SearchCodeBean options, optionally with a checkbox row (itemStyle 1) or a two-thumb range slider
 * (itemStyle 2) inflated from ViewStubs. The LPSearchInfoMode attribute or setSearchInfo picks
 * single-select (1), tracked in mDefaultCode and mDefaultName, or multi-select (2), tracked in the
 * parallel lists mDefaultCodes and mDefaultNames. Callers set defaults first, then pass data to
 * setNameCodeFormData, which marks the matching items and attaches the adapter; for the slider,
 * setDoubleSlideSeekListener must run before setDoubleSlideSeekData does anything. In style 2 a
 * grid tap moves the slider through click(), while a slider move the user makes clears the grid
 * selection. Selection changes call SearchItemClickListener.onItemClick, and callers then read the
 * result through the getters.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.R;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.SearchCodeBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.GridSpacingItemDecoration;
import com.calrero.base.widget.DoubleSlideSeekBar;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoViewV2 extends RelativeLayout {

    /**
     * The layout is inflated with this view as its parent and attached, so inflate returns this
     * view itself.
     */
    public View root;

    public TextView mName;
    public TextView mClear;
    public ViewStub checkViewStub;
    public ViewStub doubleLayoutStub;
    public View checkView;
    public View doubleLayout;
    public RecyclerView recyclerView;

    private FlowLayout2Listener mFlowLayout2Listener;
    private SearchItemClickListener itemClickListener;
    private DoubleSlideSeekBar seekBarPressure;
    private TextView doubleSalaryTitle;

    /**
     * 1 selects a single item and 2 selects several; the tap handler ignores any other value.
     */
    private int mSearchInfo;
    /**
     * 1 inflates the checkbox row, 2 inflates the slider and pushes the grid down, and any other
     * value shows only the grid.
     */
    private int mSearchStyle;
    /**
     * When 0, multi-select treats the first item as a no-limit entry that excludes all others and
     * enforces MaxNum; otherwise taps just toggle items.
     */
    private int mSearchUnlimited;
    /**
     * 0 picks the v2 item layout; any other value picks the v3 layout.
     */
    private int mSearchAdapterType;
    /**
     * Slider bounds in whole units, with 0 to 100 being the full range; onRange and
     * setDoubleSlideSeekData update them.
     */
    private int mLow = 0;
    private int mBig = 100;

    /**
     * Cap on multi-select choices, checked only when mSearchUnlimited is 0; zero or less, as with
     * the default -1, means no cap.
     */
    public int MaxNum = -1;
    /**
     * Single-select code; "000" is the code of the inserted no-limit item and also what a slider
     * move or a deselect in style 2 records.
     */
    private String mDefaultCode;
    private String mDefaultName;
    /**
     * Kept index-aligned with mDefaultNames so getSelectedNameBean can pair them;
     * setNameCodeFormData keeps only the codes found in the data.
     */
    private final List<String> mDefaultCodes = new ArrayList<>();
    private final List<String> mDefaultNames = new ArrayList<>();

    private Adapter mAdapter;
    public String titleCode;
    /**
     * Set together by click() so the onRange callbacks its slider moves trigger do not clear the
     * grid selection; each such callback resets one flag, V1 first.
     */
    private boolean isClickV1 = false;
    private boolean isClickV2 = false;
    /**
     * One-shot label that the next onRange shows instead of its computed text, then clears.
     */
    private String titleName;
    /**
     * Index of the single-select item last marked, or -1 when none is known; the tap handler uses
     * it to unmark that item.
     */
    private int listNum = -1;

    public SearchInfoViewV2(Context context) {
        this(context, null);
    }

    public SearchInfoViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInfoViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttrs(attrs, defStyleAttr);
    }

    private void initView() {
        root = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_info_v2, this);
        mName = findViewById(R.id.search_info_title);
        mClear = findViewById(R.id.search_info_more_btn);
        checkViewStub = findViewById(R.id.checkBox_layout);
        doubleLayoutStub = findViewById(R.id.double_layout);
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical scrolling is turned off so the grid does not scroll on its own inside the
        // section.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // 12dp spacing for the same three columns as the layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, BaseUtils.dp2px(12), true));

    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // Each attribute defaults to 0 when absent, which gives a plain grid in mode 0, where taps
        // change nothing.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LPSearchInfo, defStyleAttr, 0);
        mSearchInfo = typedArray.getInteger(R.styleable.LPSearchInfo_LPSearchInfoMode, 0);
        mSearchStyle = typedArray.getInteger(R.styleable.LPSearchInfo_itemStyle, 0);
        mSearchUnlimited = typedArray.getInteger(R.styleable.LPSearchInfo_SearchUnlimited, 0);
        mSearchAdapterType = typedArray.getInteger(R.styleable.LPSearchInfo_SearchAdapterType, 0);
        // Runs after the style is read and after initView has found the stubs that it inflates.
        updateAttrs();
        typedArray.recycle();
    }

    private void updateAttrs() {
        if (mSearchStyle == 1) {
            // A ViewStub can be inflated only once, and this runs only from the constructor.
            checkView = checkViewStub.inflate();
        } else if (mSearchStyle == 2) {
            doubleLayout = doubleLayoutStub.inflate();
            // The grid moves 80dp down to leave room for the slider layout above it.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            params.topMargin = BaseUtils.dp2px(80);
            recyclerView.setLayoutParams(params);
        }
    }

    /**
     * The mode is read at tap time, so changing it after the data is set still takes effect.
     */
    public void setSearchInfo(int type) {
        this.mSearchInfo = type;
    }

    /**
     * Only has an effect in itemStyle 1, and it hides the grid, so the section becomes a single
     * labelled checkbox.
     */
    public void setCheckData(String title, boolean isChecked) {
        if (checkView != null) {
            TextView t = checkView.findViewById(R.id.cb_title);
            t.setText(title);
            CheckBox checkBox = checkView.findViewById(R.id.cb);
            checkBox.setChecked(isChecked);
            // The listener is attached after setChecked, so setting the initial state does not
            // notify; it passes no state, and callers read it through getCheckValue.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick();
                    }
                }
            });
            recyclerView.setVisibility(GONE);
        }
    }

    public void setDoubleSlideSeekData(int low, int big) {
        setDoubleSlideSeekData(low, big, true);
    }

    /**
     * Does nothing until setDoubleSlideSeekListener has looked up the seek bar. The upper thumb
     * moves before the lower one; an end other than 0 or 100 is lowered by 0.0001 before getRange,
     * so 52 becomes 51.9999. Any exception is printed and swallowed.
     */
    public void setDoubleSlideSeekData(int low, int big, boolean isTextRange) {
        try {
            if (seekBarPressure != null) {
                mLow = low;
                mBig = big;
                seekBarPressure.upperMovingV1(seekBarPressure.getRange(big == 100 ? big : big - 0.0001F));
                // For 52-100 the next onRange shows this fixed label in place of the text it would
                // compute.
                if (isTextRange && low == 52 && big == 100) {
                    titleName = "51-100万";
                }
                seekBarPressure.lowerMovingV1(seekBarPressure.getRange(low == 0 ? low : low - 0.0001F));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the slider views only once; after they are found, later calls change nothing,
     * including the action listener, which is set only on that first pass. Needs itemStyle 2,
     * because doubleLayout is null otherwise.
     */
    public void setDoubleSlideSeekListener(LPNoTouchLinearLayout.ActionListener listener) {
        if (doubleLayout != null) {
            if (doubleSalaryTitle == null || seekBarPressure == null) {
                doubleSalaryTitle = doubleLayout.findViewById(R.id.salary_title);
                seekBarPressure = doubleLayout.findViewById(R.id.double_slide);
                if (listener != null) {
                    LPNoTouchLinearLayout root = doubleLayout.findViewById(R.id.linear_layout);
                    root.setActionListener(listener);
                }
                seekBarPressure.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
                    @Override
                    public void onRange(float l, float r) {
                        if (seekBarPressure != null) {
                            // With both thumbs at the low end (up to 11) or the high end (from
                            // 88), this swaps which thumb has its overlap flag set; between those
                            // values the flags keep their last state.
                            if (l <= 11 && r <= 11) {
                                seekBarPressure.setLowerOverlap(false);
                                seekBarPressure.setUpperOverlap(true);
                            } else if (l >= 88 && r >= 88) {
                                seekBarPressure.setLowerOverlap(true);
                                seekBarPressure.setUpperOverlap(false);
                            }
                        }
                        // Picks the label and snaps the bounds, and the first matching case wins.
                        // For example, 0.5-100 gives 不限 with 0-100; 0.3-0.6 gives 1万 with 1-1;
                        // 99.5-100 falls to the r - l <= 1 case and gives 100万以上 with both at 100;
                        // 0.5-30 gives 不限-30万 with l set to 0; 40-100 gives 40万-不限; 17.6-21.3
                        // truncates to 17-21万.
                        String a;
                        if (l < 1 && r == 100) {
                            a = "不限";
                            l = 0;
                            r = 100;
                        } else if (l < 1 && r < 1) {
                            a = "1万";
                            l = 1;
                            r = 1;
                        } else if (l >= 100 && r >= 100) {
                            a = "100万以上";
                            l = 100;
                            r = 100;
                        }else if (r - l <= 1) {
                            if (r == 100) {
                                a = (int) r + "万以上";
                            } else {
                                a = (int) r + "万";
                            }
                            l = r;
                        } else if (l < 1 && r > 1) {
                            a = "不限-" + (int) r + "万";
                            l = 0;
                        } else if (l < 99 && r == 100) {
                            a = (int) l + "万-不限";
                        } else {
                            a = (int) l + "-" + (int) r + "万";
                        }
                        // Uses the one-shot label left by setDoubleSlideSeekData, if there is one.
                        if (!TextUtils.isEmpty(titleName)) {
                            a = titleName;
                            titleName = null;
                        }
                        // Bounds are truncated, so 17.6 is stored as 17.
                        mLow = (int) l;
                        mBig = (int) r;
                        // In style 2 the label also becomes the selected name, so getSelectedName
                        // returns it.
                        mDefaultName = a;
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick();
                        }
                        // The check compares against the literal 不限, so only the full range keeps
                        // the plain color.
                        if ("不限".equals(mDefaultName)) {
                            doubleSalaryTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_07132B));
                        } else {
                            doubleSalaryTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.apply_color_ff6400));
                        }
                        doubleSalaryTitle.setText(mDefaultName);
                        // A move not caused by click() unmarks every grid item and records "000"
                        // without marking the no-limit item, and is skipped when the code is
                        // already "000". After click(), each callback resets one flag instead.
                        if (!"000".equals(mDefaultCode) && !isClickV1 && !isClickV2) {
                            if (mAdapter != null) {
                                List<SearchCodeBean> data = mAdapter.getData();
                                for (SearchCodeBean b : data) {
                                    b.isSelected = false;
                                }
                                mDefaultCode = "000";
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (isClickV1) {
                                isClickV1 = false;
                            } else if (isClickV2) {
                                isClickV2 = false;
                            }
                        }
                    }
                });
            }
        }
    }

    private void getAdapter(List<SearchCodeBean> data) {
        // A new adapter is built on each setNameCodeFormData call, with its item layout chosen by
        // mSearchAdapterType.
        mAdapter = new Adapter(mSearchAdapterType == 0 ? R.layout.layout_search_info_v2_adapter : R.layout.layout_search_info_v3_adapter, data);
        mAdapter.mSearchAdapterType = mSearchAdapterType;
    }

    /**
     * Empty or null data hides the whole view. Otherwise the list passed in is changed in place:
     * with addNoLimit, a "000" entry named by the no_limits string is inserted at index 0, and the
     * tap handlers treat that entry as the no-limit item.
     */
    public void setNameCodeFormData(List<SearchCodeBean> data, boolean addNoLimit) {
        if (!ListUtils.isEmpty(data)) {
            if (addNoLimit) {
                SearchCodeBean a = new SearchCodeBean();
                a.setCode("000");
                a.setName(getContext().getString(R.string.no_limits));
                data.add(0, a);
            } else {
                // Without the no-limit item the slider resets to its full range, which only works
                // if the slider listener is already set.
                setDoubleSlideSeekData(0, 100);
            }

            List<String> matchedCodes = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                SearchCodeBean bean = data.get(i);
                // Single-select default: the item whose code equals mDefaultCode is marked, and
                // its index and name are recorded; for example, code "3" at index 4 after the
                // no-limit insert gives listNum 4.
                if (!TextUtils.isEmpty(mDefaultCode)) {
                    if (bean.getCode().equals(mDefaultCode)) {
                        listNum = i;
                        bean.isSelected = true;
                        mDefaultName = bean.getName();
                    } else {
                        bean.isSelected = false;
                    }
                } else {
                    bean.isSelected = false;
                }

                // Multi-select defaults: each item whose code is listed is marked and its name
                // appended, so names come out in data order.
                for (int j = 0; j < mDefaultCodes.size(); j++) {
                    if (bean.getCode().equals(mDefaultCodes.get(j))) {
                        bean.isSelected = true;
                        mDefaultNames.add(bean.getName());
                        matchedCodes.add(bean.getCode());
                    }
                }
            }
            // Codes are replaced by the ones actually found, in data order, which keeps them
            // aligned with the names added above; a default code missing from the data is dropped.
            if (!mDefaultCodes.isEmpty()) {
                mDefaultCodes.clear();
                mDefaultCodes.addAll(matchedCodes);
            }

            getAdapter(data);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    SearchCodeBean bean = (SearchCodeBean) adapter.getData().get(position);
                    // Single-select: at most one item is marked, and listNum tracks it.
                    if (mSearchInfo == 1) {
                        // Tapping the marked first item changes nothing, except in style 2, where
                        // it is unmarked like any other item.
                        if (position == 0 && view.isSelected() && mSearchStyle != 2) {
                            // the selected "no limit" item stays selected
                        } else {
                            // Tapping the marked item unmarks it. Style 2 falls back to the full
                            // slider range with code "000" and leaves no item marked; other styles
                            // mark item 0 again and make it current.
                            if (view.isSelected()) {
                                SearchCodeBean l = (SearchCodeBean) adapter.getData().get(position);
                                l.isSelected = false;
                                if (mSearchStyle == 2) {
                                    setDoubleSlideSeekData(0, 100);
                                    mDefaultCode = "000";
                                    mDefaultName = "不限";
                                } else {
                                    SearchCodeBean l2 = (SearchCodeBean) adapter.getData().get(0);
                                    l2.isSelected = true;
                                    listNum = 0;
                                    mDefaultCode = ((SearchCodeBean) adapter.getData().get(0)).getCode();
                                    mDefaultName = ((SearchCodeBean) adapter.getData().get(0)).getName();
                                }

                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick();
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Marking any other item unmarks item 0 and the item at listNum,
                                // then marks the tapped one.
                                if (position != 0 && !view.isSelected()) {
                                    SearchCodeBean l = (SearchCodeBean) adapter.getData().get(0);
                                    l.isSelected = false;
                                }

                                if (listNum >= 0 && position != listNum) {
                                    SearchCodeBean b = (SearchCodeBean) adapter.getData().get(listNum);
                                    b.isSelected = false;
                                }
                                listNum = position;
                                SearchCodeBean a = (SearchCodeBean) adapter.getData().get(listNum);
                                a.isSelected = !view.isSelected();
                                mDefaultCode = bean.getCode();
                                mDefaultName = bean.getName();

                                // The listener runs before click() moves the slider, so it sees
                                // the new code but the old bounds.
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick();
                                }

                                // In style 2 the tapped code also sets the slider range through
                                // click().
                                if (mSearchStyle == 2) {
                                    click(((SearchCodeBean) adapter.getData().get(position)).getCode());
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (mSearchInfo == 2) {
                        // convert tags t1 with the adapter position, so type 0 means the first
                        // item.
                        int type = (int) view.getTag();
                        if (mSearchUnlimited == 0) {
                            // When the tapped item is the only choice, a non-first item gives way
                            // to item 0 as the sole choice, and tapping a sole first item does
                            // nothing; both paths return.
                            if (mDefaultCodes.size() == 1 && mDefaultCodes.get(0).equals(bean.getCode())) {
                                if (!mDefaultCodes.get(0).equals(((SearchCodeBean) adapter.getData().get(0)).getCode())) {
                                    SearchCodeBean b = (SearchCodeBean) adapter.getData().get(position);
                                    b.isSelected = false;

                                    SearchCodeBean b1 = (SearchCodeBean) adapter.getData().get(0);
                                    b1.isSelected = true;

                                    mDefaultCodes.clear();
                                    mDefaultNames.clear();

                                    mDefaultCodes.add(((SearchCodeBean) adapter.getData().get(0)).getCode());
                                    mDefaultNames.add(((SearchCodeBean) adapter.getData().get(0)).getName());

                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick();
                                    }

                                    mAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            // Tapping the first item clears every choice, and the toggle below
                            // then marks it alone if it was unmarked.
                            if (type == 0) {
                                for (SearchCodeBean item : (List<SearchCodeBean>) adapter.getData()) {
                                    item.isSelected = false;
                                }
                                mDefaultCodes.clear();
                                mDefaultNames.clear();
                            } else {
                                if (type != 0 && !view.isSelected()) {
                                    // The cap only applies to adding; with MaxNum 3 and three
                                    // codes held, a fourth tap shows a toast and returns.
                                    if (MaxNum > 0 && mDefaultCodes.size() >= MaxNum) {
                                        LPToast.normal("最多可选择3个行业");
                                        return;
                                    }
                                    ((SearchCodeBean) adapter.getData().get(0)).isSelected = false;
                                    // Removal is by value, so the no-limit entry is dropped once
                                    // another item is added.
                                    mDefaultCodes.remove("000");
                                    mDefaultNames.remove("不限");
                                }
                            }
                        }
                        // Toggles the tapped item, adding or removing its code and name by value;
                        // removal takes the first equal entry.
                        if (!view.isSelected()) {
                            bean.isSelected = true;
                            mDefaultCodes.add(bean.getCode());
                            mDefaultNames.add(bean.getName());
                        } else {
                            bean.isSelected = false;
                            mDefaultCodes.remove(bean.getCode());
                            mDefaultNames.remove(bean.getName());
                        }
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Codes 0-7 map to the ranges 0-100, 0-11, 11-16, 17-21, 22-31, 32-51, 52-100 and 100-100. The
     * flags are set before parsing, so they stay set for a code that is not a number or is outside
     * 0-7; a parse failure is caught here.
     */
    public void click(String code) {
        try {
            isClickV1 = true;
            isClickV2 = true;
            int i = Integer.valueOf(code);
            if (i == 0) {
                setDoubleSlideSeekData(0, 100);
            } else if (i == 1) {
                setDoubleSlideSeekData(0, 11);
            } else if (i == 2) {
                setDoubleSlideSeekData(11, 16);
            } else if (i == 3) {
                setDoubleSlideSeekData(17, 21);
            } else if (i == 4) {
                setDoubleSlideSeekData(22, 31);
            } else if (i == 5) {
                setDoubleSlideSeekData(32, 51);
            } else if (i == 6) {
                // Through the two-argument overload, this also sets the one-shot 52-100 label.
                setDoubleSlideSeekData(52, 100);
            }else if (i == 7) {
                setDoubleSlideSeekData(100, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always inserts the no-limit item.
     */
    public void setNameCodeFormData(List<SearchCodeBean> data) {
        setNameCodeFormData(data, true);
    }

    public String getSelectedCode() {
        return mDefaultCode;
    }

    public String getSelectedName() {
        return mDefaultName;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the selection.
     */
    public List<String> getSelectedCodes() {
        return mDefaultCodes;
    }

    /**
     * Returns the internal list itself, just like getSelectedCodes.
     */
    public List<String> getSelectedNames() {
        return mDefaultNames;
    }

    /**
     * Pairs names and codes by index; if the names run short, the IndexOutOfBoundsException is
     * caught and the pairs built so far are returned.
     */
    public List<NameCodeBean> getSelectedNameBean() {
        List<NameCodeBean> list = new ArrayList<>();
        try {
            for (int i = 0; i < mDefaultCodes.size(); i++) {
                list.add(new NameCodeBean(mDefaultNames.get(i), mDefaultCodes.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public int getSelectedNum() {
        // Gives 1 for a single-select code other than "000", or in style 2 for slider bounds other
        // than 0-100; otherwise it gives the multi-select count, unless the first code is "000".
        // For example, a null code in style 2 with bounds 20-100 gives 1; code "000" with codes
        // [3, 5] gives 2; codes [000] gives 0.
        if (("000".equals(mDefaultCode) || mDefaultCode == null) && !(mSearchStyle == 2 && (mLow != 0 || mBig != 100))) {
            if (!ListUtils.isEmpty(mDefaultCodes) && !mDefaultCodes.get(0).equals("000")) {
                return mDefaultCodes.size();
            }
            return 0;
        } else {
            return 1;
        }
    }

    public void setTitle(String titleName) {
        mName.setText(titleName);
    }

    public void setTitle(String titleName, String titleCode) {
        mName.setText(titleName);
        this.titleCode = titleCode;
    }

    public void setFlowLayout2Listener(FlowLayout2Listener listener) {
        this.mFlowLayout2Listener = listener;
    }

    public void setItemClickListener(SearchItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes effect at the next setNameCodeFormData; items already shown keep their marks.
     */
    public void setDefaultValue(String defaultValue) {
        listNum = -1;
        this.mDefaultCode = defaultValue;
    }

    /**
     * Names are cleared because setNameCodeFormData appends a name for each code it matches.
     */
    public void setDefaultValue(List<String> list) {
        listNum = -1;
        this.mDefaultCodes.clear();
        this.mDefaultCodes.addAll(list);
        this.mDefaultNames.clear();
    }

    /**
     * Replaces only the names; getSelectedNameBean pairs them with codes by index, so both lists
     * need the same length and order.
     */
    public void setDefaultName(List<String> list) {
        this.mDefaultNames.clear();
        this.mDefaultNames.addAll(list);
    }

    /**
     * False when the checkbox row was never inflated, that is, in any style other than 1.
     */
    public boolean getCheckValue() {
        if (checkView != null) {
            return ((CheckBox) checkView.findViewById(R.id.cb)).isChecked();
        }
        return false;
    }

    public int getLow() {
        return mLow;
    }

    public int getBig() {
        return mBig;
    }

    /**
     * Binds each SearchCodeBean to its t1 TextView: the name as text, the isSelected flag as
     * selected state, and the adapter position as tag.
     */
    static class Adapter extends BaseQuickAdapter<SearchCodeBean, BaseViewHolder> {

        private int mSearchAdapterType;

        public Adapter(int layout, List<SearchCodeBean> data) {
            super(layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchCodeBean item) {

            TextView t1 = helper.itemView.findViewById(R.id.t1);
            t1.setText(item.getName());
            // The position tag lets the multi-select handler pick out the first item.
            t1.setTag(helper.getAdapterPosition());
            t1.setSelected(item.isSelected);
        }
    }

    public interface FlowLayout2Listener {

    }

    /**
     * Called with no arguments after selection changes from the grid, slider or checkbox; the
     * receiver reads the getters.
     */
    public interface SearchItemClickListener {

        void onItemClick();
    }

}
