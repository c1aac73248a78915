/*
 * Layers an avatar image beneath a frame image, both centred in a frame layout. The frame view
 * comes from the inflated layout. The avatar view is built in code during initAttr as a plain,
 * rounded or circular image view chosen by avatarStyle, and inserted at index 0 so it draws under
 * the frame. initContentViewSize sizes the avatar, the frame and the layout itself, and
 * initAvatarView applies border and radius. The setters convert dp to px, skip unchanged values
 * and rerun only the matching step. renderUi loads both images from URLs.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.base.BaseFrameLayout;

/**
 * tandian图片view,  可以加载一个头像与一个头像框
 */

public class TDAvatarLayout extends BaseFrameLayout {
    private ImageView ivFrame;
    private ImageView ivAvatar;

    /**
     * 头像框尺寸占头像尺寸的比例
     */
    private float frameSizeRadio;
    /**
     * 头像框和头像外边距,单位为px
     */
    private int gapByDp;
    /**
     * 头像类型 0 普通头像  1 圆角 2 圆形
     */
    private int avatarType;
    /**
     * 头像大小
     */
    private int avatarSize;
    /**
     * 头像圆角值
     */
    private int avatarRadius;
    /**
     * 头像边框宽度
     */
    private int avatarBorderWidth;
    /**
     * 头像边框颜色
     */
    private int avatarBorderColor;
    /**
     * 头像默认的图像
     */
    private Drawable avatarDefaultImg;


    public TDAvatarLayout(Context context) {
        this(context, null);
    }

