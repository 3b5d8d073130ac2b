/*
 * Runs a local HTTP server that answers the AlibabaLogin path with a token and every other path
 * with a profile. It records the path, token header and body of each request. The app is pointed
 * at it through the guest.host.url and guest.phone system properties, set before
 * AppApplication.initSdk runs. startQuickLogin is then driven by idling the main looper until a
 * profile is stored. A second initSdk checks that the header is restored from storage. tearDown
 * stops the server and clears both properties so other tests start without them.
 */
package vip.decorate.guest.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hjq.http.EasyConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vip.decorate.guest.app.AppApplication;

/**
 * One-tap login: the device's number becomes a session token that is stored and sent as the
 * "token" header from then on, also after the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private HttpServer mServer;

    @After
    public void tearDown() {
        mServer.stop(0);
        System.clearProperty("guest.host.url");
        System.clearProperty("guest.phone");
    }

    @Test
    public void loginSetsTheTokenHeaderAndTheNextStartKeepsIt() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " token=" + exchange.getRequestHeaders().getFirst("token") + " " + read(exchange.getRequestBody()));
            // Only the login path gets a token. Every other request gets a profile with a
            // nickname, and storing that profile is what ends the wait loop below.
            String reply = path.endsWith("AlibabaLogin")
                    ? "{\"code\":1,\"msg\":\"登录成功\",\"data\":{\"token\":\"t-123\"}}"
                    : "{\"code\":1,\"msg\":\"\",\"data\":{\"nickname\":\"张三\"}}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
        System.setProperty("guest.host.url", "http://127.0.0.1:" + mServer.getAddress().getPort());
        System.setProperty("guest.phone", "13900000000");
        // initSdk runs only after both properties are set; with no token stored yet, the header
        // starts absent.
        AppApplication.initSdk(RuntimeEnvironment.getApplication());
        assertNull(EasyConfig.getInstance().getHeaders().get("token"));

        LoginManager.getInstance().startQuickLogin();
        // Up to 200 rounds of idling the main looper and sleeping 20 ms, about 4 seconds in all.
        // Replies arrive on other threads, and their callbacks run only when the main looper is
        // idled.
        for (int i = 0; i < 200 && StorageManager.getInstance().getUserInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Exactly two requests: the login without a token, then the profile fetch carrying it.
        assertEquals(2, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/api/Alilogin/AlibabaLogin token=null "));
        // The access token sent is built from guest.phone with an onetap- prefix.
        assertTrue(requests.get(0), requests.get(0).contains("\"AccessToken\":\"onetap-13900000000\""));
        assertEquals("t-123", StorageManager.getInstance().getToken());
        assertEquals("t-123", EasyConfig.getInstance().getHeaders().get("token"));
        assertTrue(requests.get(1), requests.get(1).startsWith("/api/user/getUserInfo token=t-123"));
        assertNotNull(StorageManager.getInstance().getUserInfo());

        // the next start of the app sends the stored token again
        AppApplication.initSdk(RuntimeEnvironment.getApplication());
        // The second initSdk restores the stored token into the headers, as a fresh start of the
        // app would.
        assertEquals("t-123", EasyConfig.getInstance().getHeaders().get("token"));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies until the end of the stream, then decodes the whole body as UTF-8 at once, so
        // multibyte characters split across buffers stay intact.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
