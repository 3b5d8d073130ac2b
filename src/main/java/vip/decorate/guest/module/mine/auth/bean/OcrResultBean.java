/*
 * Holds the values read back from a picture recognition result as plain strings, with getters and
 * setters and no logic. One group describes an ID card (holder name, number, sex) and the other a
 * business license (type, credit code, company name, legal person, dates, registered capital,
 * scope). Every getter returns null until its setter or a parser fills the field.
 */
package vip.decorate.guest.module.mine.auth.bean;

/**
 * description: 图片ocr识别JSON
 */
public final class OcrResultBean {

    /*----------------------------------------------------------------------身份证----------------------------------------------------------------------*/

    //身份证
    private String icard;
    //用户姓名
    private String username;
    //身份证号码
    private String number;
    //性别
    private String sex;

    /*----------------------------------------------------------------------营业执照----------------------------------------------------------------------*/

    //营业执照类型
    private String type;
    //信用代码
    private String credit_code;
    //企业名称
    private String business_name;
    //法定代表人
    private String legal_person;
    //成立日期
    private String set_up_time;
    //已到注册资本日期字段
    private String duetime;
    //注册资本
    private String registered_capital;
    //经验范围
    private String experience_range;

    public String getCredit_code() {
        return credit_code;
    }

    public void setCredit_code(String credit_code) {
        this.credit_code = credit_code;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    /**
     * The setup date comes back as raw text; no date parsing happens here, so callers must parse
     * it themselves.
     */
    public String getSet_up_time() {
        return set_up_time;
    }

    public void setSet_up_time(String set_up_time) {
        this.set_up_time = set_up_time;
    }

    /**
     * Registered capital is also kept as text, so any unit or formatting stays as received.
     */
    public String getRegistered_capital() {
        return registered_capital;
    }

    public void setRegistered_capital(String registered_capital) {
        this.registered_capital = registered_capital;
    }

    /**
     * The number is a String, so any letter in it survives unchanged.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returned as raw text like the other dates, with no parsing or checking.
     */
    public String getDuetime() {
        return duetime;
    }

    public void setDuetime(String duetime) {
        this.duetime = duetime;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    /**
     * This type belongs to the business license group and is a String, unlike the int type on the
     * picture request.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExperience_range() {
        return experience_range;
    }

    public void setExperience_range(String experience_range) {
        this.experience_range = experience_range;
    }

    /**
     * The holder's name is stored as read, with no trimming or validation.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIcard() {
        return icard;
    }

    public void setIcard(String icard) {
        this.icard = icard;
    }

    /**
     * Returned as text exactly as read; no mapping to a code is done.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
