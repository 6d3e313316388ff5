/*
 * Gives the spin screen's back button, remaining-spin count, wheel image and spin trigger as final
 * fields, found by id under the given root.
 */
package com.quataro.spintowin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quataro.spintowin.R;

/**
 * The views of layout/activity_spin.xml by id, as the data binding generator names them.
 */
public class ActivitySpinBinding extends ViewDataBinding {

    public final ImageView backBtn;
    public final TextView tvRemainSpin;
    public final ImageView spinWheelNew;
    /**
     * Tapping this starts a spin; the tests expect no animation on the wheel image when the daily
     * limit is reached or there is no network.
     */
    public final TextView spinNowCurrent;

    public ActivitySpinBinding(View root) {
        super(root);
        backBtn = root.findViewById(R.id.back_btn);
        tvRemainSpin = root.findViewById(R.id.tv_remain_spin);
        spinWheelNew = root.findViewById(R.id.spin_wheel_new);
        spinNowCurrent = root.findViewById(R.id.spin_now_current);
    }
}
