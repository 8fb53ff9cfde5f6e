// Stands in for the swipe-back library's BGASwipeBackHelper: init accepts the call, and Delegate lets an activity say whether it supports swipe-back.
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();
    }

    /**
     * Empty here; the library sets up its swipe-back handling.
     */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }
}
