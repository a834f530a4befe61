/*
 * Retrofit interface to the NRIS web API. It covers a form-encoded token request with grant_type,
 * username and password, account and profile management, deer and turkey harvest reporting,
 * listing and editing, and a diseased-deer report with up to three images. Every call except
 * getAccessToken and register sends the caller-supplied Authorization header as given. Apart from
 * getAccessToken, results are wrapped in Response, so a non-2xx status arrives as a normal
 * emission whose isSuccessful() is false rather than as an error. Retrofit leaves out any @Part
 * whose argument is null.
 */
package com.velderia.huntfishms.rest.nris;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface NRISService {
    /**
     * Form-encoded, not multipart. Because the result is not wrapped in Response, a non-2xx reply
     * emits an HttpException.
     */
    @FormUrlEncoded
    @POST("token")
    Observable<AccessToken> getAccessToken(@Field("grant_type") String grant_type, @Field("username") String username, @Field("password") String password);

    /**
     * Needs no Authorization header; addProfile sends the same fields plus ParentID.
     */
    @Multipart
    @POST("Register")
    Observable<Response<String>> register(@Part("FirstName") String firstName, @Part("LastName") String lastName,
                                          @Part("Last4SSNDLN") String ssn, @Part("IDType") String idType,
                                          @Part("IsResident") String isResident, @Part("DateOfBirth") String dateOfBirth,
                                          @Part("Email") String email, @Part("ProfileName") String profileName);

    @Multipart
    @POST("UserInfo")
    Observable<Response<UserInfo[]>> userInfo(@Header("Authorization") String accessToken, @Part("User_EntityID") String user_EntityID);

    @Multipart
    @POST("UpdateEmail")
    Observable<Response<String>> updateEmail(@Header("Authorization") String authToken, @Part("User_EntityID") String user_EntityID,
                                             @Part("Email") String email);

    /**
     * This create call names the harvest date part Date, while updateDeerHarvest names it
     * HarvestDate and adds Id, DateEntered and ConfirmationNumber.
     */
    @Multipart
    @POST("DeerHarvest")
    Observable<Response<String>> deerHarvest(@Header("Authorization") String authToken, @Part("Property_EntityID") String property_EntityID,
                                             @Part("User_EntityID") String user_EntityID, @Part("Date") String date,
                                             @Part("County") String county, @Part("PublicPrivate") String publicPrivate,
                                             @Part("Sex") String sex, @Part("InsideSpreadMainBeam") String insideSpreadMainBeam,
                                             @Part("Weapon") String weapon);

    /**
     * Turkey counterpart of deerHarvest: BeardLength and LongestSpurLength take the place of Sex,
     * InsideSpreadMainBeam and Weapon.
     */
    @Multipart
    @POST("TurkeyHarvest")
    Observable<Response<String>> turkeyHarvest(@Header("Authorization") String authToken, @Part("Property_EntityID") String property_EntityID,
                                               @Part("User_EntityID") String user_EntityID, @Part("Date") String date,
                                               @Part("County") String county, @Part("PublicPrivate") String publicPrivate,
                                               @Part("BeardLength") String beardLength, @Part("LongestSpurLength") String longestSpurLength);

    /**
     * Both list calls decode into the same HarvestInfo type, so a record's kind is known from
     * which call returned it unless its type field is set.
     */
    @Multipart
    @POST("DeerHarvests")
    Observable<Response<HarvestInfo[]>> deerHarvests(@Header("Authorization") String authToken, @Part("User_EntityID") String user_EntityID);

    @Multipart
    @POST("TurkeyHarvests")
    Observable<Response<HarvestInfo[]>> turkeyHarvests(@Header("Authorization") String authToken, @Part("User_EntityID") String user_EntityID);

    /**
     * Lists the profiles under ParentID; each ProfileInfo pairs a parent entity id with a child
     * entity id.
     */
    @Multipart
    @POST("Profiles")
    Observable<Response<ProfileInfo[]>> listProfiles(@Header("Authorization") String authToken, @Part("ParentID") String parentId);

    @Multipart
    @POST("AddProfile")
    Observable<Response<String>> addProfile(@Header("Authorization") String authToken, @Part("FirstName") String firstName,
                                            @Part("LastName") String lastName, @Part("Last4SSNDLN") String ssn, @Part("IDType") String idType,
                                            @Part("IsResident") String isResident, @Part("DateOfBirth") String dateOfBirth,
                                            @Part("Email") String email, @Part("ProfileName") String profileName,
                                            @Part("ParentID") String parentId);

    /**
     * ChildID and ParentID together name the profile link to remove.
     */
    @Multipart
    @POST("RemoveProfile")
    Observable<Response<String>> removeProfile(@Header("Authorization") String authToken, @Part("ChildID") String childId, @Part("ParentID") String parentId);

    /**
     * Latitude and longitude are primitives, so they are always sent. Each image Part must carry
     * its own form-data name because the annotation gives none, and a null image is left out. The
     * body type is Void, so only the status is of use.
     */
    @Multipart
    @POST("ReportDiseasedDeer")
    Observable<Response<Void>> reportDiseasedDeer(@Header("Authorization") String authToken, @Part("Date") String date,
                                                @Part("FirstName") String firstName, @Part("LastName") String lastName,
                                                @Part("Phone") String phone, @Part("Email") String email,
                                                @Part("SelectedCondition") String selectedCondition, @Part("Age") String age,
                                                @Part("Sex") String sex, @Part("OtherSymptoms") String otherSymptoms,
                                                @Part("Comments") String comments, @Part("Latitude") double latitude,
                                                @Part("Longitude") double longitude, @Part("SelectedSign") String selectedSign,
                                                @Part MultipartBody.Part image1, @Part MultipartBody.Part image2,
                                                @Part MultipartBody.Part image3);

    /**
     * Carries every deer field of HarvestInfo under its JSON name, plus Id; a null argument drops
     * that part.
     */
    @Multipart
    @POST("UpdateDeerHarvest")
    Observable<Response<String>> updateDeerHarvest(@Header("Authorization") String authToken, @Part("Id") String id,
                                                   @Part("Property_EntityID") String property_EntityID,
                                                   @Part("User_EntityID") String user_EntityID,
                                                   @Part("HarvestDate") String harvestDate,
                                                   @Part("DateEntered") String dateEntered,
                                                   @Part("County") String county, @Part("PublicPrivate") String publicPrivate,
                                                   @Part("Sex") String sex, @Part("InsideSpreadMainBeam") String insideSpreadMainBeam,
                                                   @Part("ConfirmationNumber") String confirmationNumber,
                                                   @Part("Weapon") String weapon);

    /**
     * Turkey variant of updateDeerHarvest; it has no Weapon part.
     */
    @Multipart
    @POST("UpdateTurkeyHarvest")
    Observable<Response<String>> updateTurkeyHarvest(@Header("Authorization") String authToken, @Part("Id") String id,
                                                    @Part("Property_EntityID") String property_EntityID,
                                                    @Part("User_EntityID") String user_EntityID,
                                                    @Part("HarvestDate") String harvestDate,
                                                    @Part("DateEntered") String dateEntered,
                                                    @Part("County") String county, @Part("PublicPrivate") String publicPrivate,
                                                    @Part("BeardLength") String beardLength, @Part("LongestSpurLength") String longestSpurLength,
                                                    @Part("ConfirmationNumber") String confirmationNumber);
}
