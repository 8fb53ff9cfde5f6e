// Stands in for the share SDK's WeChat callback activity: empty.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
