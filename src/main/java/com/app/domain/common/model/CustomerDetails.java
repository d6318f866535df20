/*
 * Mutable holder for one user's profile and session fields, with alias accessors that read or
 * write the same field. mobileNumber is returned by four getters, and dateOfBirth, province and
 * firebaseToken each have two setters. The numeric ralrofenId is also exposed as a text id.
 * setGender(String) and setId(String) convert text on the way in, and either throws on text it
 * cannot convert.
 */
package com.app.domain.common.model;

/**
 * The signed-in user: what sign-up sends to auth/register-user, what login and activation keep in
 * the user prefs, and what the profile sync fills in.
 */
public class CustomerDetails {

    private String firstName;
    private String lastName;
    private String mobileNumber;
    private String countryCode;
    private String password;
    private String dateOfBirth;
    private City province;
    private Gender gender;
    private String firebaseToken;
    private String deviceId;
    private String email;
    private String address;
    private String token;
    /**
     * Primitive long, so an unset id reads as 0 and getId then returns "0".
     */
    private long ralrofenId;
    private String smartId;

    public CustomerDetails() {
    }

    public String getFirstName() { return firstName; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getLastName() { return lastName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getMobileNumber() { return mobileNumber; }

    public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }

    public String getPhoneNumber() { return mobileNumber; }

    public String getPhone() { return mobileNumber; }

    public String getUsername() { return mobileNumber; }

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; }

    public String getDateOfBirth() { return dateOfBirth; }

    public void setDateOfBirth(String dateOfBirth) { this.dateOfBirth = dateOfBirth; }

    public void setBirthDate(String birthDate) { this.dateOfBirth = birthDate; }

    public City getProvince() { return province; }

    public void setProvince(City province) { this.province = province; }

    public void setCity(City city) { this.province = city; }

    /**
     * Returns the province field, the same value as getProvince.
     */
    public City getRole() { return province; }

    public Gender getGender() { return gender; }

    public void setGender(Gender gender) { this.gender = gender; }

    /**
     * Converts by exact constant name through Gender.valueOf. "MALE" works, but "male" throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public void setGender(String gender) { this.gender = Gender.valueOf(gender); }

    public void setFirebaseToken(String firebaseToken) { this.firebaseToken = firebaseToken; }

    public void setFcmToken(String fcmToken) { this.firebaseToken = fcmToken; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public void setEmail(String email) { this.email = email; }

    public void setAddress(String address) { this.address = address; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public long getRalrofenId() { return ralrofenId; }

    public void setRalrofenId(long ralrofenId) { this.ralrofenId = ralrofenId; }

    /**
     * The profile id arrives as text; it is kept as the Ralrofen id, the only id the prefs store.
     */
    public void setId(String id) { this.ralrofenId = Long.parseLong(id); }

    /**
     * Text form of ralrofenId, matching setId: setId("42") followed by getId() gives "42". setId
     * uses Long.parseLong, so non-numeric text throws NumberFormatException.
     */
    public String getId() { return String.valueOf(ralrofenId); }

    /**
     * Alias of getId.
     */
    public String getUserId() { return getId(); }

    public String getSmartId() { return smartId; }

    public void setSmartId(String smartId) { this.smartId = smartId; }

    @Override
    public String toString() {
        // Leaves out password, token, firebaseToken, deviceId, email, address and smartId.
        return "CustomerDetails{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", province=" + province +
                ", gender=" + gender +
                ", ralrofenId=" + ralrofenId +
                '}';
    }
}
