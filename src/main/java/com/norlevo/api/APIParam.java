/*
 * Builds and sends the app's requests through APIInterface and hands each result to the caller's
 * Callback without waiting. Most methods create a service for the API domain, read the current
 * token from GlobalInstance, wrap it as a Bearer header and add the device info as a form field.
 * Requests that need a signature first put the current time, and for some an id, into a JSON
 * object and pass its text to Encryption.getToken. The video search method instead targets a
 * separate base URL and sends only the keyword.
 */
package com.norlevo.api;

import com.calveria.utils.Encryption;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.ConfigData;
import com.norlevo.model.DetailsObj;
import com.norlevo.model.GenreData;
import com.norlevo.model.MovieData;
import com.norlevo.model.SearchData;
import com.norlevo.model.StatusObj;
import com.norlevo.model.StreamData;
import com.norlevo.model.UserData;
import com.norlevo.model.YearData;
import com.norlevo.utils.Debug;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class APIParam {
    /**
     * Prepends the Bearer scheme; string concatenation turns a null token into the text Bearer
     * null.
     */
    private static String getToken(String token) {
        return "Bearer " + token;
    }

    public static void getAuthenToken(Callback<StatusObj> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        String grant_type = "access_token";
        // Keeps this initial value if building or encrypting the payload throws, since the catch
        // below ignores the exception and the request is still sent.
        String signature = "";
        try {
            // The current time in milliseconds makes the signed text differ on every request.
            long time = System.currentTimeMillis();
            JSONObject obj = new JSONObject();
            obj.put("time", time);
            // The device id is signed here, but the form carries DEVICES_INFO instead.
            obj.put("data", Constants.DEVICES_ID);
            String jsonsig = obj.toString();
            signature = Encryption.getToken(jsonsig);
            Debug.logError("getAuthenToken", "sig created");
        } catch (Exception e) {
        }
        // enqueue runs the request asynchronously; success or failure arrives only through the
        // callback.
        Call<StatusObj> call = apiInterface.getAuthenToken(Constants.DEVICES_INFO, grant_type, signature);
        call.enqueue(callback);
    }

    public static void getUserProfile(Callback<UserData> callback) {
        // A new service proxy is created on each call, as in the other methods here.
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        // The token is read when the request is built, so a token stored later only applies to
        // requests made after it.
        Call<UserData> call = apiInterface.getUserProfile(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO);
        call.enqueue(callback);
    }

    public static void getUserIncreaseView(Callback<StatusObj> callback) {
        String signature = "";
        try {
            long time = System.currentTimeMillis();
            JSONObject obj = new JSONObject();
            // Only the time is signed for this request.
            obj.put("time", time);
            String jsonsig = obj.toString();
            signature = Encryption.getToken(jsonsig);
            Debug.logError("getAuthenToken", "sig created");
        } catch (Exception e) {
        }
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<StatusObj> call = apiInterface.getUserIncreaseView(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, signature);
        call.enqueue(callback);
    }

    public static void getConfig(Callback<ConfigData> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<ConfigData> call = apiInterface.getConfig(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO);
        call.enqueue(callback);
    }

    public static void getGenre(Callback<GenreData> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<GenreData> call = apiInterface.getGenre(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO);
        call.enqueue(callback);
    }

    public static void getYear(Callback<YearData> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<YearData> call = apiInterface.getYear(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO);
        call.enqueue(callback);
    }

    /**
     * genere is sent as the key field and index as page_index.
     */
    public static void getMovieGenre(int index, String genere, Callback<MovieData> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<MovieData> call = apiInterface.getMovieGenre(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, index, genere);
        call.enqueue(callback);
    }

    public static void getMovieYear(int index, String year, Callback<MovieData> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<MovieData> call = apiInterface.getMovieYear(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, index, year);
        call.enqueue(callback);
    }

    public static void getMovieList(int index, Callback<MovieData> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<MovieData> call = apiInterface.getMovieList(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, index);
        call.enqueue(callback);
    }

    public static void getMovieCinema(int index, Callback<MovieData> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<MovieData> call = apiInterface.getMovieCinema(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, index);
        call.enqueue(callback);
    }

    public static void getMovieIMDB(int index, Callback<MovieData> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<MovieData> call = apiInterface.getMovieIMDB(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, index);
        call.enqueue(callback);
    }

    public static void getSearchMovie(int index, String keyword, Callback<MovieData> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<MovieData> call = apiInterface.getSearchMovie(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, index, keyword);
        call.enqueue(callback);
    }

    public static void getMovieDetail(String key, Callback<DetailsObj> callback) {
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<DetailsObj> call = apiInterface.getMovieDetail(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, key);
        call.enqueue(callback);
    }

    public static void getMovieStream(String key, Callback<StreamData> callback) {
        String signature = "";
        try {
            long time = System.currentTimeMillis();
            JSONObject obj = new JSONObject();
            obj.put("time", time);
            // The same key is signed here and sent as a plain form field below.
            obj.put("data", key);
            String jsonsig = obj.toString();
            signature = Encryption.getToken(jsonsig);
            Debug.logError("getAuthenToken", "sig created");
        } catch (Exception e) {
        }
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<StreamData> call = apiInterface.getMovieStream(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, key, signature);
        call.enqueue(callback);
    }

    public static void getLogStream(String key, int tag, Callback<StatusObj> callback) {
        String signature = "";
        try {
            long time = System.currentTimeMillis();
            JSONObject obj = new JSONObject();
            obj.put("time", time);
            obj.put("data", key);
            // tag reaches the server only inside the signed payload, under code; no separate form
            // field carries it.
            obj.put("code", tag);
            String jsonsig = obj.toString();
            signature = Encryption.getToken(jsonsig);
            Debug.logError("getAuthenToken", "sig created");
        } catch (Exception e) {
        }
        APIInterface apiInterface = APIClient.getClient(ApiConst.DOMAIN).create(APIInterface.class);
        Call<StatusObj> call = apiInterface.getLogStream(getToken(GlobalInstance.getInstance().token), Constants.DEVICES_INFO, key, signature);
        call.enqueue(callback);
    }

    public static void getSearchYoutubeList(String key, Callback<SearchData> callback) {
        // Uses the video search base URL and sends none of the token, device or signature fields.
        APIInterface apiInterface = APIClient.getClient(Constants.YOUTUBE_SERVER_API).create(APIInterface.class);
        Call<SearchData> call = apiInterface.getSearchYoutubeList(key);
        call.enqueue(callback);
    }
}
