/*
 * Loads one content entry whose address arrives in the url extra and renders its HTML in a
 * WebView, with the entry's name as an upper-case heading. onCreate shows a spinner and makes
 * every link tapped in the page open WebActivity. It runs the request on an IO thread and delivers
 * results on the main thread. The subscription is held in a CompositeDisposable that onDestroy
 * disposes.
 */
package com.velderia.msi.mdwfp.activity.fieldguide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.activity.WebActivity;
import com.velderia.huntfishms.rest.applink.InfoService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class InformationDetailActivity extends BaseActivity
{
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.titleView)
    TextView titleView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView.setText(R.string.loading);
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        /* Links tapped in the content open in a separate web screen */
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Intent myIntent = new Intent(InformationDetailActivity.this, WebActivity.class);
                myIntent.putExtra("url", url);
                startActivity(myIntent);
                // Returning true stops the WebView from loading the address itself.
                return true;
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_umbraco))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        InfoService apiService = retrofit.create(InfoService.class);

        // The same url extra is both the request argument and, below, the base URL for the loaded
        // HTML, so relative links in the content resolve against it.
        disposables.add(apiService.getCategory(getIntent().getStringExtra("url"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(category ->
                {
                    progressDialog.dismiss();
                    // Non-breaking spaces (U+00A0) are turned into plain spaces before the content
                    // is loaded as UTF-8 HTML.
                    webView.loadDataWithBaseURL(getIntent().getStringExtra("url"), category.getContent().replaceAll("\u00a0", " "), "text/html", "UTF-8", null);
                    if (category.getNodeName() != null)
                    {
                        titleView.setText(category.getNodeName().toUpperCase());
                    }
                    else
                    {
                        // Without a node name, the heading, which still shows the loading text, is
                        // removed from the layout.
                        titleView.setVisibility(View.GONE);
                    }
                }, throwable ->
                {
                    // On failure the page stays blank and the heading keeps the loading text.
                    Log.e(getClass().getName(), "Network error", throwable);
                    progressDialog.dismiss();
                    Toast.makeText(InformationDetailActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    protected void onDestroy()
    {
        // Disposing ends the request, so neither callback runs against the views of a destroyed
        // activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }
}
