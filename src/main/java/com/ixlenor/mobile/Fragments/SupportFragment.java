package com.ixlenor.mobile.Fragments;

import android.content.ActivityNotFoundException;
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

/**
 * Shows the knowledge base in a WebView. Links are routed the same way as on the about page.
 */
public class SupportFragment extends Fragment {

    WebView webviewAboutUs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_us_fragment, null);
        webviewAboutUs = v.findViewById(R.id.webviewAboutUs);
        webView();
        return v;
    }

    /**
     * JavaScript and the routing client are set before loadUrl so that the start page's links are
     * routed too.
     */
    private void webView() {
        webviewAboutUs.getSettings().setJavaScriptEnabled(true);
        webviewAboutUs.setWebViewClient(new SupportFragment.MyWebViewClient());
        webviewAboutUs.loadUrl("https://www.streamvendor.example/index.php?rp=/knowledgebase");
    }


    // Keeps links to the service domain inside the WebView and opens all others externally
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();

            if (host != null && host.equals(Utilities.getdomain())) {
                return false;
            }
            // Starting the external viewer and returning true stops the WebView from loading the
            // URL itself. With no app for the link, it is not opened.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
