/*
 * Holds the home screen's balance text and its five action buttons, each looked up once by id
 * under the root passed to the constructor; the home tests read and click the views by these same
 * ids.
 */
package com.quataro.spintowin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quataro.spintowin.R;

/**
 * The views of layout/activity_home.xml by id, as the data binding generator names them.
 */
public class ActivityHomeBinding extends ViewDataBinding {

    /**
     * The home tests expect this to read "₹ " followed by the stored total_money value.
     */
    public final TextView tvTotalBalanceAmmount;
    public final TextView btnScratch;
    public final TextView btnSpin;
    public final TextView btnRedeem;
    public final TextView btnShare;
    public final TextView btnRate;

    public ActivityHomeBinding(View root) {
        super(root);
        tvTotalBalanceAmmount = root.findViewById(R.id.tv_total_balance_ammount);
        btnScratch = root.findViewById(R.id.btn_scratch);
        btnSpin = root.findViewById(R.id.btn_spin);
        btnRedeem = root.findViewById(R.id.btn_redeem);
        btnShare = root.findViewById(R.id.btn_share);
        btnRate = root.findViewById(R.id.btn_rate);
    }
}
