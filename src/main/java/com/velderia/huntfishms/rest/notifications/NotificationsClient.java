/*
 * Registers this device for push notifications and keeps its category subscriptions on the server
 * in step with local preferences. register posts the handle and stores the returned registration
 * id. It then fetches the category list, saves the ids of active categories as the selection and
 * calls updateCategories, which PUTs both stored values with the current Firebase token. The
 * default SharedPreferences is the shared state: updateCategories sends nothing until register has
 * stored a registration id. Requests run on the io scheduler, and results arrive on the Android
 * main thread.
 */
package com.velderia.huntfishms.rest.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velderia.huntfishms.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotificationsClient {
    /**
     * Builds a fresh Retrofit instance and service on each call. It uses the base URL in the
     * rest_url_notify string resource, Gson for bodies and the RxJava2 adapter so calls return
     * Observables.
     */
    private static NotificationsAPI getService(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.rest_url_notify))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(NotificationsAPI.class);
    }

    public static void register(Context context, String handle) {
        RegistrationRequest request = new RegistrationRequest();
        request.setApplicationId(5);
        request.setOperatingSystemId(1);
        request.setHandle(handle);
        getService(context).register(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(registrationResponse -> {
                // A null response or null registration id ends the flow silently: nothing is
                // stored and no categories are fetched.
                if (registrationResponse != null && registrationResponse.getRegistrationId() != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    editor.putString("com.velderia.msi.mdwfp.RegistrationId", registrationResponse.getRegistrationId());
                    editor.commit();
                    getCategories(context, categories -> {
                        // Example: categories with id 3 active and id 7 inactive store the set
                        // {"3"}, which updateCategories later sends as tags [3].
                        Set<String> selectedCategories = new HashSet<>();
                        for (NotificationCategory category : categories) {
                            if (category.getActive()) {
                                selectedCategories.add(String.valueOf(category.getId()));
                            }
                        }
                        // The editor from the registration step is reused. Its earlier change was
                        // already committed, so this commit writes only the category set.
                        editor.putStringSet("com.velderia.msi.mdwfp.SelectedNotificationCategories", selectedCategories);
                        editor.commit();
                        updateCategories(context);
                    }, throwable -> {
                        Log.e("NotificationsClient", "Network error", throwable);
                    });
                }
            }, throwable -> {
            Log.e("NotificationsClient", "Network error", throwable);
            });
    }

    public static void getCategories(Context context, Consumer<NotificationCategory[]> consumer, Consumer<Throwable> errorConsumer) {
        getService(context).getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(categories -> {
                consumer.accept(categories);
            }, throwable -> {
            Log.e("NotificationsClient", "Network error", throwable);
            // The error is logged here before errorConsumer receives it.
            errorConsumer.accept(throwable);
            });
    }

    public static void updateCategories(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> selectedCategories = sharedPreferences.getStringSet("com.velderia.msi.mdwfp.SelectedNotificationCategories",
                new HashSet<String>());
        String registrationId = sharedPreferences.getString("com.velderia.msi.mdwfp.RegistrationId", null);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Without a stored registration id or a Firebase token, the method returns without making
        // a request.
        if (registrationId != null && token != null) {
            CategoriesRequest request = new CategoriesRequest();
            request.setOperatingSystemId(1);
            request.setApplicationId(5);
            request.setAzureRegistrationId(registrationId);
            request.setHandle(token);
            Integer[] tags = new Integer[selectedCategories.size()];
            int i = 0;
            for (String catId : selectedCategories) {
                // Each stored id is parsed back to an Integer. Tag order follows the set's
                // iteration order, which is unspecified.
                tags[i++] = new Integer(catId);
            }
            request.setTags(tags);
            // The success callback ignores the response; failures are only logged.
            getService(context).setSelectedCategories(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                },throwable -> {
                    Log.e("NotificationsClient", "Network error", throwable);
                });
        }
    }
}
