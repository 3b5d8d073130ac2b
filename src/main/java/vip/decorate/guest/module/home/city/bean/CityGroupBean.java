/*
 * City data in two parts: cityList, a list of groups that each hold CityListBean entries, and
 * hotCity, a flat list of CityListBean. Only getters exist.
 */
package vip.decorate.guest.module.home.city.bean;

import java.util.List;

public final class CityGroupBean {

    private List<CityGroup> cityList;
    private List<CityListBean> hotCity;

    public List<CityGroup> getCityList() {
        return cityList;
    }

    public List<CityListBean> getHotCity() {
        return hotCity;
    }

    /**
     * One group of cities; its list is null unless it is filled from outside.
     */
    public static final class CityGroup {

        private List<CityListBean> city;

        public List<CityListBean> getCity() {
            return city;
        }
    }
}
