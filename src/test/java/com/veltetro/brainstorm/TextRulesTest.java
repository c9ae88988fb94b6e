/*
 * Pins the text helpers to worked inputs and the exact outputs expected. It covers question
 * numbers, URL query parsing, time, date and number formats, share link building, device id checks
 * and the stored form of an assistant URL.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltetro.brainstorm.app.share.image.ShareLinkBuilder;
import com.veltetro.brainstorm.app.system.DateUtils;
import com.veltetro.brainstorm.app.system.DeviceIdUtils;
import com.veltetro.brainstorm.data.rsp.AssistantUrl;
import com.veltetro.commontools.CommonUtils;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;

public class TextRulesTest extends AppTest {

    /** The assistant searches a question without its number. */
    @Test
    public void onlyALeadingQuestionNumberIsStripped() {
        // Surrounding spaces go with the number: "  3. Run " gives "Run".
        assertEquals("Run", CommonUtils.stripLeadingIndex("  3. Run "));
        assertEquals("Go 12. now", CommonUtils.stripLeadingIndex("Go 12. now"));
        assertEquals("1234. x", CommonUtils.stripLeadingIndex("1234. x"));
        assertEquals("", CommonUtils.stripLeadingIndex(null));
    }

    @Test
    public void queryParamsKeepPairsWithAValue() {
        // x has no "=" and is dropped, and y=1=2 keeps only 1 for y. A URL with no query gives
        // null rather than an empty map.
        Map<String, String> params = CommonUtils.parseQueryParams("http://h/?action=timelist&x&y=1=2");
        assertEquals("timelist", params.get("action"));
        assertFalse(params.containsKey("x"));
        assertEquals("1", params.get("y"));
        assertNull(CommonUtils.parseQueryParams("http://h/"));
    }

    @Test
    public void timesShowHoursAndMinutesAndDatesTheDay() {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 5, 19, 7);
        assertEquals("19:07", DateUtils.formatTime(c.getTimeInMillis()));
        assertEquals("2026-03-05", DateUtils.formatDate(c.getTimeInMillis()));
        assertEquals("2026.03.05", DateUtils.formatDateDot(c.getTimeInMillis()));
        // A whole value loses its fraction, and other values round to one decimal: 2.46 gives 2.5.
        assertEquals("3", CommonUtils.formatFloat(3.0f));
        assertEquals("2.5", CommonUtils.formatFloat(2.46f));
    }

    @Test
    public void shareLinksCarryTheEncodedCodeAndTheChannelAfterAnyQuery() {
        // The code is form-encoded, with a space becoming + and & becoming %26. A URL that already
        // has a query gets &code instead of ?code.
        assertEquals("http://h/share.html?code=a+b%26c&channel=wx", ShareLinkBuilder.appendShareCode("http://h/share.html", "a b&c", "wx"));
        assertEquals("http://h:81/s?x=1&code=9&channel=qq", ShareLinkBuilder.appendShareCode("http://h:81/s?x=1", "9", "qq"));
        // Channel 1 is wx; a number with no name, such as 16, gives other.
        assertEquals("wx", ShareLinkBuilder.channelName(1));
        assertEquals("other", ShareLinkBuilder.channelName(16));
    }

    @Test
    public void deviceIdsOfOnlyZerosAreRejected() {
        // An empty id or one of all zeros is invalid; a single other character makes it valid.
        assertFalse(DeviceIdUtils.isValidId("000000"));
        assertFalse(DeviceIdUtils.isValidId(""));
        assertTrue(DeviceIdUtils.isValidId("0a0"));
    }

    @Test
    public void assistantUrlsKeepUserAgentAndUrlInTheirStoredForm() {
        // The stored form is ua,,url. An empty url after ",," restores as null, and a blank
        // AssistantUrl stores as an empty string.
        AssistantUrl url = AssistantUrl.restoreFromSharePref("com.a", "UA,,http://u");
        assertEquals("UA", url.getUa());
        assertEquals("http://u", url.getUrl());
        assertEquals("UA,,http://u", url.toSharePref());
        assertNull(AssistantUrl.restoreFromSharePref("com.a", "UA,,"));
        assertEquals("", new AssistantUrl().toSharePref());
    }
}
