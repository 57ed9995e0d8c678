/* Stand-in shop server: after-sales and rescue: orders open to after-sales, photo upload,
 * applications and their review states, rescue requests of a station and accepting them. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static shopserver.Req.obj;
import static shopserver.Store.page;
import static shopserver.Store.s;

final class ServiceRoutes {
    /** Days after the order's date during which its goods may get after-sales. */
    static final int WINDOW_DAYS = 180;

    private ServiceRoutes() {
    }

    static void register(ShopServer srv) {
        Store st = srv.store;
        String app = "/index.php/home/app/";

        // Received orders of the user (orderStatus 5) younger than the window: one row per goods item
        // under the three guarantees (m_three 1) that has no after-sales application yet, newest first.
        srv.on("/index.php/Home/app/three.html", r -> {
            JsonArray out = new JsonArray();
            long oldest = System.currentTimeMillis() - WINDOW_DAYS * 86400000L;
            List<JsonObject> orders = st.rows("orders", o -> s(o, "userId").equals(r.p("id", "-"))
                    && s(o, "orderStatus").equals("5") && time(s(o, "createTime")) > oldest);
            orders.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
            for (JsonObject o : orders) {
                JsonObject station = station(st, s(o, "serviceId"));
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (!s(g, "m_three").equals("1") || application(st, s(o, "orderId"), s(g, "goodsId")) != null) continue;
                    out.add(obj("createTime", s(o, "createTime"), "orderId", s(o, "orderId"), "orderNo", s(o, "orderNo"),
                            "goodsThums", s(g, "goodsThums"), "goodsName", s(g, "goodsName"), "goodsPart", s(g, "goodsPart"),
                            "goodsId", s(g, "goodsId"), "serviceId", s(o, "serviceId"),
                            "remark", station == null ? null : s(station.getAsJsonObject("serviceInfo"), "remark"),
                            "userphone1", station == null ? null : s(station, "loginname"), "userAddress", s(o, "userAddress"),
                            "areaId1", s(o, "areaId1"), "areaId2", s(o, "areaId2"), "areaId3", s(o, "areaId3")));
                }
            }
            return list(out, r.n("page", 1));
        });

        // A picture upload: kept, answered with the path it is served under.
        srv.on("/index.php/Home/app/android_upload.html", r -> {
            byte[] file = r.files.get("uploadfile");
            if (file == null || file.length == 0) return obj("status", "0", "msg", "没有收到图片");
            JsonObject up = st.insert("uploads", "id", obj("size", file.length));
            up.addProperty("pic", "Uploads/" + s(up, "id") + ".jpg");
            st.files.put(s(up, "pic"), file);
            return obj("status", "1", "pic", s(up, "pic"));
        });

        // An after-sales application for one goods item of the user's received order at the station it names.
        srv.on(app + "maintain.html", r -> {
            JsonObject o = st.find("orders", "orderId", r.p("orderid"));
            JsonObject g = o == null || !s(o, "userId").equals(r.p("userid")) ? null : item(o, r.p("goodsid"));
            String error = g == null ? "订单中没有这件商品"
                    : station(st, r.p("shopid")) == null ? "服务站不存在"
                    : application(st, r.p("orderid"), r.p("goodsid")) != null ? "该商品已申请过售后"
                    : !r.p("phone", "").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}") ? "联系电话不正确"
                    : r.p("content", "").trim().isEmpty() ? "请填写售后原因"
                    : r.p("newFilePath", "").split("\\|").length < 6 ? "照片不足6张" : null;
            if (error != null) return obj("status", "0", "msg1", error);
            st.insert("maintain", "id", obj("userid", r.p("userid"), "orderid", r.p("orderid"), "goodsid", r.p("goodsid"),
                    "shopid", r.p("shopid"), "phone", r.p("phone"), "content", r.p("content"), "address", r.p("address", ""),
                    "photo", r.p("newFilePath"), "agree", "2", "reason", "",
                    "m_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return obj("status", "1", "msg1", "提交成功");
        });

        // The user's applications in one review state (agree: 2 under review, 1 passed, 0 not passed), newest first.
        srv.on(app + "maintain_info.html", r -> {
            List<JsonObject> rows = st.rows("maintain", m -> s(m, "userid").equals(r.p("userid", "-"))
                    && s(m, "agree").equals(r.p("agree", "-")));
            rows.sort((a, b) -> s(b, "m_time").compareTo(s(a, "m_time")));
            JsonArray out = new JsonArray();
            for (JsonObject m : rows) {
                JsonObject o = st.find("orders", "orderId", s(m, "orderid"));
                JsonObject g = item(o, s(m, "goodsid"));
                JsonObject station = station(st, s(m, "shopid"));
                out.add(obj("orderNo", s(o, "orderNo"), "goodsThums", s(g, "goodsThums"), "goodsName", s(g, "goodsName"),
                        "remark", station == null ? null : s(station.getAsJsonObject("serviceInfo"), "remark"),
                        "userphone1", s(m, "phone"), "phone", s(m, "phone"), "m_time", s(m, "m_time"),
                        "goodsid", s(m, "goodsid"), "orderid", s(m, "orderid"), "photo", s(m, "photo"),
                        "content", s(m, "content"), "address", s(m, "address"), "shopPrice", s(g, "goodsPrice"),
                        "isgoods", s(g, "isgoods"), "goodsSn", s(g, "goodsSn"), "goodsPart", s(g, "goodsPart"),
                        "logTime", s(o, "createTime"), "reason", s(m, "reason"), "userid", s(m, "userid")));
            }
            return list(out, r.n("page", 1));
        });

        // A station's rescue requests in one state (0 waiting, 1 in progress, 2 done), newest first.
        srv.on(app + "queryrescue.html", r -> {
            List<JsonObject> rows = st.rows("rescue", x -> s(x, "service").equals(r.p("service", "-"))
                    && s(x, "status").equals(r.p("status", "-")));
            rows.sort((a, b) -> s(b, "update_time").compareTo(s(a, "update_time")));
            JsonArray out = new JsonArray();
            for (JsonObject x : rows) {
                JsonObject row = x.deepCopy();
                row.remove("service");
                row.remove("status");
                out.add(row);
            }
            return list(out, r.n("page", 1));
        });

        // Moves a rescue request, named by id and its caller's phone, one state on (accept: 0 -> 1).
        srv.on(app + "updaterescue", r -> {
            JsonObject x = st.find("rescue", "Id", r.p("id"));
            if (x == null || !s(x, "telephone").equals(r.p("phone"))) return obj("status", "0", "msg", "没有这条救援信息");
            if (r.n("status", -1) != Integer.parseInt(s(x, "status")) + 1) return obj("status", "0", "msg", "救援状态已变化");
            x.addProperty("status", r.p("status"));
            return obj("status", "1", "msg", "操作成功");
        });
    }

    /** One page of ten rows as these lists answer it: status "1" with data, or "0" with data "" past the end. */
    private static JsonObject list(JsonArray all, int pageNo) {
        List<JsonElement> rows = page(all.asList(), pageNo, 10);
        if (rows.isEmpty()) return obj("status", "0", "data", "");
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return obj("status", "1", "data", data);
    }

    /** The station user whose serviceInfo.id is this service id, or null. */
    private static JsonObject station(Store st, String serviceId) {
        List<JsonObject> l = st.rows("users", u -> u.has("serviceInfo") && u.get("serviceInfo").isJsonObject()
                && s(u.getAsJsonObject("serviceInfo"), "id").equals(serviceId));
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject item(JsonObject order, String goodsId) {
        if (order == null || !order.has("goods")) return null;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            if (s(e.getAsJsonObject(), "goodsId").equals(goodsId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject application(Store st, String orderId, String goodsId) {
        List<JsonObject> l = st.rows("maintain", m -> s(m, "orderid").equals(orderId) && s(m, "goodsid").equals(goodsId));
        return l.isEmpty() ? null : l.get(0);
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
