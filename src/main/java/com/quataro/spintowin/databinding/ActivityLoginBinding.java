/*
 * Gives the login screen's name field, mobile number field and register button as final fields,
 * each found by id under the given root. A field is null if its id is absent under that root.
 */
package com.quataro.spintowin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quataro.spintowin.R;

/**
 * The views of layout/activity_login.xml by id, as the data binding generator names them.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    public final EditText etUserName;
    public final EditText etMobileNumber;
    public final TextView btnRegister;

    public ActivityLoginBinding(View root) {
        super(root);
        etUserName = root.findViewById(R.id.et_user_name);
        etMobileNumber = root.findViewById(R.id.et_mobile_number);
        btnRegister = root.findViewById(R.id.btn_register);
    }
}
