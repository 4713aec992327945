/*
 * Opens a document in a WebView with its title above it; the address passes through
 * VolleySingleton.address, so the server property redirects it like every request.
 */
package com.dranoto.qdr.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.tools.URLs;

/**
 * Shows the document at URLs.PDFURL + the "url" extra, titled with the "name" extra.
 */
public class PreviewPDFActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pdfactivity);
        ((TextView) findViewById(R.id.file_title)).setText(getIntent().getStringExtra("name"));
        WebView webView = findViewById(R.id.webView);
        // A missing url extra is joined as the text "null".
        webView.loadUrl(VolleySingleton.address(URLs.PDFURL + getIntent().getStringExtra("url")));
    }
}
