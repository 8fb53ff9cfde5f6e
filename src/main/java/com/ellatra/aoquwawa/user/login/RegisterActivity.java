/*
 * Collects phone, verification code, password twice, name and sex, checks them on the device, then
 * posts a phone-account registration to the server. Tapping the code button checks the number,
 * starts a 60-second countdown on that button and asks the server to send a code; a failed request
 * ends the countdown early. OkHttp callbacks run off the main thread, so they put the message to
 * show into the shared errmsg field and post a code to mHandler, which shows it as a toast and
 * closes the screen on success.
 */
package com.ellatra.aoquwawa.user.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.TimeCountUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPwd;
    private EditText mEtRqPwd;
    private EditText mEtName;
    private TextView mBtnCode;
    /**
     * Holds the sex choice; intSex stays -1 until a radio button is checked, which Register treats
     * as not chosen.
     */
    private RadioGroup mRgSex;
    //1男生，0女
    private int intSex = -1;

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_register;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        setTitle("注册");
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtPwd = findViewById(R.id.et_pwd);
        mEtRqPwd = findViewById(R.id.et_rqpwd);
        mEtName = findViewById(R.id.et_name);
        mBtnCode = findViewById(R.id.btn_code);
        mRgSex = findViewById(R.id.rg_sex);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_code).setOnClickListener(this);
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to the value sent as "sex": girl gives 0, male gives 1.
                switch (i) {
                    case R.id.rb_sexgirl:
                        intSex = 0;
                        break;
                    case R.id.rb_sexmale:
                        intSex = 1;
                        break;
                }

            }


        });

    }

    @Override
    public void finish() {
        super.finish();

    }


    @Override
    protected void initData() {

    }


    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn_register:
                Register();
                break;
        }
    }


    private void getCode() {
        // The number is checked only for being non-empty and 11 characters long; any 11 characters
        // pass.
        if (mEtPhone.getText().toString().isEmpty()) {
            showToast("请输入电话号码");
        } else if (mEtPhone.getText().toString().length() != 11) {
            showToast("请输入正确的电话号码");
        } else {
            // The countdown on mBtnCode runs 60000 ms with a tick every 1000 ms, and it starts and
            // the "sent" toast shows before the server has answered.
            final TimeCountUtil timeCountUtil = new TimeCountUtil(mBtnCode, 60000, 1000);
            timeCountUtil.start();
            showToast("验证码已发送，请注意查收");
            HttpUtils.doGet(MyApi.PREFIX + "sendCode?mobile=" + mEtPhone.getText().toString() + "&type=1", new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errmsg = getResources().getString(R.string.fuwuqifanmang2);
                    // The timer travels as msg.obj so that the main-thread handler can stop it;
                    // errmsg is written before the message is posted so case 2 shows this text.
                    mHandler.obtainMessage(2, timeCountUtil).sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String info = response.body().string();
                    Log.e("colin17", info + "----------------------");
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // Only a non-zero errcode interrupts the countdown; on success it runs on,
                        // and a reply that is not JSON is only printed.
                        if (jsonObject.getInt("errcode") != 0) {
                            errmsg = jsonObject.getString("errmsg");
                            mHandler.obtainMessage(2, timeCountUtil).sendToTarget();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Message shared between network callbacks and mHandler; the latest callback to write it
     * decides what the next toast shows.
     */
    String errmsg = "";


    private void Register() {
        // Checks run in this order and the first one that fails shows its toast and sends nothing,
        // so, for example, an empty code is reported before a password mismatch.
        if (mEtPhone.getText().toString().isEmpty()) {
            showToast("请输入电话号码");
        } else if (mEtPhone.getText().toString().length() != 11) {
            showToast("请输入正确的电话号码");
        } else if (mEtCode.getText().toString().isEmpty()) {
            showToast("请输入验证码");
        } else if (mEtPwd.getText().toString().isEmpty()) {
            showToast("请输入密码");
        } else if (mEtRqPwd.getText().toString().isEmpty()) {
            showToast("请输入确认密码");
        } else if (!mEtPwd.getText().toString().equals(mEtRqPwd.getText().toString())) {
            showToast("请输入两次密码不一致");
        } else if (mEtName.getText().toString().isEmpty()) {

            showToast("请输入用户名");
        } else if (-1 == intSex) {

            showToast("请选择性别");
        } else {

           Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", mEtPhone.getText().toString());
            map.put("password", mEtPwd.getText().toString());
            map.put("code", mEtCode.getText().toString());
            map.put("name", mEtName.getText().toString());
            map.put("sex", String.valueOf(intSex));


            HttpUtils.doPost(MyApi.PREFIX + "create_phone_user", map, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errmsg = getResources().getString(R.string.fuwuqifanmang2);
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String info = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(info);

                        // errmsg is taken from the reply before errcode is checked, so the
                        // server's own text is shown on both success and failure.
                        errmsg = jsonObject.getString("errmsg");
                        if (jsonObject.getInt("errcode") == 0) {
                            mHandler.sendEmptyMessage(1);
                        } else {
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed, or lacks errmsg or errcode, is reported
                        // with the same server-busy text as a network failure.
                        errmsg = getResources().getString(R.string.fuwuqifanmang2);
                        mHandler.sendEmptyMessage(0);
                    }

                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(RegisterActivity.this, "" + errmsg, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(RegisterActivity.this, "" + errmsg, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    ((TimeCountUtil) msg.obj).cancel();
                    ((TimeCountUtil) msg.obj).onFinish();
                    // After cancel, onFinish is called by hand so the code button returns to its
                    // finished state at once instead of waiting out the 60 seconds.
                    Toast.makeText(RegisterActivity.this, "" + errmsg, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
