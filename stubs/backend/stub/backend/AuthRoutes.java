/*
 * Stand-in for the app's servers (see StubServer): sign-in and user routes of
 * https://backend.example/api/auth/ and /api/user/ (registration, activation codes, login,
 * password reset and change, mobile change, financial accounts, profile, tokens, check-in).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import stub.backend.StubServer.Account;
import stub.backend.StubServer.User;

import static stub.backend.StubServer.error;
import static stub.backend.StubServer.normalize;
import static stub.backend.StubServer.ok;

final class AuthRoutes {

    /** The app's Gson date format. */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.S";

    private AuthRoutes() {
    }

    static void register(StubServer s) {
        s.post("/api/auth/register-user", r -> {
            JsonObject b = r.json();
            String mobile = string(b, "mobileNumber");
            String password = string(b, "password");
            if (normalize(mobile).isEmpty() || password == null || password.isEmpty()) {
                throw error(400, "Bad Request");
            }
            synchronized (s) {
                User user = s.user(mobile);
                if (user != null && user.active) {
                    throw error(409, "Mobile Number Already Registered");
                }
                if (user == null) {
                    user = new User();
                    user.mobileNumber = mobile;
                    s.addUser(user);
                }
                user.password = password;
                user.firstName = string(b, "firstName");
                user.lastName = string(b, "lastName");
                user.birthDate = date(string(b, "dateOfBirth"));
                user.city = string(b, "province");
                user.gender = string(b, "gender");
                user.firebaseToken = string(b, "firebaseToken");
                s.newCode(mobile);
            }
            return identity("Verification Code Sent", null);
        });

        s.post("/api/auth/activate", r -> {
            String mobile = r.string("mobile");
            synchronized (s) {
                User user = existing(s, mobile);
                checkCode(s, mobile, r.string("code"));
                user.active = true;
                return identity("Account Activated", s.issueToken(mobile));
            }
        });

        s.post("/api/auth/resend-code", r -> {
            String mobile = r.string("mobile");
            synchronized (s) {
                // ActivateNewMobile resends the code of a pending mobile change to the new number.
                boolean pendingChange = s.users().stream().anyMatch(u -> u.newMobileNumber != null
                        && normalize(u.newMobileNumber).equals(normalize(mobile)));
                if (!pendingChange) {
                    existing(s, mobile);
                }
                s.newCode(mobile);
            }
            return ok("Verification Code Sent");
        });

        s.post("/api/auth/login", r -> {
            String mobile = r.string("mobileNumber");
            synchronized (s) {
                User user = existing(s, mobile);
                if (!user.password.equals(r.string("password"))) {
                    throw error(401, "Wrong Credentials");
                }
                if (!user.active) {
                    throw error(403, "Not Active");
                }
                return identity("Logged In", s.issueToken(mobile));
            }
        });

        s.post("/api/auth/request-password-reset", r -> {
            String mobile = r.string("mobile");
            synchronized (s) {
                existing(s, mobile);
                s.newCode(mobile);
            }
            return ok("Reset Code Sent");
        });

        s.post("/api/auth/reset-password", r -> {
            String mobile = r.string("mobileNumber");
            String newPassword = r.string("newPassword");
            synchronized (s) {
                User user = existing(s, mobile);
                checkCode(s, mobile, r.string("code"));
                if (newPassword == null || newPassword.isEmpty()) {
                    throw error(400, "Bad Request");
                }
                user.password = newPassword;
            }
            return identity("Password Reset", null);
        });

        s.post("/api/auth/change-password", r -> {
            synchronized (s) {
                User user = s.userOf(r);
                String newPassword = r.string("newPassword");
                if (normalize(r.string("mobileNumber")).equals(normalize(user.mobileNumber))
                        && user.password.equals(r.string("password"))) {
                    if (newPassword == null || newPassword.isEmpty()) {
                        throw error(400, "Bad Request");
                    }
                    user.password = newPassword;
                    return ok("Password Changed");
                }
                throw error(403, "User Not Authorized");
            }
        });

        s.post("/api/auth/request-mobile-change", r -> {
            synchronized (s) {
                User user = s.userOf(r);
                String mobile = r.string("mobile");
                if (normalize(mobile).isEmpty()) {
                    throw error(400, "Bad Request");
                }
                if (s.user(mobile) != null) {
                    JsonObject o = ok("Mobile Number Already Registered");
                    o.addProperty("successful", false);
                    return o;
                }
                user.newMobileNumber = mobile;
                s.newCode(mobile);
                return ok("Verification Code Sent");
            }
        });

        s.post("/api/auth/change-mobile", r -> {
            synchronized (s) {
                User user = s.userOf(r);
                String mobile = r.string("newMobileNumber");
                if (user.newMobileNumber == null || !normalize(user.newMobileNumber).equals(normalize(mobile))) {
                    throw error(400, "Invalid Code");
                }
                checkCode(s, mobile, r.string("code"));
                String oldKey = normalize(user.mobileNumber);
                s.retireTokens(oldKey);
                s.users.remove(oldKey);
                user.mobileNumber = mobile;
                user.newMobileNumber = null;
                s.users.put(normalize(mobile), user);
                for (Account account : s.cards.values()) {
                    if (oldKey.equals(account.owner)) {
                        account.owner = normalize(mobile);
                    }
                }
                s.bearers.replaceAll((token, key) -> key.equals(oldKey) ? normalize(mobile) : key);
                return identity("Mobile Number Changed", s.issueToken(mobile));
            }
        });

        s.get("/api/auth/financial-accounts", r -> {
            synchronized (s) {
                User user = s.userOf(r);
                JsonArray accounts = new JsonArray();
                for (Account account : s.accountsOf(user)) {
                    accounts.add(StubServer.obj("number", account.number, "type", account.type));
                }
                if (accounts.size() == 0) {
                    throw error(404, "No Accounts Registered");
                }
                JsonObject o = ok("Accounts");
                o.add("accounts", accounts);
                return o;
            }
        });

        s.get("/api/user/get-profile", r -> {
            synchronized (s) {
                User user = s.userOf(r);
                JsonObject profile = new JsonObject();
                profile.addProperty("id", user.id);
                profile.addProperty("firstName", user.firstName);
                profile.addProperty("lastName", user.lastName);
                profile.addProperty("birthDate", user.birthDate);
                profile.addProperty("city", user.city);
                profile.addProperty("gender", user.gender);
                profile.addProperty("address", user.address);
                profile.addProperty("email", user.email);
                JsonObject o = ok("Profile");
                o.add("userProfile", profile);
                return o;
            }
        });

        s.post("/api/user/update-firebase-token", r -> {
            synchronized (s) {
                User user = s.userOf(r);
                user.firebaseToken = r.string("token");
            }
            return ok("Token Updated");
        });

        s.post("/api/user/check-in", r -> {
            synchronized (s) {
                User user = s.userOf(r);
                JsonElement data = r.json().get("data");
                if (data == null || !data.isJsonObject()) {
                    throw error(400, "Bad Request");
                }
                user.checkIns.add(data.getAsJsonObject());
            }
            return StubServer.obj("message", "Checked In");
        });

        s.post("/api/user/subscribe-topic/{topic}", r -> {
            synchronized (s) {
                User user = s.userOf(r);
                if (!user.topics.contains(r.param("topic"))) {
                    user.topics.add(r.param("topic"));
                }
            }
            return ok("Subscribed");
        });
    }

    private static User existing(StubServer s, String mobile) {
        User user = s.user(mobile);
        if (user == null) {
            throw error(404, "No Such User");
        }
        return user;
    }

    /** The code must be the last one sent to the mobile; it is used up when it matches. */
    private static void checkCode(StubServer s, String mobile, String code) {
        String sent = s.codeFor(mobile);
        if (sent == null || !sent.equals(code)) {
            throw error(400, "Invalid Code");
        }
        s.codes.remove(normalize(mobile));
    }

    private static JsonObject identity(String message, String token) {
        JsonObject o = ok(message);
        o.addProperty("token", token);
        return o;
    }

    /** The member as a string, or null when it is absent. */
    private static String string(JsonObject b, String name) {
        JsonElement e = b.get(name);
        return e != null && !e.isJsonNull() && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** Sign-up's dd-MM-yyyy birth date as the app's Gson reads it, or null when it is not one. */
    private static String date(String value) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(in.parse(value));
        } catch (ParseException e) {
            return null;
        }
    }
}
