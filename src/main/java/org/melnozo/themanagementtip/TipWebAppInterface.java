/*
 * Mirrors the other bridge. Each JavaScript share call parses its text as JSON, stores it under
 * its link in a map kept across calls, and then passes the whole map to the TipActivity given as
 * context. Feedback needs no data and goes straight through.
 */
package org.melnozo.themanagementtip;

import android.content.Context;
import android.webkit.JavascriptInterface;

import net.prisara.hbrtips.TipActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TipWebAppInterface extends TipActivity {
    /* Instantiate the interface and set the context */
    Context mContext;
    /**
     * Grows with each distinct link, and a later call with the same link overwrites the older
     * payload.
     */
    HashMap<String,JSONObject> mObjectsFromJS = new HashMap<String,JSONObject>();
    /**
     * Every method casts this context to TipActivity, so any other Context fails on the first
     * call.
     */
    TipWebAppInterface(Context c) { mContext = c; }

    @JavascriptInterface
    public void facebook(String facebook_link, String facebook_caption) throws JSONException {
        mObjectsFromJS.put(facebook_link,new JSONObject(facebook_caption));
        ((TipActivity) mContext).shareTipViaFacebook(mObjectsFromJS);
    }

    @JavascriptInterface
    public void twitter(String twitter_link, String twitter_text) throws JSONException {
        // A JSONException from invalid text stops the call before the map or share step is
        // touched.
        mObjectsFromJS.put(twitter_link,new JSONObject(twitter_text));
        ((TipActivity) mContext).shareTipViaTwitter(mObjectsFromJS);
    }

    @JavascriptInterface
    public void email(String email_link, String email_text) throws JSONException {
        mObjectsFromJS.put(email_link,new JSONObject(email_text));
        ((TipActivity) mContext).shareTipViaEmail(mObjectsFromJS);
    }

    @JavascriptInterface
    public void feedback() {((TipActivity) mContext).sendAppFeedback();}

}
