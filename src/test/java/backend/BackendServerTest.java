package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import vip.decorate.guest.app.AppApplication;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.LoginManager;
import vip.decorate.guest.module.common.api.UploadMultipleFilesApi;
import vip.decorate.guest.module.common.bean.OrderValidBean;
import vip.decorate.guest.module.common.bean.PayOrderBean;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.home.orderHall.api.GrabOrderApi;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.module.mine.in.api.CreateAliPayOrderApi;
import vip.decorate.guest.module.mine.in.api.InExperienceVersionApi;
import vip.decorate.guest.module.mine.in.api.OrderValidationApi;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.mine.works.api.DeleteCaseApi;
import vip.decorate.guest.module.mine.works.api.GetMyCaseListApi;
import vip.decorate.guest.module.mine.works.bean.CaseBean;
import vip.decorate.guest.module.mine.works.bean.CaseDetailBean;
import vip.decorate.guest.module.publish.api.PublishCaseApi;
import vip.decorate.guest.module.publish.bean.FileElement;

/**
 * The rules the app's jobs rest on, through its Api classes and EasyHttp against the backend
 * stand-in: a new user's welcome points pay for a cheap clue but not for a dear one (code 101);
 * a published case is listed in "my works" until deleted; a payment order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private BackendServer mServer;

    @Before
    public void startBackend() throws InterruptedException {
        mServer = BackendServer.start();
        System.setProperty("guest.phone", "13700000001");
        AppApplication.initSdk(RuntimeEnvironment.getApplication());
        LoginManager.getInstance().startQuickLogin();
        for (int i = 0; i < 200 && EasyConfig.getInstance().getHeaders().get("token") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void stopBackend() {
        mServer.stop();
        System.clearProperty("guest.phone");
    }

    private static <T> HttpData<T> post(IRequestApi api, ResponseClass<HttpData<T>> type) throws Exception {
        return EasyHttp.post(ApplicationLifecycle.getInstance()).api(api).execute(type);
    }

    private void joinAsTrialCompany() throws Exception {
        HttpData<ProviderInfoBean> joined = post(new InExperienceVersionApi().setType(1).setComboId(1),
                new ResponseClass<HttpData<ProviderInfoBean>>() {});
        assertEquals(joined.getMessage(), 1, joined.getCode());
    }

    @Test
    public void grabbingAClueCostsPointsAndTooFewPointsGive101() throws Exception {
        joinAsTrialCompany();
        // the 20 welcome points buy the 20-point clue 9 and leave nothing for the 50-point clue 1
        HttpData<CustomerOrderBean> cheap = post(new GrabOrderApi().setInfoId(9).setIdByOrderHall(9),
                new ResponseClass<HttpData<CustomerOrderBean>>() {});
        assertEquals(cheap.getMessage(), 1, cheap.getCode());
        assertTrue(cheap.getData().isIs_receipt());
        HttpData<CustomerOrderBean> dear = post(new GrabOrderApi().setInfoId(1).setIdByOrderHall(1),
                new ResponseClass<HttpData<CustomerOrderBean>>() {});
        assertEquals(101, dear.getCode());
    }

    @Test
    public void publishedCaseIsInMyListUntilDeleted() throws Exception {
        joinAsTrialCompany();
        File photo = File.createTempFile("case", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        HttpData<List<UploadResultBean>> uploaded = post(new UploadMultipleFilesApi().setUploadType("cases")
                .setFiles(Collections.singletonList(photo)), new ResponseClass<HttpData<List<UploadResultBean>>>() {});
        String path = uploaded.getData().get(0).getFile_path();
        String files = GsonFactory.getSingletonGson().toJson(Collections.singletonList(new FileElement(1, path, path, 0, 0)));
        HttpData<CaseDetailBean> published = post(new PublishCaseApi().setType(3).setTitle("滨江两居室").setRemark("原木风")
                .setFiles(files).setAcreage("89").setDoorModelId(2).setStyleId(2).setBudget(2),
                new ResponseClass<HttpData<CaseDetailBean>>() {});
        int caseId = published.getData().getId();

        assertTrue(myCaseIds().contains(caseId));
        post(new DeleteCaseApi().setCaseId(caseId), new ResponseClass<HttpData<Void>>() {});
        assertFalse(myCaseIds().contains(caseId));
    }

    private List<Integer> myCaseIds() throws Exception {
        HttpData<List<CaseBean>> list = EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(new GetMyCaseListApi().setType(3).setPage(1).setLimit(10))
                .execute(new ResponseClass<HttpData<List<CaseBean>>>() {});
        return list.getData().stream().map(CaseBean::getId).collect(Collectors.toList());
    }

    @Test
    public void createdOrderValidatesAsUnpaid() throws Exception {
        HttpData<PayOrderBean> order = post(new CreateAliPayOrderApi().setGoodsId(1).setPrice("10.00").setOrderType(4),
                new ResponseClass<HttpData<PayOrderBean>>() {});
        assertEquals(order.getMessage(), 1, order.getCode());
        HttpData<OrderValidBean> valid = post(new OrderValidationApi().setOrderNumber(order.getData().getOrderno()),
                new ResponseClass<HttpData<OrderValidBean>>() {});
        assertEquals(1, valid.getCode());
        assertEquals(0, valid.getData().getOrder_status());
    }
}
