/*
 * Shows the server's invoicing page in a web view when a connection is reported, and the fail
 * layout otherwise; the check runs once, in onCreate, so the layout stays as chosen while the
 * screen is open.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.HttpGetSuburbano;

/**
 * Invoicing screen: the server's invoicing page, or the fail layout without a connection.
 */
public class Facturacion extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (new HttpGetSuburbano(this).isConnected()) {
			setContentView(R.layout.facturacion);
			WebView web = (WebView) findViewById(R.id.webview);
			// Without a WebViewClient, links followed in the page would open in an external
			// browser.
			web.setWebViewClient(new WebViewClient());
			web.getSettings().setJavaScriptEnabled(true);
			web.loadUrl(Estaticos.getServerUrl() + "Facturacion.php");
		} else {
			setContentView(R.layout.facturacion_fail);
		}
	}
}
