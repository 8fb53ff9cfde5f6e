package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the HTTP and socket.io stand-ins once for the test run, outside Robolectric's sandbox. */
public class ServersListener extends RunListener {
    @Override
    public void testStarted(Description description) throws Exception {
        Main.start();
    }
}
