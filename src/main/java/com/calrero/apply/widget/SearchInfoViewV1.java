/*
 * Shows a titled block of tag chips in a FlowLayout2 for a search page, and can add guess ad chips
 * after them. The chips come from plain strings, search history, name-code options or saved
 * conditions. Each setter clears the flow, rebuilds its children and wires their clicks to one of
 * three listener interfaces. For name-code data the chips are options: the LPSearchInfoMode
 * attribute picks single choice (mDefaultCode, mDefaultName, listNum) or multiple choice
 * (mDefaultCodes, mDefaultNames), and setDefaultValue should run before setNameCodeFormData so the
 * chips start selected. Ad chips are built by initGuessAdView, which setData calls and which
 * setGuessAdData calls once setData has run.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.calrero.apply.R;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.SearchHistory;
import com.calrero.apply.model.bean.SearchGuessAdBean;
import com.calrero.apply.model.bean.SearchPassParamBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPCusBannerAdView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.flowlayout.FlowLayout2;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :搜索页 搜索历史 和 搜索猜你想找
 */
public class SearchInfoViewV1 extends RelativeLayout {
    /**
     * 单选模式
     */
    private static final int TYPE_ATTACH = 0x1;
    /**
     * 多选模式
     */
    private static final int TYPE_CURRENCY = 0x2;

    public TextView mName, mClear;

    public FlowLayout2 mFlowLayout2;

    private FlowLayout2Listener mFlowLayout2Listener;

    /**
     * Mode read from the LPSearchInfoMode attribute, 0 when unset; the name-code click handler
     * only acts when it equals TYPE_ATTACH or TYPE_CURRENCY, so any other value makes those chips
     * ignore taps.
     */
    private int mSearchInfo;

    /**
     * Set by setData; it lets setGuessAdData rebuild the ad chips at once when the ad data arrives
     * later.
     */
    private boolean mGuessViewInflated = false;

    private OnFlowLayoutItemClickListener itemClickListener;

    /**
     * Multi-choice codes, kept alongside mDefaultNames; getSelectedCodes hands out this list
     * itself, so later taps change what the caller holds.
     */
    private final List<String> mDefaultCodes = new ArrayList<>();

    private final List<String> mDefaultNames = new ArrayList<>();

    /**
     * True after the first ad pass over a non-empty list; later rebuilds then send no show logs.
     */
    private boolean mGuessAdViewInitialled = false;

    private List<LPAdInfo> mGuessAdList = new ArrayList<>();

    private LPCusBannerAdView mBannerAdView;

    private GuessAdListener mGuessAdListener;

    /**
     * Name-code chips in data order; each chip's tag is its index, so listViews.get(i) matches
     * data.get(i).
     */
    private final List<TextView> listViews = new ArrayList<>();

    /**
     * Ad chips now in mFlowLayout2, kept so the next ad pass can remove just these and leave the
     * tag chips.
     */
    private final List<View> mGuessAdViews = new ArrayList<>();

    private String mDefaultCode;

    private String mDefaultName;

    /**
     * Index of the selected single-choice chip, -1 when none is known; both setDefaultValue
     * overloads reset it.
     */
    private int listNum = -1;

    public SearchInfoViewV1(Context context) {
        this(context, null);
    }

