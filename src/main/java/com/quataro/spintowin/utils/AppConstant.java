/*
 * Holds payment method display names and the key strings used for stored preferences. DATE and
 * CURRENT_DATE share one key, and so do SPIN_LIST and CARD_LIST, so each pair reads and writes the
 * same stored value.
 */
package com.quataro.spintowin.utils;

public class AppConstant {
    public static final String PAYTM="Paytm";
    public static final String PHONE_PE="Phone pe";
    public static final String PAYPAL="Paypal";

    public static final String TOTAL_EARN_MONEY="total_money";
    public static final String SPIN_TOTAL_COUNTER="total_spin";
    public static final String SPIN_REMAIN_COUNTER="remain_spin";
    public static final String SHARE_SCRATCH_CARD_LIST="share_scratch_card_list";
    public static String DATE="current_date";
    public static final String CURRENT_DATE="current_date";

    public static final String IS_FIRST_TIME="is_first_time";
    public static final String IS_RATING_SHOW="is_rating_show";

    public static final String SPIN_COUNETR="spin_counter";
    public static final String SPIN_LIST="Card_list";
    public static final String CARD_LIST="Card_list";
}
