package com.veltetro.brainstorm;

import com.veltetro.base.BaseApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the tests that run the app: the stand-in server is up before the application is
 * created, so the socket client takes its address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @BeforeClass
    public static void server() {
        AppDriver.server();
    }

    /**
     * Robolectric makes a new application for each test in one class loader, so the started
     * activity count of the last test's application would carry over; a process starts at 0.
     */
    @Before
    public void newProcess() {
        BaseApplication.activityCount = 0;
    }
}
