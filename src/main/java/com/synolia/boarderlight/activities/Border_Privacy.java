/*
 * Shows the bundled privacy policy page full screen in a WebView.
 */
package com.synolia.boarderlight.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.synolia.boarderlight.R;

public class Border_Privacy extends Activity {

public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_privacypolicy);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/privacyPolicy.html");

    }
}
