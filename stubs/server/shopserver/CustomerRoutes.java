/* Stand-in shop server: customers: lists, add, blacklist, device binding, customer card, OBD live data and modes, reviews. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.MonthDay;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static shopserver.Req.obj;
import static shopserver.Store.s;

final class CustomerRoutes {
    private CustomerRoutes() {
    }

    static void register(ShopServer srv) {
        Store st = srv.store;
        String app = "/index.php/home/app/";

        // The station's vdi reader (servicetel = the station's login phone): "0" bound, "-1" not.
        srv.on(app + "checkVdiSerialNo", r -> st.rows("vdi", v -> s(v, "servicetel").equals(r.p("servicetel", "-"))).isEmpty()
                ? obj("status", "-1", "msg", "尚未绑定vdi") : obj("status", "0", "msg", "已绑定"));

        // Binds a known, free reader to the station.
        srv.on(app + "vdiSerialNoBind", r -> {
            JsonObject v = st.find("vdi", "serialNo", r.p("serialNo", "").toUpperCase());
            if (v == null) return obj("status", "1", "msg", "串号不存在");
            if (!s(v, "servicetel").isEmpty() && !s(v, "servicetel").equals(r.p("servicetel"))) {
                return obj("status", "1", "msg", "该串号已被其他服务站绑定");
            }
            v.addProperty("servicetel", r.p("servicetel", ""));
            return obj("status", "0", "msg", "绑定成功");
        });

        // The station's customers by kind: 1 active, 2 inactive, 3 with rescues, 4 owing, 5 birthday
        // within 30 days, 7 under review, 8 blacklisted, 9 review failed. status "0" with rows, else "1".
        srv.on(app + "userManager", r -> {
            String type = r.p("type", "1");
            List<JsonObject> l = st.rows("users", u -> s(u, "serviceId").equals(r.p("serviceId", "-")) && "0".equals(s(u, "partid"))
                    && kind(st, u, type));
            if ("5".equals(type)) l.sort(Comparator.comparingLong(CustomerRoutes::daysToBirthday));
            JsonArray out = new JsonArray();
            for (JsonObject u : Store.page(l, r.n("page", 1), r.n("limit", 10))) out.add(row(st, u));
            return obj("status", out.size() > 0 ? "0" : "1", "msg", out.size() > 0 ? "" : "暂无数据", "data", obj("user", out));
        });

        // The customer list of the station whose login phone is tel, searched by name, phone or plate.
        srv.on(app + "userList", r -> {
            String q = r.p("queryparm", "");
            String sid = s(serviceInfo(st.find("users", "loginname", r.p("tel"))), "id");
            List<JsonObject> l = st.rows("users", u -> !sid.isEmpty() && s(u, "serviceId").equals(sid) && "0".equals(s(u, "partid"))
                    && kind(st, u, "0") && (s(u, "userName") + s(u, "loginname") + s(u, "plate")).contains(q));
            JsonArray out = new JsonArray();
            for (JsonObject u : Store.page(l, r.n("page", 1), r.n("limit", 4))) out.add(row(st, u));
            return obj("status", "0", "data", obj("user", array(obj("childs", out))));
        });

        // A station adds a customer (serviceId must be the station of the phone tel).
        srv.on(app + "addServiceCust", r -> {
            JsonObject station = st.find("users", "loginname", r.p("tel"));
            if (station == null || !s(serviceInfo(station), "id").equals(r.p("serviceId"))) return obj("status", "1", "msg", "服务站信息有误");
            String phone = r.p("loginName", "");
            if (!phone.matches("1\\d{10}") || r.p("userName", "").isEmpty()) return obj("status", "1", "msg", "姓名或手机号不正确");
            if (st.find("users", "loginname", phone) != null) return obj("status", "1", "msg", "该手机号已是注册用户");
            st.insert("users", "id", obj("loginname", phone, "password", "", "userName", r.p("userName"), "userPhoto", "",
                    "userSex", "", "userScore", "0", "partid", "0", "type", "普通用户！", "serviceId", r.p("serviceId"),
                    "plate", r.p("plate", ""), "active", "0"));
            return obj("status", "0", "msg", "添加成功");
        });

        // A station blacklists one of its customers by phone, with a reason.
        srv.on(app + "addBlackList", r -> {
            JsonObject u = st.find("users", "loginname", r.p("loginName"));
            if (u == null || !s(u, "serviceId").equals(r.p("serviceId", "-")) || !"0".equals(s(u, "partid"))) {
                return obj("status", "1", "msg", "该手机号不是本站客户");
            }
            if ("1".equals(s(u, "black"))) return obj("status", "1", "msg", "该客户已在黑名单中");
            if (r.p("reason", "").isEmpty()) return obj("status", "1", "msg", "请填写原因");
            u.addProperty("black", "1");
            u.addProperty("reason", r.p("reason"));
            return obj("status", "0", "msg", "已加入黑名单");
        });

        // One customer's card.
        srv.on(app + "userInfo", r -> {
            JsonObject u = st.find("users", "id", r.p("userId"));
            if (u == null) return obj("status", "0", "msg", "用户不存在");
            return obj("status", "1", "data", obj("brand", s(u, "brand"), "plate", s(u, "plate"), "userName", s(u, "userName"),
                    "loginName", s(u, "loginname"), "birthday", s(u, "birthday"), "userScore", s(u, "userScore"),
                    "address", s(u, "address"), "userPhoto", s(u, "userPhoto")));
        });

        // A customer's rescue requests, newest first.
        srv.on(app + "serviceEmerg", r -> {
            List<JsonObject> l = st.rows("rescue", x -> s(x, "userId").equals(r.p("userId", "-")));
            l.sort((a, b) -> s(b, "update_time").compareTo(s(a, "update_time")));
            JsonArray out = new JsonArray();
            for (JsonObject x : Store.page(l, r.n("page", 1), 10)) {
                out.add(obj("remark", s(x, "reason") + " " + s(x, "address"), "userPhoto1", s(x, "userPhoto"),
                        "update_time", s(x, "update_time"), "create_time", x.has("create_time") ? s(x, "create_time") : s(x, "update_time")));
            }
            return obj("status", out.size() > 0 ? "1" : "0", "data", out);
        });

        // The comments customers left on the station whose user id is userid.
        srv.on(app + "serviceComment", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.rows("serviceComments", c -> s(c, "serviceUserId").equals(r.p("userid", "-")))) {
                out.add(obj("userName", s(c, "userName"), "content", s(c, "content"), "createTime", s(c, "createTime")));
            }
            return obj("status", out.size() > 0 ? "1" : "0", "data", out);
        });

        // Receivable bills of a stock account (serviceId = jxc id): the owner of the account sees all, a customer his own.
        srv.on("/jxc/index.php/appii/serviceReceive", r -> {
            JsonObject owner = st.find("users", "id", r.p("customerId"));
            boolean all = owner != null && owner.has("jxcInfo") && s(owner.getAsJsonObject("jxcInfo"), "uid").equals(r.p("serviceId"));
            List<JsonObject> l = st.rows("receivables", b -> s(b, "serviceId").equals(r.p("serviceId", "-"))
                    && (all || s(b, "customerId").equals(r.p("customerId"))));
            l.sort((a, b) -> s(b, "billDate").compareTo(s(a, "billDate")));
            JsonArray out = new JsonArray();
            for (JsonObject b : Store.page(l, r.n("page", 1), r.n("limit", 10))) {
                out.add(obj("billNo", s(b, "billNo"), "money", s(b, "money"), "billDate", s(b, "billDate")));
            }
            return obj("status", out.size() > 0 ? "1" : "0", "data", out);
        });

        // A message pushed to a customer's phone (a power mode the station asks him to accept); kept in "pushes".
        srv.on("/index.php/home/getui/getuiSendMsg", r -> {
            if (st.find("users", "loginname", r.p("tel")) == null) return obj("result", "该用户不存在");
            st.table("pushes").add(obj("type", r.p("type", ""), "msgtype", r.p("msgtype", ""), "tel", r.p("tel"),
                    "msgcontent", r.p("msgcontent", ""), "senderuid", r.p("senderuid", "")));
            return obj("result", "已发送，等待车主确认");
        });
    }

    /** Whether a customer is of a list kind ("0": every reviewed customer). */
    private static boolean kind(Store st, JsonObject u, String type) {
        String audit = s(u, "audit");
        boolean reviewed = !"0".equals(audit) && !"2".equals(audit);
        switch (type) {
            case "0":
                return reviewed;
            case "1":
                return reviewed && "1".equals(s(u, "active"));
            case "2":
                return reviewed && !"1".equals(s(u, "active"));
            case "3":
                return reviewed && rescues(st, u) > 0;
            case "4":
                return reviewed && debt(st, u).signum() > 0;
            case "5":
                return reviewed && daysToBirthday(u) <= 30;
            case "7":
                return "0".equals(audit);
            case "8":
                return reviewed && "1".equals(s(u, "black"));
            case "9":
                return "2".equals(audit);
            default:
                return false;
        }
    }

    /** A customer as the list rows read him. */
    private static JsonObject row(Store st, JsonObject u) {
        JsonObject d = device(st, "tel", s(u, "loginname"));
        return obj("userId", s(u, "id"), "loginName", s(u, "loginname"), "userName", s(u, "userName"),
                "userScore", s(u, "userScore"), "userPhoto", s(u, "userPhoto"), "plate", s(u, "plate"),
                "userDebt", debt(st, u).toPlainString(), "obdErrCount", d == null || !d.has("errors") ? 0 : d.getAsJsonArray("errors").size(),
                "reason", s(u, "reason"), "emergNum", String.valueOf(rescues(st, u)), "birth", s(u, "birthday"));
    }

    private static long rescues(Store st, JsonObject u) {
        return st.rows("rescue", x -> s(x, "userId").equals(s(u, "id"))).size();
    }

    /** What a customer owes: the sum of his receivable bills. */
    private static BigDecimal debt(Store st, JsonObject u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject b : st.rows("receivables", b -> s(b, "customerId").equals(s(u, "id")))) sum = sum.add(new BigDecimal(s(b, "money")));
        return sum.setScale(2);
    }

    /** Days from today to the customer's next birthday (a large number when he has none). */
    private static long daysToBirthday(JsonObject u) {
        String b = s(u, "birthday");
        if (!b.matches("\\d{4}-\\d{2}-\\d{2}")) return Long.MAX_VALUE;
        LocalDate today = LocalDate.now();
        MonthDay md = MonthDay.of(Integer.parseInt(b.substring(5, 7)), Integer.parseInt(b.substring(8)));
        LocalDate next = md.atYear(today.getYear());
        if (next.isBefore(today)) next = md.atYear(today.getYear() + 1);
        return next.toEpochDay() - today.toEpochDay();
    }

    private static JsonObject serviceInfo(JsonObject u) {
        return u != null && u.has("serviceInfo") && u.get("serviceInfo").isJsonObject() ? u.getAsJsonObject("serviceInfo") : null;
    }

    private static JsonArray array(JsonElement... e) {
        JsonArray a = new JsonArray();
        for (JsonElement x : e) a.add(x);
        return a;
    }

    // ---- The OBD services' methods for a customer's device, dispatched from ObdRoutes (null: not one of these).

    private static JsonObject device(Store st, String field, String value) {
        return st.find("devices", field, value);
    }

    /** The device named by shebei whose pin matches, or null. */
    private static JsonObject device(Store st, String shebei, String pin, boolean checkPin) {
        JsonObject d = device(st, "shebei", shebei);
        return d == null || (checkPin && !s(d, "pin").equals(pin)) ? null : d;
    }

    /** OBD/obd.ashx: the device bound to the phone tel. */
    static Object obdBinding(Store st, Req r) {
        JsonObject d = device(st, "tel", r.p("tel", "-"));
        return d == null ? obj("obd", obj("success", "无信息", "pin", "", "shebei", ""))
                : obj("obd", obj("success", "有信息", "pin", s(d, "pin"), "shebei", s(d, "shebei")));
    }

    /** service.aspx: a device's current fault codes (with their count) and its history. */
    static Object obdService(Store st, Req r) {
        String m = r.p("method", "");
        if (!m.equals("geterrorcountbydevice") && !m.equals("gethiserrorbydevice")) return null;
        JsonObject d = device(st, r.p("para", "-"), null, false);
        if (d == null) return obj("code", "0", "message", "设备不存在", "count", "0", "response", new JsonArray());
        Set<String> codes = new LinkedHashSet<>();
        if (m.equals("gethiserrorbydevice") && d.has("history")) for (JsonElement e : d.getAsJsonArray("history")) codes.add(e.getAsString());
        if (d.has("errors")) for (JsonElement e : d.getAsJsonArray("errors")) codes.add(e.getAsString());
        JsonArray out = new JsonArray();
        for (String c : codes) out.add(obj("err_code", c, "err_desc", s(st.find("faultCodes", "err_code", c), "err_code_desc")));
        return obj("code", "1", "message", "", "count", String.valueOf(out.size()), "response", out);
    }

    /** ajaix2.aspx: a device's mode, whether it is online, its live data, clearing its codes. */
    static Object obdCommand(Store st, Req r) {
        String m = r.p("method", "");
        String shebei = r.p("value", "").split(",")[0];
        JsonObject d = device(st, shebei, r.p("pin"), true);
        switch (m) {
            case "currentmode":
                return d == null ? obj("rcode", "0", "rtip", "设备不存在") : obj("rcode", "1", "rtip", s(d, "mode"));
            case "isonline":
                return d != null && "1".equals(s(d, "online")) ? obj("rcode", "1", "rtip", "设备在线")
                        : obj("rcode", "0", "rtip", d == null ? "设备不存在" : "设备不在线");
            case "getdatastream": {
                if (d == null) return obj("rcode", "1", "rtip", "设备不存在");
                JsonArray values = new JsonArray();
                if ("1".equals(s(d, "online")) && d.has("stream")) {
                    for (JsonElement e : d.getAsJsonArray("stream")) values.add(obj("value", e.getAsString()));
                }
                return obj("rcode", "0", "datastream", values.size() == 0 ? new JsonArray() : array(obj("values", values)));
            }
            case "clearerror":
                if (d == null) return obj("rcode", "0", "rtip", "设备校验失败");
                if (!"1".equals(s(d, "online"))) return obj("rcode", "0", "rtip", "设备不在线，无法清除");
                d.add("errors", new JsonArray());
                d.add("history", new JsonArray());
                return obj("rcode", "1", "rtip", "故障码已清除");
            default:
                return null;
        }
    }
}
