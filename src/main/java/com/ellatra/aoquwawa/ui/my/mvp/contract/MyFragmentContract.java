/*
 * Declares the roles for the profile screen; only the view has a member, which receives user info.
 */
package com.ellatra.aoquwawa.ui.my.mvp.contract;

import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;

public interface MyFragmentContract {
    interface Model{

    }
    interface View{
        void getUserInfoSuccess(UserInfoBean userInfoBean);

    }
    interface Presenter{

    }
}
