/*
 * Shows a list of water bodies fetched from the fishing report REST service and opens the detail
 * screen for the one tapped. onCreate binds the RecyclerView, shows a spinner dialog, then runs
 * getAll on the io scheduler and handles the result on the main thread. On success the WaterBody
 * array goes into LinksAdapter, whose rows each start FishingReportDetailActivity with that row's
 * id; on failure the error is logged and a toast shown. The subscription is held in disposables,
 * which onDestroy disposes so no callback reaches a destroyed activity.
 */
package com.velderia.huntfishms.activity.fishingreport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.rest.fishingreport.FishingReportService;
import com.velderia.huntfishms.rest.fishingreport.WaterBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FishingReportListActivity extends AppCompatActivity {
    @BindView(R.id.tableView)
    RecyclerView tableView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fishing_report_list);
        // Binding must follow setContentView so tableView can be found in the inflated layout, and
        // the RecyclerView needs the layout manager set below before it can lay out any rows.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tableView.setLayoutManager(new LinearLayoutManager(this));

        // The dialog is dismissed in both the success and the error callback, so it stays up until
        // the request ends either way.
        ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.loading));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Gson converts the JSON body into model objects and the RxJava2 adapter lets service
        // methods return reactive types; the base URL comes from a string resource.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_umbraco))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        FishingReportService service = retrofit.create(FishingReportService.class);

        disposables.add(service.getAll().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    //Show the body of water links on the screen
                    tableView.setAdapter(new LinksAdapter(response));

                    //Hide the progress dialog
                    dialog.dismiss();
        }, error -> {
                    // The adapter is never set on failure, so the list simply stays empty behind
                    // the toast.
                    Log.e(getClass().getName(), "Network error", error);

                    //Hide the progress dialog
                    dialog.dismiss();

                    //Display a user friendly error message
                    Toast.makeText(FishingReportListActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
        }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Caches the row's title and clickable layout, found by id once when the row view is created,
     * plus the id of the water body currently bound to it.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        /**
         * The click listener reads this field when tapped, not when bound, so a recycled holder
         * always opens the water body it now shows.
         */
        public Integer id;
        public ConstraintLayout mainLayout;

        public CustomViewHolder(View view) {
            super(view);

            this.title = view.findViewById(R.id.title);
            this.mainLayout = view.findViewById(R.id.mainLayout);
        }
    }

    private class LinksAdapter extends RecyclerView.Adapter {
        private final WaterBody[] waterBodies;

        public LinksAdapter(WaterBody[] waterBodies) {
            this.waterBodies = waterBodies;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // is still passed so the row's layout params apply.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_fishing_report_list_row, parent, false);

            return new CustomViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CustomViewHolder customViewHolder = (CustomViewHolder)holder;
            // position indexes waterBodies directly, and getItemCount returns the array length, so
            // position stays in range.
            customViewHolder.title.setText(waterBodies[position].getName());
            customViewHolder.id = waterBodies[position].getId();

            customViewHolder.mainLayout.setOnClickListener(v -> {
                Intent intent = new Intent(FishingReportListActivity.this, FishingReportDetailActivity.class);
                // The key "id" must match the extra key FishingReportDetailActivity reads when it
                // starts.
                intent.putExtra("id", customViewHolder.id);
                FishingReportListActivity.this.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return waterBodies.length;
        }
    }
}
