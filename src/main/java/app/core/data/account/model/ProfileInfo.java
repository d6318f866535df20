/*
 * Holds the profile fields as they were read; every field can be null, and only getters are
 * offered.
 */
package app.core.data.account.model;

import java.util.Date;

import com.app.domain.common.model.City;
import com.app.domain.common.model.Gender;

/**
 * The user's profile as returned by user/get-profile.
 */
public class ProfileInfo {

    private Long id;
    private String firstName;
    private String lastName;
    private Date birthDate;
    private City city;
    private Gender gender;
    private String address;
    private String email;

    public Long getId() { return id; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public Date getBirthDate() { return birthDate; }

    public City getCity() { return city; }

    public Gender getGender() { return gender; }

    public String getAddress() { return address; }

    public String getEmail() { return email; }

    @Override
    public String toString() {
        // Address and email are left out of this text, so they do not appear wherever the profile
        // is printed.
        return "ProfileInfo{id=" + id + ", firstName='" + firstName + "', lastName='" + lastName
                + "', birthDate=" + birthDate + ", city=" + city + ", gender=" + gender + '}';
    }
}
