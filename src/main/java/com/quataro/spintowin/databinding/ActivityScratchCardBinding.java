/*
 * Gives the scratch card screen's views as final fields, each found by id under the root passed to
 * the constructor, from the back button and remaining-card count to the card amount views and the
 * scratch container.
 */
package com.quataro.spintowin.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quataro.spintowin.R;

/**
 * The views of layout/activity_scratch_card.xml by id, as the data binding generator names them.
 */
public class ActivityScratchCardBinding extends ViewDataBinding {

    public final ImageView backBtn;
    public final TextView tvRemainCard;
    public final LinearLayout llPrice;
    /**
     * Only one of tvCardAmount and tvNoAmount carries the card's value: a won card shows "₹ " plus
     * its amount here, and a blank card shows its text in tvNoAmount.
     */
    public final TextView tvCardAmount;
    public final TextView tvNoAmount;
    /**
     * The scratch tests treat this container's first child as the scratch layer; it has no
     * children when no cards are left for the day.
     */
    public final FrameLayout scratchCard;
    public final ImageView imgCup;

    public ActivityScratchCardBinding(View root) {
        super(root);
        backBtn = root.findViewById(R.id.back_btn);
        tvRemainCard = root.findViewById(R.id.tv_remain_card);
        llPrice = root.findViewById(R.id.ll_price);
        tvCardAmount = root.findViewById(R.id.tv_card_amount);
        tvNoAmount = root.findViewById(R.id.tv_no_amount);
        scratchCard = root.findViewById(R.id.scratch_card);
        imgCup = root.findViewById(R.id.img_cup);
    }
}
