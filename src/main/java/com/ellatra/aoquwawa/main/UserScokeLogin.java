/*
 * Holds only the userid passed to the constructor; the class offers no getter or setter.
 */
package com.ellatra.aoquwawa.main;

public class UserScokeLogin {
    private String userid;

    public UserScokeLogin(String userid) {
        this.userid = userid;
    }
}
