/*
 * Opens a map page from the server in a WebView, with JavaScript, DOM storage and pinch zoom
 * turned on. The floating button starts MylocationActivity.
 */
package zalmelin.co.id.simtaru;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class petaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peta);

        WebView  webview = (WebView) findViewById(R.id.webviewjalan);
        webview.getSettings().setLoadsImagesAutomatically(true);
        // The page relies on scripts and local storage, which a WebView turns off by default.
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
        webview.getSettings().setDisplayZoomControls(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With a WebViewClient set, links open inside this WebView instead of an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl("http://203.0.113.10:8080/bs3/peta.android?active=4");




        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabmyloc);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MylocationActivity.class);
                startActivity(intent);
            }
        });

    }
}
