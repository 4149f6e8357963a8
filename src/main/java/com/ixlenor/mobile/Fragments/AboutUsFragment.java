/*
 * Shows a web page in a WebView with JavaScript on, and a custom client decides for each link
 * whether it loads in place or goes to another app.
 */
package com.ixlenor.mobile.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;

public class AboutUsFragment extends Fragment {

    WebView webviewAboutUs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_us_fragment,null);
        webviewAboutUs= v.findViewById(R.id.webviewAboutUs);
        webView();
        return v;
    }

    /**
     * Needs webviewAboutUs bound first, so onCreateView calls it only after findViewById; the
     * client is set before loadUrl so links on the first page already pass through it.
     */
    private void webView()
    {
        webviewAboutUs.getSettings().setJavaScriptEnabled(true);
        webviewAboutUs.setWebViewClient(new AboutUsFragment.MyWebViewClient());
        webviewAboutUs.loadUrl("https://streamvendor.example");
    }


    // Keeps links to the service domain inside the WebView and opens all others externally
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);


            String host = uri.getHost();

            String domain = Utilities.getdomain();

            // The host must equal the domain exactly to return false and load in place; a
            // host-less link such as mailto: or any other host goes to ACTION_VIEW, and returning
            // true keeps the WebView from loading it.
            if (host != null && host.equals(domain)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }

}
