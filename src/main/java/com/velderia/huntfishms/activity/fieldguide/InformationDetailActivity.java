/*
 * Fetches one content item from a REST service, using the "url" extra, and shows its HTML in a
 * WebView, with its node name as the title. Link taps are caught: a "localLink:" link opens
 * another copy of this screen for the linked node, and any other link opens in WebActivity. A
 * progress dialog stays up until the request succeeds or fails. The subscription is kept in
 * disposables and cancelled in onDestroy.
 */
package com.velderia.huntfishms.activity.fieldguide;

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

import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class InformationDetailActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.titleView)
    TextView titleView;

    /**
     * Holds the request subscription so onDestroy can cancel it if the response has not arrived
     * yet.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView.setText(R.string.loading);
        // Shown before the request starts; the success and error callbacks both dismiss it.
        final ProgressDialog dialog = ProgressDialog.show(this, "",
                getString(R.string.loading));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("localLink:")) {
                    try {
                        URL myUrl = new URL(url);
                        String[] split = myUrl.getPath().split("/");
                        // Takes the node id from the last path segment; for example,
                        // "/content/%7BlocalLink:1234%7D" splits to a last segment of
                        // "%7BlocalLink:1234%7D", which the replacements reduce to "1234".
                        String nodeId = split[split.length - 1].replace("%7BlocalLink:", "").replace("%7D", "");

                        Intent intent = new Intent(InformationDetailActivity.this, InformationDetailActivity.class);
                        // Swaps the trailing digits of the current url extra for the new id, so
                        // ".../567" becomes ".../1234"; if the extra does not end in digits, it is
                        // passed on unchanged.
                        intent.putExtra("url", getIntent().getStringExtra("url").replaceAll("[0-9]+$", nodeId));
                        startActivity(intent);
                        return true;
                    } catch (MalformedURLException e) {
                        // A malformed URL returns false, which lets this WebView load it itself.
                        return false;
                    }
                } else {
                    Intent intent = new Intent(InformationDetailActivity.this, WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    // Returning true keeps this WebView on the current page; the link opens in
                    // WebActivity instead.
                    return true;
                }
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_umbraco))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        InfoService service = retrofit.create(InfoService.class);
        // The request runs on the io scheduler, and its result comes back on the main thread,
        // where the dialog and views can be touched.
        disposables.add(service.getCategory(getIntent().getStringExtra("url"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(category -> {
                    dialog.dismiss();
                    // Uses the url extra as the base URL, so relative links in the HTML resolve
                    // against it; non-breaking spaces become plain spaces, so the text can wrap
                    // there.
                    webView.loadDataWithBaseURL(getIntent().getStringExtra("url"), category.getContent().replaceAll("\u00A0", " "), "text/html", "UTF-8", null);
                    if (category.getNodeName() != null)
                        titleView.setText(category.getNodeName().toUpperCase());
                    else
                        titleView.setVisibility(View.GONE);
                }, error -> {
                    // On failure the WebView stays empty and the title keeps showing the loading
                    // text.
                    Log.e(getClass().getName(), "Network error", error);
                    dialog.dismiss();
                    Toast.makeText(InformationDetailActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so a late response cannot reach the dialog or views of
        // a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
