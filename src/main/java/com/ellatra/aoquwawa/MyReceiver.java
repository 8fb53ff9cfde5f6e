/*
 * Receives JPush broadcasts and branches on the action: registration, custom-message and rich-push
 * events are only logged, while a received notification may post a sticky MsgTrueBean on EventBus.
 * Opening a notification goes to clickAction, which chooses the screen from the push's JSON
 * extras. The "msg_status" value in SPUtils is shared state between the two paths: clickAction
 * sets it to "false", and the received branch posts the unread marker only while it is not "true".
 */
package com.ellatra.aoquwawa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ellatra.aoquwawa.message.MessageActivity;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.my.bean.MsgTrueBean;
import com.ellatra.aoquwawa.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Every branch reads from the extras bundle, so this receiver expects the JPush intents to
        // carry one.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));


            // The empty-string default means a push without extras logs an empty line rather than
            // null.
            String extras = bundle.getString("cn.jpush.android.EXTRA", "");
            Log.e("JPush-----ghj------", extras);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String extras = bundle.getString("cn.jpush.android.EXTRA", "");

            String msg_status = (String) SPUtils.get("msg_status", "");
            // Posted sticky so a subscriber registered later still gets the unread flag; it is
            // skipped only when the stored value is exactly "true".
            if (!msg_status.equals("true")) {
                MsgTrueBean msgTrueBean = new MsgTrueBean();
                msgTrueBean.setMsg("true");
                EventBus.getDefault().postSticky(msgTrueBean);
            }
            Log.e("JPush-----ghj123------", extras);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {


            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //打开对应的Activity
            String extras = bundle.getString("cn.jpush.android.EXTRA", "{}");
            Log.e("JPush-----ghj1234------", extras);
            clickAction(context, bundle, extras);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Opens HomeActivity or MessageActivity for a tapped notification, passing the whole JPush
     * bundle on as extras. Examples: {"data":{"type":3}} gives type 3 and opens MessageActivity;
     * {"data":{}} gives type 0 and opens HomeActivity; {} has no data object and returns early to
     * HomeActivity; text that is not JSON throws, is caught, and type stays 0, so HomeActivity
     * again.
     */
    private void clickAction(Context context, Bundle bundle, String extras) {

        // Cleared before parsing, so the next received notification posts the unread marker again.
        SPUtils.put("msg_status", "false");
        int type = 0;
        try {
            JSONObject object = new JSONObject(extras);

            JSONObject datas = object.optJSONObject("data");
            if (datas == null) {
                Intent mIntent = new Intent(context, HomeActivity.class);
                mIntent.putExtras(bundle);
                // NEW_TASK is required because the context here is a receiver context, not an
                // Activity; CLEAR_TOP removes screens above an existing instance.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
                return;
            }

            // optInt returns 0 when "type" is missing or not a number, which selects HomeActivity
            // below.
            type = datas.optInt("type");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        Intent i = new Intent(context, type == 0 ? HomeActivity.class : MessageActivity.class);
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

}
