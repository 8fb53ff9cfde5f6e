/*
 * Callbacks that WawaGamePresenter calls to hand the room screen its network results: trophies,
 * machine info, video proof, payment data, gift claims and coin balance. Implementations receive
 * them on the Android main thread.
 */
package com.ellatra.aoquwawa.games;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.ellatra.aoquwawa.games.net_result.GetRoomTrophies;
import com.ellatra.aoquwawa.games.net_result.GetVideoProofBean;
import com.ellatra.aoquwawa.games.net_result.GetmacBymacid;
import com.ellatra.aoquwawa.ui.main.bean.ChangeMacGiftBean;
import com.ellatra.aoquwawa.ui.main.bean.OnePayBean;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;

public interface WawaGameView extends MvpView {
    void showTrophies(GetRoomTrophies getRoomTrophies); //显示当前奖励

    void showMacBymacid(GetmacBymacid getmacBymacid); //通过机器Mac_id查询房间信息

    void onGetVideoproofSuccess(GetVideoProofBean getVideoProofBean);
    /**
     * Called only when the video proof response has a non-zero errcode, not on transport failure.
     */
    void onGetVideoProfError();

    void onGetPayUrl(OnePayBean onePayBean); //获取到单次支付链接参数


    /**
     * The type value is the one the presenter was given for the request.
     */
    void getwchatPaydata(WxPayDataBean bean, int type);

    void getaliPaydata(String data);

    void getChangemacGiftSuccess(ChangeMacGiftBean changeMacGiftBean);

    /**
     * The coin count arrives already converted to a String.
     */
    void onGetConis(String coins);
}
