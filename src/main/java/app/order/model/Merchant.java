/*
 * Carries one merchant's details as read from JSON: name, two number strings, coordinates,
 * province and creation date, plus a separate local id. Coordinates arrive and stay as strings, so
 * code that needs numbers, as OrderReply does with its double latitude and longitude, must parse
 * them and handle text that isn't numeric. There is no constructor logic or validation; fields
 * hold exactly what Gson or the setters put there.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model. The JSON key "id" maps to infoId, not id. The id field is transient, so Gson skips it.
 * The province and createDate fields have no annotation, so Gson matches them by their field names.
 */
public class Merchant {
    /**
     * Only setId changes this value, so a freshly parsed Merchant reports 0 from getId until setId
     * is called.
     */
    private transient int id;
    @SerializedName("id")
    private int infoId;
    @SerializedName("name")
    private String name;
    @SerializedName("number")
    private String number;
    @SerializedName("smartNo")
    private String smartNumber;
    @SerializedName("lat")
    private String latitude;
    @SerializedName("lng")
    private String longitude;
    private String province;
    /**
     * createDate is kept as the string given, not parsed into a date.
     */
    private String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public int getInfoId() {
        return infoId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getProvince() {
        return province;
    }

    public String getSmartNumber() {
        return smartNumber;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSmartNumber(String smartNumber) {
        this.smartNumber = smartNumber;
    }

    @Override
    public String toString() {
        // Both id and infoId are printed, which shows whether setId has been called on a parsed
        // object.
        return "Merchant{" +
                "id=" + id +
                ", infoId=" + infoId +
                ", name='" + name + '\'' +
                ", smartNumber='" + smartNumber + '\'' +
                ", number='" + number + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", province='" + province + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }
}
