/*
 * Plain data holder for an IP lookup result: five public String fields, each read through a
 * getter, with no setters and no logic.
 */
package com.valvara.quxiaomiao.entry;

/** Where the device's IP is (user/geo/ipInfo). */
public class IpBean {

    public String ip;
    public String city;
    public String province;
    public String country;
    public String carrierName;

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getCarrierName() {
        return carrierName;
    }
}
