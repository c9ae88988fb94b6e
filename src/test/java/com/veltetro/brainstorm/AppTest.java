package com.veltetro.brainstorm;

import com.veltetro.base.BaseApplication;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.SocketCommands;
import com.veltetro.brainstorm.websocket.WebSocketClient;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Base of the tests that run the app: the stand-in server is up before the application is
 * created, so the socket client takes its address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @BeforeClass
    public static void server() {
        // Started once per class; each test's new application connects to it.
        AppDriver.server();
    }

    /**
     * Robolectric makes a new application for each test in one class loader, so static state of
     * the last test's application would carry over: the started activity count and a socket auth
     * left waiting for its reply. A process starts with neither. Frames are drawn as the clock
     * moves, as on a device, not all at once.
     */
    @Before
    public void newProcess() throws Exception {
        // Set before any activity of the test is built.
        ShadowChoreographer.setPaused(true);
        BaseApplication.activityCount = 0;
        // Private, so it is reset by reflection; renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        Field authPending = SocketCommands.class.getDeclaredField("sAuthPending");
        authPending.setAccessible(true);
        // The target is null because the field is static.
        authPending.setBoolean(null, false);
    }

    /** The test's process ends: its socket closes. */
    @After
    public void endProcess() {
        WebSocketClient socket = BSApplication.getInstance().getWebSocketClient();
        // A test whose socket never connected ends without a disconnect call.
        if (socket.isConnected()) {
            socket.disconnect();
        }
    }
}
