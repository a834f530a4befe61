/*
 * Looks up a hunter's identity over the network and caches it in the app's default
 * SharedPreferences, along with the hunter id and date of birth that found it.
 * getIdentityByHunterAndDOB can first hand back the cached Identity and still refresh the cache
 * from the network, while getCachedIdentity and getStoredCredentials read those same keys and
 * logOut removes all three. Callbacks from the network call run on the Android main thread.
 */
package com.velderia.huntfishms.rest.licensing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.velderia.huntfishms.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IdentityWorker {
    private Context ctx;
    private Retrofit retrofit;
    private ActiveOutdoorsService service;

    private IdentityWorker() {
    }
    /**
     * Builds a Retrofit client on the base URL from a string resource, with Gson for bodies and
     * the RxJava2 adapter so the service returns Observables.
     */
    private IdentityWorker(Context context) {
        this.ctx = context;
        this.retrofit = new Retrofit.Builder()
                .baseUrl( this.ctx.getString(R.string.rest_url_active_outdoors) )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        this.service = this.retrofit.create(ActiveOutdoorsService.class);
    }

    /**
     * Returns null unless both the hunter id and the date of birth are stored; this class writes
     * them together, after a lookup that returned a customer.
     */
    public Pair<String,String> getStoredCredentials() {
        String licenseNumber = PreferenceManager.getDefaultSharedPreferences(this.ctx)
                .getString("com.velderia.msi.mdwfp.IdentityLicNum", null);
        String dateOfBirth = PreferenceManager.getDefaultSharedPreferences(this.ctx)
                .getString("com.velderia.msi.mdwfp.IdentityDOB", null);
        if(licenseNumber == null || dateOfBirth == null) return null;
        return new Pair<String, String>(licenseNumber, dateOfBirth);
    }

    /**
     * Parses with Gson the string written by Identity.toJsonObject, so keys left out there come
     * back as null fields.
     */
    public Identity getCachedIdentity() {
        String identityJson = PreferenceManager.getDefaultSharedPreferences(this.ctx)
                .getString("com.velderia.msi.mdwfp.Identity", null);
        if( identityJson != null) {
            Gson gson = new Gson();
            return gson.fromJson(identityJson, Identity.class);
        }
        return null;
    }

    public void logOut() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.ctx).edit();
        editor.remove("com.velderia.msi.mdwfp.Identity");
        editor.remove("com.velderia.msi.mdwfp.IdentityLicNum");
        editor.remove("com.velderia.msi.mdwfp.IdentityDOB");
        // commit writes to storage synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Declared to throw Exception because the success Consumer is called directly when a cached
     * value is used.
     */
    public void getIdentityByHunterAndDOB(String hunterId,
                                          String dateOfBirth,
                                          Consumer<Identity> success,
                                          Consumer<Throwable> failure,
                                          boolean useCache) throws Exception {
        boolean notifyFromNetwork = true;
        if(useCache) {
            String identityJson = PreferenceManager.getDefaultSharedPreferences(this.ctx)
                    .getString("com.velderia.msi.mdwfp.Identity", null);
            if( identityJson != null) {
                // With a cached value, success runs at once on the caller's thread and is not
                // called again for this request; the network call below still runs to refresh the
                // cache, and failure is still reported.
                notifyFromNetwork = false;
                Gson gson = new Gson();
                success.accept( gson.fromJson(identityJson, Identity.class) );
            }
        }
        // A no-op consumer drops the network result when the cache has already answered.
        Consumer<Identity> consumer = notifyFromNetwork ? success : identity -> {};
        this.service.identityByHunterAndDateOfBirth(hunterId, dateOfBirth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // A successful result
                        identity -> {
                            // Only a response with a Customer is cached, which also keeps
                            // Identity.toJsonObject from dereferencing a null customer; the stored
                            // credentials are the arguments exactly as passed.
                            if(identity != null && identity.getCustomer() != null) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.ctx).edit();
                                editor.putString("com.velderia.msi.mdwfp.Identity", identity.toJsonObject().toString());
                                editor.putString("com.velderia.msi.mdwfp.IdentityLicNum", hunterId);
                                editor.putString("com.velderia.msi.mdwfp.IdentityDOB", dateOfBirth);
                                editor.commit();
                            }
                            consumer.accept(identity);
                        },
                        // Error handling
                        error -> {
                            Log.e( getClass().getName(), "Network error", error);
                            failure.accept(error);
                        }
                );
    }

    /**
     * Each call makes a new worker with its own Retrofit client; instances share state only
     * through SharedPreferences.
     */
    public static IdentityWorker getInstance(Context context) {
        return new IdentityWorker(context);
    }
}
