/*
 * Declares a Retrofit call that posts a hunter id and date of birth as form fields to
 * CustomerInquiry and emits the parsed Identity.
 */
package com.velderia.huntfishms.rest.licensing;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ActiveOutdoorsService {

    @FormUrlEncoded
    @POST("CustomerInquiry")
    Observable<Identity> identityByHunterAndDateOfBirth(@Field("HunterId") String hunterId, @Field("DateOfBirth") String dateOfBirth);

}
