/*
 * Collects device, network, location, login and install-source values in one object; most fields
 * have only a setter, and as public fields they can also be written directly.
 */
package com.valvara.quxiaomiao.entry;

/**
 * Device and install-source description, kept as JSON under the SP key "device_baseInfo"; the
 * field names are its keys.
 */
public class BaseInfoBean {

    /**
     * Field names are the keys in the stored JSON, so renaming one changes the key that readers of
     * device_baseInfo look up; the snake_case is kept for that.
     */
    public String platform;
    public String platform_version;
    public String os;
    public String app_version;
    /**
     * Screen sizes are ints and start at 0, so an object whose setters were never called reports a
     * 0 by 0 screen.
     */
    public int screen_width;
    public int screen_height;
    public String brand;
    public String model;
    public String device_id;
    public String device_type;
    public String network;
    public String carrier_name;
    public String ip;
    public String city;
    public String province;
    public String country;
    /**
     * is_login and icon_state are ints and default to 0 when never set, while the String fields
     * default to null.
     */
    public int is_login;
    public int icon_state;
    public String menubar_state;
    public String session_id;
    /**
     * The utm_* and channel_* values sit next to a first_* group with the same kinds of key, and
     * each field is set on its own, so the two groups can hold different values.
     */
    public String utm_medium;
    public String utm_campaign;
    public String utm_source;
    public String union_site;
    /**
     * CSITE is upper case, unlike its neighbours; the field name is the key, so it must stay
     * spelled this way.
     */
    public String CSITE;
    public String channel_ad_id;
    public String channel_campaign_id;
    public String channel_adgroup_id;
    /**
     * channel_click_id and channel_media_id have no first_* counterpart, unlike the ad, campaign
     * and adgroup ids.
     */
    public String channel_click_id;
    public String channel_media_id;
    public String first_utm_campaign;
    public String first_utm_medium;
    public String first_utm_source;
    public String first_channel_ad_id;
    public String first_channel_campaign_id;
    public String first_channel_adgroup_id;
    /**
     * from_app has a setter but no getter, like most fields here, so code that needs the value
     * reads the public field or the stored JSON.
     */
    public String from_app;

    /**
     * Every setter stores its argument unchanged, null included, with no checks or trimming.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform_version(String platform_version) {
        this.platform_version = platform_version;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * network, carrier_name and utm_campaign are the only fields with getters.
     */
    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getCarrier_name() {
        return carrier_name;
    }

    public void setCarrier_name(String carrier_name) {
        this.carrier_name = carrier_name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Nothing here limits is_login to particular values; any int is stored as given.
     */
    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public void setIcon_state(int icon_state) {
        this.icon_state = icon_state;
    }

    public void setMenubar_state(String menubar_state) {
        this.menubar_state = menubar_state;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    public void setUnion_site(String union_site) {
        this.union_site = union_site;
    }

    public void setCSITE(String CSITE) {
        this.CSITE = CSITE;
    }

    public void setChannel_ad_id(String channel_ad_id) {
        this.channel_ad_id = channel_ad_id;
    }

    public void setChannel_campaign_id(String channel_campaign_id) {
        this.channel_campaign_id = channel_campaign_id;
    }

    public void setChannel_adgroup_id(String channel_adgroup_id) {
        this.channel_adgroup_id = channel_adgroup_id;
    }

    public void setChannel_click_id(String channel_click_id) {
        this.channel_click_id = channel_click_id;
    }

    public void setChannel_media_id(String channel_media_id) {
        this.channel_media_id = channel_media_id;
    }

    public void setFirst_utm_campaign(String first_utm_campaign) {
        this.first_utm_campaign = first_utm_campaign;
    }

    public void setFirst_utm_medium(String first_utm_medium) {
        this.first_utm_medium = first_utm_medium;
    }

    public void setFirst_utm_source(String first_utm_source) {
        this.first_utm_source = first_utm_source;
    }

    public void setFirst_channel_ad_id(String first_channel_ad_id) {
        this.first_channel_ad_id = first_channel_ad_id;
    }

    public void setFirst_channel_campaign_id(String first_channel_campaign_id) {
        this.first_channel_campaign_id = first_channel_campaign_id;
    }

    public void setFirst_channel_adgroup_id(String first_channel_adgroup_id) {
        this.first_channel_adgroup_id = first_channel_adgroup_id;
    }

    public void setFrom_app(String from_app) {
        this.from_app = from_app;
    }
}
