/*
 * Turns a location request into province, city and district names and ids. After the location
 * permissions are granted, an AMap device fix supplies only a district code. That code, or 0 when
 * the fix is denied or fails, goes to the GetAddressByIpApi endpoint, whose answer becomes the
 * reported LocationResultBean. A successful result is cached and returned again by later
 * non-forced requests. The listener field, the cached result and the AMap client are shared by all
 * calls on one instance. destroyLocation ends its use.
 */
package vip.decorate.guest.utils;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol;
import com.amap.api.location.AMapLocationListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import timber.log.Timber;

import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.module.common.api.GetAddressByIpApi;
import vip.decorate.guest.other.PermissionCallback;

public final class AmapLocationUtil {

    private Context mContext;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private OnLocationResultListener mOnLocationResultListener = null;
    private LocationResultBean mLocationResultBean = null;

    public AmapLocationUtil(Context context) {
        mContext = context;

        // Privacy consent has to be recorded before initLocation constructs the
        // AMapLocationClient. Building this object therefore records consent as given.
        agreePrivacy(true, context);
        initLocation();
    }

    /**
     * 更新隐私合规状态
     * @param isAgree true 为true代表用户已经同意隐私合规政策,只有在用户同意隐私合规政策后才能进行初始化工作
     */
    public static void agreePrivacy(boolean isAgree, Context context) {
        // The show and contain flags and the agree flag all take the same value.
        AMapLocationClient.updatePrivacyShow(context, isAgree, isAgree);
        AMapLocationClient.updatePrivacyAgree(context, isAgree);
    }

    /**
     * 获取定位
     * 不强制使用定位
     */
    public void getLocation(OnLocationResultListener listener) {
        getLocation(false, listener);
    }

