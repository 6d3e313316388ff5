/*
 * Carries a user's name and mobile number, which PrefManager saves as JSON to mark a logged-in
 * user.
 */
package com.quataro.spintowin.manager;

import java.io.Serializable;

public class LoginUser implements Serializable {
    public String mobileNo;
    public String userName;


    public LoginUser(String userName, String mobileNo) {
        this.mobileNo = mobileNo;
        this.userName = userName;
    }
}
