/*
 * Holds the constants for the app's own API: the base URL that APIParam passes to APIClient, the
 * text of a successful status, and the relative path of each endpoint.
 */
package com.norlevo.api;

public class ApiConst {
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";

    public static final String API_SUCCESS = "success";

    /**
     * Retrofit requires a base URL that ends in a slash, and the relative paths resolve against
     * it.
     */
    public static final String DOMAIN = "https://api.films.example/";
    /**
     * These paths repeat the literals in the APIInterface annotations rather than feeding them, so
     * a changed route must be edited in both places.
     */
    public static final String SUB_AUTHEN_TOKEN = "auth/token";
    public static final String SUB_USER_PROFILE = "user/profile";
    public static final String SUB_USER_VIEW = "user/amount";
    public static final String SUB_CONFIG = "common/config";
    public static final String SUB_GENRE = "common/genre";
    public static final String SUB_YEAR = "common/year";
    public static final String SUB_MOVIE_GENRE = "movie/genre";
    public static final String SUB_MOVIE_YEAR = "movie/year";
    public static final String SUB_MOVIE_LIST = "movie/list";
    public static final String SUB_MOVIE_CINEMA = "movie/cinema";
    public static final String SUB_MOVIE_IMDB = "movie/top-imdb";
    public static final String SUB_SEARCH_MOVIE = "movie/search";
    public static final String SUB_MOVIE_DETAIL = "movie/detail";
    public static final String SUB_MOVIE_STREAM = "movie/stream";
    public static final String SUB_LOG_STREAM = "log/stream";
}
