/*
 * Sets a default font for views inflated through ViewPump, then starts a background timer that
 * retries harvest reports queued in SharedPreferences under "PendingHarvests". Each timer run
 * takes a snapshot of the queue and requests an access token from the NRIS service with the stored
 * username. If the token arrives, it clears the queue and sends each queued JSON entry as a deer
 * or turkey create or update call. Any entry whose call fails, or whose JSON cannot be read, is
 * added back to the queue. If the token request fails, the queue is left as it was for the next
 * run.
 */
package com.velderia.huntfishms;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends MultiDexApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        // Activities only pick up this interceptor through a context wrapped by
        // ViewPumpContextWrapper, as BaseActivity does. Views can override the default font
        // through the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Futura-Medium.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // Timer runs the task on its own background thread, so the preferences read and the client
        // setup below stay off the main thread.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MyApplication.this);
                // The snapshot taken here is what gets sent in this run. Later reads go back to
                // the stored set, because the set returned by getStringSet must not be modified in
                // place.
                Set<String> pendingHarvests = sharedPref.getStringSet("PendingHarvests", new HashSet<String>());

                // A new client with 60-second connect, read and write timeouts is built on every
                // run.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build();

                // Retrofit tries converter factories in the order added, so StringConverterFactory
                // gets first chance at each type before Gson.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getString(R.string.rest_url_nris))
                        .addConverterFactory(StringConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(okHttpClient)
                        .build();

                final NRISService service = retrofit.create(NRISService.class);

                // Every callback is observed on the main thread, so the read, copy, add and commit
                // steps that requeue failures run one at a time and do not overwrite each other.
                service.getAccessToken("password", sharedPref.getString("com.velderia.msi.mdwfp.HarvestUserUsername", ""), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    // The queue is emptied and committed synchronously before any entry is sent,
                    // so after this run it holds only the entries that failed.
                    SharedPreferences.Editor edits = sharedPref.edit();
                    edits.putStringSet("PendingHarvests", new HashSet<>());
                    edits.commit();

                    for (String orig : pendingHarvests) {
                        try {
                            JSONObject current = new JSONObject(orig);
                            // "id" present means an update of an existing record, otherwise a new
                            // one; "sex" present means deer, otherwise turkey. For example,
                            // {"id":5,"sex":...} goes to updateDeerHarvest with id "5".
                            if (current.has("id")) {
                                if (current.has("sex")) {
                                    // The weapon field is optional; when it is absent the call is
                                    // still made without it.
                                    String weapon = "";
                                    if (current.has("weapon")) {
                                        weapon = current.getString("weapon");
                                    }
                                    // getString and getInt throw JSONException when a field is
                                    // missing, so such an entry never reaches the service and is
                                    // requeued by the catch below. The empty success handler is
                                    // enough because the entry has already been removed from the
                                    // queue.
                                    service.updateDeerHarvest("Bearer " + response.getAccessToken(), current.getInt("id") + "", null, current.getString("userEntityId"), current.getString("date"), current.getString("dateEntered"), current.getString("county"), current.getString("publicPrivate"), current.getString("sex"), current.getString("age"), current.getString("confirmationNumber"), weapon).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response2 -> {}, error -> {
                                        // A failed call copies the set currently stored, adds the
                                        // original JSON string back and commits. It reuses the
                                        // editor created above.
                                        Set<String> updated = new HashSet<>(sharedPref.getStringSet("PendingHarvests", new HashSet<>()));
                                        updated.add(orig);
                                        edits.putStringSet("PendingHarvests", updated);
                                        edits.commit();
                                    });
                                } else {
                                    service.updateTurkeyHarvest("Bearer " + response.getAccessToken(), current.getInt("id") + "", null, current.getString("userEntityId"), current.getString("date"), current.getString("dateEntered"), current.getString("county"), current.getString("publicPrivate"), current.getString("beardLength"), current.getString("spurLength"), current.getString("confirmationNumber")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response2 -> {}, error -> {
                                        Set<String> updated = new HashSet<>(sharedPref.getStringSet("PendingHarvests", new HashSet<>()));
                                        updated.add(orig);
                                        edits.putStringSet("PendingHarvests", updated);
                                        edits.commit();
                                    });
                                }
                            } else if (current.has("sex")) {
                                String weapon = "";
                                if (current.has("weapon")) {
                                    weapon = current.getString("weapon");
                                }
                                // Create calls send neither dateEntered nor confirmationNumber,
                                // unlike the update calls.
                                service.deerHarvest("Bearer " + response.getAccessToken(), null, current.getString("userEntityId"), current.getString("date"), current.getString("county"), current.getString("publicPrivate"), current.getString("sex"), current.getString("age"), weapon).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response2 -> {}, error -> {
                                    Set<String> updated = new HashSet<>(sharedPref.getStringSet("PendingHarvests", new HashSet<>()));
                                    updated.add(orig);
                                    edits.putStringSet("PendingHarvests", updated);
                                    edits.commit();
                                });
                            } else {
                                service.turkeyHarvest("Bearer " + response.getAccessToken(), null, current.getString("userEntityId"), current.getString("date"), current.getString("county"), current.getString("publicPrivate"), current.getString("beardLength"), current.getString("spurLength")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response2 -> {}, error -> {
                                    Set<String> updated = new HashSet<>(sharedPref.getStringSet("PendingHarvests", new HashSet<>()));
                                    updated.add(orig);
                                    edits.putStringSet("PendingHarvests", updated);
                                    edits.commit();
                                });
                            }
                        } catch (JSONException e) {
                            // An entry that cannot be read stays queued, and the ones after it are still sent
                            Set<String> updated = new HashSet<>(sharedPref.getStringSet("PendingHarvests", new HashSet<>()));
                            updated.add(orig);
                            edits.putStringSet("PendingHarvests", updated);
                            edits.commit();
                        }
                    }
                }, error -> {
                    // Pending harvests stay queued for the next run
                });
            }
        };

        // The first run is 10 seconds after startup. Each later run is scheduled about 60 seconds
        // after the previous one actually started, because Timer.schedule uses fixed-delay timing.
        timer.schedule(task, 10000, 60000);
    }
}
