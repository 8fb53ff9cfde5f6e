/*
 * Opens the message list from the "my" tab, waits for the one message a new account holds, taps
 * it, and checks the title, body and time text shown on the detail screen.
 */
package com.ellatra.aoquwawa.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.my.MsgContentActivity;
import com.ellatra.aoquwawa.ui.my.MyTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void listsMessagesAndOpensOne() {
        // The screen is opened with the same intent that tapping the "my" tab's message entry
        // starts.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, MyTab.open(MyTab.home(), R.id.my_tv_message)).setup().visible().get();
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        // A new account holds the stand-in's welcome message.
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        MyTab.layout(list);
        // Seed.tap needs the row's view, so the list is laid out first.
        Seed.tap(list, list.getLayoutManager().findViewByPosition(0));
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(MsgContentActivity.class.getName(), open.getComponent().getClassName());
        MsgContentActivity content = Robolectric.buildActivity(MsgContentActivity.class, open).setup().get();
        assertEquals("欢迎", ((TextView) content.findViewById(R.id.tv_Toolbar)).getText().toString());
        assertEquals("欢迎来到抓娃娃，新用户赠送100娃娃币", ((TextView) content.findViewById(R.id.tv_content)).getText().toString());
        // The time line begins with a fixed label and a line break before the time itself.
        assertEquals(true, ((TextView) content.findViewById(R.id.tv_time)).getText().toString().startsWith("系统消息\n"));
    }
}
