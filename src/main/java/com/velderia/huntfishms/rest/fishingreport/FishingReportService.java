/*
 * Declares Retrofit endpoints as RxJava Observables: one lists all water bodies, the other fetches
 * one fishing report by an id placed into the URL path.
 */
package com.velderia.huntfishms.rest.fishingreport;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FishingReportService {

    @GET("fishingreportnewapi/getall/")
    Observable<WaterBody[]> getAll();

    @GET("fishingreportnewapi/getbyid/{id}/")
    Observable<FishingReport> getById(@Path("id") Integer id);
}
