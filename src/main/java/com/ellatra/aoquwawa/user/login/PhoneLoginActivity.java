/*
 * Phone-and-password sign-in. onClick checks the two fields and posts them to phone_login. On
 * success, the reply stores account and userid in UserSaveDate and opens CattleGameWebActivity;
 * otherwise the server's errmsg is shown. The network callback and the UI meet through mHandler
 * and the shared errmsg field: the callback writes errmsg first, then sends message 0 or 1, and
 * handleMessage reads it on the thread that built the handler.
 */
package com.ellatra.aoquwawa.user.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登陆
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtPwd;
    /**
     * Written by the network callback and read by handleMessage in case 0; it holds the last
     * reply's errmsg.
     */
    String errmsg = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showToast(errmsg);
                    break;
                case 1:
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so back does
                    // not return to the login screen.
                    startActivity(new Intent(PhoneLoginActivity.this, CattleGameWebActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_phonelogin;
    }

    @Override
    protected void initView() {
        setTitle("登陆");
        mEtPhone = findViewById(R.id.et_phone);
        mEtPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and stop at the first failure: empty phone, then a length other than
        // 11, then an empty password.
        if (mEtPhone.getText().toString().isEmpty()) {
            showToast("请输入电话号码");
        } else if (mEtPhone.getText().toString().length() != 11) {
            showToast("请输入正确的电话号码");
        } else if (mEtPwd.getText().toString().isEmpty()) {
            showToast("请输入密码");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", mEtPhone.getText().toString());
            map.put("password", mEtPwd.getText().toString());
            HttpUtils.doPost(MyApi.PREFIX + "phone_login", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body once; it cannot be read again.
                    String info = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // optString does not throw when errmsg is absent, and errmsg is set before
                        // either message is sent.
                        errmsg = jsonObject.optString("errmsg");
                        // getInt throws JSONException when errcode is missing; the catch below
                        // takes it, and neither message is sent.
                        if (jsonObject.getInt("errcode") == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // account and userid are saved before message 1 is sent, so the next
                            // screen can read them.
                            UserSaveDate.getSaveDate().setDate("account", data.getString("account"));
                            UserSaveDate.getSaveDate().setDate("userid", data.getString("userid"));
                            mHandler.sendEmptyMessage(1);
                        } else {
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