    /**
     * 获取定位
     * @param getLocation true-必须使用定位、 false-不强制使用定位
     */
    public void getLocation(boolean getLocation, OnLocationResultListener listener) {
        // One listener field serves every request, so a new call replaces the listener that
        // earlier pending callbacks will report to.
        mOnLocationResultListener = listener;
        XXPermissions.with(ActivityManager.getInstance().getTopActivity())
                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When only some permissions are granted, all is false and nothing
                        // happens: no fix, no IP lookup and no callback.
                        if (all) {
                            // A forced request always starts a fresh fix, even when a cached
                            // result exists.
                            if (getLocation) { // 强制使用定位
                                startLocation();
                            } else {
                                // The cached result is reused only when a previous lookup
                                // succeeded while a listener was set.
                                if (mLocationResultBean != null && mOnLocationResultListener != null) {
                                    mOnLocationResultListener.onLocationResult(true, mLocationResultBean);
                                } else {
                                    startLocation();
                                }
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denial skips the device fix; area code 0 tells the lookup there is no
                        // district code.
                        ipLocation(0L);
                    }
                });
    }

    /**
     * 通过ip定位
     * @param adcode 根据高德定位码，获取地址
     */
    private void ipLocation(long adcode) {
        // adcode is the district code from the AMap fix. It is 0 after a denied permission, a
        // failed fix or a code that does not parse.
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new GetAddressByIpApi().setAreaCode(adcode))
                .request(new OnHttpListener<HttpData<IpAddressBean>>() {

                    @Override
                    public void onSucceed(HttpData<IpAddressBean> data) {
                        locationSuccess(true, data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure reports isSuccess false along with the last cached result, which
                        // is null if no lookup has succeeded yet.
                        locationFailure(false, null);
                    }
                });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        if (null == locationClient) {
            // If the client constructor throws, the error is reported to Bugly and locationClient
            // stays null.
            try {
                locationClient = new AMapLocationClient(mContext);
                locationOption = getDefaultOption();
                //设置定位参数
                locationClient.setLocationOption(locationOption);
                // 设置定位监听
                locationClient.setLocationListener(locationListener);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }

        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationMode.Battery_Saving);//定位模式：低功耗模式
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        // The client runs continuously every 2000 ms, but the listener stops it on its first
        // callback, so each startLocation yields one fix.
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // The protocol setter is static, so it applies to every AMap client in the process, not
        // just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(true);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    // 定义onLocationChanged监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Stopping first keeps the 2 s interval from delivering more callbacks after the one
            // being handled.
            stopLocation(); // 收到回调后停止定位
            long areaCode = 0L;
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                try {
                    // An adcode string such as "123456" becomes 123456L. A null or non-numeric
                    // adcode throws NumberFormatException, and the code falls back to 0.
                    areaCode = Long.parseLong(aMapLocation.getAdCode());
                } catch (NumberFormatException e) {
                    areaCode = 0L;
                }
                Timber.i("定位成功:" + aMapLocation.toString());
            } else {
                // 输出错误码、错误信息和错误描述
                if (aMapLocation != null) {
                    String errText = "错误码:" + aMapLocation.getErrorCode() + "\n";
                    errText += "错误信息:" + aMapLocation.getErrorInfo() + "\n";
                    errText += "错误描述:" + aMapLocation.getLocationDetail() + "\n";
                    Timber.i("定位失败\n" + errText);
                }
            }
            // 通过地区Code，获取定位
            ipLocation(areaCode);
        }
    };

    /**
     * 设备定位权限是否开启
     */
    public boolean isLocationAuthorization(Context context) {
        // True only when both the coarse and the fine location permission are granted.
        return XXPermissions.isGranted(context, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION);
    }

    public void setOnLocationResultListener(OnLocationResultListener onLocationResultListener) {
        mOnLocationResultListener = onLocationResultListener;
    }

    /**
     * 是否打开定位服务
     */
    public boolean isLocServiceEnable(){
        LocationManager locationManager = (LocationManager) ActivityManager.getInstance().getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Location service counts as on when either the GPS or the network provider is enabled.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * 启动定位
     */
    public void startLocation(){
        // Requires a client built by initLocation and not yet destroyed.
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation(){
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    public void destroyLocation(){
        // After this, locationClient is null, so startLocation and stopLocation must not be called
        // on this instance again.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 定位失败回调
     */
    private void locationFailure(boolean isSuccess, IpAddressBean bean) {
        if (mOnLocationResultListener != null) {
            mOnLocationResultListener.onLocationResult(isSuccess, mLocationResultBean);
        }
    }

    /**
     * 定位成功回调
     */
    private void locationSuccess(boolean isSuccess, IpAddressBean bean) {
        // With no listener set, nothing is built and nothing is cached.
        if (mOnLocationResultListener != null) {
            // The server's province_id, city_id and area_id become provinceCode, cityCode and
            // adCode. address joins the three names with no separator, each passed through
            // StringUtils.makeSafe.
            LocationResultBean resultBean = new LocationResultBean(
                    bean.getProvince_name(), bean.getCity_name(), bean.getArea_name(),
                    bean.getProvince_id(), bean.getCity_id(), bean.getArea_id(),
                    StringUtils.makeSafe(bean.getProvince_name())
                            + StringUtils.makeSafe(bean.getCity_name())
                            + StringUtils.makeSafe(bean.getArea_name())
            );

            // The cached result is what later non-forced getLocation calls and failed lookups hand
            // back.
            mLocationResultBean = resultBean;
            mOnLocationResultListener.onLocationResult(true, resultBean);
        }
    }

    /**
     * Response payload of the address lookup, with field names matching the server's keys.
     */
    private class IpAddressBean {

        private long province_id;
        private String province_name;
        private long city_id;
        private String city_name;
        private long area_id;
        private String area_name;

        public long getProvince_id() {
            return province_id;
        }

        public void setProvince_id(long province_id) {
            this.province_id = province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public long getCity_id() {
            return city_id;
        }

        public void setCity_id(long city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public long getArea_id() {
            return area_id;
        }

        public void setArea_id(long area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }

    /**
     * isSuccess is false only after a failed lookup; resultBean is then the cached result or null.
     */
    public interface OnLocationResultListener {
        void onLocationResult(boolean isSuccess, LocationResultBean resultBean);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the AmapLocationUtil that
     * created it.
     */
    public class LocationResultBean {
        private String province;

        private String city;

        private String district;

        private long provinceCode;

        private long cityCode;

        private long adCode;

        private String address;

        public LocationResultBean(String province, String city, String district, long provinceCode, long cityCode, long adCode, String address) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.provinceCode = provinceCode;
            this.cityCode = cityCode;
            this.adCode = adCode;
            this.address = address;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public long getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(long provinceCode) {
            this.provinceCode = provinceCode;
        }

        public long getCityCode() {
            return cityCode;
        }

        public void setCityCode(long cityCode) {
            this.cityCode = cityCode;
        }

        public long getAdCode() {
            return adCode;
        }

        public void setAdCode(long adCode) {
            this.adCode = adCode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
