package vip.decorate.guest.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vip.decorate.guest.http.api.CopyApi;

/**
 * Every screen loads its data the same way: an Api object sent to the configured server, the
 * JSON reply parsed into the HttpData type its HttpCallback declares and handed on, on the main
 * thread, to the screen. A reply with a code other than success still reaches onSucceed, where
 * the caller reads the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyHttpTest {

    static final class Reply<T> {
        int code;
        String msg;
        T data;
    }

    static final class Item {
        String name;
    }

    private HttpServer mServer;

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    @Test
    public void replyIsParsedIntoTheDeclaredTypeAndHandedToTheScreen() throws Exception {
        AtomicReference<String> requestLine = new AtomicReference<>();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            requestLine.set(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " token=" + exchange.getRequestHeaders().getFirst("token"));
            byte[] body = "{\"code\":101,\"msg\":\"积分不足\",\"data\":{\"name\":\"城市\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
        EasyConfig.with(new OkHttpClient())
                .setServer("http://127.0.0.1:" + mServer.getAddress().getPort() + "/")
                .addParam("version", "1")
                .addHeader("token", "t1")
                .into();

        AtomicReference<Object> received = new AtomicReference<>();
        OnHttpListener<Object> screen = new OnHttpListener<Object>() {
            @Override
            public void onSucceed(Object result) {
                received.set(result);
            }

            @Override
            public void onFail(Exception e) {
                received.set(e);
            }
        };
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(new CopyApi())
                .request(new HttpCallback<Reply<Item>>(screen) {});

        for (int i = 0; i < 100 && received.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("GET /?version=1 token=t1", requestLine.get());
        assertNotNull(received.get());
        @SuppressWarnings("unchecked")
        Reply<Item> reply = (Reply<Item>) received.get();
        assertEquals(101, reply.code);
        assertEquals("积分不足", reply.msg);
        assertEquals("城市", reply.data.name);
    }
}
