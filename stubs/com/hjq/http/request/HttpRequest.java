/**
 * Stand-in for EasyHttp (com.hjq.http) 11.x: a request built from an IRequestApi (its fields are
 * the parameters), sent over OkHttp to the configured server, its reply parsed with Gson into the
 * type the listener declares, the callbacks delivered on the main thread.
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.model.ResponseClass;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final String TAG = "EasyHttp";
    private static final MediaType MEDIA_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final List<HttpRequest<?>> RUNNING = new ArrayList<>();
    private static final ScheduledExecutorService DELAYER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "EasyHttp-delay");
        thread.setDaemon(true);
        return thread;
    });

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;
    private Object mTag;
    private long mDelayMillis;
    private String mCacheKey;
    private volatile Call mCall;
    private volatile boolean mCanceled;

    protected HttpRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        RequestCache.remember(lifecycleOwner);
    }

    protected abstract String getMethod();

    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    public T delay(long delayMillis) {
        mDelayMillis = delayMillis;
        return (T) this;
    }

    /** Sends the request; the listener hears onStart, onSucceed or onFail, then onEnd */
    public void request(OnHttpListener<?> listener) {
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        OnHttpListener<Object> target = (OnHttpListener<Object>) listener;
        if (mDelayMillis > 0) {
            DELAYER.schedule(() -> start(target), mDelayMillis, TimeUnit.MILLISECONDS);
        } else {
            start(target);
        }
    }

    /** Sends the request on the calling thread and returns the parsed reply */
    public <Bean> Bean execute(ResponseClass<Bean> responseClass) throws Exception {
        if (mDelayMillis > 0) {
            Thread.sleep(mDelayMillis);
        }
        Type type = ((ParameterizedType) responseClass.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Call call = EasyConfig.getInstance().getClient().newCall(createRequest());
        mCall = call;
        CacheMode mode = getCacheMode();
        if (mode == CacheMode.USE_CACHE_ONLY || mode == CacheMode.USE_CACHE_FIRST) {
            Object cached = readCache(type);
            if (cached != null) {
                if (mode == CacheMode.USE_CACHE_FIRST) {
                    refreshCache(call, type);
                }
                return (Bean) cached;
            }
        }
        try (Response response = call.execute()) {
            return (Bean) readReply(response, type);
        } catch (Exception e) {
            Object cached = mode == CacheMode.USE_CACHE_AFTER_FAILURE ? readCache(type) : null;
            if (cached != null) {
                return (Bean) cached;
            }
            throw e;
        }
    }

    /** Cancels the running requests that carry this tag */
    public static void cancel(Object tag) {
        synchronized (RUNNING) {
            for (HttpRequest<?> request : RUNNING) {
                if (Objects.equals(request.mTag, tag)) {
                    request.mCanceled = true;
                    if (request.mCall != null) {
                        request.mCall.cancel();
                    }
                }
            }
            RUNNING.removeIf(request -> request.mCanceled);
        }
    }

    private void start(OnHttpListener<Object> listener) {
        if (mCanceled) {
            return;
        }
        Type type = getReplyType(listener);
        Call call;
        try {
            call = EasyConfig.getInstance().getClient().newCall(createRequest());
        } catch (Exception e) {
            Log.e(TAG, "cannot build the request", e);
            deliver(() -> {
                listener.onFail(e);
                listener.onEnd(null);
            });
            return;
        }
        mCall = call;
        CacheMode mode = getCacheMode();
        if (mode == CacheMode.USE_CACHE_ONLY || mode == CacheMode.USE_CACHE_FIRST) {
            Object cached = readCache(type);
            if (cached != null) {
                deliver(() -> {
                    listener.onStart(call);
                    listener.onSucceed(cached);
                    listener.onEnd(call);
                });
                if (mode == CacheMode.USE_CACHE_FIRST) {
                    refreshCache(call, type);
                }
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isActive()) {
                listener.onStart(call);
            }
        });
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, call, type, new IOException("网络请求失败，请稍后再试", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try (Response reply = response) {
                    result = readReply(reply, type);
                } catch (Exception e) {
                    fail(listener, call, type, e);
                    return;
                }
                deliver(() -> {
                    listener.onSucceed(result);
                    listener.onEnd(call);
                });
            }
        });
    }

    private void fail(OnHttpListener<Object> listener, Call call, Type type, Exception e) {
        Object cached = getCacheMode() == CacheMode.USE_CACHE_AFTER_FAILURE ? readCache(type) : null;
        deliver(() -> {
            if (cached != null) {
                listener.onSucceed(cached);
            } else {
                listener.onFail(e);
            }
            listener.onEnd(call);
        });
    }

    /** Runs the last callbacks of the request on the main thread, unless it was cancelled or its owner destroyed */
    private void deliver(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (RUNNING) {
                RUNNING.remove(this);
            }
            if (isActive()) {
                callbacks.run();
            }
        });
    }

    /**
     * When the owner is destroyed, this stub only stops the callbacks. The OkHttp call still runs
     * and its reply is still parsed and cached. EasyHttp instead cancels the owner's requests on
     * destroy.
     */
    private boolean isActive() {
        return !mCanceled && (mCall == null || !mCall.isCanceled()) && (mLifecycleOwner == null
                || mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED);
    }

    private void refreshCache(Call call, Type type) {
        call.clone().enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {}

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    readReply(reply, type);
                } catch (Exception ignored) {
                    // the cached reply stays
                }
            }
        });
    }

    /** Parses a reply, hands it to the configured handler, and caches it when the request uses the cache */
    private Object readReply(Response response, Type type) throws Exception {
        ResponseBody body = response.body();
        String text = body != null ? body.string() : "";
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d(TAG, response.request().url() + " -> " + response.code() + " " + text);
        }
        if (!response.isSuccessful()) {
            // Failures here are plain IOExceptions with fixed messages. EasyHttp reports them
            // through its own HttpException subclasses instead.
            throw new IOException("服务器响应异常（" + response.code() + "）");
        }
        Object result;
        try {
            result = type == String.class ? text : GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (RuntimeException e) {
            throw new IOException("数据解析异常", e);
        }
        if (result == null) {
            throw new IOException("数据解析异常：没有返回数据");
        }
        // The handler gets an object that Gson has already parsed. In EasyHttp, the configured
        // handler parses the reply itself from the response and the reply type.
        if (EasyConfig.getInstance().getHandler() != null) {
            result = EasyConfig.getInstance().getHandler().requestSuccess(this, result);
        }
        // Any non-null cache mode writes the reply to this stub's file cache. EasyHttp leaves
        // reading and writing the cache to the configured handler.
        if (getCacheMode() != null) {
            RequestCache.write(mCacheKey, text);
        }
        return result;
    }

    private Object readCache(Type type) {
        String text = RequestCache.read(mCacheKey, ((IRequestCache) mRequestApi).getCacheTime());
        if (text == null) {
            return null;
        }
        try {
            return type == String.class ? text : GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private CacheMode getCacheMode() {
        return mRequestApi instanceof IRequestCache ? ((IRequestCache) mRequestApi).getCacheMode() : null;
    }

    private Request createRequest() throws IllegalAccessException {
        EasyConfig config = EasyConfig.getInstance();
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        for (Map.Entry<String, Object> entry : config.getParams().entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
            headers.put(entry.getKey(), entry.getValue());
        }
        addApiFields(params);
        if (mRequestApi instanceof IRequestInterceptor) {
            ((IRequestInterceptor) mRequestApi).interceptArguments(this, params, headers);
        }

        String api = mRequestApi.getApi();
        // An Api object that implements IRequestServer is not consulted here, so every relative
        // path goes to the configured server. In EasyHttp, such an object supplies its own host.
        String url = api.startsWith("http://") || api.startsWith("https://") ? api : config.getServer() + api;
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        if ("GET".equals(getMethod())) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), toText(entry.getValue()));
            }
            builder.url(urlBuilder.build()).get();
        } else {
            builder.url(url).post(createBody(params));
        }
        if (getCacheMode() != null) {
            StringBuilder key = new StringBuilder(getMethod()).append(' ').append(url);
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                key.append('&').append(entry.getKey()).append('=').append(toText(entry.getValue()));
            }
            mCacheKey = key.toString();
        }

        Request request = builder.build();
        if (mRequestApi instanceof IRequestInterceptor) {
            request = ((IRequestInterceptor) mRequestApi).interceptRequest(this, request);
        }
        if (config.isLogEnabled()) {
            Log.d(TAG, request.method() + " " + request.url() + " " + params.getParams());
        }
        return request;
    }

    /** The Api object's fields, by name or @HttpRename, without @HttpIgnore and null ones */
    private void addApiFields(HttpParams params) throws IllegalAccessException {
        for (Class<?> clazz = mRequestApi.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                HttpRename rename = field.getAnnotation(HttpRename.class);
                // A field marked @HttpHeader becomes an ordinary parameter in this stub, because
                // only HttpIgnore and HttpRename are looked at. EasyHttp sends such a field as a
                // header.
                params.put(rename != null ? rename.value() : field.getName(), field.get(mRequestApi));
            }
        }
    }

    private RequestBody createBody(HttpParams params) {
        Map<String, Object> values = params.getParams();
        BodyType bodyType = mRequestApi instanceof IRequestType ? ((IRequestType) mRequestApi).getBodyType() : BodyType.JSON;
        if (bodyType != BodyType.FORM) {
            return RequestBody.create(MEDIA_JSON, GsonFactory.getSingletonGson().toJson(values));
        }
        boolean multipart = false;
        for (Object value : values.values()) {
            multipart |= value instanceof File || value instanceof List && !((List<?>) value).isEmpty()
                    && ((List<?>) value).get(0) instanceof File;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                form.add(entry.getKey(), toText(entry.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            List<?> items = entry.getValue() instanceof List ? (List<?>) entry.getValue() : java.util.Collections.singletonList(entry.getValue());
            for (Object item : items) {
                if (item instanceof File) {
                    File file = (File) item;
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    body.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
                } else {
                    body.addFormDataPart(entry.getKey(), toText(item));
                }
            }
        }
        return body.build();
    }

    private static String toText(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return GsonFactory.getSingletonGson().toJson(value);
    }

    /** The reply type: the type argument of OnHttpListener, or of the HttpCallback an anonymous listener extends */
    private static Type getReplyType(Object listener) {
        for (Class<?> clazz = listener.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Type type : clazz.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    return concrete(((ParameterizedType) type).getActualTypeArguments()[0]);
                }
            }
            Type parent = clazz.getGenericSuperclass();
            if (parent instanceof ParameterizedType && ((ParameterizedType) parent).getRawType() == HttpCallback.class) {
                return concrete(((ParameterizedType) parent).getActualTypeArguments()[0]);
            }
        }
        return Object.class;
    }

    private static Type concrete(Type type) {
        return type instanceof TypeVariable ? Object.class : type;
    }
}
