package com.calrero.recruit.bean;

/**
 * <p>Name: Priority</p>
 * <p>Description: 消息优先级定义, 具体值大小有区别, 枚举值本身各定义没区别 </p>
 */
public enum Priority {
    /**
     * 消息给用户的感觉是紧急度高 > M > L>
     */
    High((byte) 5),
    /**
     * Compare priorities by value(), not by ordinal. The ordinal runs the other way, with High at
     * 0.
     */
    HM((byte) 4),
    Medium((byte) 3),
    MM((byte) 2),
    Low((byte) 1);

    /**
     * Every constant passes its own value, so this initial 0x03 is always overwritten.
     */
    private byte mPrior = 0x03;

    /**
     * value各定义值,只有大小定义,表现在类型上没区别
     */
    Priority(byte value) {
        this.mPrior = value;
    }

    /**
     * 消息优先级
     */
    public byte value() {
        return this.mPrior;
    }
}
