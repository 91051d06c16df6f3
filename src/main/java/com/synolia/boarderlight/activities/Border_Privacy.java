package com.synolia.boarderlight.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.synolia.boarderlight.R;

public class Border_Privacy extends Activity {

public WebView w;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_privacypolicy);
        // 1024 is FLAG_FULLSCREEN, which hides the status bar.
        getWindow().setFlags(1024, 1024);
        w = findViewById(R.id.webview);
        // The page is read from the app's bundled assets.
        w.loadUrl("file:///android_asset/privacyPolicy.html");

    }
}
