// Stands in for the IM SDK's RongIM: init accepts the call, no IM service is reached.
package io.rong.imkit;

import android.content.Context;

public class RongIM {
    public static void init(Context context) {
    }
}
