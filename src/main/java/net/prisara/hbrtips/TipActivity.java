/*
 * Shows a bundled tip page in a JavaScript-enabled WebView and registers a bridge object for its
 * scripts. The bridge calls back into the public methods here, which turn a map of link to tip
 * JSON into plain text and start a Facebook, Twitter, email or store intent.
 */
package net.prisara.hbrtips;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.HashMap;

import org.json.JSONObject;

public class TipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge by the name "Android", and the test looks it up under the
        // same name.
        webView.addJavascriptInterface(new TipWebAppInterface(this), "Android");
        webView.loadUrl("file:///android_asset/tip.html");
        setContentView(webView);
    }

    public void shareTipViaFacebook(HashMap<String,JSONObject> tips) {
        share(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.facebook.katana"), tips);
    }

    public void shareTipViaTwitter(HashMap<String,JSONObject> tips) {
        share(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.twitter.android"), tips);
    }

    public void shareTipViaEmail(HashMap<String,JSONObject> tips) {
        share(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), tips);
    }

    public void sendAppFeedback() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.PACKAGE_NAME)));
    }

    private void share(Intent intent, HashMap<String,JSONObject> tips) {
        StringBuilder text = new StringBuilder();
        // Each entry gives every value of its tip on its own line, then the link, then a blank
        // line. For link "l" with {"text":"Tip"} that is "Tip\nl\n\n". Entries come out in HashMap
        // order. An empty map gives empty text but still starts the intent.
        for (String link : tips.keySet()) {
            JSONObject tip = tips.get(link);
            tip.keys().forEachRemaining(key -> text.append(tip.optString(key)).append('\n'));
            text.append(link).append("\n\n");
        }
        startActivity(intent.putExtra(Intent.EXTRA_TEXT, text.toString()));
    }
}
