/*
 * Retrofit endpoints: the app link array from a fixed relative path, and a category fetched from a
 * caller-supplied URL.
 */
package com.velderia.huntfishms.rest.applink;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface InfoService {
    @GET("applinksapi/getall")
    Observable<AppLink[]> getAppLinks();

    @GET
    Observable<Category> getCategory(@Url String categoryUrl);
}
