package com.veltetro.brainstorm.net;

import android.text.TextUtils;

import b.a.d.f;
import b.a.i_2;

import c.aa;
import c.ab;
import c.ad;
import c.j;
import c.v;
import c.w;
import c.x;

import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.data.rsp.HDUploadImgResp;
import com.veltetro.brainstorm.net2.RequestSigner;
import com.veltetro.brainstorm.net.transfer.download.DownloadEvent;
import com.veltetro.commontools.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import e.a.a.h;
import e.m;
import e.n;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private ApiService service;
    private x httpClient;
    private n retrofit;
    private static ApiClient instance;

    synchronized public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
        x.a_2 builder = new x.a_2().
                a(30, TimeUnit.SECONDS).
                c(30, TimeUnit.SECONDS).
                b(30, TimeUnit.SECONDS).
                a(new j(8, 15 , TimeUnit.SECONDS)).
                a(chain -> {
                    aa request = chain.a();
                    // every request except GET and image uploads is sent with a signed JSON body
                    boolean shouldSignParams = !("GET".equals(request.b())
                            || request.a().toString().endsWith("upload_image"));
                    if (shouldSignParams) {
                        aa.a_2 builder1 = request.e();
                        String before = bodyToString(request.d());
                        if (TextUtils.isEmpty(before)) {
                            builder1.a(ApiClient.toSignedJsonBody(null));
                        } else {
                            try {
                                String contentType = request.d().a().toString().toLowerCase();
                                Logger.debug("dev", "contentType:" + contentType + ",body:" + before);
                                if (contentType.contains("x-www-form-urlencoded")) {
                                    builder1.a(ApiClient.toSignedJsonBody(parseFormBody(before)));
                                    return chain.a(builder1.a());
                                } else if (contentType.contains("application/json")) {
                                    Type type = new TypeToken<Map<String, Object>>() {
                                    }.getType();
                                    Map params = new Gson().fromJson(before, type);
                                    if (!params.containsKey("sig")) {
                                        builder1.a(ApiClient.toSignedJsonBody(params));
                                        return chain.a(builder1.a());
                                    } else {
                                        Logger.debug("dev", "contains sig");
                                    }
                                } else {
                                    return chain.a(request);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw new IOException("参数拼装错误");
                            }
                            return chain.a(request);
                        }
                        return chain.a(builder1.a());
                    } else {
                        return chain.a(request);
                    }
                });

        if (Logger.debug) {
            c.b.a_2 logging = new c.b.a_2().a(c.b.a_2.a_3.BODY);
            builder.b(logging);
        }

        httpClient = builder.a();
        retrofit = new n.a_2().a(httpClient).
                a(ServerUrls.getBaseUrl() + "/").
                a(h.a()).
                a(e.b.a.a_2.a()).a();
        service = retrofit.a(ApiService.class);
    }

    public static String bodyToString(ab request) {
        final ab copy = request;
        try {
            final d.c_2 buffer = new d.c_2();
            if (copy != null) {
                copy.a(buffer);
            } else {
                return "";
            }
            return buffer.r();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    public ApiService getApiService() {
        return service;
    }

    public static ab toJsonBody(Map<String, Object> params) {
        ab body = ab.a(v.a("application/json;charset=utf-8"), new GsonBuilder().disableHtmlEscaping().create().toJson(params));
        return body;
    }

    public static ab toSignedBody(Map<String, Object> params, boolean inLogin) {
        params = RequestSigner.buildParams(params, inLogin);
        return toJsonBody(params);
    }

    public static ab toSignedJsonBody(Map<String, Object> params) {
        return toSignedBody(params, false);
    }

    private static Map<String, Object> parseFormBody(String str) throws Exception {
        Map<String, Object> map = new HashMap<>();
        String[] tmp = str.split("&");
        for (String p : tmp) {
            String[] values = p.split("=");
            map.put(URLDecoder.decode(values[0], "utf-8"),
                    values.length > 1 ? URLDecoder.decode(values[1], "utf-8") : "");
        }

        return map;
    }

    public i_2<DownloadEvent> uploadImage(File file, String imgType) {
        Map<String, Object> params = new HashMap<>();
        params.put("img_type", imgType);
        params = RequestSigner.buildParams(params, false);

        w.a_2 builder = new w.a_2().a(w.e);
        builder.a("file", file.getName(), ab.a(v.a("image/*"), file));
        for (String key : params.keySet()) {
            builder.a(key, params.get(key).toString());
        }
        w body = builder.a();

        return service.uploadImage(body).
                a(uploadResponseMapper()).b(b.a.h.a_2.b());
    }

    public f<m<ad>, i_2<DownloadEvent>> uploadResponseMapper() {
        return response -> i_2.a(emitte -> {
            if (response.c() && response.d() != null) {
                String dString = response.d().e();
                Logger.debug("dev", "upload response:" + dString);
                HDUploadImgResp resp = new Gson().fromJson(dString, HDUploadImgResp.class);
                Logger.log("tester at sign >>> processUploadResponse()" + resp.getData());
                emitte.onNext(DownloadEvent.ofImage(resp.getData().getImg()));
                emitte.onComplete();
            } else {
                emitte.onError(new Throwable(response.b() + ":" + response.e().e()));
            }
        });
    }
}
