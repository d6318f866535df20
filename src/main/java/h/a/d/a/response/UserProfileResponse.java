/*
 * Adds a user profile to the shared response base, readable through getUserProfile.
 */
package h.a.d.a.response;

import app.core.data.account.model.ProfileInfo;
import api.callback.GenericApiResponse;

public class UserProfileResponse extends GenericApiResponse {

    private ProfileInfo userProfile;

    public ProfileInfo getUserProfile() {
        return userProfile;
    }

    /**
     * The profile prints through its own toString; a missing one shows as userProfile=null.
     */
    @Override
    public String toString() {
        return "UserProfileResponse{" +
                "userProfile=" + userProfile +
                '}';
    }
}
