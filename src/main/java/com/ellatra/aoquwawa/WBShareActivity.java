/*
 * Empty subclass supplying Umeng's Weibo share callback activity under this package.
 */
package com.ellatra.aoquwawa;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
