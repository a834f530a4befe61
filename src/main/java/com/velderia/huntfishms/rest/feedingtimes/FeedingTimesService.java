/*
 * Retrofit endpoint returning the feeding-times records as an RxJava observable array.
 */
package com.velderia.huntfishms.rest.feedingtimes;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface FeedingTimesService {
    @GET("feedingtimesapi/get")
    Observable<FeedingTimes[]> getFeedingTimes();
}
