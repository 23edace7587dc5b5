/*
 * Wraps the service calls as blocking static methods. Each one builds form fields from the type,
 * app key, platform, SDK version and language, executes the call on the current thread and returns
 * the parsed body or null. The service proxy is created when the class loads, so the base URL must
 * be set before the class is first used.
 */
package app.api.repo;

import com.lannovo.bean.DataResult;
import com.lannovo.bean.SortResult;
import com.lannovo.bean.UploadResult;
import com.vecore.VECore;

import app.api.ApiService2;
import app.api.RetrofitClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Part;

public class ApiRepository {
    public static ApiService2 api = RetrofitClient.getInstance().create(ApiService2.class);
    public static String language;
    public static String appKey;

    public static String getAppKey() {
        return appKey;
    }

    public static DataResult fetchData(String type, String category) {
        try {
            // execute blocks the calling thread, so run this off Android's main thread, where
            // network access is rejected. A null result means an HTTP error status, an IOException
            // or an empty body.
            Response<DataResult> response = api.getData(buildCategoryParams(type, category)).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds category to the common fields, so the request carries six keys: type, appkey, os, ver,
     * lang and category.
     */
    public static Map<String, String> buildCategoryParams(String type, String category) {
        Map<String, String> params = buildParams(type);
        params.put("category", category);
        return params;
    }

    public static SortResult fetchSort(String type) {
        try {
            Response<SortResult> response = api.getSort(buildParams(type)).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Map<String, String> buildParams(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // appKey and language are read here at call time, so setAppKey and setLanguage must run
        // before any fetch, since both stay null until then.
        params.put("appkey", getAppKey());
        params.put("os", "android");
        params.put("ver", "" + VECore.getVersionCode());
        params.put("lang", language);
        return params;
    }

    public static void setAppKey(String appKey) {
        ApiRepository.appKey = appKey;
    }

    public static void setLanguage(String language) {
        ApiRepository.language = language;
    }

    public static UploadResult uploadFile(@Part List<MultipartBody.Part> primes,
                                          @Part MultipartBody.Part content,
                                          @Part MultipartBody.Part file) {
        try {
            Response<UploadResult> execute = api.uploadUgc(primes, content, file).execute();
            return execute.isSuccessful() ? execute.body() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
