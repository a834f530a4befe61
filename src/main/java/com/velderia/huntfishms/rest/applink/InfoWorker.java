/*
 * Fetches the app link list through InfoService and keeps a copy as JSON text in the default
 * shared preferences. One shared instance, made on the first getInstance call, holds the Retrofit
 * client. getAppLinks may first hand the cached copy to onSuccess on the caller's thread. Each
 * call also fetches from the network, rewrites the cache with the response, and calls onSuccess
 * again only when the cache supplied nothing.
 */
package com.velderia.huntfishms.rest.applink;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.velderia.huntfishms.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class InfoWorker {

    private Retrofit retrofit;
    private InfoService service;
    private Context ctx;
    private static InfoWorker instance;

    private InfoWorker() {
    }

    private InfoWorker(Context context) {
        this.ctx = context;
        // The base URL comes from a string resource, and the Gson converter and RxJava2 adapter
        // let InfoService methods return Observables of parsed arrays.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(this.ctx.getString(R.string.rest_url_umbraco))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        this.service = this.retrofit.create(InfoService.class);
    }

    public void getAppLinks(final Consumer<AppLink[]> onSuccess, final Consumer<Throwable> onError, final boolean allowCache) throws Exception {

        // try cache first
        boolean notifyFromNetwork = true;
        // With allowCache false the cache is not read, so only the network response reaches
        // onSuccess. An exception thrown by onSuccess on the cached path propagates to the caller
        // before any request starts.
        if (allowCache) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            String jsonArray = prefs.getString("com.velderia.msi.mdwfp.AppLinks", null);
            if (jsonArray != null) {
                onSuccess.accept(new Gson().fromJson(jsonArray, AppLink[].class));
                // don't need to call onSuccess again
                notifyFromNetwork = false;
            }
        }
        // Copied into a final local because the lambda below can capture only effectively final
        // variables, and notifyFromNetwork is reassigned above.
        final boolean notifySuccess = notifyFromNetwork;

        // now fetch fresh data from the network
        this.service.getAppLinks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // save in cache
                    if (response != null) {
                        // The cache text is built with org.json from each record's toJsonObject,
                        // and Gson reads it back at the top of this method, so those keys must
                        // match the fields Gson fills on AppLink.
                        JSONArray records = new JSONArray();
                        for(AppLink al : response) {
                            records.put(al.toJsonObject());
                        }
                        String jsonArray = records.toString();
                        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
                        prefs.putString("com.velderia.msi.mdwfp.AppLinks", jsonArray);
                        // commit writes synchronously, so the new cache is stored before onSuccess
                        // runs below.
                        prefs.commit();
                    }
                    // don't call onSuccess again if the cache already delivered
                    if (notifySuccess) {
                        onSuccess.accept(response);
                    }
                }, error -> {
                    // Inside the lambda getClass() is InfoWorker's class. Errors reach onError
                    // even after the cache has already delivered, so a caller can get onSuccess
                    // and then onError.
                    Log.e(getClass().getName(), "Network error", error);
                    onError.accept(error);
                });
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static InfoWorker getInstance(Context ctx){
        if(instance == null){
            instance = new InfoWorker(ctx);
        }
        return instance;
    }
}
