/*
 * Builds a WebView in code instead of inflating a layout, turns on JavaScript and DOM storage, and
 * loads the gameUrl extra in a full-screen window.
 */
package com.telmevan.offlinegames;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a game's url full screen, in the orientation given by "gameOri" (0 landscape, 1 portrait).
 */
public class PlayGameActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content is set; a missing gameOri extra falls back to 1.
        setRequestedOrientation(getIntent().getIntExtra("gameOri", 1));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, following a link would hand the url to another app; this keeps
        // navigation inside the WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("gameUrl"));
    }
}
