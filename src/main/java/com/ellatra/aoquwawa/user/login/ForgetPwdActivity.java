package com.ellatra.aoquwawa.user.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.TimeCountUtil;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPwd;
    private EditText mEtRqPwd;
    private TextView mTvCode;
    /**
     * Written on the OkHttp thread just before message 0 or 1 is posted. The handler reads it on
     * the main thread.
     */
    String  errmsg = "";

    /**
     * The no-argument Handler binds to the creating thread's looper, so message 0 shows the stored
     * errmsg on the main thread rather than the network thread. Message 1 also stops the code
     * countdown it carries, so the code can be asked for again.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    ToastUtil.showCenter(ForgetPwdActivity.this,errmsg);
                    break;
                case 1:
                    ((TimeCountUtil) msg.obj).cancel();
                    ((TimeCountUtil) msg.obj).onFinish();
                    ToastUtil.showCenter(ForgetPwdActivity.this,errmsg);
                    break;
            }
        }
    };

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void initView() {
        setTitle("忘记密码");
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtPwd = findViewById(R.id.et_pwd);
        mEtRqPwd = findViewById(R.id.et_rqpwd);
        mTvCode = findViewById(R.id.tv_code);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        mTvCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok:
                forGetPwd();
                break;
            case R.id.tv_code:
                getCode();
                break;
        }
    }

    // 获取验证码
    private void getCode() {

        // The phone number must be non-empty and exactly 11 characters long. Its content is not
        // checked beyond the length.
        if (mEtPhone.getText().toString().isEmpty()){
            showToast("请输入电话号码");
        }else if(mEtPhone.getText().toString().length() != 11){
            showToast("请输入正确的电话号码");
        }else {
            // 60000 ms total with 1000 ms ticks gives 60 one-second steps. The countdown and the
            // "sent" toast start before the request; a failed or refused request shows its error
            // and ends the countdown.
            final TimeCountUtil timeCountUtil = new TimeCountUtil(mTvCode,60000,1000);
            timeCountUtil.start();
            showToast("验证码已发送，请注意查收");
            HttpUtils.doGet(MyApi.PREFIX + "sendCode?mobile="+ mEtPhone.getText().toString()+"&type=2", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errmsg = getResources().getString(R.string.fuwuqifanmang2);
                    mHandler.obtainMessage(1, timeCountUtil).sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("errcode") != 0){
                            errmsg = jsonObject.getString("errmsg");
                            mHandler.obtainMessage(1, timeCountUtil).sendToTarget();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    //忘记密码

    private void forGetPwd() {

        // Checks run in order and the first failing one shows the only toast. Both passwords must
        // match exactly, with no trimming.
        if (mEtPhone.getText().toString().isEmpty()){
            showToast("请输入电话号码");
        }else if(mEtPhone.getText().toString().length() != 11){
            showToast("请输入正确的电话号码");
        }else if (mEtCode.getText().toString().isEmpty()){
            showToast("请输入验证码");
        }else if(mEtPwd.getText().toString().isEmpty()){
            showToast("请输入密码");
        }else if(mEtRqPwd.getText().toString().isEmpty()){
            showToast("请输入确认密码");
        }else if(!mEtPwd.getText().toString().equals(mEtRqPwd.getText().toString())){
            showToast("请输入两次密码不一致");
        } else{
            Map<String,String> map = new HashMap<>();
            map.put("mobile",mEtPhone.getText().toString());
            map.put("password",mEtPwd.getText().toString());
            map.put("code",mEtCode.getText().toString());
            HttpUtils.doPost(MyApi.PREFIX + "change_password", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errmsg = getResources().getString(R.string.fuwuqifanmang2);
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // This runs on OkHttp's background thread. A failed request (onFailure) or a
                    // body that is not valid JSON shows the busy-server message.
                    String info = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // errmsg is read before errcode. If the key is missing, getString throws,
                        // so the errcode branch never runs and the busy-server message is shown.
                        errmsg = jsonObject.getString("errmsg");
                        Log.e("ceshia",errmsg+"---");
                        // errcode 0 closes the screen. Any other value posts message 0 so the
                        // server's errmsg is shown.
                        if (jsonObject.getInt("errcode") == 0){
                            finish();
                        }else {
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errmsg = getResources().getString(R.string.fuwuqifanmang2);
                        mHandler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }
}
