/*
 * Declares the Retrofit endpoints, a multipart upload and two form-encoded list queries, each
 * returning a Call that the caller either executes or enqueues.
 */
package app.api;

import com.lannovo.bean.DataResult;
import com.lannovo.bean.SortResult;
import com.lannovo.bean.UploadResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService2 {

    @Multipart
    @POST("api/v1/ugc/create")
    Call<UploadResult> uploadUgc(@Part List<MultipartBody.Part> primes, @Part MultipartBody.Part content,
                                 @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("api/v1/file/list")
    Call<DataResult> getData(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("api/v1/type/list")
    Call<SortResult> getSort(@FieldMap Map<String, String> paramsMap);
}
