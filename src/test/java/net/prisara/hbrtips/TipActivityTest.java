/*
 * Robolectric tests that drive the activity through the bridge registered on its WebView, as page
 * script would, and check the intents it starts and their text. JUnit makes a new instance for
 * each test, so each test gets a fresh activity.
 */
package net.prisara.hbrtips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {
    TipActivity activity = Robolectric.setupActivity(TipActivity.class);
    WebView webView = (WebView) shadowOf(activity).getContentView();
    TipWebAppInterface page = (TipWebAppInterface) shadowOf(webView).getJavascriptInterface("Android");

    /**
     * Removes and returns the next intent the activity started, or null when none is waiting, so
     * each call uses up one intent.
     */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTipPage() {
        assertEquals("file:///android_asset/tip.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void sharesViaFacebook() throws JSONException {
        page.facebook("l", "{\"text\":\"Tip\"}");
        Intent intent = started();
        assertEquals("com.facebook.katana", intent.getPackage());
        assertEquals("Tip\nl\n\n", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharesViaTwitterEveryLinkSoFar() throws JSONException {
        // The bridge keeps earlier links, so later shares carry every tip so far. Reusing link "a"
        // replaces its tip instead of adding a third entry. The expected text relies on HashMap
        // listing "a" before "b" and on a tip's values coming out in JSON order.
        page.twitter("a", "{\"text\":\"A\"}");
        assertEquals("com.twitter.android", started().getPackage());
        page.twitter("b", "{\"text\":\"B\",\"by\":\"Ann\"}");
        // Takes the second share's intent off the queue so the next call reads the third.
        started();
        page.twitter("a", "{\"text\":\"A2\"}");
        assertEquals("A2\na\n\nB\nAnn\nb\n\n", started().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharesViaEmail() throws JSONException {
        page.email("l", "{\"text\":\"Tip\"}");
        Intent intent = started();
        assertEquals("mailto:", intent.getDataString());
        assertEquals("Tip\nl\n\n", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendsFeedback() {
        page.feedback();
        assertEquals("market://details?id=net.prisara.hbrtips", started().getDataString());
    }

    @Test
    public void rejectsTextThatIsNoJsonObject() {
        // A plain string is not a JSON object, so parsing throws before any intent is started.
        assertThrows(JSONException.class, () -> page.email("l", "tip"));
        assertNull(started());
    }
}
