/*
 * City entry for an indexable list, with a title, its pinyin, and province and city codes. Through
 * IndexableEntity, the index field is read and written as title, and the pinyin arrives through
 * setFieldPinyinIndexBy.
 */
package vip.decorate.guest.module.home.city.bean;

import me.yokeyword.indexablerv.IndexableEntity;

import java.io.Serializable;

public final class CityListBean implements Serializable, IndexableEntity {

    private static final long serialVersionUID = 1L;

    private String title;
    private String pinyin;
    private long province_code;
    private long city_code;

    public CityListBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPinyin() {
        return pinyin;
    }

    public long getProvince_code() {
        return province_code;
    }

    public long getCity_code() {
        return city_code;
    }

    public void setProvince_code(long province_code) {
        this.province_code = province_code;
    }

    public void setCity_code(long city_code) {
        this.city_code = city_code;
    }

    /**
     * The index field is the title itself, so changing the title changes where the entry is
     * indexed.
     */
    @Override
    public String getFieldIndexBy() {
        return title;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Overwrites title, because the index field and the displayed name share this one field.
        this.title = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // The only writer of pinyin; until it is called, getPinyin returns null.
        this.pinyin = pinyin;
    }
}
