/*
 * Lists every water body returned by FishingReportService.getAll and opens
 * FishingReportDetailActivity for the one tapped. onCreate sets up the RecyclerView, shows a
 * spinner, and runs the request on an IO thread with results on the main thread. On success the
 * array is wrapped in LinksAdapter; on failure the error is logged and a toast is shown. The
 * subscription is disposed in onDestroy.
 */
package com.velderia.msi.mdwfp.activity.fishingreport;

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

public class FishingReportListActivity extends AppCompatActivity
{
    @BindView(R.id.tableView)
    RecyclerView tableView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishing_report_list);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A vertical linear layout manager; the adapter is attached later, once data arrives.
        tableView.setLayoutManager(new LinearLayoutManager(this));

        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_umbraco))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        FishingReportService apiService = retrofit.create(FishingReportService.class);

        disposables.add(apiService.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(waterBodies ->
                {
                    // The adapter is set only on success, so a failed load leaves the list empty.
                    tableView.setAdapter(new LinksAdapter(waterBodies));
                    progressDialog.dismiss();
                }, throwable ->
                {
                    Log.e(getClass().getName(), "Network error", throwable);
                    progressDialog.dismiss();
                    Toast.makeText(FishingReportListActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    protected void onDestroy()
    {
        // Disposing stops a pending request, so its callbacks don't run after the activity is
        // destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    private class CustomViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Id of the water body last bound to this holder; the tap listener reads it at tap time,
         * not at bind time.
         */
        public Integer id;
        public TextView title;
        public ConstraintLayout mainLayout;

        public CustomViewHolder(View itemView)
        {
            super(itemView);

            this.title = itemView.findViewById(R.id.title);
            this.mainLayout = itemView.findViewById(R.id.mainLayout);
        }
    }

    /**
     * Shows one row per water body, in the order the service returned them, using a single view
     * type.
     */
    private class LinksAdapter extends RecyclerView.Adapter
    {
        private final WaterBody[] waterBodies;

        public LinksAdapter(WaterBody[] waterBodies)
        {
            this.waterBodies = waterBodies;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_fishing_report_list_row, parent, false);
            return new CustomViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            CustomViewHolder customHolder = (CustomViewHolder) holder;
            customHolder.title.setText(waterBodies[position].getName());
            // The id is stored on the holder, so the listener opens the report of the item the
            // holder currently shows, even after the holder is recycled.
            customHolder.id = waterBodies[position].getId();
            customHolder.mainLayout.setOnClickListener(v ->
            {
                Intent myIntent = new Intent(FishingReportListActivity.this, FishingReportDetailActivity.class);
                // The detail screen reads this under the key id and falls back to 0 when it is
                // missing.
                myIntent.putExtra("id", customHolder.id);
                startActivity(myIntent);
            });
        }

        @Override
        public int getItemCount()
        {
            // The row count equals the array length, so an empty response shows no rows.
            return waterBodies.length;
        }
    }
}
