/* Stand-in shop server: OBD services: fault codes, part numbers, mode change. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static shopserver.Req.obj;
import static shopserver.Store.s;

final class ObdRoutes {
    private ObdRoutes() {
    }

    static void register(ShopServer srv) {
        Store st = srv.store;
        // The OBD services answer on every host the app names for them (obd.shop.example, obd-data.example, ...).
        srv.on("/service.aspx", r -> service(st, r));
        srv.on("/ajaix2.aspx", r -> ajaix2(st, r));
        srv.on("/OBD/obd.ashx", r -> binding(st, r));
    }

    /** service.aspx: fault-code classes and codes, a device's or phone's faults; replies {code, response}. */
    static Object service(Store st, Req r) {
        switch (r.p("method", "")) {
            case "GetLargeClass": {
                // The large classes of the codes the keyword finds.
                List<JsonObject> found = codes(st, r.p("para", ""));
                JsonArray out = new JsonArray();
                for (JsonObject big : st.rows("faultClasses", c -> s(c, "parentId").equals("0"))) {
                    if (found.stream().anyMatch(c -> large(st, c) == big)) {
                        out.add(obj("max_class_id", s(big, "classId"), "max_class_nm", s(big, "name")));
                    }
                }
                return obj("code", out.size() > 0 ? "1" : "0", "message", "", "response", out);
            }
            case "GetMidClass": {
                JsonArray out = new JsonArray();
                for (JsonObject m : st.rows("faultClasses", m -> s(m, "parentId").equals(r.p("para", "-")))) {
                    out.add(obj("mid_class_id", s(m, "classId"), "mid_class_nm", s(m, "name")));
                }
                return obj("code", out.size() > 0 ? "1" : "0", "message", "", "response", out);
            }
            case "GetErrorCode": {
                JsonArray out = new JsonArray();
                for (JsonObject c : codes(st, r.p("para", ""))) {
                    JsonObject big = large(st, c), row = c.deepCopy();
                    row.remove("classId");
                    row.addProperty("max_class_id", Integer.parseInt(s(big, "classId")));
                    row.addProperty("max_class_nm", s(big, "name"));
                    if (!"0".equals(s(klass(st, c), "parentId"))) row.addProperty("mid_class_id", Integer.parseInt(s(c, "classId")));
                    out.add(row);
                }
                return obj("code", out.size() > 0 ? "1" : "0", "message", out.size() > 0 ? "" : "暂无数据", "response", out);
            }
            case "geterrorcountbytel":
                return HomeRoutes.faultCount(st, r);
            default: {
                Object mine = CustomerRoutes.obdService(st, r);
                return mine != null ? mine : obj("code", "0", "message", "未知方法");
            }
        }
    }

    /** ajaix2.aspx: commands and state of a device (pin + value); replies {rcode, rtip}. */
    static Object ajaix2(Store st, Req r) {
        switch (r.p("method", "")) {
            case "modecontrol": {
                // value = "<device>|<mode 1..4>", sent with the device's pin.
                String[] v = r.p("value", "").split("\\|");
                if (v.length != 2 || !v[1].matches("[1-4]")) return obj("rcode", "0", "rtip", "模式参数错误");
                JsonObject d = st.find("devices", "shebei", v[0]);
                if (d == null || !s(d, "pin").equals(r.p("pin"))) return obj("rcode", "0", "rtip", "设备不存在或PIN码错误");
                if (!"1".equals(s(d, "online"))) return obj("rcode", "0", "rtip", "设备不在线");
                d.addProperty("mode", v[1]);
                return obj("rcode", "1", "rtip", "模式修改成功");
            }
            default: {
                Object mine = CustomerRoutes.obdCommand(st, r);
                return mine != null ? mine : obj("rcode", "0", "rtip", "未知方法");
            }
        }
    }

    /** OBD/obd.ashx: the device bound to a phone (tel); replies {obd: {success, pin, shebei}}. */
    static Object binding(Store st, Req r) {
        switch (r.p("method", "")) {
            default:
                return CustomerRoutes.obdBinding(st, r);
        }
    }

    /** The fault codes whose code, description, engine, vehicle or class names hold the keyword (any case). */
    static List<JsonObject> codes(Store st, String keyword) {
        String k = keyword.trim().toUpperCase();
        List<JsonObject> out = st.rows("faultCodes", c -> (s(c, "err_code") + s(c, "err_code_desc") + s(c, "engine_model")
                + s(c, "Vehicle_type") + s(klass(st, c), "name") + s(large(st, c), "name")).toUpperCase().contains(k));
        out.sort(Comparator.comparing(c -> s(c, "err_code")));
        return out;
    }

    /** The class a code is filed under (a mid class, or a large class when it has no mid class). */
    private static JsonObject klass(Store st, JsonObject code) {
        return st.find("faultClasses", "classId", s(code, "classId"));
    }

    /** The large class of a code. */
    private static JsonObject large(Store st, JsonObject code) {
        JsonObject c = klass(st, code);
        return "0".equals(s(c, "parentId")) ? c : st.find("faultClasses", "classId", s(c, "parentId"));
    }
}
