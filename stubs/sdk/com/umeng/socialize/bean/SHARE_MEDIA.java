// Stands in for the share SDK's SHARE_MEDIA platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only six platforms; the SDK's enum has many more.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA
}