    public TDAvatarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_layout_avatar ;
    }

    @Override
    protected void initView() {
        // ivFrame must be bound before initContentView runs, because initContentViewSize sets its
        // layout params.
        ivFrame = findViewById(R.id.ivFrame);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TDAvatarLayout, defStyleAttr, 0);
        // A ratio of 0 means the frame size is not derived from a ratio.
        frameSizeRadio = typedArray.getFloat(R.styleable.TDAvatarLayout_frameSizeRadio, 0);
        // Held in pixels. setGapByDp converts its dp argument before storing it.
        gapByDp = typedArray.getDimensionPixelSize(R.styleable.TDAvatarLayout_gapByDp, 0);
        avatarType = typedArray.getInteger(R.styleable.TDAvatarLayout_avatarStyle, 0);
        avatarSize = typedArray.getDimensionPixelSize(R.styleable.TDAvatarLayout_avatarSize, 0);
        avatarRadius = typedArray.getDimensionPixelSize(R.styleable.TDAvatarLayout_avatarRadius, 0);
        // Border defaults to 0.5dp in light grey. It only applies to the rounded and circular
        // types.
        avatarBorderWidth = typedArray.getDimensionPixelSize(R.styleable.TDAvatarLayout_avatarBorderWidth,  dp2px(0.5f));
        avatarBorderColor = typedArray.getColor(R.styleable.TDAvatarLayout_avatarBorderColor, 0xffeeeeee);
        avatarDefaultImg = typedArray.getDrawable(R.styleable.TDAvatarLayout_avatarDefaultImg);

        // Fallback drawable, later passed to the image loader with every avatar URL.
        if(avatarDefaultImg == null){
            avatarDefaultImg = getResources().getDrawable(R.drawable.icon_default_avatar);
        }

        // Runs before recycle, but every attribute has already been copied into fields.
        initContentView();

        typedArray.recycle();
    }

    private void initContentView() {
        // 初始化主要内容
        createAvatarView();
        // 添加到frameLayout
        addView(ivAvatar, 0);
        // 设置view的布局尺寸
        initContentViewSize();
        // 初始化头像view样式
        initAvatarView();
    }

    /**
     * 创建头像view
     */
    private void createAvatarView(){
        // 1 means rounded and 2 means circular; any other value gives a plain image view.
        // initAvatarView uses the same mapping, so its casts match the created type.
        if(avatarType == 1){
            ivAvatar = new RoundImageView(getContext());
        } else if(avatarType == 2){
            ivAvatar = new CircleImageView(getContext());
        } else {
            ivAvatar = new ImageView(getContext());
        }
    }

    /**
     * 设置view的布局尺寸
     */
    private void initContentViewSize(){
        // A negative size is clamped to 0.
        avatarSize = Math.max(avatarSize, 0);
        LayoutParams avatarViewLayoutParams = new LayoutParams(avatarSize, avatarSize);
        avatarViewLayoutParams.gravity = Gravity.CENTER;
        ivAvatar.setLayoutParams(avatarViewLayoutParams);

        int frameSize = 0;
        // With avatar 100px and ratio 1.2, the frame is 120px.
        if(frameSizeRadio != 0){
            frameSize = (int)(avatarSize * frameSizeRadio);
        }

        // A non-zero gap overrides the ratio result: avatar 100px with a 10px gap gives a 120px
        // frame. With both ratio and gap at 0, the frame size is 0.
        if(gapByDp != 0){
            frameSize = avatarSize + gapByDp * 2;
        }
        frameSize = Math.max(frameSize, 0);

        LayoutParams frameViewLayoutParams = new LayoutParams(frameSize, frameSize);
        frameViewLayoutParams.gravity = Gravity.CENTER;
        ivFrame.setLayoutParams(frameViewLayoutParams);

        // The layout's own size matches the avatar, not the frame, even when the frame is larger.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(avatarSize, avatarSize);
        } else {
            layoutParams.width = avatarSize;
            layoutParams.height = avatarSize;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 设置view样式
     */
    private void initAvatarView() {
        // A plain image view gets no border or radius.
        if(avatarType == 1){
            RoundImageView roundImageView = (RoundImageView) ivAvatar;
            roundImageView.setBorderWidth(avatarBorderWidth);
            roundImageView.setBorderColor(avatarBorderColor);
            roundImageView.setBorderRadius(avatarRadius);
            return;
        }

        if(avatarType == 2){
            CircleImageView circleImageView = (CircleImageView)ivAvatar;
            circleImageView.setBorderWidth(avatarBorderWidth);
            circleImageView.setBorderColor(avatarBorderColor);
            return;
        }
    }

    public ImageView getFrameView(){
        return ivFrame;
    }

    public ImageView getAvatarView() {
        return ivAvatar;
    }

    public void setFrameSizeRadio(float frameSizeRadio) {
        // Exact float comparison. Any change re-lays out all three sizes.
        if(this.frameSizeRadio == frameSizeRadio){
            return;
        }

        this.frameSizeRadio = frameSizeRadio;
        initContentViewSize();
    }

    public void setGapByDp(float gapByDp) {
        // The dp argument is converted first, so the comparison and the stored value are both in
        // pixels.
        if(this.gapByDp == dp2px(gapByDp)){
            return;
        }

        this.gapByDp = dp2px(gapByDp);
        initContentViewSize();
    }

    /**
     * The argument is in dp; the stored size is in px.
     */
    public void setAvatarSize(int avatarSize) {
        if(this.avatarSize == dp2px(avatarSize)){
            return;
        }

        this.avatarSize = dp2px(avatarSize);
        initContentViewSize();
    }

    /**
     * Border width and radius setters take dp, and only affect the rounded and circular types.
     */
    public void setAvatarBorderWidth(int avatarBorderWidth) {
        if(this.avatarBorderWidth == dp2px(avatarBorderWidth)){
            return;
        }

        this.avatarBorderWidth = dp2px(avatarBorderWidth);
        initAvatarView();
    }

    public void setAvatarBorderColor(int avatarBorderColor) {
        if(this.avatarBorderColor == avatarBorderColor){
            return;
        }

        this.avatarBorderColor = avatarBorderColor;
        initAvatarView();
    }

    public void setAvatarRadius(int avatarRadius) {
        if(this.avatarRadius == dp2px(avatarRadius)){
            return;
        }

        this.avatarRadius = dp2px(avatarRadius);
        initAvatarView();
    }

    public void goneFrameView(){
        ivFrame.setVisibility(GONE);
    }

    public void visibleFrameView(){
        ivFrame.setVisibility(VISIBLE);
    }

    public void renderUi(String avatar, String frame){
        loadAvatarUI(avatar);
        loadFrameUI(frame);
    }

    /**
     * 加载头像UI
     * @param avatarUrl 头像链接
     */
    public void loadAvatarUI(String avatarUrl){
        // Loads through the application-wide context rather than this view's context, passing
        // avatarDefaultImg along.
        ImageLoader.loadImage(BaseApplication.getGlobalContext(), avatarUrl, ivAvatar, avatarDefaultImg);
    }

    /**
     * 加载头像框ui
     * @param frameUrl 头像框链接
     */
    public void loadFrameUI(String frameUrl){
        // Passes a transparent color resource where the avatar call passes its default drawable.
        ImageLoader.loadImage(BaseApplication.getGlobalContext(), frameUrl, ivFrame, R.color.color_transparent);
    }
}
