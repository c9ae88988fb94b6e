package com.veltetro.brainstorm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.UserPrefs;
import com.veltetro.brainstorm.data.event.TcpAuthEvent;

import org.junit.Test;

/**
 * A session the server no longer knows (code 20, as after a login elsewhere) logs the user out
 * to the login screen, whether an HTTP call or the socket hears it.
 */
public class SessionTest extends AppTest {

    @Test
    public void anExpiredSessionOnHttpLogsOut() {
        HomeActivity home = AppDriver.loginAsVisitor();
        // Swaps in a session the server no longer knows, so the next request is answered with code
        // 20.
        UserPrefs.setSession("expired");
        // Any HTTP call would hear the code; this is the one made here.
        BSApplication.getInstance().refreshUserInfo();
        // Logging out finishes home, so the test waits on that.
        AppDriver.waitFor("the logout", 5000, home::isFinishing);
        assertFalse(BSApplication.getInstance().isLoggedIn());
        MainActivity main = AppDriver.follow(home);
        assertTrue(AppDriver.texts(main).contains(main.getString(R.string.login_visitor)));
    }

    @Test
    public void anExpiredSessionOnTheSocketLogsOut() {
        HomeActivity home = AppDriver.loginAsVisitor();
        UserPrefs.setSession("expired");
        // As when a command finds the socket not authenticated: it authenticates again, with the
        // stored session.
        BSApplication.getEventBus().post(new TcpAuthEvent());
        // The socket's answer comes asynchronously, hence the wait rather than an immediate check.
        AppDriver.waitFor("the logout", 5000, home::isFinishing);
        assertFalse(BSApplication.getInstance().isLoggedIn());
    }
}
