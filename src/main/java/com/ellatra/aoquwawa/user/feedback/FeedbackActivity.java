/*
 * Lets the user send feedback text, either from the toolbar's subhead button or through
 * sendFeedback. Both paths build the same Retrofit call from the stored account, the text, the
 * mac_no extra read in initView, the app version and op, then enqueue it with the one shared
 * callback. That callback shows a thanks toast and closes the screen when errcode is 0, and a
 * busy-server toast otherwise.
 */
package com.ellatra.aoquwawa.user.feedback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import appUtil.BaseBarLayoutUtil;
import appUtil.BaseBarNavigation;
import appUtil.MyStatusUtil;

import com.jaeger.library.StatusBarUtil;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.myorder.net_result.FeebackResult;
import com.ellatra.aoquwawa.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {

    private EditText editText;
    /**
     * Holds the most recent request; each send overwrites it.
     */
    private Call<FeebackResult> feebackResultCall;
    /**
     * Read from the launching Intent's mac_no extra; null if the extra is absent.
     */
    private String  mac_no;

    private retrofit2.Callback<FeebackResult> feebackResultCallback = new retrofit2.Callback<FeebackResult>() {
        @Override
        public void onResponse(Call<FeebackResult> call, Response<FeebackResult> response) {
            // Only a 2xx reply with a body and errcode 0 counts as sent; a non-2xx reply, a null
            // body or any other errcode all show the same fuwuqifanmang message.
            if (response.isSuccessful()&& response.body()!=null){
                if (response.body().geterrcode() == 0){
                    Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.fanxiefankui),Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.fuwuqifanmang),Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.fuwuqifanmang),Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onFailure(Call<FeebackResult> call, Throwable t) {
            // Network or parse failures show fuwuqifanmang2, kept apart from the message used for
            // server-side refusals.
            Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.fuwuqifanmang2),Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Sent unchanged as the last argument of every feedback request.
     */
    private String op = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView(){
        mac_no = getIntent().getStringExtra("mac_no");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorStatusMain),0);
        final BaseBarLayoutUtil baseBarLayoutUtil  = new BaseBarLayoutUtil();
        baseBarLayoutUtil.initBar(this, R.id.toolbar, R.id.title,R.id.subhead,
                getResources().getString(R.string.feedback),  getResources().getString(R.string.send), getResources().getDrawable(R.drawable.icon_white_back_h),new BaseBarNavigation() {
                    @Override
                    public void navigationToDo() {
                       finish();
                    }
                });
        baseBarLayoutUtil.getSubheadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty is true for null or zero-length text, so text made only of spaces is
                // still sent.
                if (TextUtils.isEmpty(editText.getText())){
                    Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.tianxiefankui),Toast.LENGTH_SHORT).show();
                }else {
                    feebackResultCall = NetClient.getNetClient().getUserApi().feebackResultCall
                            (UserSaveDate.getSaveDate().getDate("account"),editText.getText().toString(),
                                    mac_no, MyStatusUtil.getVersion(FeedbackActivity.this),op);
                    Log.i("ypz",feebackResultCall.request().url().toString());
                    feebackResultCall.enqueue(feebackResultCallback);
                }

            }
        });
        // The listener reads editText only on a click, which comes after onCreate, so binding it
        // here still precedes its first use.
        editText = findViewById(R.id.feedback);

    }
    public void sendFeedback(String suggest){
        // Only the exact empty string is refused; null or text of spaces passes the check and is
        // sent as it is.
        if ("".equals(suggest)){
            ToastUtil.show(this,"请输入建议");
            return;
        }
        feebackResultCall = NetClient.getNetClient().getUserApi().feebackResultCall
                (UserSaveDate.getSaveDate().getDate("account"),suggest,
                        mac_no, MyStatusUtil.getVersion(this),op);

        Log.i("ypz",feebackResultCall.request().url().toString());
        feebackResultCall.enqueue(feebackResultCallback);
    }

}
