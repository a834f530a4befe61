/*
 * Robolectric tests for the content screens. Each test starts a screen with its intent, waits
 * through waitFor until the asynchronous reply lands, then checks list rows, rendered HTML, titles
 * and the intents that taps start. Small helpers bind rows straight through the adapter and read
 * the shadow WebView, so no real layout or browser is needed. A before-each step clears the
 * InfoWorker singleton, so cached links never carry over between tests. The final two tests check
 * rules rather than screens: replies arriving after a screen closes are ignored, and the link
 * cache round-trips through Gson.
 */
package com.velderia.huntfishms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velderia.huntfishms.activity.FeedingTimesActivity;
import com.velderia.huntfishms.activity.WebActivity;
import com.velderia.huntfishms.activity.fieldguide.InformationActivity;
import com.velderia.huntfishms.activity.fieldguide.InformationDetailActivity;
import com.velderia.huntfishms.activity.fishingreport.FishingReportDetailActivity;
import com.velderia.huntfishms.activity.fishingreport.FishingReportListActivity;
import com.velderia.huntfishms.activity.home.HomeActivity;
import com.velderia.huntfishms.rest.applink.AppLink;
import com.velderia.huntfishms.rest.applink.InfoWorker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ContentTest extends ServerTestBase {

    /**
     * The Robolectric application, used to resolve string resources the screens also read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetInfoWorker() throws Exception {
        // Clears the static instance field so the next getInstance builds a fresh worker;
        // setAccessible lets the test write the field whatever its declared access.
        Field instance = InfoWorker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Points the intent at the screen class, then setup runs the screen through create, start
        // and resume before returning it.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static RecyclerView list(Activity activity) throws Exception {
        // A set adapter is the sign that the screen's data has arrived, so the helper waits for it
        // before returning.
        RecyclerView list = activity.findViewById(R.id.tableView);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder straight through the adapter, so any position can be checked
        // even if it is not laid out on screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        // The view found by id must be a TextView, or the cast fails and the test stops there.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        // Reads the title from the titleView in the window's decor view, for screens that show
        // their title there rather than in the action bar.
        return text(activity.getWindow().getDecorView(), R.id.titleView);
    }

    private static Intent click(Activity activity, View row) {
        // Taps the row's mainLayout, then takes the intent that the tap started from the
        // activity's shadow.
        row.findViewById(R.id.mainLayout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ShadowWebView.LoadDataWithBaseURL page(Activity activity) throws Exception {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        // Waits until the screen has called loadDataWithBaseURL, the call these screens use to
        // render their HTML.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL();
    }

    private String category(int id) {
        // Builds the category url the detail screens load; for example, id 1101 gives the umbraco
        // base url followed by categoryapi/getbyid/1101.
        return app.getString(R.string.rest_url_umbraco) + "categoryapi/getbyid/" + id;
    }

    /** One row per day from the server, the first with that day's texts. */
    @Test
    public void feedingTimesRows() throws Exception {
        RecyclerView list = list(start(FeedingTimesActivity.class, new Intent()));
        // Fourteen rows, one per day in the reply.
        assertEquals(14, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Thursday, December 17", text(first, R.id.title));
        assertEquals("6:33 AM - 8:33 AM", text(first, R.id.firstMajorTime));
    }

    /** Eight link rows and a footer; each row opens WebActivity with its url and title. */
    @Test
    public void fieldGuideLinksOpenWebPages() throws Exception {
        InformationActivity guide = start(InformationActivity.class, new Intent());
        RecyclerView list = list(guide);
        // Each pair holds a row's title resource and its url resource, in row order.
        int[][] links = {{R.string.purchase_licenses, R.string.url_hunting_fishing}, {R.string.boat_renewal, R.string.boat_renewal_url},
                {R.string.wildlife_management, R.string.wildlife_management_url}, {R.string.wasting_disease, R.string.wasting_disease_url},
                {R.string.state_fishing_lakes, R.string.state_fishing_lakes_url}, {R.string.fishing_license, R.string.fishing_license_url},
                {R.string.fishing_rules_regs, R.string.fishing_rules_regs_url}, {R.string.quail_survey, R.string.quail_survey_url}};
        // Nine items: the eight link rows followed by the footer.
        assertEquals(9, list.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            View row = row(list, i);
            assertEquals(app.getString(links[i][0]), text(row, R.id.title));
            Intent intent = click(guide, row);
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(app.getString(links[i][0]), intent.getStringExtra("title"));
            assertEquals(app.getString(links[i][1]), intent.getStringExtra("url"));
        }
        // The footer at position 8 has no mainLayout, so it is not tappable.
        assertEquals(null, row(list, 8).findViewById(R.id.mainLayout));
    }

    /** Category title and HTML; a localLink opens that category, other links WebActivity. */
    @Test
    public void categoryPageAndItsLinks() throws Exception {
        InformationDetailActivity detail = start(InformationDetailActivity.class, new Intent().putExtra("url", category(1101)));
        ShadowWebView.LoadDataWithBaseURL loaded = page(detail);
        assertEquals("DEER HUNTING", title(detail));
        // The base url passed with the HTML is the category url itself.
        assertEquals(category(1101), loaded.baseUrl);
        assertTrue(loaded.data.contains("Deer season runs from the archery opener"));

        WebView webView = detail.findViewById(R.id.webView);
        // Hands the client the encoded {localLink:1104} form in place of the id; true means the
        // screen handled the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, category(1101).replace("1101", "%7BlocalLink:1104%7D")));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The local link resolves to the plain category url for id 1104.
        assertEquals(category(1104), next.getStringExtra("url"));
        InformationDetailActivity limits = start(InformationDetailActivity.class, next);
        assertTrue(page(limits).data.contains("Three antlered bucks"));
        assertEquals("DEER BAG LIMITS", title(limits));

        String other = app.getString(R.string.wasting_disease_url);
        // A url that is not a local link is also handled, and opens WebActivity instead of another
        // detail screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, other));
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("url"));
    }

    /** WebActivity loads its url, shows its title and Up closes it. */
    @Test
    public void webPageLoads() {
        String url = app.getString(R.string.quail_survey_url);
        WebActivity web = start(WebActivity.class, new Intent().putExtra("url", url).putExtra("title", "Quail Survey"));
        // The shadow records the url passed to loadUrl.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Quail Survey", web.getSupportActionBar().getTitle().toString());
        // Up finishes the screen rather than navigating to a parent.
        web.onSupportNavigateUp();
        assertTrue(web.isFinishing());
    }

    /** Water bodies listed; a row opens its report as HTML; an unknown id toasts. */
    @Test
    public void fishingReports() throws Exception {
        FishingReportListActivity reports = start(FishingReportListActivity.class, new Intent());
        RecyclerView list = list(reports);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Ross Barnett Reservoir", text(first, R.id.title));
        Intent intent = click(reports, first);
        assertEquals(FishingReportDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 0 carries water body id 101 to the detail screen.
        assertEquals(101, intent.getIntExtra("id", 0));
        FishingReportDetailActivity detail = start(FishingReportDetailActivity.class, intent);
        // The report reaches the WebView as HTML, with the alert under an h1 heading.
        assertTrue(page(detail).data.contains("<h1>Alert</h1><p>The Pelahatchie Bay launch is closed"));
        assertEquals("ROSS BARNETT RESERVOIR", detail.getSupportActionBar().getTitle().toString());

        start(FishingReportDetailActivity.class, new Intent().putExtra("id", 999));
        // An id that the reply does not know, here 999, ends in the could_not_load_data toast.
        waitFor(() -> app.getString(R.string.could_not_load_data).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The msi screens list server links and water bodies and render their pages. */
    @Test
    public void otherVersionScreens() throws Exception {
        Activity guide = start(com.velderia.msi.mdwfp.activity.fieldguide.InformationActivity.class, new Intent());
        RecyclerView links = list(guide);
        // This link list has seven rows, and row 4 opens category 1102 in a detail screen.
        assertEquals(7, links.getAdapter().getItemCount());
        Intent intent = click(guide, row(links, 4));
        assertEquals(InformationDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(category(1102), intent.getStringExtra("url"));
        Activity detail = start(com.velderia.msi.mdwfp.activity.fieldguide.InformationDetailActivity.class, intent);
        assertTrue(page(detail).data.contains("Spring turkey season opens in March."));
        assertEquals("TURKEY HUNTING", title(detail));

        Activity reports = start(com.velderia.msi.mdwfp.activity.fishingreport.FishingReportListActivity.class, new Intent());
        RecyclerView list = list(reports);
        assertEquals(3, list.getAdapter().getItemCount());
        intent = click(reports, row(list, 1));
        // Row 1 carries water body id 102.
        assertEquals(102, intent.getIntExtra("id", 0));
        AppCompatActivity report = start(com.velderia.msi.mdwfp.activity.fishingreport.FishingReportDetailActivity.class, intent);
        // Fish entries appear under h2 headings in this version's report page.
        assertTrue(page(report).data.contains("<h2>White Bass</h2><p>Slow;"));
        assertEquals("SARDIS LAKE", report.getSupportActionBar().getTitle().toString());
    }

    /** Rule: each loading screen closed before its reply leaves the reply alone. */
    @Test
    public void screensClosedBeforeReplyIgnoreIt() throws Exception {
        // The list predicate becomes true once a reply fills the adapter; the rendered predicate
        // becomes true once a page is loaded into the WebView.
        Predicate<Activity> listed = screen -> ((RecyclerView) screen.findViewById(R.id.tableView)).getAdapter() != null;
        Predicate<Activity> rendered = screen -> shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null;
        closedBeforeReply(FeedingTimesActivity.class, new Intent(), listed);
        closedBeforeReply(FishingReportListActivity.class, new Intent(), listed);
        closedBeforeReply(com.velderia.msi.mdwfp.activity.fishingreport.FishingReportListActivity.class, new Intent(), listed);
        closedBeforeReply(FishingReportDetailActivity.class, new Intent().putExtra("id", 101), rendered);
        closedBeforeReply(com.velderia.msi.mdwfp.activity.fishingreport.FishingReportDetailActivity.class, new Intent().putExtra("id", 101), rendered);
        closedBeforeReply(InformationDetailActivity.class, new Intent().putExtra("url", category(1101)), rendered);
        closedBeforeReply(com.velderia.msi.mdwfp.activity.fieldguide.InformationDetailActivity.class, new Intent().putExtra("url", category(1101)), rendered);
        // Gives the device a last known location, so HomeActivity reaches its weather call instead
        // of returning early.
        locate(32.30, -90.18);
        // For the home screen, either a filled weather label or any carousel picture would show
        // that a reply was applied after closing.
        closedBeforeReply(HomeActivity.class, new Intent(), home -> ((TextView) home.findViewById(R.id.weatherLabel)).length() > 0
                || ((ViewGroup) home.findViewById(R.id.home_carousel)).getChildCount() > 0);
    }

    /** Rule: InfoWorker delivers cached links once, then recaches with keys Gson reads back. */
    @Test
    public void appLinksCacheThenNetwork() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Seeds the cache with one link whose title, url and sortOrder keys match AppLink's
        // SerializedName names.
        prefs.edit().putString("com.velderia.msi.mdwfp.AppLinks", "[{\"title\":\"Cached\",\"url\":\"http://localhost/c\",\"sortOrder\":9}]").commit();
        List<AppLink[]> delivered = new ArrayList<>();
        InfoWorker.getInstance(app).getAppLinks(delivered::add, error -> { }, true);
        // The cached links arrive before getAppLinks returns, as exactly one delivery.
        assertEquals(1, delivered.size());
        assertEquals("Cached", delivered.get(0)[0].getTitle());
        // The cache counts as refreshed once the seeded "Cached" entry is gone from it.
        waitFor(() -> !prefs.getString("com.velderia.msi.mdwfp.AppLinks", "").contains("Cached"));
        // Still one delivery: the network reply rewrites the cache without calling the callback
        // again.
        assertEquals(1, delivered.size());
        // Reads the new cache with plain Gson, which works only because toJsonObject writes the
        // same keys that AppLink's SerializedName annotations name.
        AppLink[] cached = new Gson().fromJson(prefs.getString("com.velderia.msi.mdwfp.AppLinks", null), AppLink[].class);
        // The second cached link is Turkey Hunting, with sortOrder 2 and the category 1102 url.
        assertEquals("Turkey Hunting", cached[1].getTitle());
        assertEquals(category(1102), cached[1].getUrl());
        assertEquals(2, cached[1].getSortOrder());
    }
}
