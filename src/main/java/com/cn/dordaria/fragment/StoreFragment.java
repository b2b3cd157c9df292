/*
 * Inflates the store layout and points its WebView at STORE_URL each time the view is created, so
 * each new view loads the page again.
 */
package com.cn.dordaria.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn.dordaria.R;

/**
 * The store tab: the store's web page.
 */
public class StoreFragment extends Fragment {

    public static final String STORE_URL = "https://www.app-server.example/store/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        WebView webView = view.findViewById(R.id.web_store);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(STORE_URL);
        return view;
    }
}
