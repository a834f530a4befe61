/*
 * Retrofit endpoint returning all carousel images as an RxJava observable array.
 */
package com.velderia.huntfishms.rest.carousel;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CarouselImageService {
    @GET("mobileimageapi/getall")
    Observable<CarouselImage[]> getCarouselImages();
}
