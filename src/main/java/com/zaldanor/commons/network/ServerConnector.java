/*
 * Sends API requests to the configured server with OkHttp and fills each request object from the
 * JSON reply. request wraps the work in an Observable that runs on the io pool. It checks
 * connectivity and picks POST or GET from the request's declared methods. It then sends a
 * url-encoded form, a multipart upload or a query-string GET, each with the shared user, device
 * and locale fields. parseResponse turns a failure flag into ApiException, hands the payload to
 * the request and adjusts dates for some invoice requests, and caught failures are mapped onto
 * errors for the subscriber.
 */
package com.zaldanor.commons.network;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.TorreNix.generatedAPI.enums.DeviceType;
import com.TorreNix.generatedAPI.invoice.UpdateOrCreateInvoice;
import com.TorreNix.generatedAPI.invoice.GetInvoiceListRequest;
import com.TorreNix.generatedAPI.invoice.RecognizedInvoiceNewRequest;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.TotalAmount;
import com.TorreNix.generatedAPI.model.UserSession;
import com.TorreNix.generatedAPI.api.billing.BillCreatePage;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.util.DateUtils;
import com.zaldanor.commons.AppConfig;
import com.zaldanor.commons.exception.ApiException;
import com.zaldanor.commons.exception.ConnectionException;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.NetworkUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConnector {

    /**
     * Shared by GET and form POST calls, with the library's default timeouts.
     */
    private static OkHttpClient client;
    /**
     * Used only for multipart uploads: 10 s to connect, 10 s between writes and 30 s between
     * reads.
     */
    private static OkHttpClient uploadClient;

    static {
        client = new OkHttpClient();
        uploadClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Nothing is sent until subscription. The emitted value is the same request object, now filled
     * from the response, followed by completion. Blocking network calls run on the io pool and
     * results reach the Android main thread.
     */
    public static <T extends ApiRequest2> Observable<T> request(T request) {

        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                boolean isConnected = NetworkUtils.isConnected();

                // After reporting the missing network, the method returns once the emitter is
                // disposed; otherwise it still attempts the request.
                if (!isConnected) {
                    emitter.onError(new ConnectionException("no network connection"));
                    if (emitter.isDisposed()) {
                        return;
                    }
                }

                try {
                    String resp = null;

                    // Only the first entry that is post or get, in any case, is used, and other
                    // entries are skipped; for example {"put", "GET"} sends a GET.
                    String[] methods = request.getHttpMethods();
                    for (String method : methods) {
                        // Converts an invoice date from seconds before the call is built.
                        normalizeDateParam(request);
                        if (method.equalsIgnoreCase("post")) {
                            resp = send(request);
                            break;
                        } else if (method.equalsIgnoreCase("get")) {
                            resp = sendGet(request);
                            break;
                        }
                    }

                    Log.d("ServerConnector", resp);

                    parseResponse(resp, request);
                    emitter.onNext(request);
                    emitter.onComplete();
                } catch (ApiException e) {
                    emitter.onError(e);
                } catch (IOException e) {
                    emitter.onError(new ConnectionException(e.getMessage()));
                } catch (JSONException e) {
                    emitter.onError(new Exception("internal error", e));
                } catch (com.TorreNix.generatedAPI.base.ApiException e) {
                    emitter.onError(new Exception("internal error " + e.getMessage(), e));
                }catch (Exception e) {
                    emitter.onError(new Exception("response format error", e));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fills the {userId} placeholder only for requests needing auth and only when a session
     * exists, so /users/{userId}/bills with user 7 becomes /users/7/bills; otherwise the url is
     * returned untouched.
     */
    private static <T extends ApiRequest2> String appendUserId(String url, T request) {
        if (request.requiresAuth()) {
            UserSession session = AppSettings.getUserSession();
            if (url.contains("{userId}") && session != null) {
                url = url.replace("{userId}", "" + session.getUserId());
            }
        }
        return url;
    }

    /**
     * Sends the same shared fields as the two overloads below, here as query parameters for GET.
     * user_id and access_token are added only when a session exists, while version, device type,
     * country and device id are always sent.
     */
    private static void addCommonFormParams(HttpUrl.Builder formBuilder) {
        UserSession session = AppSettings.getUserSession();
        if (session != null) {
            formBuilder.addQueryParameter("user_id", "" + session.getUserId());
            formBuilder.addQueryParameter("access_token", "" + session.getAccessToken());
        }
        formBuilder.addQueryParameter("device_type", String.valueOf(DeviceType.ANDROID.value));
        formBuilder.addQueryParameter("version", "1.6.1");
        formBuilder.addQueryParameter("country_code", Locale.getDefault().getCountry());
        formBuilder.addQueryParameter("device_id", AppSettings.getDeviceId());
    }

    /**
     * Multipart form-data variant of the shared fields.
     */
    private static void addCommonFormParams(MultipartBody.Builder formBuilder) {
        UserSession session = AppSettings.getUserSession();
        if (session != null) {
            formBuilder.addFormDataPart("user_id", "" + session.getUserId());
            formBuilder.addFormDataPart("access_token", "" + session.getAccessToken());
        }
        formBuilder.addFormDataPart("version", "1.6.1");
        formBuilder.addFormDataPart("device_type", String.valueOf(DeviceType.ANDROID.value));
        formBuilder.addFormDataPart("country_code", Locale.getDefault().getCountry());
        formBuilder.addFormDataPart("device_id", AppSettings.getDeviceId());
    }

    /**
     * URL-encoded form variant of the shared fields.
     */
    private static void addCommonFormParams(FormBody.Builder formBuilder) {
        UserSession session = AppSettings.getUserSession();
        if (session != null) {
            formBuilder.add("user_id", "" + session.getUserId());
            formBuilder.add("access_token", "" + session.getAccessToken());
        }
        formBuilder.add("version", "1.6.1");
        formBuilder.add("device_type", String.valueOf(DeviceType.ANDROID.value));
        formBuilder.add("country_code", Locale.getDefault().getCountry());
        formBuilder.add("device_id", AppSettings.getDeviceId());
    }

    /**
     * Plain concatenation, so the configured base url and the request path must agree on the slash
     * between them.
     */
    private static String buildUrl(ApiRequest2 request) {
        return AppConfig.getConfig().getServer().getBaseUrl() + request.getPath();
    }

    /**
     * Adds the shared fields to the query first, then each request param. Map and List values are
     * sent as JSON text via Gson, so a List of 1 and 2 becomes [1,2]; other values go through
     * toString. Returns the whole response body as a string.
     */
    private static <T extends ApiRequest2> String sendGet(T request) throws IOException {
        String url = buildUrl(request);
        url = appendUserId(url, request);
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        addCommonFormParams(urlBuilder);

        Iterator<Map.Entry<String, Object>> iterator= request.getParams().entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, Object> entry = iterator.next();
            Object value = entry.getValue();
            if (value instanceof Map || value instanceof List) {
                String jsonString = new Gson().toJson(value);
                urlBuilder.addQueryParameter(entry.getKey(), jsonString);
            } else {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
            }
        }

        Request requestBody = new Request.Builder().url(urlBuilder.build()).build();

        // Blocking call on the subscribing thread; the whole body is read into memory.
        return client.newCall(requestBody).execute().body().string();
    }

    /**
     * Multipart is chosen only when the request has at least one file; a null or empty file map
     * goes as a url-encoded form.
     */
    private static <T extends ApiRequest2> String send(T request) throws IOException {
        if (request.getFiles() != null && request.getFiles().size() > 0) {
            return sendMultipart(request);
        } else {
            return sendForm(request);
        }
    }

    /**
     * Writes the request params first, with Map and List values as JSON text. Then it adds one
     * part per non-null file and finally the shared fields, and posts to the built url.
     */
    private static <T extends ApiRequest2> String sendMultipart(T request) throws IOException {
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        Iterator<Map.Entry<String, Object>> iterator= request.getParams().entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, Object> entry = iterator.next();
            Object value = entry.getValue();
            if (value instanceof Map || value instanceof List) {
                String jsonString = new Gson().toJson(value);
                requestBodyBuilder.addFormDataPart(entry.getKey(), jsonString);
            } else {
                requestBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue().toString());
            }
        }

        Iterator<Map.Entry<String, File>> iterator2= request.getFiles().entrySet().iterator();
        while (iterator2.hasNext()){
            Map.Entry<String, File> entry = iterator2.next();
            File file = entry.getValue();
            if (file != null) {
                String fileName = file.getName();
                // The content type comes from the text after the last dot: .png in any case gives
                // image/png and any other extension gives image/jpeg, so scan.PNG is png and
                // photo.jpg is jpeg.
                String minetype = fileName.substring(fileName.lastIndexOf('.'));
                String type = ".png".equalsIgnoreCase(minetype) ? "png" : "jpeg";
                requestBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(MediaType.parse("image/" + type), entry.getValue()));
            }

        }

        addCommonFormParams(requestBodyBuilder);
        MultipartBody requestBody = requestBodyBuilder.build();
        Request clientRequest = new Request.Builder()
                .url(buildUrl(request))
                .post(requestBody)
                .build();
        return uploadClient.newCall(clientRequest).execute().body().string();
    }

    /**
     * Uses the same parameter encoding as the GET path, but adds the shared fields after the
     * request params and sends everything as a url-encoded POST body on the default client.
     */
    private static <T extends ApiRequest2> String sendForm(T request) throws IOException {

        FormBody.Builder requestBodyBuilder = new FormBody.Builder();

        Iterator<Map.Entry<String, Object>> iterator= request.getParams().entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, Object> entry = iterator.next();
            Object value = entry.getValue();
            if (value instanceof Map || value instanceof List) {
                String jsonString = new Gson().toJson(value);
                requestBodyBuilder.add(entry.getKey(), jsonString);
            } else {
                requestBodyBuilder.add(entry.getKey(), entry.getValue().toString());
            }
        }

        addCommonFormParams(requestBodyBuilder);
        FormBody requestBody = requestBodyBuilder.build();
        Request clientRequest = new Request.Builder().url(buildUrl(request)).post(requestBody).build();

        return client.newCall(clientRequest).execute().body().string();
    }

    /**
     * Fills the request from the reply or throws, and success requires a positive "result". For
     * example {"result":0,"message":"m","error":5} throws ApiException("m", 5), which request
     * passes on unchanged.
     */
    private static <T extends ApiRequest2> void parseResponse(String responseBody, T request) throws Exception {
        JSONObject json = new JSONObject(responseBody);

        JSONObject resultData;
        boolean result = json.getInt("result") > 0;
        if (!result) {
            String errorMessage = json.getString("message");
            int errorCode = json.getInt("error");
            throw new ApiException(errorMessage, errorCode);

        } else {
            // "response" may be an object, an empty array standing for an empty object, or
            // something else; only the first two reach parseResponse.
            Object responseData = json.get("response");
            if (responseData instanceof JSONObject) {
                resultData = (JSONObject) responseData;
            } else if (responseData instanceof JSONArray && ((JSONArray)responseData).length() == 0) {
                resultData = new JSONObject();
            } else {
                resultData = null;
            }
            // A missing "response" key has already thrown JSONException from json.get. A non-empty
            // array or other value leaves the request unfilled, yet the date adjustment below
            // still runs.
            if (resultData != null) {
                request.parseResponse(resultData);
            }

            // Dates returned for these request types go through DateUtils.adjust after filling;
            // each branch assumes its lists are non-null once parseResponse has run.
            if (request instanceof GetInvoiceListRequest) {
                GetInvoiceListRequest request1 = (GetInvoiceListRequest) request;
                List<Invoice> list = request1.getInvoiceList();
                List<TotalAmount> totalAmountList = request1.getTotalAmountList();
                for (TotalAmount t: totalAmountList) {
                    t.setDate(DateUtils.adjust(t.getDate()));
                }
                for (Invoice invoice : list) {
                    invoice.setDate(DateUtils.adjust(invoice.getDate()));
                }
                return;
            }
            else if (request instanceof BillCreatePage) {
                BillCreatePage request1 = (BillCreatePage) request;
                List<Invoice> list = request1.getInvoices();
                for (Invoice invoice : list) {
                    invoice.setDate(DateUtils.adjust(invoice.getDate()));
                }
                // setTime changes the Date objects held by the request in place, so any holder of
                // those references sees the adjusted time.
                request1.getFirstInvoiceMonth().setTime(DateUtils.adjust(request1.getFirstInvoiceMonth()).getTime());
                request1.getLastInvoiceMonth().setTime(DateUtils.adjust(request1.getLastInvoiceMonth()).getTime());
                return;
            }
            else if (request instanceof RecognizedInvoiceNewRequest) {
                RecognizedInvoiceNewRequest request1 = (RecognizedInvoiceNewRequest) request;
                List<Invoice> list = request1.getInvoiceList();
                for (Invoice invoice : list) {
                    invoice.setDate(DateUtils.adjust(invoice.getDate()));
                }
            }
        }
    }

    // The "date" parameter arrives in seconds; convert it before the request is sent
    private static <T extends ApiRequest2> void normalizeDateParam(T request) {
        // Only an UpdateOrCreateInvoice with a Long date is touched; other types, or a date held
        // as another type, are left as is. For example 90 becomes a Date at 90000 ms.
        if (request instanceof UpdateOrCreateInvoice) {
            UpdateOrCreateInvoice dateRequest = (UpdateOrCreateInvoice) request;
            Object dateObj = dateRequest.getParams().get("date");
            if (dateObj instanceof Long) {
                Date date = new Date(((long)dateObj) * 1000);
                dateRequest.setDate(DateUtils.fromMillis(date));
            }
        }
    }
}
