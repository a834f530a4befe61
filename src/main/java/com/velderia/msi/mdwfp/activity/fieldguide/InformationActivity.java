/*
 * Shows a scrollable list under a transparent, overlaid action bar. The list has three fixed rows
 * that open web pages, then links fetched through InfoWorker, then a footer. onCreate requests the
 * overlay feature, inflates the layout and binds the RecyclerView. It then starts the fetch behind
 * a spinner dialog and pushes the list down by the action bar height. The fetched links are sorted
 * by sort order and handed to LinksAdapter, which maps each adapter position to a fixed row, a
 * fetched link or the footer.
 */
package com.velderia.msi.mdwfp.activity.fieldguide;

import android.app.ProgressDialog;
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.activity.WebActivity;
import com.velderia.huntfishms.rest.applink.AppLink;
import com.velderia.huntfishms.rest.applink.InfoWorker;
import com.velderia.huntfishms.activity.fieldguide.InformationDetailActivity;

import java.util.Arrays;

public class InformationActivity extends BaseActivity
{
    @BindView(R.id.tableView)
    RecyclerView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before the content view is set, so this call has to
        // stay ahead of super.onCreate and setContentView. With the overlay feature, the action
        // bar is drawn over the layout instead of above it.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // A fully transparent background (alpha 0) lets the layout show through the overlaid
        // action bar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        // Binding has to follow setContentView, because tableView is looked up in the inflated
        // layout and the next lines use it.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tableView.setLayoutManager(new LinearLayoutManager(this));
        // The dialog has an empty title and stays up until one of the outcomes below dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        try
        {
            // The first lambda receives the fetched AppLink array and the second receives an
            // error; both dismiss the dialog first.
            InfoWorker.getInstance(this).getAppLinks(
                    appLinks ->
                    {
                        progressDialog.dismiss();
                        // Sorts the array in place by ascending sort order, so a link with order 1
                        // comes before one with order 4 whatever order the array arrived in.
                        Arrays.sort(appLinks, (o1, o2) -> o1.getSortOrder() - o2.getSortOrder());
                        // The adapter is attached only here, so after a failure the list stays
                        // empty, with no fixed rows and no footer.
                        tableView.setAdapter(new LinksAdapter(appLinks));
                    },
                    error ->
                    {
                        progressDialog.dismiss();
                        Toast.makeText(InformationActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
                    }, false);
        }
        catch (Exception ex)
        {
            progressDialog.dismiss();
            Toast.makeText(InformationActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
        }

        // Stays 0 when the theme does not resolve actionBarSize, which leaves the list with no top
        // offset.
        int actionBarSize = 0;
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
        {
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        // The left margin from the layout is reused for right and bottom. The top margin becomes
        // the action bar height, so the first row is not hidden under the overlaid bar.
        int sideMargin = ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).leftMargin;
        ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).setMargins(sideMargin, actionBarSize, sideMargin, sideMargin);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up navigation just closes this screen and returns true to mark the event as handled.
        finish();
        return true;
    }

    /**
     * Positions 0 to 2 are the fixed web rows, positions 3 to appLinks.length + 2 are the fetched
     * links, and the last position is the footer. Every row except the footer shares one row
     * layout.
     */
    private class LinksAdapter extends RecyclerView.Adapter
    {
        /**
         * A view type value kept apart from the default type 0 that super returns for every other
         * position.
         */
        private static final int FOOTER_VIEW = 278234567;
        private final AppLink[] appLinks;

        public LinksAdapter(AppLink[] appLinks)
        {
            this.appLinks = appLinks;
        }

        @Override
        public int getItemViewType(int position)
        {
            // The last position, after the three fixed rows and the links, is the footer.
            if (position == appLinks.length + 3)
            {
                return FOOTER_VIEW;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder vh;

            // Only the footer type gets the footer layout; every other type inflates the shared
            // row layout with a title and a clickable container.
            if (viewType == FOOTER_VIEW)
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_information_list_footer, parent, false);
                vh = new FooterViewHolder(v);
            }
            else
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_information_list_row, parent, false);
                vh = new CustomViewHolder(v);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (holder instanceof CustomViewHolder)
            {
                switch (position)
                {
                    case 0:
                    {
                        final CustomViewHolder customHolder = (CustomViewHolder) holder;
                        customHolder.title.setText(R.string.purchase_licenses);
                        // Each fixed row opens WebActivity with a URL and a title, both taken from
                        // string resources.
                        customHolder.mainLayout.setOnClickListener(view ->
                        {
                            Intent myIntent = new Intent(InformationActivity.this, WebActivity.class);
                            myIntent.putExtra("url", getString(R.string.url_hunting_fishing));
                            myIntent.putExtra("title", getString(R.string.purchase_licenses));
                            startActivity(myIntent);
                        });
                        break;
                    }

                    case 1:
                    {
                        final CustomViewHolder customHolder = (CustomViewHolder) holder;
                        customHolder.title.setText(R.string.boat_renewal);
                        customHolder.mainLayout.setOnClickListener(view ->
                        {
                            Intent myIntent = new Intent(InformationActivity.this, WebActivity.class);
                            myIntent.putExtra("url", getString(R.string.boat_renewal_url));
                            myIntent.putExtra("title", getString(R.string.boat_renewal));
                            startActivity(myIntent);
                        });
                        break;
                    }

                    case 2:
                    {
                        final CustomViewHolder customHolder = (CustomViewHolder) holder;
                        customHolder.title.setText(R.string.wildlife_management);
                        customHolder.mainLayout.setOnClickListener(view ->
                        {
                            Intent myIntent = new Intent(InformationActivity.this, WebActivity.class);
                            myIntent.putExtra("url", getString(R.string.wildlife_management_url));
                            myIntent.putExtra("title", getString(R.string.wildlife_management));
                            startActivity(myIntent);
                        });
                        break;
                    }

                    default:
                    {
                        final CustomViewHolder customHolder = (CustomViewHolder) holder;
                        // Fetched links start after the three fixed rows, so position 3 shows
                        // appLinks[0] and position 5 shows appLinks[2].
                        customHolder.title.setText(appLinks[position - 3].getTitle());
                        customHolder.mainLayout.setOnClickListener(view ->
                        {
                            // Links open in InformationDetailActivity, which receives only the
                            // link URL under the key url and no title.
                            Intent myIntent = new Intent(InformationActivity.this, InformationDetailActivity.class);
                            myIntent.putExtra("url", appLinks[position - 3].getUrl());
                            startActivity(myIntent);
                        });
                        break;
                    }
                }


            }
        }

        @Override
        public int getItemCount()
        {
            // Adds three fixed rows plus one footer to the link count: with 5 links the count is 9
            // and the footer sits at position 8.
            return appLinks.length + 4;
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder
    {
        public FooterViewHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Holds the title text and the container that receives the tap listener, both looked up by id
     * once per holder.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout mainLayout;
        public TextView title;

        CustomViewHolder(View itemView)
        {
            super(itemView);

            this.title = itemView.findViewById(R.id.title);
            this.mainLayout = itemView.findViewById(R.id.mainLayout);
        }
    }
}
