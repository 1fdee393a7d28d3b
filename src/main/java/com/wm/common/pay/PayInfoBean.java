/*
 * An immutable order line. The two public constructors choose between a subscription, with a
 * duration and num 0, and a purchase by count, with an empty duration. Both funnel into the
 * private constructor, which also records payType. Price, discount and source are stored exactly
 * as given, with no check.
 */
package com.wm.common.pay;

/**
 * One function bought in an order: a subscription for a duration, or a number of uses.
 */
public class PayInfoBean {

    private final String funcId;
    private final String duration;
    private final int num;
    private final double price;
    private final float discount;
    private final String source;
    private final String payType;

    /** A subscription of funcId for duration (the months, or -days, that VIP periods use). */
    public PayInfoBean(String funcId, String duration, double price, float discount, String source) {
        // num is fixed at 0 here, so readers should tell the two kinds apart by payType, not by
        // num or duration.
        this(funcId, duration, 0, price, discount, source, "subscribe");
    }

    /** num uses of funcId. */
    public PayInfoBean(String funcId, int num, double price, float discount, String source) {
        // duration is the empty string, not null, for per-use purchases.
        this(funcId, "", num, price, discount, source, "times");
    }

    private PayInfoBean(String funcId, String duration, int num, double price, float discount, String source,
                        String payType) {
        this.funcId = funcId;
        this.duration = duration;
        this.num = num;
        this.price = price;
        this.discount = discount;
        this.source = source;
        this.payType = payType;
    }

    public String getFuncId() {
        return funcId;
    }

    public String getDuration() {
        return duration;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public float getDiscount() {
        return discount;
    }

    public String getSource() {
        return source;
    }

    /** "subscribe" or "times". */
    public String getPayType() {
        return payType;
    }
}
