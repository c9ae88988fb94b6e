/*
 * Builds the app's single Retrofit client and signs outgoing request bodies before they are sent.
 * The constructor creates an OkHttp client. Its application interceptor rewrites each non-GET
 * request that is not an image upload into a JSON body made by toSignedJsonBody, which passes the
 * parameters through RequestSigner.buildParams and serializes the result with Gson. Retrofit then
 * exposes ApiService over that client. Image uploads skip the rewrite: uploadImage signs its own
 * fields into multipart parts, and uploadResponseMapper turns the raw reply into a DownloadEvent.
 */
package com.veltetro.brainstorm.net;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.data.rsp.HDUploadImgResp;
import com.veltetro.brainstorm.net2.RequestSigner;
import com.veltetro.brainstorm.net.transfer.download.DownloadEvent;
import com.veltetro.commontools.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private ApiService service;
    private OkHttpClient httpClient;
    private Retrofit retrofit;
    /**
     * Created lazily by getInstance; the method is synchronized so only one instance is built even
     * when several threads call it first.
     */
    private static ApiClient instance;

    synchronized public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
        // All three timeouts are 30 seconds, and the pool keeps up to 8 idle connections for 15
        // seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().
                connectTimeout(30, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS).
                readTimeout(30, TimeUnit.SECONDS).
                connectionPool(new ConnectionPool(8, 15 , TimeUnit.SECONDS)).
                addInterceptor(chain -> {
                    // The exclusion is by method and URL suffix only, so renaming the upload path
                    // would send multipart bodies through the signing branch.
                    Request request = chain.request();
                    // every request except GET and image uploads is sent with a signed JSON body
                    boolean shouldSignParams = !("GET".equals(request.method())
                            || request.url().toString().endsWith("upload_image"));
                    if (shouldSignParams) {
                        Request.Builder signedBuilder = request.newBuilder();
                        // The existing body is read back to text so its fields can be re-signed.
                        // An absent or empty body is replaced by a signed body holding only the
                        // signer's own fields, sent as POST.
                        String before = bodyToString(request.body());
                        if (TextUtils.isEmpty(before)) {
                            signedBuilder.post(ApiClient.toSignedJsonBody(null));
                        } else {
                            try {
                                // The content type decides how the text is parsed, and a body of
                                // any other type, such as multipart, goes out unchanged.
                                String contentType = request.body().contentType().toString().toLowerCase();
                                Logger.debug("dev", "contentType:" + contentType + ",body:" + before);
                                if (contentType.contains("x-www-form-urlencoded")) {
                                    // Form text such as "page=2&uid=7" becomes the map {page="2",
                                    // uid="7"}, so numbers arrive in the signed JSON as strings.
                                    signedBuilder.post(ApiClient.toSignedJsonBody(parseFormBody(before)));
                                    return chain.proceed(signedBuilder.build());
                                } else if (contentType.contains("application/json")) {
                                    Type type = new TypeToken<Map<String, Object>>() {
                                    }.getType();
                                    Map params = new Gson().fromJson(before, type);
                                    // A JSON body that already has a "sig" key is not signed
                                    // again. It falls through and is sent as it was.
                                    if (!params.containsKey("sig")) {
                                        signedBuilder.post(ApiClient.toSignedJsonBody(params));
                                        return chain.proceed(signedBuilder.build());
                                    } else {
                                        Logger.debug("dev", "contains sig");
                                    }
                                } else {
                                    return chain.proceed(request);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw new IOException("参数拼装错误");
                            }
                            return chain.proceed(request);
                        }
                        return chain.proceed(signedBuilder.build());
                    } else {
                        return chain.proceed(request);
                    }
                });

        // Body logging is added only when Logger.debug is set. Because it is a network
        // interceptor, it logs the request after signing.
        if (Logger.debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addNetworkInterceptor(logging);
        }

        httpClient = builder.build();
        // The trailing slash makes the relative paths in ApiService resolve under the base URL.
        // Gson converts replies and RxJava2 turns calls into Observables.
        retrofit = new Retrofit.Builder().client(httpClient).
                baseUrl(ServerUrls.getBaseUrl() + "/").
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * Copies the body into an okio Buffer and decodes it as UTF-8. A null body gives "", and a
     * write failure returns a fixed non-empty message instead of throwing.
     */
    public static String bodyToString(RequestBody body) {
        try {
            final Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    public ApiService getApiService() {
        return service;
    }

    public static RequestBody toJsonBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new GsonBuilder().disableHtmlEscaping().create().toJson(params));
    }

    /**
     * With inLogin set, the signer leaves out the session and signs with its login key instead of
     * the user's secret key.
     */
    public static RequestBody toSignedBody(Map<String, Object> params, boolean inLogin) {
        params = RequestSigner.buildParams(params, inLogin);
        return toJsonBody(params);
    }

    public static RequestBody toSignedJsonBody(Map<String, Object> params) {
        return toSignedBody(params, false);
    }

    /**
     * Splits on '&' and then on '=', URL-decoding each key and value. A pair with no '=' maps to
     * an empty value, and a repeated key keeps its last value.
     */
    private static Map<String, Object> parseFormBody(String str) throws Exception {
        Map<String, Object> map = new HashMap<>();
        String[] pairs = str.split("&");
        for (String p : pairs) {
            String[] values = p.split("=");
            map.put(URLDecoder.decode(values[0], "utf-8"),
                    values.length > 1 ? URLDecoder.decode(values[1], "utf-8") : "");
        }

        return map;
    }

    /**
     * img_type is signed together with the signer's fields, and each resulting field is added as a
     * plain text part next to the file part. The work is subscribed on the io scheduler.
     */
    public Observable<DownloadEvent> uploadImage(File file, String imgType) {
        Map<String, Object> params = new HashMap<>();
        params.put("img_type", imgType);
        params = RequestSigner.buildParams(params, false);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key).toString());
        }
        MultipartBody body = builder.build();

        return service.uploadImage(body).
                flatMap(uploadResponseMapper()).subscribeOn(Schedulers.io());
    }

    /**
     * A successful reply with a body is parsed as HDUploadImgResp and emitted as one image
     * DownloadEvent from its data's img. Any other reply becomes an error whose message is the
     * status code and error body, e.g. "500:" followed by that text.
     */
    public Function<Response<ResponseBody>, Observable<DownloadEvent>> uploadResponseMapper() {
        return response -> Observable.create(emitter -> {
            if (response.isSuccessful() && response.body() != null) {
                String body = response.body().string();
                Logger.debug("dev", "upload response:" + body);
                HDUploadImgResp resp = new Gson().fromJson(body, HDUploadImgResp.class);
                Logger.log("tester at sign >>> processUploadResponse()" + resp.getData());
                emitter.onNext(DownloadEvent.ofImage(resp.getData().getImg()));
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable(response.code() + ":" + response.errorBody().string()));
            }
        });
    }
}
