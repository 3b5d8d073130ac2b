/*
 * Collects permission keys through chained calls and checks them for the current user, reporting
 * the result to a UserPermissionCallback. `permission` merges keys into one list without
 * duplicates. `request` then requires that the Context resolves to a live Activity and that the
 * list is not empty before it calls `requestNet`. The key "888" is settled locally against the
 * stored login state. Only the first remaining key goes to the server, and the returned code picks
 * granted or denied. In debug builds the check helpers throw instead of returning false.
 */
package vip.decorate.guest.manager.UserPermission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.common.api.GetUserPermissionApi;
import vip.decorate.guest.other.AppConfig;

public final class UserPermissionManager {


  private final Context mContext;

  /**
   * Null until the first non-empty `permission` call; later calls append only unseen keys, keeping
   * first-seen order. E.g. permission("a","b") then permission("b","c") gives [a, b, c].
   */
  private List<String> mPermissions;

  public UserPermissionManager(Context context) {
    mContext = context;
  }

  public static UserPermissionManager with(Context context) {
    return new UserPermissionManager(context);
  }

  public UserPermissionManager permission(String... permissions) {
    return permission(Arrays.asList(permissions));
  }

  public UserPermissionManager permission(List<String> permissions) {

    // Null or empty input leaves the list as it is and still returns this for chaining.
    if (permissions != null && !permissions.isEmpty()) {

      if (mPermissions == null) {
        // Copied because Arrays.asList from the varargs overload is fixed-size, so a later add on
        // it would throw.
        mPermissions = new ArrayList<>(permissions);
      } else {
        for (String permission : permissions) {
          if (mPermissions.contains(permission)) {
            continue;
          }
          mPermissions.add(permission);
        }
      }
    }
    return this;
  }

  public void request(UserPermissionCallback callback) {
    boolean isDebug = AppConfig.isDebug();
    // Runs before the null check without harm: a null Context is not an instance of anything, so
    // findActivity returns null.
    Activity activity = findActivity(mContext);

    // A null Context ends the request silently, without calling the callback.
    if (mContext == null) {
      return;
    }

    // In debug builds checkActivityStatus throws instead of returning false, so this onError path
    // is reached only outside debug.
    if (!checkActivityStatus(activity, isDebug)) {
      if (callback != null) {
        callback.onError("页面异常");
      }
      return;
    }

    if (!checkPermissionArgument(mPermissions, isDebug)) {
      if (callback != null) {
        callback.onError("操作异常");
      }
      return;
    }

    if (isDebug) {
      Timber.i("用户行为访问请求权限结合--" + mPermissions.toString());
    }
    requestNet(callback);
  }

  private void requestNet(UserPermissionCallback callback) {
    // Works on a copy so removing "888" leaves mPermissions whole; the network callbacks still
    // receive the full list.
    List<String> copyList = new ArrayList<>(mPermissions);
    // "888" stands for the login requirement and is checked locally
    if (copyList.contains("888")) {
      copyList.remove("888");
      if (!StorageManager.getInstance().isLogin()) {
        List<String> permissions = new ArrayList<>();
        permissions.add("888");
        if (callback != null) {
          // Denied locally with only "888" in the list and code 88888; the server is not
          // contacted.
          callback.onDenied(permissions, new UserPerResult(88888, "未登录"), true);
        }
        return;
      }
    }

    // E.g. [888] with a logged-in user leaves this copy empty, so it is granted locally with code
    // 10000 and an empty list.
    if (copyList.isEmpty()) {
      if (callback != null) {
        callback.onGranted(copyList, new UserPerResult(10000, "检测通过"), true);
      }
      return;
    }

    // Only the first key is queried; for [888, a, b] with a logged-in user only "a" is sent, yet
    // the callback gets all of mPermissions.
    String perName = copyList.get(0);

    // Ties the request to the Context's lifecycle when it is a LifecycleOwner, otherwise to the
    // application-wide one.
    GetRequest getRequest = EasyHttp.get(mContext instanceof LifecycleOwner ?
        (LifecycleOwner) mContext : ApplicationLifecycle.getInstance());
    GetUserPermissionApi getUserPermissionApi = new GetUserPermissionApi()
        .setPerName(perName);
    Activity activity = findActivity(mContext);
    // An Activity that also implements OnHttpListener is handed to the HttpCallback; otherwise
    // null is passed.
    OnHttpListener listener = activity instanceof OnHttpListener ? (OnHttpListener) activity : null;
    getRequest.api(getUserPermissionApi).request(new HttpCallback<HttpData<UserPerResult>>(listener) {

      @Override
      public void onSucceed(HttpData<UserPerResult> data) {
        super.onSucceed(data);
        // 10000 is the same granted code used by the local pass; any other code is reported as
        // denied.
        if (data.getData().getCode() == 10000) {
          if (callback != null) {
            callback.onGranted(mPermissions, data.getData(), true);
          }
        } else {
          if (callback != null) {
            callback.onDenied(mPermissions, data.getData(), true);
          }
        }
      }

      @Override
      public void onFail(Exception e) {
        if (callback != null) {
          // Passes the exception message as is, which may be null.
          callback.onError(e.getMessage());
        }
      }
    });
  }

  /**
   * Follows ContextWrapper base contexts until an Activity turns up; a null base or a context that
   * is not a wrapper yields null.
   */
  static Activity findActivity(Context context) {
    while (true) {
      if (context instanceof Activity) {
        return (Activity) context;
      } else if (context instanceof ContextWrapper) {
        context = ((ContextWrapper) context).getBaseContext();
        if (context == null) {
          return null;
        }
      } else {
        return null;
      }
    }
  }

  static boolean checkActivityStatus(Activity activity, boolean isDebug) {
    if (activity == null) {
      if (isDebug) {
        throw new IllegalArgumentException("The instance of the Context must be an Activity object");
      }
      return false;
    }

    if (activity.isFinishing()) {
      if (isDebug) {
        throw new IllegalStateException("The Activity has been finishing, Please manually determine the status of the Activity");
      }
      return false;
    }

    // isDestroyed exists only from API 17, so older versions skip this check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (activity.isDestroyed()) {
        if (isDebug) {
          throw new IllegalStateException("The Activity has been destroyed, Please manually determine the status of the Activity");
        }
        return false;
      }
    }
    return true;
  }

  /**
   * Checks only that keys are present; their values are not examined.
   */
  static boolean checkPermissionArgument(List<String> permissions, boolean isDebug) {
    if (permissions == null || permissions.isEmpty()) {
      if (isDebug) {
        throw new IllegalArgumentException("The requested permission cannot be empty");
      }
      return false;
    }
    return true;
  }


}
