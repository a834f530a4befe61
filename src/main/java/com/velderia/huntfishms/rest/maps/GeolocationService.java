/*
 * Retrofit interface whose three GET calls each emit the getall result as one array of ramps and
 * piers, bait shops or state parks.
 */
package com.velderia.huntfishms.rest.maps;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface GeolocationService {
    @GET("ramppierapi/getall")
    Observable<RampPier[]> getRampPiers();

    @GET("baitshopapi/getall")
    Observable<BaitShop[]> getBaitShops();

    @GET("parkapi/getall")
    Observable<StatePark[]> getStateParks();
}
