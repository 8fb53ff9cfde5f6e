/*
 * Screen where the user types an inviter code to bind their account, with the activity acting as
 * its own click listener. onClick checks the text, parses it as an int and enqueues the
 * bind_invitor request with the saved account. siResultCallback reports the outcome and closes the
 * screen in every case, and on success it saves invitor as 1 and posts UpdateUser on EventBus.
 */
package com.ellatra.aoquwawa.invite.scanneiInviter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import appUtil.BaseBarLayoutUtil;
import appUtil.BaseBarNavigation;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.user.UpdateUser;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScannerInviterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText editText;
    /**
     * Last request sent, kept so its URL can be logged.
     */
    private Call<SIResult> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_inviter);
        BaseBarLayoutUtil baseBarLayoutUtil = new BaseBarLayoutUtil();
        baseBarLayoutUtil.initBar(this, R.id.toolbar, R.id.title, "绑定好友", getResources().getDrawable(R.drawable.icon_white_back_h), new BaseBarNavigation() {
            @Override
            public void navigationToDo() {
                ScannerInviterActivity.this.finish();
            }
        });
        editText = findViewById(R.id.et);
    }

    @Override
    public void onClick(View v) {
        // Empty text stops here. parseInt rejects input such as 12a or a number beyond int range
        // like 3000000000, which shows the enter-digits toast instead of sending.
        if (TextUtils.isEmpty(editText.getText())) {
            Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
        } else {
            try {
                int id = Integer.parseInt(editText.getText().toString());
                call = NetClient.getNetClient().inviteApi().siResultCall(UserSaveDate.getSaveDate().getDate("account"), id);
                // enqueue runs the request in the background, and on Android Retrofit delivers the
                // callback on the main thread, so the callback can show toasts and finish
                // directly.
                call.enqueue(siResultCallback);
                Log.i("ypz", call.request().url().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "请输入数字", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Callback<SIResult> siResultCallback = new Callback<SIResult>() {
        @Override
        public void onResponse(Call<SIResult> call, Response<SIResult> response) {
            // Success needs a 2xx status, a parsed body and errcode 0; any other reply counts as a
            // failed bind.
            if (response.isSuccessful() && response.body() != null && response.body().geterrcode() == 0) {
                Toast.makeText(ScannerInviterActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                // The saved flag records that an inviter is now bound, and the UpdateUser event
                // lets any subscriber refresh user data.
                UserSaveDate.getSaveDate().setDate("invitor", "1");
                EventBus.getDefault().post(new UpdateUser());
                ScannerInviterActivity.this.finish();
            } else {
                Toast.makeText(ScannerInviterActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                ScannerInviterActivity.this.finish();
            }
        }

        @Override
        public void onFailure(Call<SIResult> call, Throwable t) {
            Toast.makeText(ScannerInviterActivity.this, "网络不好请稍候在请求一次", Toast.LENGTH_SHORT).show();
            ScannerInviterActivity.this.finish();
        }
    };
}
