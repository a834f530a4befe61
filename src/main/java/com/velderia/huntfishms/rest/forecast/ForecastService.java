/*
 * Retrofit endpoint that form-encodes a latitude and longitude into a POST body and emits the
 * parsed Forecast through an RxJava Observable.
 */
package com.velderia.huntfishms.rest.forecast;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ForecastService {

    @FormUrlEncoded
    @POST("Forecast")
    Observable<Forecast> getForecast(@Field("Latitude") double latitude, @Field("Longitude") double longitude);
}
