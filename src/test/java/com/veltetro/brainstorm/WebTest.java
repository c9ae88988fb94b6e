/*
 * Opens help from home's right title button and checks that the web page loads the help URL with a
 * user agent containing brainstorm/1.0.0. It then checks that the close button finishes the page.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.app.ac.VideoEnableWebViewAc;

import org.junit.Test;

public class WebTest extends AppTest {

    @Test
    public void helpOpensInTheWebPageAndCloses() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.common_right);
        VideoEnableWebViewAc page = AppDriver.follow(home);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(ServerUrls.getHelpUrl(), shadowOf(web).getLastLoadedUrl());
        // 1.0.0 is also the version that the about screen shows.
        assertTrue(web.getSettings().getUserAgentString().contains("brainstorm/1.0.0"));
        AppDriver.click(page, R.id.common_out);
        assertTrue(page.isFinishing());
    }
}
