// Stands in for the share SDK's Weibo callback activity: empty.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