    public SearchInfoViewV1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInfoViewV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
        initAttrs(attrs, defStyleAttr);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_info, this);

        mName = findViewById(R.id.search_info_title);
        mClear = findViewById(R.id.search_info_more_btn);
        mFlowLayout2 = findViewById(R.id.search_info_flow);
        // Spacing is in raw pixels, not dp; the half-width formula in setSavedConditionData
        // subtracts the same 24 as the gap between two columns.
        mFlowLayout2.setHorizontalSpacing(24);
        mFlowLayout2.setVerticalSpacing(24);
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LPSearchInfo, defStyleAttr, 0);
        mSearchInfo = ta.getInteger(R.styleable.LPSearchInfo_LPSearchInfoMode, 0);
        ta.recycle();
    }

    /**
     * The list and banner view are stored even before setData; the ad chips are then built on the
     * next setData. bannerAdView must be non-null by then, since show and click logs call it
     * directly.
     */
    public void setGuessAdData(List<LPAdInfo> guessAdList, LPCusBannerAdView bannerAdView) {
        mGuessAdList = guessAdList;
        mBannerAdView = bannerAdView;
        if (mGuessViewInflated) {
            // 如果数据在View inflate之后设置的 需要手动刷新
            initGuessAdView();
        }
    }

    /**
     * Ad items are appended after the tags already in mFlowLayout2. Earlier ad items are
     * removed first, so each call shows the ads once.
     */
    private void initGuessAdView() {
        for (View adView : mGuessAdViews) {
            mFlowLayout2.removeView(adView);
        }
        mGuessAdViews.clear();
        // A null or empty list leaves the visibility and the initialised flag as they are, so a
        // later non-empty list still sends show logs.
        if (!ListUtils.isEmpty(mGuessAdList)) {
            boolean hasValidAdInfo = false;
            for (int i = 0; i < mGuessAdList.size(); i++) {
                // Each ad's scheme is parsed as JSON. An ad whose parse fails, or that lacks tag
                // text or a link, gets no chip. It still keeps its index i, so positions match the
                // banner's ad list.
                SearchGuessAdBean guessAdBean = getGuessAdBeanFromJson(mGuessAdList.get(i).scheme);
                if (guessAdBean != null && !TextUtils.isEmpty(guessAdBean.getTagText()) && !TextUtils.isEmpty(guessAdBean.getLink())) {
                    hasValidAdInfo = inflateGuessAdViewItm(guessAdBean, i);
                }
            }
            // This only ever makes the view visible; with no valid ad it stays as setData left it,
            // which is GONE after empty data.
            if (hasValidAdInfo) {
                // 如果item有有效数据 Guess条显示
                setVisibility(View.VISIBLE);
            }
            // Set even when no ad was valid, so a later pass over the same list sends no show
            // logs.
            mGuessAdViewInitialled = true;
        }
    }

    /**
     * Always returns true; the caller uses the result to record that at least one chip was added.
     */
    private boolean inflateGuessAdViewItm(SearchGuessAdBean guessAdBean, final int position) {
        // Inflated with no parent, so the layout attributes on the item's XML root are not
        // applied.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.apply_search_guess_ad, null);
        TextView guessAdTv = itemView.findViewById(R.id.tv_tag);
        ImageView guessAdIcon = itemView.findViewById(R.id.iv_tag);

        guessAdTv.setText(guessAdBean.getTagText());
        BaseUtils.setTextColor(guessAdTv, guessAdBean.getTextColor());
        if (!TextUtils.isEmpty(guessAdBean.getImg())) {
            // 如果item配置了图标地址 则显示
            guessAdIcon.setVisibility(View.VISIBLE);
            // 加载图片
            ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL + guessAdBean.getImg(), guessAdIcon, 0,
                    R.drawable.icon_apply_search_guess_ad_hot);
        }
        // item点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index in the ad list, not in the flow, so the click log refers
                // to the same ad as the show log.
                mBannerAdView.sendAdClickLog(position);
                if (mGuessAdListener != null) {
                    mGuessAdListener.onGuessAdClick(position, guessAdBean.getLink());
                }
            }
        });
        // A later rebuild, such as another setData call, finds the flag already set and sends no
        // second show log.
        if (!mGuessAdViewInitialled) {
            // 当前没有初始化 初始化的同时 发送showLog
            mBannerAdView.sendAdShowLog(position);
        }
        mFlowLayout2.addView(itemView);
        mGuessAdViews.add(itemView);

        return true;
    }

    /**
     * A null or empty list hides the view and removes the old children. The ad pass still runs and
     * may make the view visible again.
     */
    public void setData(List<String> data) {
        // This also drops the ad chips while mGuessAdViews still holds them; initGuessAdView below
        // clears those references and re-adds fresh ad chips after the tags.
        mFlowLayout2.removeAllViews();
        if (!ListUtils.isEmpty(data)) {

            for (final String s : data) {
                TextView tv = createTagItem(getContext(), s);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mFlowLayout2Listener != null) {
                            mFlowLayout2Listener.onFlowLayoutItemClick(s);
                        }
                    }
                });

                mFlowLayout2.addView(tv);
            }
        } else {
            setVisibility(GONE);
        }
        initGuessAdView();
        // From here on setGuessAdData rebuilds the ad chips directly.
        mGuessViewInflated = true;
    }

    /**
     * The initial selection comes from mDefaultCode and mDefaultCodes. Empty data hides the view
     * but leaves the old chips in place.
     */
    public void setNameCodeFormData(final List<NameCodeForm> data) {
        if (!ListUtils.isEmpty(data)) {
            mFlowLayout2.removeAllViews();
            listViews.clear();
            for (int i = 0; i < data.size(); i++) {
                final NameCodeForm item = data.get(i);

                TextView tv = createTagItem(getContext(), item.name);
                tv.setTag(i);
                listViews.add(tv);

                // Single-choice default: the matching index becomes listNum. With no match,
                // listNum keeps its earlier value.
                if (!TextUtils.isEmpty(mDefaultCode) && item.code.equals(mDefaultCode)) {
                    listNum = i;
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }
                // Multi-choice defaults: each matching code selects the chip and fills its name
                // slot. For example, codes [A, B] start with names [null, null], and the item
                // whose code is B sets index 1 to its own name.
                for (int index = 0; index < mDefaultCodes.size(); index++) {
                    if (item.code.equals(mDefaultCodes.get(index))) {
                        tv.setSelected(true);
                        if (index < mDefaultNames.size()) {
                            mDefaultNames.set(index, item.name);
                        }
                    }
                }

                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSearchInfo == SearchInfoViewV1.TYPE_ATTACH) {
                            int position = (int) view.getTag();
                            //用户选择，第一项默认选中，其他选中选项与上次选中不一致，上次选中取消选择
                            if (position == (int) listViews.get(0).getTag() && view.isSelected()) {
                                return;
                            } else if (view.isSelected()) {
                                view.setSelected(false);
                                listViews.get(0).setSelected(true);
                                listNum = (int) listViews.get(0).getTag();
                                mDefaultCode = data.get(0).code;
                                mDefaultName = data.get(0).name;
                                return;
                            } else {
                                if (position != 0 && !view.isSelected()) {
                                    listViews.get(0).setSelected(false);
                                }
                                // A listNum of -1 means there is no earlier pick to clear.
                                // Example: listNum 2 and a tap on chip 5 turns chip 2 off and chip
                                // 5 on, and listNum becomes 5.
                                if (listNum >= 0 && position != listNum) {
                                    listViews.get(listNum).setSelected(false);
                                }
                                listNum = position;

                                // The view is unselected in this branch, so the toggle always
                                // selects it.
                                view.setSelected(!view.isSelected());
                                mDefaultCode = item.code;
                            }
                            // Only the last branch reaches this line, because the two earlier
                            // branches return.
                            mDefaultName = item.name;
                        } else if (mSearchInfo == SearchInfoViewV1.TYPE_CURRENCY) {
                            int position = (int) view.getTag();
                            if (mDefaultCodes.size() == 1 && mDefaultCodes.get(0).equals(item.code)) {
                                // 点击的是唯一选中项时不可取消, 若它不是第一项则改为选中第一项
                                if (!mDefaultCodes.get(0).equals(data.get(0).code)) {
                                    view.setSelected(false);

                                    listViews.get(0).setSelected(true);
                                    mDefaultCodes.clear();
                                    mDefaultNames.clear();

                                    mDefaultCodes.add(data.get(0).code);
                                    mDefaultNames.add(data.get(0).name);
                                }
                                return;
                            }

                            // Tapping the first chip clears every chip and both lists; the toggle
                            // below then selects it, so its code is the only entry left.
                            if (position == 0) {
                                for (TextView child : listViews) {
                                    child.setSelected(false);
                                }
                                // 取消掉集合中点选的值
                                mDefaultCodes.clear();
                                mDefaultNames.clear();
                            } else {
                                // 如果点击事件 点击到了其他position 默认将第一个移除
                                if (position != 0 && !view.isSelected()) {
                                    listViews.get(0).setSelected(false);
                                    // 若其他位置要设置为选中,默认将第一个移除
                                    mDefaultCodes.remove("000");
                                    mDefaultNames.remove("不限");
                                }
                            }

                            // Toggle step. Example: the first item's code is "000", codes are
                            // ["000"], and the user taps unselected chip "5". The step above
                            // removes "000", and this adds "5", so the codes become ["5"].
                            if (!view.isSelected()) {
                                view.setSelected(true);

                                mDefaultCodes.add(item.code);
                                mDefaultNames.add(item.name);
                            } else {
                                view.setSelected(false);

                                mDefaultCodes.remove(item.code);
                                mDefaultNames.remove(item.name);
                            }
                        }
                    }
                });

                mFlowLayout2.addView(tv);
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Single-choice code; null until setDefaultValue or a tap sets it.
     */
    public String getSelectedCode() {
        return mDefaultCode;
    }

    public String getSelectedName() {
        return mDefaultName;
    }

    public List<String> getSelectedCodes() {
        return mDefaultCodes;
    }

    public List<String> getSelectedNames() {
        return mDefaultNames;
    }

    /**
     * Empty history leaves the old chips and the visibility unchanged.
     */
    public void setDataForSearchHistory(List<SearchHistory> s_strings) {
        if (!ListUtils.isEmpty(s_strings)) {
            mFlowLayout2.removeAllViews();

            for (final SearchHistory s : s_strings) {
                TextView tv = createTagItem(getContext(), s.keyword);
                // 默认都变成单行 文案大于10个汉字办做... 显示
                tv.setMaxEms(10);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setLines(1);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mFlowLayout2Listener != null) {
                            mFlowLayout2Listener.onFlowLayoutItemClick(s.keyword);
                        }
                    }
                });

                mFlowLayout2.addView(tv);
            }
        }
    }

    public void setTitle(String title) {
        mName.setText(title);
    }

    /**
     * Unlike setData, this leaves mGuessAdViews holding the removed ad chips until the next ad
     * pass clears them.
     */
    public void clear() {
        mFlowLayout2.removeAllViews();
        setVisibility(GONE);
    }

    /**
     * Tag chips get WRAP_CONTENT FlowLayout2 params, centred 13sp text and the normal tag
     * background; callers add the click listener and the selection state.
     */
    private TextView createTagItem(Context ctx, String text) {
        TextView itemRoot = new TextView(ctx);
        itemRoot.setLayoutParams(new FlowLayout2.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemRoot.setGravity(Gravity.CENTER);
        itemRoot.setBackgroundResource(R.drawable.bg_tag_normal_v3);
        itemRoot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        itemRoot.setTextColor(ContextCompat.getColor(getContext(), R.color.color_07132B));
        itemRoot.setText(text);

        return itemRoot;
    }

    public void setFlowLayout2Listener(FlowLayout2Listener listener) {
        mFlowLayout2Listener = listener;
    }

    /**
     * 点击监听
     */
    public void setItemClickListener(OnFlowLayoutItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setGuessAdListener(GuessAdListener listener) {
        this.mGuessAdListener = listener;
    }

    /**
     * 设置默认选中参数
     */
    public void setDefaultValue(String codes) {
        // Takes effect only on the next setNameCodeFormData; chips already shown keep their
        // selection.
        this.listNum = -1;
        this.mDefaultCode = codes;
    }

    /**
     * 设置默认选中参数
     */
    public void setDefaultValue(List<String> codes) {
        // The codes are replaced; the names are filled in when setNameCodeFormData matches them.
        this.listNum = -1;

        mDefaultCodes.clear();
        mDefaultCodes.addAll(codes);
        mDefaultNames.clear();
        // One null name per code keeps the two lists aligned by index until setNameCodeFormData
        // fills the matches.
        for (int i = 0; i < codes.size(); i++) {
            mDefaultNames.add(null);
        }
    }

    /**
     * desc 猜你想找 gson解析
     */
    private SearchGuessAdBean getGuessAdBeanFromJson(String scheme) {
        // A parse exception is printed and yields null, which initGuessAdView treats as an invalid
        // ad.
        try {
            Gson gson = new Gson();
            return gson.fromJson(scheme, SearchGuessAdBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置已保存的条件数据
     *
     * @param conditions 已保存的条件数据
     */
    public void setSavedConditionData(List<SearchPassParamBean> conditions) {
        // Empty conditions remove nothing, so old children stay, and the check at the end keeps
        // the view visible if any remain.
        if (!ListUtils.isEmpty(conditions)) {
            mFlowLayout2.removeAllViews();
            mFlowLayout2.setHorizontalSpacing(24);
            mFlowLayout2.setVerticalSpacing(24);

            for (final SearchPassParamBean searchHistory : conditions) {
                // Null entries are skipped and get no item.
                if (searchHistory != null) {
                    // Inflated with the flow as parent but not attached, so the XML layout params
                    // survive for the posted resize.
                    final View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_search_item_saved_history, mFlowLayout2, false);
                    TextView tvKeyWord = view.findViewById(R.id.tvKeyWord);
                    if (searchHistory.searchParam != null) {
                        tvKeyWord.setText(searchHistory.searchParam.keyword);
                    }
                    TextView tvCondition = view.findViewById(R.id.tvCondition);
                    tvCondition.setText(SearchPassParamBean.getSavedSearchConditionWithoutKeyWord(searchHistory));
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                itemClickListener.onFlowLayoutItemClick(searchHistory);
                            }
                        }
                    });

                    // Width is set in a posted step once the item is in the flow. For example, on
                    // a 1080px screen at 3x density: (1080 - 54 - 54 - 24) / 2 = 474px, two items
                    // per row.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams rootViewLayoutParams = view.getLayoutParams();

                            // 屏幕宽度减去左右两侧各18dp的边距和item之间24的间距，再均分为两列
                            rootViewLayoutParams.width = (ScreenUtils.getScreenWidth() - BaseUtils.dp2px(18) - BaseUtils.dp2px(18) - 24) / 2;
                            view.setLayoutParams(rootViewLayoutParams);

                            mFlowLayout2.requestLayout();
                        }
                    });
                    mFlowLayout2.addView(view);
                }
            }
        }
        // Visibility follows the child count, so a list holding only null entries hides the view.
        setVisibility(mFlowLayout2.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the text of a tapped plain or history chip.
     */
    public interface FlowLayout2Listener {

        void onFlowLayoutItemClick(String value);
    }

    /**
     * Receives the saved condition behind a tapped item.
     */
    public interface OnFlowLayoutItemClickListener {

        void onFlowLayoutItemClick(SearchPassParamBean searchHistory);
    }

    /**
     * position is the ad's index in the guess ad list, and scheme carries the link parsed from the
     * ad's scheme, not the raw scheme.
     */
    public interface GuessAdListener {

        void onGuessAdClick(int position, String scheme);
    }
}
