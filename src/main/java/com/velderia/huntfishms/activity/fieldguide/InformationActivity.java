/*
 * Shows a fixed list of eight link rows followed by a footer row. Tapping a row opens WebActivity
 * with that row's URL and title strings. onCreate asks for an action bar that overlays the content
 * and makes that bar transparent. It then binds the views and attaches the adapter. Last, it moves
 * the list's top margin down by the action bar height, so the first row starts below the
 * see-through bar instead of under it.
 */
package com.velderia.huntfishms.activity.fieldguide;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.activity.WebActivity;

public class InformationActivity extends BaseActivity {

    @BindView(R.id.tableView)
    RecyclerView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView; with the overlay feature the layout extends up under
        // the action bar.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_information);
        // Alpha 0 makes the bar background fully transparent, so whatever lies under the bar shows
        // through it.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        // Binding looks the views up in the inflated layout, so it must follow setContentView;
        // tableView is null until this runs.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tableView.setLayoutManager(new LinearLayoutManager(this));
        tableView.setAdapter(new LinksAdapter());

        // If the theme does not resolve actionBarSize, actionBarHeight stays 0 and the list gets
        // no extra top offset.
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // Converts the theme dimension to pixels for this screen; for example, 56dp at density
            // 2.0 gives 112px.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        // The cast requires the list's parent to be a ConstraintLayout. The layout's left margin
        // is reused for the left, right and bottom margins, and the top margin becomes the bar
        // height; with a left margin of 16px and a bar height of 112px the margins become (16,
        // 112, 16, 16).
        int side = ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).leftMargin;
        ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).setMargins(side, actionBarHeight, side, side);
    }

    /**
     * Up navigation just closes this screen and returns to whatever started it; returning true
     * marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The rows are fixed. The position alone decides which title and link a row shows, so the
     * adapter holds no data list.
     */
    private class LinksAdapter extends RecyclerView.Adapter {

        /**
         * A view type of its own, distinct from the 0 that super.getItemViewType returns, so
         * footer views are never recycled into link rows or the reverse.
         */
        private static final int FOOTER_VIEW = 278234567;

        public LinksAdapter() {

        }

        @Override
        public int getItemViewType(int position) {
            // Position 8 is the last of the 9 items that getItemCount reports, so the footer
            // always comes last; adding a link row means changing this index and the count
            // together.
            if (position == 8)
                return FOOTER_VIEW;

            // Every link row gets the default type, so those rows share one recycle pool.
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;

            // create a new view
            if (viewType == FOOTER_VIEW) {
                // attachToRoot is false because RecyclerView attaches item views itself; passing
                // parent still gives the view layout params that match the list.
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_information_list_footer, parent, false);

                // The footer holder keeps no view references, because nothing in the footer
                // changes per bind.
                return new FooterViewHolder(itemView);
            }

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_information_list_row, parent, false);

            return new CustomViewHolder(itemView);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders fall through with nothing to bind.
            if (holder instanceof CustomViewHolder) {
                switch (position) {
                    // Each case sets both the title and a new click listener, so a recycled row
                    // never keeps the link of the row it showed before.
                    case 0:
                        ((CustomViewHolder) holder).title.setText(R.string.purchase_licenses);
                        ((CustomViewHolder) holder).mainLayout.setOnClickListener(view -> {
                            // Every row builds the same kind of intent, with "url" and "title"
                            // extras; only the two string resources differ from case to case.
                            Intent intent = new Intent(InformationActivity.this, WebActivity.class);
                            intent.putExtra("url", InformationActivity.this.getString(R.string.url_hunting_fishing));
                            intent.putExtra("title", InformationActivity.this.getString(R.string.purchase_licenses));
                            InformationActivity.this.startActivity(intent);
                        });
                        break;
                    case 1:
                        ((CustomViewHolder) holder).title.setText(R.string.boat_renewal);
                        ((CustomViewHolder) holder).mainLayout.setOnClickListener(view -> {
                            Intent intent = new Intent(InformationActivity.this, WebActivity.class);
                            intent.putExtra("url", InformationActivity.this.getString(R.string.boat_renewal_url));
                            intent.putExtra("title", InformationActivity.this.getString(R.string.boat_renewal));
                            InformationActivity.this.startActivity(intent);
                        });
                        break;
                    case 2:
                        ((CustomViewHolder) holder).title.setText(R.string.wildlife_management);
                        ((CustomViewHolder) holder).mainLayout.setOnClickListener(view -> {
                            Intent intent = new Intent(InformationActivity.this, WebActivity.class);
                            intent.putExtra("url", InformationActivity.this.getString(R.string.wildlife_management_url));
                            intent.putExtra("title", InformationActivity.this.getString(R.string.wildlife_management));
                            InformationActivity.this.startActivity(intent);
                        });
                        break;
                    case 3:
                        ((CustomViewHolder) holder).title.setText(R.string.wasting_disease);
                        ((CustomViewHolder) holder).mainLayout.setOnClickListener(view -> {
                            Intent intent = new Intent(InformationActivity.this, WebActivity.class);
                            intent.putExtra("url", InformationActivity.this.getString(R.string.wasting_disease_url));
                            intent.putExtra("title", InformationActivity.this.getString(R.string.wasting_disease));
                            InformationActivity.this.startActivity(intent);
                        });
                        break;
                    case 4:
                        ((CustomViewHolder) holder).title.setText(R.string.state_fishing_lakes);
                        ((CustomViewHolder) holder).mainLayout.setOnClickListener(view -> {
                            Intent intent = new Intent(InformationActivity.this, WebActivity.class);
                            intent.putExtra("url", InformationActivity.this.getString(R.string.state_fishing_lakes_url));
                            intent.putExtra("title", InformationActivity.this.getString(R.string.state_fishing_lakes));
                            InformationActivity.this.startActivity(intent);
                        });
                        break;
                    case 5:
                        ((CustomViewHolder) holder).title.setText(R.string.fishing_license);
                        ((CustomViewHolder) holder).mainLayout.setOnClickListener(view -> {
                            Intent intent = new Intent(InformationActivity.this, WebActivity.class);
                            intent.putExtra("url", InformationActivity.this.getString(R.string.fishing_license_url));
                            intent.putExtra("title", InformationActivity.this.getString(R.string.fishing_license));
                            InformationActivity.this.startActivity(intent);
                        });
                        break;
                    case 6:
                        ((CustomViewHolder) holder).title.setText(R.string.fishing_rules_regs);
                        ((CustomViewHolder) holder).mainLayout.setOnClickListener(view -> {
                            Intent intent = new Intent(InformationActivity.this, WebActivity.class);
                            intent.putExtra("url", InformationActivity.this.getString(R.string.fishing_rules_regs_url));
                            intent.putExtra("title", InformationActivity.this.getString(R.string.fishing_rules_regs));
                            InformationActivity.this.startActivity(intent);
                        });
                        break;
                    case 7:
                        ((CustomViewHolder) holder).title.setText(R.string.quail_survey);
                        ((CustomViewHolder) holder).mainLayout.setOnClickListener(view -> {
                            Intent intent = new Intent(InformationActivity.this, WebActivity.class);
                            intent.putExtra("url", InformationActivity.this.getString(R.string.quail_survey_url));
                            intent.putExtra("title", InformationActivity.this.getString(R.string.quail_survey));
                            InformationActivity.this.startActivity(intent);
                        });
                        break;
                }
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Eight link rows at positions 0 to 7, plus the footer at position 8.
            return 9;
        }
    }

    /**
     * Looks up the title text and the clickable row container once, when the row is inflated, so
     * binding does not search the view tree again; the whole mainLayout area acts as the tap
     * target.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout mainLayout;

        public CustomViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            mainLayout = view.findViewById(R.id.mainLayout);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }
}
