/*
 * Uses AuthResultStore as a one-slot handoff: takeResult gives the saved result once and null
 * afterwards. A second save replaces the first, so a cancel (result code 1) saved after a success
 * is what gets taken, and it has no code.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veltetro.auth.AuthResult;
import com.veltetro.auth.AuthResultStore;

import org.junit.Test;

public class StoreRulesTest extends AppTest {

    /** A login result waits for the screen once; only a success keeps the code. */
    @Test
    public void authResultsAreTakenOnceAndOnlySuccessKeepsTheCode() {
        AuthResult success = new AuthResult();
        success.setPlatform(1);
        success.setCode("c1");
        AuthResultStore.getInstance().saveResult(success);
        AuthResult taken = AuthResultStore.getInstance().takeResult();
        assertEquals("c1", taken.getCode());
        assertNull(AuthResultStore.getInstance().takeResult());

        AuthResultStore.getInstance().saveResult(success);
        AuthResult cancel = new AuthResult();
        cancel.setResultCode(1);
        AuthResultStore.getInstance().saveResult(cancel);
        // Not null: the cancel itself is taken, and it carries no code.
        assertNull(AuthResultStore.getInstance().takeResult().getCode());
    }
}
