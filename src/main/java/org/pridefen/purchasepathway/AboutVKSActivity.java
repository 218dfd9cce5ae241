/*
 * Shows one fixed web page inside the app. onCreate sets up the layout, shows the progress bar,
 * enables JavaScript and zoom, installs the inner client and loads the URL. The client then keeps
 * followed links in the same WebView and hides the bar when a page finishes.
 */
package org.pridefen.purchasepathway;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class AboutVKSActivity extends Activity {

	WebView webView;
	ProgressBar pgbBar;
	String url = "http://www.sample-firm.example/aboutus.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_vks);

		webView = (WebView) findViewById(R.id.webView);
		pgbBar = (ProgressBar) findViewById(R.id.progressBar);

		pgbBar.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// The client is installed before loadUrl so that the first page's finish callback reaches
		// it.
		webView.setWebViewClient(new InAppWebViewClient());
		webView.loadUrl(url);
	}

	// Keeps navigation inside the WebView and hides the progress bar once a page has loaded.
	private class InAppWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Returning true after loading the URL here means the WebView does not also hand the
			// link to another app.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pgbBar.setVisibility(View.GONE);
			pgbBar.setProgress(100);
			super.onPageFinished(view, url);
		}
	}
}
