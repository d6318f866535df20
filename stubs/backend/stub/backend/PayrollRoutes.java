/*
 * Stand-in for the app's servers (see StubServer): routes of payroll (https://backend.example/api/user/payroll*, ralrofen-payroll/*).
 * The "payroll" key of data.json holds which payroll system each user belongs to ("types", by mobile;
 * absent = NONE), the QI payroll records (ministry, department and per-period base salary, allowances
 * and deductions) and the RALROFEN employee records with their payments. Statement totals are
 * computed from the itemised amounts: QI totalAllowances = base + allowances, net = totalAllowances -
 * totalDeductions (which may hold more than the itemised deductions); RALROFEN totalSalary = basic +
 * allowances, net = totalSalary - deductions. A QI-type user without a QI record is "Not A Payroll
 * User"; a period without data is "Unable To Get Payroll Data For The Given Period" (QI) or an empty
 * payment list (RALROFEN).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stub.backend.StubServer.User;

import static stub.backend.StubServer.error;
import static stub.backend.StubServer.normalize;
import static stub.backend.StubServer.obj;

final class PayrollRoutes {

    static final String NOT_PAYROLL_USER = "Not A Payroll User";
    static final String NO_DATA = "Unable To Get Payroll Data For The Given Period";

    /** Payroll state: system by normalised mobile, QI and RALROFEN records by normalised mobile. */
    static final class Payroll {
        final Map<String, String> types = new HashMap<>();
        final Map<String, JsonObject> qi = new HashMap<>();
        final Map<String, JsonObject> ralrofen = new HashMap<>();
    }

    private PayrollRoutes() {
    }

    static void register(StubServer s) {
        Payroll state = s.putState(seed(s.seed().getAsJsonObject("payroll")));

        s.get("/api/user/payroll-type", r -> obj("payrollType", type(state, s.userOf(r))));

        s.get("/api/user/payroll/statement/{year}/{month}", r -> {
            JsonObject period = qiPeriod(state, s.userOf(r), r);
            JsonObject record = state.qi.get(normalize(s.userOf(r).mobileNumber));
            long base = period.get("baseSalary").getAsLong();
            long allowances = sum(period.getAsJsonObject("allowances"));
            long deductions = Math.max(period.get("totalDeductions").getAsLong(), sum(period.getAsJsonObject("deductions")));
            return obj("name", record.get("name").getAsString(),
                    "ministry", record.get("ministry").getAsString(),
                    "department", record.get("department").getAsString(),
                    "baseSalary", String.valueOf(base),
                    "totalAllowances", String.valueOf(base + allowances),
                    "totalDeductions", String.valueOf(deductions),
                    "netSalary", String.valueOf(base + allowances - deductions));
        });

        s.get("/api/user/payroll/allowances/{year}/{month}",
                r -> details(qiPeriod(state, s.userOf(r), r).getAsJsonObject("allowances"), false));

        s.get("/api/user/payroll/deductions/{year}/{month}",
                r -> details(qiPeriod(state, s.userOf(r), r).getAsJsonObject("deductions"), true));

        s.get("/api/ralrofen-payroll/statement/{year}/{month}", r -> {
            User user = s.userOf(r);
            JsonObject employee = state.ralrofen.get(normalize(user.mobileNumber));
            if (employee == null || !"RALROFEN".equals(type(state, user))) {
                throw error(404, NOT_PAYROLL_USER);
            }
            String prefix = periodKey(r);
            JsonObject data = employee.deepCopy();
            data.remove("payments");
            JsonArray payments = new JsonArray();
            long totalAllowances = 0;
            long totalDeductions = 0;
            for (JsonElement e : employee.getAsJsonArray("payments")) {
                JsonObject payment = e.getAsJsonObject().deepCopy();
                if (!payment.get("payDate").getAsString().startsWith(prefix)) {
                    continue;
                }
                double allowances = amounts(payment.getAsJsonArray("allowances"));
                double deductions = amounts(payment.getAsJsonArray("deductions"));
                double basic = payment.get("basicSalary").getAsDouble();
                payment.addProperty("totalSalary", basic + allowances);
                payment.addProperty("netSalary", basic + allowances - deductions);
                totalAllowances += (long) allowances;
                totalDeductions += (long) deductions;
                payments.add(payment);
            }
            data.add("payment", payments);
            data.addProperty("totalEmployeeAllowances", totalAllowances);
            data.addProperty("totalEmployeeDeductions", totalDeductions);
            JsonObject o = obj("error", false, "message", "OK");
            o.add("data", data);
            return o;
        });
    }

    private static Payroll seed(JsonObject seed) {
        Payroll state = new Payroll();
        if (seed == null) {
            return state;
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("types").entrySet()) {
            state.types.put(normalize(e.getKey()), e.getValue().getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("qi")) {
            state.qi.put(normalize(e.getAsJsonObject().get("mobile").getAsString()), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("ralrofen")) {
            state.ralrofen.put(normalize(e.getAsJsonObject().get("mobileNo").getAsString()), e.getAsJsonObject());
        }
        return state;
    }

    /** RALROFEN, QI or NONE (users the payroll systems don't know). */
    private static String type(Payroll state, User user) {
        String type = state.types.get(normalize(user.mobileNumber));
        return type == null ? "NONE" : type;
    }

    /** The user's QI period record; "Not A Payroll User" / "Unable To Get Payroll Data ..." otherwise. */
    private static JsonObject qiPeriod(Payroll state, User user, StubServer.Request r) {
        JsonObject record = state.qi.get(normalize(user.mobileNumber));
        if (record == null || !"QI".equals(type(state, user))) {
            throw error(404, NOT_PAYROLL_USER);
        }
        String key = periodKey(r);
        for (JsonElement e : record.getAsJsonArray("periods")) {
            if (key.equals(e.getAsJsonObject().get("period").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw error(404, NO_DATA);
    }

    /** "yyyy-MM" of the {year}/{month} path; 400 when they are not a valid period. */
    private static String periodKey(StubServer.Request r) {
        try {
            int year = Integer.parseInt(r.param("year"));
            int month = Integer.parseInt(r.param("month"));
            if (month < 1 || month > 12) {
                throw error(400, "Bad Request");
            }
            return String.format("%04d-%02d", year, month);
        } catch (NumberFormatException e) {
            throw error(400, "Bad Request");
        }
    }

    /** The QI details envelope; deductions carry their (itemised elsewhere) deductionsList, empty here. */
    private static JsonObject details(JsonObject amounts, boolean deductions) {
        JsonObject details = amounts.deepCopy();
        if (deductions) {
            details.add("deductionsList", new JsonArray());
        }
        JsonObject o = obj("code", 200, "message", "OK", "isSuccessful", true);
        o.add("details", details);
        return o;
    }

    private static long sum(JsonObject amounts) {
        long total = 0;
        for (Map.Entry<String, JsonElement> e : amounts.entrySet()) {
            total += e.getValue().getAsLong();
        }
        return total;
    }

    private static double amounts(JsonArray items) {
        double total = 0;
        for (JsonElement e : items) {
            total += e.getAsJsonObject().get("amount").getAsDouble();
        }
        return total;
    }
}
