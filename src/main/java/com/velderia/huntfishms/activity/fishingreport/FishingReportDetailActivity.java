package com.velderia.huntfishms.activity.fishingreport;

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

/**
 * Shows one fishing report for the water body whose id came in the launching intent. The report is
 * rendered as a single HTML page in the WebView.
 */
public class FishingReportDetailActivity extends AppCompatActivity {
    @BindView(R.id.webView)
    WebView webView;

    private Integer id;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fishing_report_detail);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The list screen passes the id under "id". Without that extra, the request is made for id
        // 0.
        id = getIntent().getIntExtra("id",0);

        // Both the success and the error callback dismiss this dialog, so it closes however the
        // request ends.
        ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.loading));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_umbraco))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        FishingReportService service = retrofit.create(FishingReportService.class);

        // The request runs on an IO thread. Results are observed on the main thread because the
        // action bar, WebView and Toast may only be touched there.
        disposables.add(service.getById(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            //Get the title for the body of water
            getSupportActionBar().setTitle(response.getName().toUpperCase());

            // Each section below is appended only when its data is present. A report with no
            // fields gives a page holding just the style and an empty body.
            StringBuilder content = new StringBuilder("<html><style>body{font-family: sans-serif; font-size: 12pt; padding: 16px}</style><body>");

            //Display the alert if one exists
            if(!TextUtils.isEmpty(response.getAlert())) {
                content.append("<h1>Alert</h1>");
                content.append("<p>" + response.getAlert() + "</p>");
            }

            //If there is a group of fish for this body of water display it
            if(response.getFish()!= null && response.getFish().length > 0) {
                content.append("<h1>Fish</h1>");

                for(Fish fish : response.getFish()) {
                    //Display the type of fish
                    if(fish.getType() != null) {
                        content.append("<h2>" + fish.getType() + "</h2>");
                    }

                    //Display the report of fish for this body of water
                    if(fish.getReport() != null) {
                        content.append("<p>" + fish.getReport() + "</p>");
                    }
                }
            }

            //Display the fish detail
            if(!TextUtils.isEmpty(response.getFishDetail())) {
                content.append("<h1>Fish Detail</h1>");
                content.append("<p>" + response.getFishDetail() + "</p>");
            }

            //If there are species included with this report display them
            if(response.getSpecies()!= null && response.getSpecies().length > 0) {
                content.append("<h1>Species</h1>");

                for(Species species : response.getSpecies()) {
                    //Display the species type
                    if(species.getKey() != null) {
                        content.append("<h2>" + species.getKey() + "</h2><dl>");
                    }

                    //Display the species value
                    if(species.getValue() != null) {
                        content.append("<dt>" + species.getValue() + "</dt>");
                    }

                    //Display the length of this specie
                    if(species.getLength() != null) {
                        content.append("<dd>" + species.getLength() + "</dd>");
                    }

                    content.append("</dl>");
                }
            }

            //Display the species detail
            if(!TextUtils.isEmpty(response.getSpeciesDetail())) {
                content.append("<h1>Species Detail</h1>");
                content.append("<p>" + response.getSpeciesDetail() + "</p>");
            }

            //If there are limits for this body of water display them
            if(response.getLimits()!= null && response.getLimits().length > 0) {
                content.append("<h1>Limits</h1>");

                for(Limit limit : response.getLimits()) {
                    //Display the type of limit
                    if(limit.getKeylimits() != null) {
                        content.append("<h2>" + limit.getKeylimits() + "</h2><dl>");
                    }

                    //Display the value of the limit
                    if(limit.getValuelimits() != null) {
                        content.append("<dt>" + limit.getValuelimits() + "</dt>");
                    }

                    //Display the details of this limit
                    if(limit.getAddInfolimits() != null) {
                        content.append("<dd>" + limit.getAddInfolimits() + "</dd>");
                    }

                    content.append("</dl>");
                }
            }

            //Display the limit detail
            if(!TextUtils.isEmpty(response.getLimitDetail())) {
                content.append("<h1>Limit Detail</h1>");
                content.append("<p>" + response.getLimitDetail() + "</p>");
            }

            //Display the spillway for this link
            if(!TextUtils.isEmpty(response.getSpillway())) {
                content.append("<h1>Spillway</h1>");
                content.append("<p>" + response.getSpillway() + "</p>");
            }

            //Display the waterbody for this link
            if(!TextUtils.isEmpty(response.getWaterbody())) {
                content.append("<h1>Water Body</h1>");
                content.append("<p>" + response.getWaterbody() + "</p>");
            }

            //Display the content for this link
            if(!TextUtils.isEmpty(response.getContent())) {
                content.append("<h1>Content</h1>");
                content.append("<p>" + response.getContent() + "</p>");
            }

            //Close the websites body tags
            content.append("</body></html>");

            //Display the HTML in the webview
            webView.loadDataWithBaseURL("http://www.wildlife-agency.example/", content.toString(), null, "UTF-8", null);

            //Hide the progress dialog
            dialog.dismiss();
        }, error -> {
            // On any failure, the error is logged, the dialog closed and a toast shown. The
            // WebView is left blank and the title unchanged.
            Log.e(getClass().getName(), "Network error", error);

            //Hide the progress dialog
            dialog.dismiss();

            //Display a user friendly error message
            Toast.makeText(FishingReportDetailActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
        }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Rewrites links to .pdf, .doc, .docx, .xls or .xlsx files so they open through the Google
     * Drive viewer. Any other url is returned unchanged.
     */
    private String fixUrl(String url) throws UnsupportedEncodingException {
        // The suffix check is lowercased first, so "Report.PDF" matches as well as "report.pdf".
        if(url.toLowerCase().endsWith(".pdf") || url.toLowerCase().endsWith(".doc") || url.toLowerCase().endsWith(".docx") || url.toLowerCase().endsWith(".xls") || url.toLowerCase().endsWith(".xlsx")) {
            // Encoding keeps the document url's own "?" and "&" from being read as parameters of
            // the viewer url. For example, "a b.pdf?x=1" becomes "a+b.pdf%3Fx%3D1".
            return "https://drive.google.com/viewerng/viewer?embedded=true&url=" + URLEncoder.encode(url, "UTF-8");
        }

        return url;
    }

    /**
     * The Up arrow just finishes this activity, returning to whatever screen is below it in the
     * back stack.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
