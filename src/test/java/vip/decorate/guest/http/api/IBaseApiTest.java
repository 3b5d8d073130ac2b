/*
 * Starts a local HTTP server on a free port, points EasyHttp at it and sets a known city. It then
 * sends one GET and one POST and inspects what arrived. The handler records each request as its
 * raw query, a space and its body. Every request gets a reply of code 1 with null data, so both
 * execute calls return. tearDown stops the server and restores the city read when the test object
 * was built, so later tests in the process keep theirs.
 */
package vip.decorate.guest.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.common.api.GetMsgRedDotApi;
import vip.decorate.guest.module.common.bean.CityInfo;
import vip.decorate.guest.module.mine.main.api.ModifyUserInfoApi;

/**
 * Every request of the app, a query or a form it posts, tells the server the city the person is
 * in (the city code the home screen keeps), as loc_city_id.
 */
@RunWith(RobolectricTestRunner.class)
public class IBaseApiTest {

    /**
     * Read at construction, before the test replaces it, so tearDown can put it back.
     */
    private final CityInfo mCity = GlobalDataManager.getInstance().getCityInfo();
    private HttpServer mServer;

    @After
    public void tearDown() {
        mServer.stop(0);
        GlobalDataManager.getInstance().setCityInfo(mCity);
    }

    @Test
    public void everyRequestNamesTheCityThePersonIsIn() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; the bound port is read back from getAddress()
        // when the server URL is configured.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                // The query and the body are both kept because a GET carries the city in its query
                // while a POST may carry it in its body. A request without a query records "null"
                // before the space.
                requests.add(exchange.getRequestURI().getRawQuery() + " " + new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] reply = "{\"code\":1,\"msg\":\"\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        mServer.start();
        // Must come after start() so the bound port is known.
        EasyConfig.with(new OkHttpClient()).setServer("http://127.0.0.1:" + mServer.getAddress().getPort() + "/").into();
        // the city picked on the home screen
        GlobalDataManager.getInstance().setCityInfo(new CityInfo(440000, "", 440300, "深圳市"));

        // execute blocks until the reply is in, so both requests have been recorded by the time
        // the assertions run.
        EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetMsgRedDotApi())
                .execute(new ResponseClass<HttpData<Object>>() {});
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(new ModifyUserInfoApi().setNickName("王"))
                .execute(new ResponseClass<HttpData<Object>>() {});

        assertEquals(2, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("loc_city_id=440300"));
        // The pattern accepts the city either in a JSON body, as "loc_city_id":"440300", or in a
        // form body, as loc_city_id=440300; (?s) lets .* match across line breaks.
        assertTrue(requests.get(1), requests.get(1).matches("(?s).*loc_city_id\"?\\s*[:=]\\s*\"?440300.*"));
    }
}
