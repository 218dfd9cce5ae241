/*
 * Shows the online help page in a WebView with JavaScript and zoom enabled, and a progress bar
 * that stays visible until the first page finishes loading.
 */
package org.pridefen.purchasepathway;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class Guide extends Activity {
	ProgressBar pgbBar;
	WebView webView;

	String url = "https://help-host.example/trial1/trial27/help.aspx";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		webView = (WebView) findViewById(R.id.webView1);
		pgbBar = (ProgressBar) findViewById(R.id.progressBar1);
		pgbBar.setVisibility(ProgressBar.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new InAppWebViewClient());
		webView.loadUrl(url);
	}

	/**
	 * Loading each followed link in the same view and returning true keeps navigation inside this
	 * screen instead of handing links to another app.
	 */
	private class InAppWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The bar is only hidden here and never shown again, so later page loads run without
			// it.
			pgbBar.setVisibility(ProgressBar.GONE);
			pgbBar.setProgress(100);
			super.onPageFinished(view, url);
		}
	}

}
