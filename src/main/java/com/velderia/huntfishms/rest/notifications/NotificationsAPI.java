/*
 * Retrofit endpoints used by NotificationsClient. GET list/5 yields the category list, POST
 * register creates a device registration, and PUT register sends a registration's chosen category
 * ids.
 */
package com.velderia.huntfishms.rest.notifications;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface NotificationsAPI {
    @GET("list/5")
    Observable<NotificationCategory[]> getCategories();

    @POST("register")
    Observable<RegistrationResponse> register(@Body RegistrationRequest request);

    @PUT("register")
    Observable<RegistrationCategoriesResponse> setSelectedCategories(@Body CategoriesRequest request);
}
