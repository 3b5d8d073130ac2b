/*
 * Serializable, immutable record of a province and a city, each stored as a numeric code plus a
 * display name, with all four values set by the one constructor.
 */
package vip.decorate.guest.module.common.bean;

import java.io.Serializable;

public final class CityInfo implements Serializable {

    /**
     * Pinned version id; data written earlier with this id stays readable only while the fields
     * remain compatible.
     */
    private static final long serialVersionUID = 1L;

    private long provinceCode;
    private String provinceName;
    private long cityCode;
    private String cityName;

    public CityInfo(long provinceCode, String provinceName, long cityCode, String cityName) {
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public long getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
