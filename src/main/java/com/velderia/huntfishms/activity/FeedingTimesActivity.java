/*
 * Fetches an array of FeedingTimes from a REST service and shows one list row per entry, with
 * prediction, major and minor times, sun and moon times and moon phase. A spinner dialog covers
 * the request and is dismissed on success and on failure. A failure is logged and shown as a
 * toast. The action bar is transparent and overlays the content, so the list's top margin is set
 * to the action bar height. The request's subscription is disposed in onDestroy.
 */
package com.velderia.huntfishms.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.rest.feedingtimes.FeedingTimes;
import com.velderia.huntfishms.rest.feedingtimes.FeedingTimesService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeedingTimesActivity extends BaseActivity
{
    @BindView(R.id.tableView)
    RecyclerView tableView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before super.onCreate and setContentView, or the
        // request throws.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feeding_times);

        // An alpha of 0 makes the action bar fully transparent over the content.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

        // Binding has to follow setContentView so that tableView can be found;
        // FeedingTimesActivity_ViewBinding does the lookup.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tableView.setLayoutManager(new LinearLayoutManager(this));

        ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.loading));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_umbraco))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        FeedingTimesService service = retrofit.create(FeedingTimesService.class);

        // Keeping the subscription in disposables lets onDestroy cancel it, so no callback touches
        // the dialog or list after the activity is gone.
        disposables.add(service.getFeedingTimes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(times -> {
            dialog.dismiss();

            tableView.setAdapter(new LinksAdapter(times));
        }, error -> {
            Log.e(getClass().getName(), "Network error", error);

            dialog.dismiss();

            Toast.makeText(FeedingTimesActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
        }));

        TypedValue tv = new TypedValue();
        // If the attribute cannot be resolved the height stays 0, and the list keeps no top
        // offset.
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        // The left, right and bottom margins are kept and only the top one is replaced. For
        // example, a 56dp action bar at density 3 gives a top margin of 168 px.
        int left = ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).leftMargin;
        int right = ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).rightMargin;
        int bottom = ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).bottomMargin;

        ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).setMargins(left, actionBarHeight, right, bottom);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops any pending callback before teardown.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow finishes the activity and returns to the caller without starting a new one.
        finish();
        return true;
    }

    /**
     * Maps the FeedingTimes array to rows by position, one row for each array element.
     */
    private class LinksAdapter extends RecyclerView.Adapter {
        private final FeedingTimes[] feedingTimes;

        public LinksAdapter(FeedingTimes[] feedingTimes) {
            this.feedingTimes = feedingTimes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches row views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_feeding_times_list_row, parent, false);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns CustomViewHolder.
            CustomViewHolder customView = (CustomViewHolder) holder;
            customView.title.setText(feedingTimes[position].getDateStr());
            customView.outlook.setText(feedingTimes[position].getPrediction());
            customView.firstMajorTime.setText(feedingTimes[position].getFirstMajor());
            customView.firstMinorTime.setText(feedingTimes[position].getFirstMinor());
            customView.secondMajorTime.setText(feedingTimes[position].getSecondMajor());
            customView.secondMinorTime.setText(feedingTimes[position].getSecondMinor());
            customView.sunset.setText(feedingTimes[position].getSunSetStr());
            customView.sunrise.setText(feedingTimes[position].getSunRiseStr());
            customView.moonset.setText(feedingTimes[position].getMoonSetStr());
            customView.moonrise.setText(feedingTimes[position].getMoonRiseStr());
            customView.dayLength.setText(feedingTimes[position].getDayLength());
            customView.moonPhase.setText(feedingTimes[position].getMoonPhase());
            customView.moonUnderfoot.setText(feedingTimes[position].getMoonUnderfootStr());
        }

        @Override
        public int getItemCount() {
            return feedingTimes.length;
        }

        /**
         * Looks up the row's thirteen TextViews once per inflated view, so rebinding a recycled
         * row does not search the view tree again.
         */
        private class CustomViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView outlook;
            public TextView firstMajorTime;
            public TextView firstMinorTime;
            public TextView secondMajorTime;
            public TextView secondMinorTime;
            public TextView sunset;
            public TextView sunrise;
            public TextView moonset;
            public TextView moonrise;
            public TextView dayLength;
            public TextView moonPhase;
            public TextView moonUnderfoot;

            public CustomViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                outlook = itemView.findViewById(R.id.outlook);
                firstMajorTime = itemView.findViewById(R.id.firstMajorTime);
                firstMinorTime = itemView.findViewById(R.id.firstMinorTime);
                secondMajorTime = itemView.findViewById(R.id.secondMajorTime);
                secondMinorTime = itemView.findViewById(R.id.secondMinorTime);
                sunset = itemView.findViewById(R.id.sunset);
                sunrise = itemView.findViewById(R.id.sunrise);
                moonset = itemView.findViewById(R.id.moonset);
                moonrise = itemView.findViewById(R.id.moonrise);
                dayLength = itemView.findViewById(R.id.dayLength);
                moonPhase = itemView.findViewById(R.id.moonPhase);
                moonUnderfoot = itemView.findViewById(R.id.moonUnderfoot);
            }
        }
    }
}
