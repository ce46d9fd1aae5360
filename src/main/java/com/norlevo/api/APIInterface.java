/*
 * Declares the Retrofit service the app calls. Every method but the last is a form-encoded POST
 * relative to the base URL the client is built with. Every one of those POSTs except the token
 * request sends an Authorization header plus a device agent field. Paged lists take a page_index,
 * and the token, user amount, stream and log requests also carry a signature field that APIParam
 * computes. The last method is a GET to a video search service, with fixed query parameters in its
 * path and the keyword added as q.
 */
package com.norlevo.api;

import com.norlevo.model.ConfigData;
import com.norlevo.model.DetailsObj;
import com.norlevo.model.GenreData;
import com.norlevo.model.MovieData;
import com.norlevo.model.SearchData;
import com.norlevo.model.StatusObj;
import com.norlevo.model.StreamData;
import com.norlevo.model.UserData;
import com.norlevo.model.YearData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns a Call that does nothing until it is executed or enqueued.
 */
public interface APIInterface {
    /**
     * Unlike the other POSTs, this one has no Authorization header; grant_type and signature
     * travel as form fields.
     */
    @FormUrlEncoded
    @POST("auth/token")
    Call<StatusObj> getAuthenToken(@Field("device_agent") String device_agent, @Field("grant_type") String grant_type, @Field("signature") String signature);

    /**
     * The header value is sent verbatim, so callers must pass the scheme and the token together,
     * as APIParam does with its Bearer prefix.
     */
    @FormUrlEncoded
    @POST("user/profile")
    Call<UserData> getUserProfile(@Header("Authorization") String header, @Field("device_agent") String device_agent);

    @FormUrlEncoded
    @POST("user/amount")
    Call<StatusObj> getUserIncreaseView(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("signature") String sig);

    @FormUrlEncoded
    @POST("common/config")
    Call<ConfigData> getConfig(@Header("Authorization") String header, @Field("device_agent") String device_agent);

    @FormUrlEncoded
    @POST("common/genre")
    Call<GenreData> getGenre(@Header("Authorization") String header, @Field("device_agent") String device_agent);

    @FormUrlEncoded
    @POST("common/year")
    Call<YearData> getYear(@Header("Authorization") String header, @Field("device_agent") String device_agent);

    /**
     * Get Movie by genre
     *
     * @param header       Token
     * @param device_agent Device
     * @param page_index   Index page
     * @param key          Genre ID
     * @return Info movie with key
     */
    @FormUrlEncoded
    @POST("movie/genre")
    Call<MovieData> getMovieGenre(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("page_index") int page_index, @Field("key") String key);

    /**
     * The year is sent as a form string, not a number.
     */
    @FormUrlEncoded
    @POST("movie/year")
    Call<MovieData> getMovieYear(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("page_index") int page_index, @Field("year") String year);

    @FormUrlEncoded
    @POST("movie/list")
    Call<MovieData> getMovieList(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("page_index") int page_index);

    @FormUrlEncoded
    @POST("movie/cinema")
    Call<MovieData> getMovieCinema(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("page_index") int page_index);

    @FormUrlEncoded
    @POST("movie/top-imdb")
    Call<MovieData> getMovieIMDB(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("page_index") int page_index);

    /**
     * Retrofit form-encodes the keyword, so spaces and symbols can be passed as typed.
     */
    @FormUrlEncoded
    @POST("movie/search")
    Call<MovieData> getSearchMovie(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("page_index") int page_index, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("movie/detail")
    Call<DetailsObj> getMovieDetail(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("key") String key);

    /**
     * Get stream movie
     *
     * @param header       token
     * @param device_agent device agent
     * @param key          idmovie
     * @param sig          signature
     * @return Link stream
     */
    @FormUrlEncoded
    @POST("movie/stream")
    Call<StreamData> getMovieStream(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("key") String key, @Field("signature") String sig);

    /**
     * Same signed shape as getMovieStream: token header, device agent, key and signature.
     */
    @FormUrlEncoded
    @POST("log/stream")
    Call<StatusObj> getLogStream(@Header("Authorization") String header, @Field("device_agent") String device_agent, @Field("key") String key, @Field("signature") String sig);

    /**
     * Get list movie from YOUTUBE
     *
     * @param keyword :keyword need search
     * @return List Video movie or can null
     */
    @GET("v3/search?part=snippet&type=video&maxResults=20&key=YOUR_YOUTUBE_API_KEY")
    Call<SearchData> getSearchYoutubeList(@Query("q") String keyword);
}
