/*
 * Serializable order record read from JSON, with name, governorate, smart card, phone, creation
 * date and coordinates. The keys lat and lng fill latitude and longitude. It exposes only getters
 * and renders itself as indented JSON.
 */
package app.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Order implements Serializable {
    private int id;
    private String createdDate, fullName, governorateName, smartCard;
    /**
     * Gson reads either phone or phones into this field and writes it back as phone; if both keys
     * are present, the last one parsed wins.
     */
    @SerializedName(value = "phone", alternate = "phones")
    private String phone;
    /**
     * No annotation renames this field, so it keeps 0.0 unless the JSON carries a
     * distanceToMyLocation key.
     */
    private double distanceToMyLocation;
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;


    public String getCreatedDate() {
        return createdDate;
    }

    public double getDistanceToMyLocation() {
        return distanceToMyLocation;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGovernorateName() {
        return governorateName;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmartCard() {
        return smartCard;
    }


    /**
     * Each call builds a lenient, pretty-printing Gson; latitude and longitude are written out as
     * lat and lng.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setPrettyPrinting().setLenient().create();
        return gson.toJson(this);
    }
}
