/*
 * Tests of the ranking dialog opened from the home float menu. First four new guest players are
 * seeded with 503, 502, 501 and 500 catches, so their order is fixed. The dialog holds four child
 * pages told apart by a "status" argument. Every page except status "4" shows the top three
 * players in a podium header and puts the rest in a list. Tapping a list row opens that player's
 * profile, whose catch list pages in tens.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.games.GamePeopleInfoActivity;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.ranking.RankingChildFragment;
import com.ellatra.aoquwawa.ui.ranking.bean.RankingChildBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankDialogTest {

    private static String player(int dolls) {
        // The regex keeps the digits after "u" in the reply's account field. If the reply has no
        // such field, replaceAll returns it unchanged, and the later name checks fail.
        String userid = Guest.get("create_ios_guest").replaceAll(".*\"account\":\"u(\\d+)\".*", "$1");
        // This seeds that many catches of good_id 1 for the new account.
        Guest.get("seed_wawa?account=u" + userid + "&good_id=1&num=" + dolls);
        return userid;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowPodiumAndRestAndOpenAPlayer() {
        // Distinct counts fix the ranking: the first three take the podium, and the fourth becomes
        // row 0 of the list below it.
        String first = player(503), second = player(502), third = player(501), fourth = player(500);
        HomeActivity home = Guest.home().visible().get();
        // The float menu is the fourth child, index 3, of rg_main's parent. Its item 1 opens the
        // ranking dialog.
        RecyclerView menu = (RecyclerView) ((ViewGroup) home.findViewById(R.id.rg_main).getParent()).getChildAt(3);
        Wait.until(() -> menu.getAdapter().getItemCount() == 4);
        Guest.tap(menu, 1);
        // The dialog is shown with an empty tag, so it is found by "".
        RankDialog rank = (RankDialog) home.getSupportFragmentManager().findFragmentByTag("");
        Wait.until(() -> rank.getChildFragmentManager().getFragments().size() == 4);
        ViewPager pages = rank.getView().findViewById(R.id.vp_pager);
        int[] labels = {R.id.tv_rank_1, R.id.tv_rank_2, R.id.tv_rank_3, R.id.tv_rank_4};
        // The tab labels must match the pager's titles in the same order.
        for (int i = 0; i < 4; i++) assertEquals(pages.getAdapter().getPageTitle(i), text(rank, labels[i]));
        RankingChildFragment allTime = null;
        for (Fragment f : rank.getChildFragmentManager().getFragments()) {
            // The status "4" page is ranked by another value, so it is checked only for its column
            // label.
            String status = f.getArguments().getString("status");
            if ("4".equals(status)) {
                assertEquals("豪气值", text(f, R.id.tv_name));
                continue;
            }
            // Each page loads on its own, so the podium is awaited per page before the other
            // fields are read.
            Wait.until(() -> ("玩家" + first).equals(text(f, R.id.headview_tv_onename)));
            assertEquals("玩家" + second, text(f, R.id.headview_tv_twoname));
            assertEquals("玩家" + third, text(f, R.id.headview_tv_threename));
            assertEquals("503", text(f, R.id.headview_tv_onenum));
            if ("3".equals(status)) allTime = (RankingChildFragment) f;
        }
        // allTime stays null unless some page has status "3", in which case this line throws.
        RecyclerView rest = allTime.getView().findViewById(R.id.recyclerview);
        RankingChildBean next = (RankingChildBean) ((BaseQuickAdapter<?, ?>) rest.getAdapter()).getData().get(0);
        assertEquals(fourth, String.valueOf(next.getUser_id()));
        Guest.tap(rest, 0);
        Intent open = Guest.next(home);
        assertEquals(GamePeopleInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(fourth, open.getStringExtra("userid"));

        GamePeopleInfoActivity info = Robolectric.buildActivity(GamePeopleInfoActivity.class, open).setup().get();
        RecyclerView catches = info.findViewById(R.id.recycleView);
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) catches.getAdapter();
        // The profile's first page holds 10 catches, and tv_num shows the player's 500.
        Wait.until(() -> grid.getData().size() == 10);
        assertTrue(((TextView) info.findViewById(R.id.tv_num)).getText().toString().contains("500"));
        Guest.row(catches, 9); // binding the last row asks for the next page
        // Binding row 9 asks for page 2, which brings the list to 20 rows.
        Wait.until(() -> grid.getData().size() == 20);
    }

    @Test
    public void shownAgainItKeepsFourPages() {
        // Dismissing the dialog and showing it again must not add a second set of pages, so the
        // count stays 4.
        HomeActivity home = Guest.home().visible().get();
        RecyclerView menu = (RecyclerView) ((ViewGroup) home.findViewById(R.id.rg_main).getParent()).getChildAt(3);
        Wait.until(() -> menu.getAdapter().getItemCount() == 4);
        Guest.tap(menu, 1);
        RankDialog rank = (RankDialog) home.getSupportFragmentManager().findFragmentByTag("");
        rank.dismiss();
        rank.show(home.getSupportFragmentManager(), "");
        Wait.until(() -> rank.getView() != null);
        assertEquals(4, ((ViewPager) rank.getView().findViewById(R.id.vp_pager)).getAdapter().getCount());
    }
}
