package calrero.danmaku;

/**
 * 弹幕配置
 */
public class LPDanmakuConfig {
    /**
     * 时间
     */
    public long time;
    /**
     * 类型
     */
    public int type;
    /**
     * 弹幕text
     */
    public CharSequence text;
    /**
     * 按行分割的text
     */
    public String[] lines;
    /**
     * 自定义标签
     */
    public Object tag;
    /**
     * 文本颜色
     */
    public int textColor;
    /**
     * 文本阴影
     */
    public int textShadowColor;
    /**
     * 文字z轴旋转角
     */
    public float rotationZ;
    /**
     * 文字y轴旋转角
     */
    public float rotationY;
    /**
     * 时长
     */
    public long duration;
    /**
     * 文字大小
     */
    public float textSize = -1;
    /**
     * 外边距，边框宽度
     */
    public int padding = 0;

    /**
     * 外边距，边框竖直方向宽度
     * */
    public int verticalPadding = 0;

    /**
     * 外边距，边框水平方向宽度
     */
    public int horizontalPadding = 0;
    /**
     * 边框颜色
     */
    public int borderColor = 0;
    /**
     * 弹幕优先级
     */
    public byte priority = 0;
    /**
     * 弹幕是否是直播弹幕
     */
    public boolean isLive;

}
