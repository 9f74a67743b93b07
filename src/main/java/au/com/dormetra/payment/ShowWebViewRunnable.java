/*
 * ThreeDsWebViewClient posts this one second after the gateway page finishes; it closes the
 * progress dialog and reveals the WebView.
 */
package au.com.dormetra.payment;

import android.view.View;
import android.webkit.WebView;

class ShowWebViewRunnable implements Runnable{
    final ThreeDsWebViewClient client;
    final WebView webView;
    ShowWebViewRunnable(ThreeDsWebViewClient c,WebView w){
        client=c;
        webView=w;
    }

    @Override
    public void run(){
        client.fragment.hideProgress();
        webView.setVisibility(View.VISIBLE);
    }
}
