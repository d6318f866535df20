/*
 * Stand-in for the app's servers (see StubServer): routes of the Zalviza bills (https://backend.example/api/zalviza/token and https://billing.example:88/v1/api/Customer/*, Bearer tokens).
 * Customers, providers and bills come from the "bills" key of data.json; the home summary and the
 * per-provider counts are computed from the bills of the caller.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.StubServer.User;

import static stub.backend.StubServer.error;
import static stub.backend.StubServer.normalize;
import static stub.backend.StubServer.obj;

final class BillsRoutes {

    private static final String BASE = "/v1/api/Customer/";
    private static final int UNPAID = 2;
    private static final int PAID = 3;
    private static final int CANCELED = 4;
    private static final int LATE = 5;
    /** Pay date the billing host sends for a bill not paid yet. */
    private static final String NO_DATE = "0001-01-01T00:00:00";

    /** Bills state: customers by normalised mobile, providers by id, all bills (newest first). */
    static final class Bills {
        final Map<String, JsonObject> customers = new LinkedHashMap<>();
        final Map<String, JsonObject> providers = new LinkedHashMap<>();
        final List<JsonObject> bills = new ArrayList<>();
    }

    private BillsRoutes() {
    }

    static void register(StubServer s) {
        Bills state = s.putState(seed(s.seed().getAsJsonObject("bills")));

        // user token -> bills token
        s.get("/api/zalviza/token", r -> obj("token", s.issueBearer(s.userOf(r))));

        s.get(BASE + "GetCustomerInformation", r -> {
            JsonObject customer = customer(state, s.bearerUserOf(r));
            return envelope(obj("id", str(customer, "id"), "imagePath", str(customer, "imagePath"), "name", str(customer, "name")));
        });

        s.get(BASE + "GetHome", r -> envelope(home(billsOf(state, customer(state, s.bearerUserOf(r))))));

        s.get(BASE + "GetAllBills", r -> {
            List<JsonObject> bills = billsOf(state, customer(state, s.bearerUserOf(r)));
            return envelope(page(state, filter(bills, null, r), r));
        });

        s.get(BASE + "GetProviderBills", r -> {
            List<JsonObject> bills = billsOf(state, customer(state, s.bearerUserOf(r)));
            String providerId = r.query("providerId");
            if (providerId == null || !state.providers.containsKey(providerId)) {
                throw error(404, "Provider Not Found");
            }
            return envelope(page(state, filter(bills, providerId, r), r));
        });

        s.get(BASE + "GetBillsCountByProvider", r -> {
            List<JsonObject> bills = billsOf(state, customer(state, s.bearerUserOf(r)));
            JsonArray list = new JsonArray();
            for (JsonObject provider : state.providers.values()) {
                int total = 0;
                int unpaid = 0;
                double unpaidAmount = 0;
                for (JsonObject bill : bills) {
                    if (!str(bill, "provider").equals(str(provider, "providerId"))) {
                        continue;
                    }
                    total++;
                    if (isUnpaid(bill)) {
                        unpaid++;
                        unpaidAmount += amount(bill);
                    }
                }
                if (total > 0) {
                    list.add(obj("filePath", str(provider, "filePath"), "providerId", str(provider, "providerId"),
                            "providerName", str(provider, "providerName"), "totalCount", total,
                            "unpaidAmount", unpaidAmount, "unpaidCount", unpaid));
                }
            }
            return envelope(list);
        });

        // unauthenticated: any bill can be looked up by its pay id
        s.get(BASE + "SearchBill", r -> {
            String payId = r.query("payId");
            if (payId == null || payId.trim().isEmpty()) {
                throw error(400, "Bad Request");
            }
            synchronized (state) {
                for (JsonObject bill : state.bills) {
                    if (str(bill, "payId").equals(payId.trim())) {
                        return envelope(full(state, bill));
                    }
                }
            }
            throw error(404, "Bill Not Found");
        });
    }

    private static Bills seed(JsonObject seed) {
        Bills state = new Bills();
        if (seed == null) {
            return state;
        }
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            state.customers.put(normalize(str(e.getAsJsonObject(), "mobile")), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("providers")) {
            state.providers.put(str(e.getAsJsonObject(), "providerId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("bills")) {
            state.bills.add(e.getAsJsonObject());
        }
        // newest first; the dates are ISO text, so they sort as strings
        state.bills.sort(Comparator.comparing((JsonObject b) -> str(b, "created")).reversed());
        return state;
    }

    /** The billing customer of a user; 404 when the user has none. */
    private static JsonObject customer(Bills state, User user) {
        JsonObject customer = state.customers.get(normalize(user.mobileNumber));
        if (customer == null) {
            throw error(404, "Customer Not Found");
        }
        return customer;
    }

    private static List<JsonObject> billsOf(Bills state, JsonObject customer) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (state) {
            for (JsonObject bill : state.bills) {
                if (str(bill, "customer").equals(str(customer, "id"))) {
                    list.add(bill);
                }
            }
        }
        return list;
    }

    /** The bill as the billing host sends it (app.bills.model.Bill). */
    private static JsonObject full(Bills state, JsonObject bill) {
        JsonObject provider = state.providers.get(str(bill, "provider"));
        JsonObject customer = null;
        for (JsonObject c : state.customers.values()) {
            if (str(c, "id").equals(str(bill, "customer"))) {
                customer = c;
            }
        }
        return obj("id", str(bill, "id"), "amount", str(bill, "amount"),
                "createDate", str(bill, "created"), "dueDate", str(bill, "due"),
                "payDate", bill.has("paid") ? str(bill, "paid") : NO_DATE,
                "customerId", str(bill, "customer"), "customerName", customer == null ? "" : str(customer, "name"),
                "phoneNumber", customer == null ? "" : str(customer, "mobile"),
                "note", bill.has("note") ? str(bill, "note") : "",
                "payId", str(bill, "payId"), "paymentId", bill.has("paid") ? "PM" + str(bill, "payId") : "",
                "providerName", str(provider, "providerName"), "providerImgUrl", str(provider, "filePath"),
                "serviceId", str(bill, "service"), "serviceFrindlyId", str(bill, "service"),
                "serviceName", str(bill, "serviceName"), "status", bill.get("status").getAsInt());
    }

    /** type 1 = all, 2..5 = bills of that status; providerId narrows to one provider. */
    private static List<JsonObject> filter(List<JsonObject> bills, String providerId, StubServer.Request r) {
        int type = integer(r, "type", 1);
        if (type < 1 || type > 5) {
            throw error(400, "Bad Request");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bill : bills) {
            boolean typeOk = type == 1 || bill.get("status").getAsInt() == type;
            boolean providerOk = providerId == null || providerId.equals(str(bill, "provider"));
            if (typeOk && providerOk) {
                list.add(bill);
            }
        }
        return list;
    }

    /** start = page index, end = page size. */
    private static JsonArray page(Bills state, List<JsonObject> bills, StubServer.Request r) {
        int page = integer(r, "start", 0);
        int size = integer(r, "end", 10);
        if (page < 0 || size <= 0) {
            throw error(400, "Bad Request");
        }
        JsonArray array = new JsonArray();
        for (int i = page * size; i < bills.size() && i < (page + 1) * size; i++) {
            array.add(full(state, bills.get(i)));
        }
        return array;
    }

    private static JsonObject home(List<JsonObject> bills) {
        int paidBills = 0;
        int unpaidBills = 0;
        long total = 0;
        long totalPaid = 0;
        long totalUnpaid = 0;
        Map<String, long[]> months = new LinkedHashMap<>();
        for (JsonObject bill : bills) {
            int status = bill.get("status").getAsInt();
            if (status == CANCELED) {
                continue;
            }
            long amount = (long) amount(bill);
            // "2026-11-02T..." -> "11/2026"; bills are newest first, so the months are too
            String created = str(bill, "created");
            String key = Integer.parseInt(created.substring(5, 7)) + "/" + created.substring(0, 4);
            long[] month = months.computeIfAbsent(key, k -> new long[2]);
            total += amount;
            if (status == PAID) {
                paidBills++;
                totalPaid += amount;
                month[0] += amount;
            } else if (isUnpaid(bill)) {
                unpaidBills++;
                totalUnpaid += amount;
                month[1] += amount;
            }
        }
        JsonArray monthly = new JsonArray();
        for (Map.Entry<String, long[]> e : months.entrySet()) {
            monthly.add(obj("key", e.getKey(), "value", obj("paid", e.getValue()[0], "unPaid", e.getValue()[1])));
        }
        return obj("issuedBills", bills.size(), "paidBills", paidBills, "unPaidBills", unpaidBills,
                "totalAmount", total, "totalPaidAmount", totalPaid, "totalUnPaidAmount", totalUnpaid,
                "monthlyBills", monthly);
    }

    private static boolean isUnpaid(JsonObject bill) {
        int status = bill.get("status").getAsInt();
        return status == UNPAID || status == LATE;
    }

    private static double amount(JsonObject bill) {
        return Double.parseDouble(str(bill, "amount"));
    }

    private static JsonObject envelope(Object data) {
        return obj("data", data, "error", false, "message", "Success");
    }

    private static int integer(StubServer.Request r, String name, int fallback) {
        String value = r.query(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw error(400, "Bad Request");
        }
    }

    private static String str(JsonObject o, String member) {
        JsonElement e = o == null ? null : o.get(member);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
