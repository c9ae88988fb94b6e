package com.veltetro.brainstorm;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;

/**
 * The start command (see README): the game server stand-in on loopback, the real BSApplication
 * from the manifest, the launcher activity and the screen it leads to, printed as text and drawn
 * to target/start-screen.png. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void server() throws Exception {
        // Before the application is created, so its socket client takes the stand-in's address.
        GameServer.start(10, 5);
    }

    @Test
    public void start() throws Exception {
        Activity screen = AppDriver.launch();
        // Nothing to wait for, so 1.5 seconds of ticks let the shown screen finish starting and
        // draw.
        AppDriver.settle(1500);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        // Written under target/, relative to where the command runs.
        System.out.println("Picture: " + AppDriver.screenshot(screen, "start-screen").getAbsolutePath());
    }
}
