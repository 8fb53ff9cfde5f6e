package com.ellatra.aoquwawa.dbg;
import android.support.v7.widget.RecyclerView;
import com.ellatra.aoquwawa.*;
import com.ellatra.aoquwawa.trophy.TrophyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void t() throws Exception {
        String acc = Seed.guest();
        Seed.wawa(acc, 1, 1);
        System.out.println("SEED " + Seed.get("get_mydoll?account=" + acc + "&page=1"));
        TrophyActivity a = Robolectric.buildActivity(TrophyActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50);}
        System.out.println("DBG " + list.getAdapter().getItemCount() + " " + list.getChildCount() + " " + list.getHeight() + " " + a.getSave());
    }
}
