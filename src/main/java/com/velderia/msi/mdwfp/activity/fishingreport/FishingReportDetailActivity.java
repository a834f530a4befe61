/*
 * Fetches one fishing report by the id passed in the intent and shows it as an HTML page built on
 * the device. onCreate binds the web view, shows a spinner, and runs FishingReportService.getById
 * on an IO thread, handling the result on the main thread. The success callback sets the action
 * bar title from the report name, assembles the page section by section, loads it and then
 * dismisses the spinner. Failures are logged and shown as a toast. onDestroy disposes the held
 * subscription.
 */
package com.velderia.msi.mdwfp.activity.fishingreport;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.rest.fishingreport.Fish;
import com.velderia.huntfishms.rest.fishingreport.FishingReportService;
import com.velderia.huntfishms.rest.fishingreport.Limit;
import com.velderia.huntfishms.rest.fishingreport.Species;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FishingReportDetailActivity extends AppCompatActivity
{
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Boxed copy of the id extra; it is 0 when the extra is absent.
     */
    private Integer id;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishing_report_detail);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getIntExtra falls back to 0 when no id was passed, and that 0 is still sent as the
        // request argument.
        id = getIntent().getIntExtra("id", 0);

        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_umbraco))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        FishingReportService apiService = retrofit.create(FishingReportService.class);

        disposables.add(apiService.getById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output ->
                {
                    // The report name is shown in upper case as the action bar title.
                    getSupportActionBar().setTitle(output.getName().toUpperCase());

                    // Sections are appended in a fixed order: Alert, Fish, Fish Detail, Species,
                    // Species Detail, Limits, Limit Detail, Spillway, Water Body, Content. For
                    // example, a report whose only field is an alert reading X yields the style
                    // header, an Alert heading, a paragraph holding X, and then the closing tags.
                    StringBuilder htmlContent = new StringBuilder("<html><style>body{font-family: sans-serif; font-size: 12pt; padding: 16px}</style><body>");
                    // Text sections are skipped when the value is null or empty, which
                    // TextUtils.isEmpty checks in one call.
                    if (!TextUtils.isEmpty(output.getAlert()))
                    {
                        htmlContent.append("<h1>Alert</h1>")
                                .append("<p>" + output.getAlert() + "</p>");
                    }
                    // List sections need an array that is both non-null and non-empty; an empty
                    // array adds no heading.
                    if (output.getFish() != null && output.getFish().length > 0)
                    {
                        htmlContent.append("<h1>Fish</h1>");
                        for (Fish fish : output.getFish())
                        {
                            // Each fish adds its type as a subheading and its report as a
                            // paragraph, leaving out whichever is null.
                            if (fish.getType() != null)
                            {
                                htmlContent.append("<h2>" + fish.getType() + "</h2>");
                            }
                            if (fish.getReport() != null)
                            {
                                htmlContent.append("<p>" + fish.getReport() + "</p>");
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(output.getFishDetail()))
                    {
                        htmlContent.append("<h1>Fish Detail</h1>")
                                .append("<p>" + output.getFishDetail() + "</p>");
                    }
                    if (output.getSpecies() != null && output.getSpecies().length > 0)
                    {
                        htmlContent.append("<h1>Species</h1>");
                        // Each species becomes a subheading from its key, followed by a definition
                        // list with its value as the term and its length as the description; null
                        // parts are left out.
                        for (Species species : output.getSpecies())
                        {
                            if (species.getKey() != null)
                            {
                                htmlContent.append("<h2>" + species.getKey() + "</h2><dl>");
                            }
                            if (species.getValue() != null)
                            {
                                htmlContent.append("<dt>" + species.getValue() + "</dt>");
                            }
                            if (species.getLength() != null)
                            {
                                htmlContent.append("<dd>" + species.getLength() + "</dd>");
                            }
                            htmlContent.append("</dl>");
                        }
                    }
                    if (!TextUtils.isEmpty(output.getSpeciesDetail()))
                    {
                        htmlContent.append("<h1>Species Detail</h1>")
                                .append("<p>" + output.getSpeciesDetail() + "</p>");
                    }
                    if (output.getLimits() != null && output.getLimits().length > 0)
                    {
                        htmlContent.append("<h1>Limits</h1>");
                        // Limits follow the same pattern as species, using the key, value and
                        // additional-info fields.
                        for (Limit limit : output.getLimits())
                        {
                            if (limit.getKeylimits() != null)
                            {
                                htmlContent.append("<h2>" + limit.getKeylimits() + "</h2><dl>");
                            }
                            if (limit.getValuelimits() != null)
                            {
                                htmlContent.append("<dt>" + limit.getValuelimits() + "</dt>");
                            }
                            if (limit.getAddInfolimits() != null)
                            {
                                htmlContent.append("<dd>" + limit.getAddInfolimits() + "</dd>");
                            }
                            htmlContent.append("</dl>");
                        }
                    }
                    if (!TextUtils.isEmpty(output.getLimitDetail()))
                    {
                        htmlContent.append("<h1>Limit Detail</h1>")
                                .append("<p>" + output.getLimitDetail() + "</p>");
                    }
                    if (!TextUtils.isEmpty(output.getSpillway()))
                    {
                        htmlContent.append("<h1>Spillway</h1>")
                                .append("<p>" + output.getSpillway() + "</p>");
                    }
                    if (!TextUtils.isEmpty(output.getWaterbody()))
                    {
                        htmlContent.append("<h1>Water Body</h1>")
                                .append("<p>" + output.getWaterbody() + "</p>");
                    }
                    if (!TextUtils.isEmpty(output.getContent()))
                    {
                        htmlContent.append("<h1>Content</h1>")
                                .append("<p>" + output.getContent() + "</p>");
                    }
                    // Closes the document whether or not any section was added, so a report with
                    // no content gives just the styled empty body.
                    htmlContent.append("</body></html>");

                    // A null MIME type lets the WebView treat the string as HTML, and the fixed
                    // base URL is what relative links and resources in the page resolve against.
                    webView.loadDataWithBaseURL("http://www.agency.example/", htmlContent.toString(), null, "UTF-8", null);
                    // The spinner is dismissed only after the page has been handed to the WebView.
                    progressDialog.dismiss();
                }, throwable ->
                {
                    // On failure the page stays empty and the title stays unchanged.
                    Log.e(getClass().getName(), "Network error", throwable);
                    progressDialog.dismiss();
                    Toast.makeText(FishingReportDetailActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
                }));
    }

    private String fixUrl(String url) throws UnsupportedEncodingException
    {
        if (url.toLowerCase().endsWith(".pdf") || url.toLowerCase().endsWith(".doc") || url.toLowerCase().endsWith(".docx") || url.toLowerCase().endsWith(".xls") || url.toLowerCase().endsWith(".xlsx"))
        {
            return "https://drive.google.com/viewerng/viewer?embedded=true&url=" + URLEncoder.encode(url, "UTF-8");
        }
        return url;
    }

    @Override
    protected void onDestroy()
    {
        // Ends the request, so the callbacks don't touch the views of a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up navigation closes the screen and reports the event as handled.
        finish();
        return true;
    }
}
