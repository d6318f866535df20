/*
 * Stand-in for the app's servers (see StubServer): home routes (accounts, balances, statements,
 * suspend, card registration, notifications, OTP generation on https://codes.example).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import stub.backend.StubServer.Account;
import stub.backend.StubServer.User;

import static stub.backend.StubServer.error;
import static stub.backend.StubServer.normalize;
import static stub.backend.StubServer.ok;

final class CardRoutes {

    private static final String QICARD = "QICARD";
    private static final String MASTERCARD = "MASTERCARD";

    private CardRoutes() {
    }

    static void register(StubServer s) {
        s.get("/api/account/qicard/balance/{cardNumber}", r -> balance(s, s.userOf(r), r.param("cardNumber"), QICARD));
        s.get("/api/account/mc/balance/{accNum}", r -> balance(s, s.userOf(r), r.param("accNum"), MASTERCARD));

        s.post("/api/account/qicard/suspend/{cardNumber}", r -> suspend(s, s.userOf(r), r.param("cardNumber"), QICARD));
        s.post("/api/account/mc/suspend/{accNum}", r -> suspend(s, s.userOf(r), r.param("accNum"), MASTERCARD));

        s.post("/api/account/qicard/register", r -> register(s, s.userOf(r), r.string("accountNumber"), QICARD));
        s.post("/api/account/mc/register", r -> register(s, s.userOf(r), r.string("accountNumber"), MASTERCARD));

        s.get("/api/account/mc/statement/{accountNumber}", r -> {
            synchronized (s) {
                Account account = owned(s, s.userOf(r), r.param("accountNumber"), MASTERCARD);
                if (account.statement.isEmpty()) {
                    throw error(404, "No Data Found");
                }
                JsonArray items = new JsonArray();
                account.statement.forEach(items::add);
                JsonObject o = ok("Statement");
                o.add("statement", StubServer.obj("items", items));
                return o;
            }
        });

        s.get("/api/user/get-notifications/{date}", r -> {
            long after;
            try {
                after = Long.parseLong(r.param("date"));
            } catch (NumberFormatException e) {
                throw error(400, "Bad Request");
            }
            synchronized (s) {
                User user = s.userOf(r);
                JsonArray list = new JsonArray();
                for (JsonObject n : s.notifications()) {
                    // A notification with a recipient is that user's own; the others go to everyone.
                    boolean forUser = !n.has("recipient")
                            || normalize(n.get("recipient").getAsString()).equals(normalize(user.mobileNumber));
                    if (forUser && n.get("notificationDate").getAsLong() > after) {
                        JsonObject sent = n.deepCopy();
                        sent.remove("recipient");
                        list.add(sent);
                    }
                }
                JsonObject o = ok("Notifications");
                o.add("notifications", list);
                return o;
            }
        });

        // The identifier is the user's id followed by the number of one of their Qi cards.
        SecureRandom random = new SecureRandom();
        s.post("/api/otp-service/generate", r -> {
            String identifier = r.string("identifier");
            synchronized (s) {
                for (User user : s.users()) {
                    String prefix = String.valueOf(user.id);
                    if (identifier == null || !identifier.startsWith(prefix)) {
                        continue;
                    }
                    Account account = s.card(identifier.substring(prefix.length()));
                    if (account != null && QICARD.equals(account.type) && normalize(user.mobileNumber).equals(account.owner)) {
                        return StubServer.obj("otp", String.format("%06d", random.nextInt(1000000)));
                    }
                }
            }
            throw error(404, "QiCard Service Error");
        });
    }

    private static Object balance(StubServer s, User user, String number, String type) {
        synchronized (s) {
            Account account = owned(s, user, number, type);
            if (!normalize(account.mobileNumber).equals(normalize(user.mobileNumber))) {
                throw mismatch(type);
            }
            JsonObject o = ok("Balance");
            o.addProperty("balance", account.balance);
            return o;
        }
    }

    /** Unlinks the card from the user; the app then deletes it locally. */
    private static Object suspend(StubServer s, User user, String number, String type) {
        synchronized (s) {
            owned(s, user, number, type).owner = null;
            return ok("Account Suspended");
        }
    }

    private static Object register(StubServer s, User user, String number, String type) {
        synchronized (s) {
            Account account = s.card(number);
            if (account == null || !type.equals(account.type)) {
                throw serviceError(type);
            }
            if (account.owner != null) {
                throw error(409, "Financial Account Already Registered");
            }
            if (!normalize(account.mobileNumber).equals(normalize(user.mobileNumber))) {
                throw mismatch(type);
            }
            account.owner = normalize(user.mobileNumber);
            return ok("Account Registered");
        }
    }

    /** The user's registered card of this type; the type's service error otherwise. */
    private static Account owned(StubServer s, User user, String number, String type) {
        Account account = s.card(number);
        if (account == null || !type.equals(account.type) || !normalize(user.mobileNumber).equals(account.owner)) {
            throw serviceError(type);
        }
        return account;
    }

    private static StubServer.ApiError serviceError(String type) {
        return error(404, QICARD.equals(type) ? "QiCard Service Error" : "MasterCard Service Error");
    }

    private static StubServer.ApiError mismatch(String type) {
        return error(409, QICARD.equals(type)
                ? "Mobile Number Mismatch, Update Your QiCard Mobile Number"
                : "Mobile Number Mismatch, Update Your MasterCard Mobile Number");
    }
}
