/*
 * Signs in a new user, opens the profile editor and walks through its save rules in order. First
 * it checks the prefilled nickname. Next it confirms with a blank nickname and no avatar, which
 * gives a toast and no save request. Then it picks a photo, types a nickname and confirms, which
 * saves, toasts and closes the screen. Finally it fetches the profile again through EasyHttp, so
 * the checks cover what the server kept and not only what the screen shows.
 */
package vip.decorate.guest.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

/**
 * Editing the profile: the current nickname is filled in, nothing is saved while both the avatar
 * and the nickname are empty, a picked avatar is uploaded and saved with the new nickname.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void savesThePickedAvatarAndTheNickname() throws Exception {
        AppHost.login("13916000020");
        ModifyUserInfoActivity screen = AppHost.launch(ModifyUserInfoActivity.class);
        TextView nickname = screen.findViewById(R.id.et_nick_name);
        // The expected name is "用户" plus the last four digits of the login number 13916000020, so
        // changing that number means changing this text too.
        assertEquals("用户0020", nickname.getText().toString());

        // A lone space covers a whitespace-only nickname, not just an empty one.
        nickname.setText(" ");
        AppHost.click(screen, R.id.tv_confirm);
        assertEquals("请选择上传的用户头像", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.sent("api/user/setUserInfo").isEmpty());

        AppHost.pick(screen.findViewById(R.id.ll_avatar), AppHost.photo("avatar.jpg"));
        nickname.setText("小王装修");
        AppHost.click(screen, R.id.tv_confirm);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The screen closes only after a delay, so one second is advanced before checking
        // isFinishing.
        AppHost.advance(1000);
        assertTrue(screen.isFinishing());

        UserInfoBean saved = EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetUserInfoApi())
                .execute(new ResponseClass<HttpData<UserInfoBean>>() {}).getData();
        assertEquals("小王装修", saved.getNickname());
        // The failure message shows the actual avatar value, and the pattern proves the picked
        // photo was uploaded before the save.
        assertTrue(saved.getAvatar(), saved.getAvatar().matches("http://.*/uploads/.*\\.jpg"));
    }
}
