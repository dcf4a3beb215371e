// Stand-in for the user data record (home, company, travel preference), kept on the device.
package com.baidu.mapframework.mertialcenter.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UdcModel {

    public static class Address {
        public String name;
        public int x;
        public int y;
        public String uid;
    }

    public static class AddressInfo extends Address {
        public AddressInfo(String name, int x, int y, String uid) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.uid = uid;
        }
    }

    public static class TravelPref {
        public int drive;
        public int bus;
        public int bike;
        public int taxi;
    }

    public static class PersonalInfo {
    }

    private AddressInfo home;
    private AddressInfo company;
    private AddressInfo suggestHome;
    private AddressInfo suggestCompany;
    private TravelPref travelPref = new TravelPref();
    private PersonalInfo personalInfo = new PersonalInfo();
    private boolean homeSet;
    private boolean companySet;

    /** Setting null removes the home address when the model is applied. */
    public void setHome(Address address) {
        home = toInfo(address);
        homeSet = true;
    }

    public void setCompany(Address address) {
        company = toInfo(address);
        companySet = true;
    }

    public AddressInfo getHome() {
        return home;
    }

    public AddressInfo getCompany() {
        return company;
    }

    public AddressInfo getSuggestHome() {
        return suggestHome;
    }

    public AddressInfo getSuggestCompany() {
        return suggestCompany;
    }

    public TravelPref getTravelPref() {
        return travelPref;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    /** Copies only what was set on the given model. */
    public void merge(UdcModel other) {
        if (other.homeSet) {
            home = other.home;
        }
        if (other.companySet) {
            company = other.company;
        }
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("home", addressToJson(home));
            object.put("company", addressToJson(company));
        } catch (JSONException e) {
            // plain values only
        }
        return object.toString();
    }

    public static UdcModel fromJson(String json) {
        UdcModel model = new UdcModel();
        if (json == null) {
            return model;
        }
        try {
            JSONObject object = new JSONObject(json);
            model.home = addressFromJson(object.optJSONObject("home"));
            model.company = addressFromJson(object.optJSONObject("company"));
        } catch (JSONException e) {
            // unreadable data counts as empty
        }
        return model;
    }

    private static AddressInfo toInfo(Address address) {
        if (address == null || address instanceof AddressInfo) {
            return (AddressInfo) address;
        }
        return new AddressInfo(address.name, address.x, address.y, address.uid);
    }

    private static Object addressToJson(AddressInfo info) throws JSONException {
        if (info == null) {
            return JSONObject.NULL;
        }
        JSONObject object = new JSONObject();
        object.put("name", info.name);
        object.put("x", info.x);
        object.put("y", info.y);
        object.put("uid", info.uid);
        return object;
    }

    private static AddressInfo addressFromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        return new AddressInfo(object.optString("name", null), object.optInt("x"), object.optInt("y"),
                object.optString("uid", null));
    }
}
