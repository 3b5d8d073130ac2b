/*
 * Reads device facts from android.os.Build, putting the placeholder "无" in place of blank values,
 * and isDevice matches the model against given fragments.
 */
package vip.decorate.guest.utils;

import android.os.Build;

public final class DeviceUtils {
    /**
     * 获取 sdk版本
     *
     * @return sdk版本号
     */
    public static String getSDKVersion() {
        // Returns the API level as a string rather than an int.
        return Build.VERSION.SDK;
    }

    /**
     * 获取系统版本号
     *
     * @return 系统版本号
     */
    public static String getReleaseVersion() {
        String phoneVersion = Build.VERSION.RELEASE;
        // Blank or whitespace-only values are replaced so callers get a displayable string instead
        // of an empty one.
        if(StringUtils.isTrimEmpty(phoneVersion)) {
            phoneVersion = "无";
        }
        return phoneVersion;
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getDeviceModel() {
        String phoneModel = Build.MODEL;
        if(StringUtils.isTrimEmpty(phoneModel)) {
            phoneModel = "无";
        }
        return phoneModel;
    }

    /**
     * 获取设备厂商
     *
     * @return 手机厂商
     */
    public static String getManufacturer() {
        String brand = Build.MANUFACTURER;
        if(StringUtils.isTrimEmpty(brand)) {
            brand = "无";
        }
        return brand;
    }

    /**
     * Description: 字符串是否在设备模糊查询
     */
    public static boolean isDevice(String... str) {
        boolean result = false;
        String device = getDeviceModel();
        if(str != null && device != null) {
            for(String single : str) {
                // This is a case-sensitive substring test: with model "SM-G9910", isDevice("G99",
                // "Pixel") returns true on the first fragment and stops.
                if(device.indexOf(single) != -1) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
