/* Stand-in shop server: mall, cart, orders and pay: goods, categories, flash sale, product page, order submit, my orders, evaluation, pay. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static shopserver.Req.obj;
import static shopserver.Store.s;

/**
 * Registers in-memory handlers on a ShopServer for the mall routes: goods lists and search, flash
 * sales, the product page, ordering, paying with points, WeChat prepay data, order lists,
 * cancelling, reminders, reviews and addresses. Every handler reads and changes rows of the shared
 * Store directly, so stock, order status and user points change as each request is handled. An
 * order starts at status -2, becomes 0 when paid with points or -1 when cancelled, and only an
 * order at status 5 can be reviewed.
 */
final class MallRoutes {
    private MallRoutes() {
    }

    static void register(ShopServer srv) {
        Store st = srv.store;
        String app = "/index.php/home/app/";
        String api = "/index.php/home/api/";

        // The mall's goods of the categories sent (parentid, catid1, catid2: each one sent must hold), a page at a time.
        srv.on(api + "goodslist2/p/2.html", r -> {
            List<JsonObject> all = st.rows("goods", g -> inMall(g) && inCat(g, r.p("parentid")) && inCat(g, r.p("catid1")) && inCat(g, r.p("catid2")));
            return list(all, r, "该分类暂无商品");
        });

        // Search by name, model or part number.
        srv.on(app + "goodssearch", r -> {
            String key = r.p("goodsname", "").toLowerCase(Locale.ROOT);
            List<JsonObject> all = st.rows("goods", g -> inMall(g) && !key.isEmpty()
                    && (s(g, "goodsName") + " " + s(g, "goodsSn") + " " + s(g, "goodsPart")).toLowerCase(Locale.ROOT).contains(key));
            return list(all, r, "没有找到相关商品");
        });

        // The goods categories (also the upload screen's category list).
        srv.on(app + "goodslist", r -> obj("status", "1", "data", st.table("goodsCats")));

        // The flash sales still running, with their goods.
        srv.on(app + "getrushbuy.html", r -> {
            String today = now().substring(0, 10);
            JsonArray out = new JsonArray();
            for (JsonObject p : Store.page(st.rows("salePlans", p -> s(p, "endDate").compareTo(today) >= 0), r.n("page", 1), r.n("limit", 10))) {
                JsonObject g = st.find("goods", "goodsId", s(p, "goodsId"));
                out.add(obj("salePlanId", s(p, "salePlanId"), "goodsId", s(g, "goodsId"), "goodsName", s(g, "goodsName"),
                        "goodsImg", s(g, "goodsImg"), "planPrice", s(p, "planPrice"), "marketPrice", s(g, "marketPrice"),
                        "createTime", s(p, "createTime"), "beginDate", s(p, "beginDate"), "endDate", s(p, "endDate")));
            }
            return obj("status", out.size() > 0 ? "1" : "0", "message", out.size() > 0 ? "" : "暂无抢购", "data", out);
        });

        // The product page: its fields, pictures, attributes, description pages and reviews.
        srv.on(api + "goods.html", r -> {
            JsonObject g = st.find("goods", "goodsId", r.p("goodsid"));
            if (g == null) return obj("status", "0", "message", "商品不存在");
            JsonObject out = obj("status", "1");
            for (String f : new String[]{"goodsId", "goodsName", "goodsSn", "goodsPart", "goodsImg", "shopPrice", "marketPrice", "isSale", "goodsStock"}) {
                out.addProperty(f, s(g, f));
            }
            return out;
        });
        srv.on(app + "thumbs.html", r -> {
            JsonObject g = st.find("goods", "goodsId", r.p("goodsid"));
            JsonArray out = new JsonArray();
            if (g != null) {
                for (JsonElement t : g.has("goodsThumbs") ? g.getAsJsonArray("goodsThumbs") : single(s(g, "goodsImg"))) {
                    out.add(obj("goodsThumbs", t.getAsString()));
                }
            }
            return obj("status", g == null ? "0" : "1", "data", out);
        });
        srv.on(app + "getattr.html", r -> {
            JsonObject g = st.find("goods", "goodsId", r.p("goodsid"));
            return obj("status", g == null ? "0" : "1", "data", g != null && g.has("attrs") ? g.get("attrs") : new JsonArray());
        });
        srv.on(app + "goods1.html", r -> page(st.find("goods", "goodsId", r.p("goodsid")), "goodsDesc"));
        srv.on(app + "goods2.html", r -> page(st.find("goods", "goodsId", r.p("goodsid")), "attrs"));
        srv.on(app + "evaluation.html", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : st.rows("appraises", a -> s(a, "goodsId").equals(r.p("goodsid")))) {
                out.add(obj("userName", s(a, "userName"), "content", s(a, "content"), "createTime", s(a, "createTime"),
                        "userPhoto", s(st.find("users", "id", s(a, "userId")), "userPhoto")));
            }
            return obj("status", out.size() > 0 ? "1" : "0", "data", out);
        });
        srv.on(api + "getservicephone.html", r -> st.table("servicePhone").size() == 0 ? obj("status", 0)
                : obj("status", 1, "data", st.table("servicePhone").get(0)));

        // An order from the cart or the product page: goods "[id,...]" with goodsnum "[n,...]", to a saved address.
        srv.on(app + "myaddorder", r -> {
            JsonObject u = st.find("users", "id", r.p("uid"));
            if (u == null) return fail("请先登录");
            String[] ids = r.p("goods", "").replaceAll("[\\[\\] ]", "").split(",");
            String[] nums = r.p("goodsnum", "").replaceAll("[\\[\\] ]", "").split(",");
            if (ids[0].isEmpty() || ids.length != nums.length) return fail("请选择商品");
            JsonObject addr = st.find("addresses", "addressId", r.p("consigneeid"));
            if (addr == null || !s(addr, "uid").equals(s(u, "id"))) return fail("请填写收货地址");
            JsonObject plan = null;
            if ("10".equals(r.p("ordertype"))) {
                plan = st.find("salePlans", "salePlanId", r.p("saleplanid"));
                if (plan == null || s(plan, "endDate").compareTo(now().substring(0, 10)) < 0) return fail("抢购已结束");
                if (boughtToday(st, u)) return fail("今天已经购买过！");
            }
            JsonArray lines = new JsonArray();
            double total = 0;
            for (int i = 0; i < ids.length; i++) {
                JsonObject g = st.find("goods", "goodsId", ids[i]);
                int n = nums[i].matches("\\d{1,4}") ? Integer.parseInt(nums[i]) : 0;
                if (g == null || s(g, "isSale").equals("0")) return fail("商品未上架");
                if (n < 1 || n > num(s(g, "goodsStock"), Integer.MAX_VALUE)) return fail(s(g, "goodsName") + " 库存不足");
                String price = plan != null && s(plan, "goodsId").equals(ids[i]) ? s(plan, "planPrice") : inMall(g) ? price(u, g) : s(g, "needscore");
                total += n * Double.parseDouble(price);
                lines.add(obj("goodsId", ids[i], "goodsNums", String.valueOf(n), "goodsPrice", price, "goodsName", s(g, "goodsName"),
                        "goodsThums", s(g, "goodsImg"), "goodsSn", s(g, "goodsSn"), "goodsPart", s(g, "goodsPart"),
                        "goodsAttrId", "0", "goodsAttrName", "", "m_three", "", "isgoods", "0"));
            }
            for (JsonElement l : lines) stock(st, l.getAsJsonObject(), -1);
            JsonObject o = st.insert("orders", "orderId", obj("userId", s(u, "id"), "orderStatus", "-2",
                    "totalMoney", money(total), "deliverMoney", "0", "payType", r.p("payType", "3"), "deliverType", "0",
                    "isSelf", r.p("isself", "0"), "orderType", r.p("ordertype", "00"), "salePlanId", r.p("saleplanid", "0"),
                    "areaId1", s(addr, "areaId1"), "areaId2", s(addr, "areaId2"), "areaId3", s(addr, "areaId3"),
                    "serviceId", s(addr, "serviceId"), "userName", s(addr, "userName"), "userAddress", s(addr, "address"),
                    "userPhone", s(addr, "userPhone"), "userTel", s(u, "loginname"), "orderRemarks", r.p("orderRemarks", ""),
                    "createTime", now(), "isAppraises", "0", "driverName", "", "plateNum", "", "expectedTime", "", "logisticsNum", ""));
            String id = s(o, "orderId");
            o.addProperty("orderNo", "KB" + now().substring(0, 10).replace("-", "") + String.format("%04d", Integer.parseInt(id)));
            for (JsonElement l : lines) {
                l.getAsJsonObject().addProperty("orderId", id);
                l.getAsJsonObject().addProperty("id", id + "-" + l.getAsJsonObject().get("goodsId").getAsString());
            }
            o.add("goods", lines);
            JsonArray oid = new JsonArray(), ono = new JsonArray();
            oid.add(id);
            ono.add(s(o, "orderNo"));
            return obj("status", "1", "message", "下单成功", "data", obj("orderId", oid, "orderNo", ono));
        });

        // Pays an unpaid order with the user's points (the order's total, counted in points).
        srv.on(app + "usescore.html", r -> {
            JsonObject u = st.find("users", "id", r.p("uid"));
            JsonObject o = st.find("orders", "orderNo", r.p("orderno"));
            if (u == null || o == null || !s(o, "userId").equals(s(u, "id")) || !s(o, "orderStatus").equals("-2")) {
                return fail("订单不能兑换");
            }
            for (JsonElement l : o.getAsJsonArray("goods")) {
                if (inMall(st.find("goods", "goodsId", s(l.getAsJsonObject(), "goodsId")))) return fail("该商品不能用积分兑换");
            }
            double left = Double.parseDouble(s(u, "userScore")) - Double.parseDouble(s(o, "totalMoney"));
            if (left < 0) return fail("积分不足");
            u.addProperty("userScore", money(left));
            o.addProperty("orderStatus", "0");
            o.addProperty("payType", "3");
            for (JsonElement l : o.getAsJsonArray("goods")) l.getAsJsonObject().addProperty("isgoods", "1");
            return obj("status", "1", "message", "兑换成功", "userScore", s(u, "userScore"));
        });

        // The prepay data WeChat needs for an unpaid order (or an unpaid reward).
        srv.on("/index.php/home/WxPay/getpayid", r -> {
            JsonObject o = st.find("orders", "orderId", r.p("orderId"));
            JsonObject reward = st.find("rewards", "payorderid", r.p("orderId"));
            if ((o == null || !s(o, "orderStatus").equals("-2")) && (reward == null || !s(reward, "paid").equals("0"))) {
                return fail("订单不存在或已支付");
            }
            // Unlike WeChat Pay, where the prepay id comes back from its unified order API and the
            // sign is an MD5 or HMAC-SHA256 digest of the sorted parameters and the merchant key,
            // this stub builds the prepay id, nonce and sign from Java String hash codes, so
            // nothing is sent to WeChat and the sign would not verify there.
            String prepay = "wx" + Integer.toHexString((r.p("orderId") + "prepay").hashCode());
            String nonce = Integer.toHexString(r.p("orderId").hashCode()), time = String.valueOf(System.currentTimeMillis() / 1000);
            return obj("status", "1", "prepayId", prepay, "nonceStr", nonce, "timeStamp", time,
                    "sign", Integer.toHexString((prepay + nonce + time).hashCode()).toUpperCase(Locale.ROOT));
        });

        // A debt left on a paid order (orderNnm: the order id).
        srv.on("tt.shop.example", "/Qianfei/qianfei.ashx", r -> {
            JsonObject o = st.find("orders", "orderId", r.p("orderNnm"));
            String msg = o == null ? "订单不存在" : !r.p("qPrice", "").matches("\\d+(\\.\\d+)?") ? "欠款金额不正确" : "添加成功！";
            if (msg.startsWith("添加")) o.addProperty("debt", r.p("qPrice"));
            return obj("qianfei", obj("success", msg));
        });

        // Whether the phone's user already bought a flash sale today (every host the app names for it).
        srv.on("/Panduan/panduan.ashx", r -> {
            JsonObject u = st.find("users", "loginname", r.p("tel"));
            return obj("panduan", obj("success", u != null && boughtToday(st, u) ? "今天已经购买过！" : "可以购买"));
        });

        // My orders: status -2 unpaid, 0 paid (0-4: paid, packed, on the way), 5 finished; newest first, 10 a page.
        srv.on(app + "getorder.html", r -> {
            String want = r.p("status", "");
            List<JsonObject> all = st.rows("orders", o -> s(o, "userId").equals(r.p("id")) && statusIn(s(o, "orderStatus"), want));
            all.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
            JsonArray out = new JsonArray();
            for (JsonObject o : Store.page(all, r.n("page", 1), 10)) out.add(o.deepCopy());
            return obj("status", out.size() > 0 ? "1" : "0", "message", out.size() > 0 ? "" : "暂无订单", "data", out);
        });
        srv.on(app + "orderinfo", r -> {
            JsonObject o = st.find("orders", "orderId", r.p("orderId"));
            return o == null ? fail("订单不存在") : obj("status", "1", "data", o.deepCopy());
        });

        // Cancels an unpaid order; its goods go back to stock.
        srv.on(app + "cancelorder.html", r -> {
            JsonObject o = st.find("orders", "orderNo", r.p("orderno"));
            if (o == null || !s(o, "orderStatus").equals("-2")) return fail("该订单不能取消");
            o.addProperty("orderStatus", "-1");
            for (JsonElement l : o.getAsJsonArray("goods")) stock(st, l.getAsJsonObject(), 1);
            return obj("status", "1", "message", "订单已取消");
        });

        // A reminder to ship a paid order.
        srv.on(app + "reminder.html", r -> {
            JsonObject o = st.find("orders", "orderId", r.p("orderId"));
            String status = s(o, "orderStatus");
            if (o == null || !status.matches("[0-4]")) return fail(status.equals("5") ? "订单已完成" : "订单未付款，不能催单");
            int n = o.has("reminders") ? o.get("reminders").getAsInt() + 1 : 1;
            o.addProperty("reminders", n);
            return obj("status", "1", "message", "已提醒商家尽快发货（第" + n + "次催单）");
        });

        // The review of a finished order: one per order, shown on each of its goods' pages.
        srv.on(app + "addappraisal.html", r -> {
            JsonObject u = st.find("users", "id", r.p("userid"));
            JsonObject o = st.find("orders", "orderNo", r.p("orderno"));
            if (u == null || o == null || !s(o, "userId").equals(s(u, "id"))) return fail("订单不存在");
            if (!s(o, "orderStatus").equals("5") || s(o, "isAppraises").equals("1")) return fail("该订单不能评价");
            if (r.p("content", "").trim().isEmpty()) return fail("请填写评价");
            for (JsonElement l : o.getAsJsonArray("goods")) {
                st.insert("appraises", "id", obj("goodsId", s(l.getAsJsonObject(), "goodsId"), "orderId", s(o, "orderId"),
                        "userId", s(u, "id"), "userName", s(u, "userName"), "goodsScore", r.p("goodsscore", ""),
                        "content", r.p("content"), "score", r.p("score", ""), "pingjia", r.p("pingjia", ""), "createTime", now()));
            }
            o.addProperty("isAppraises", "1");
            return obj("status", "1", "message", "评价成功");
        });

        // Saves a shipping address; it becomes the user's address (the next login gives it).
        srv.on(api + "saveAddress.html", r -> {
            JsonObject u = st.find("users", "id", r.p("uid"));
            if (u == null) return fail("请先登录");
            if (r.p("name", "").trim().isEmpty() || r.p("address", "").trim().isEmpty() || !r.p("phone", "").matches("1\\d{10}")) {
                return fail("收货信息不完整");
            }
            if (r.p("areaid1", "").isEmpty() || r.p("areaid2", "").isEmpty() || r.p("areaid3", "").isEmpty()) return fail("请选择地区");
            JsonObject a = st.insert("addresses", "addressId", obj("uid", s(u, "id"), "userName", r.p("name"), "userPhone", r.p("phone"),
                    "areaId1", r.p("areaid1"), "areaId2", r.p("areaid2"), "areaId3", r.p("areaid3"), "address", r.p("address"),
                    "serviceId", r.p("serviceid", "")));
            JsonObject info = a.deepCopy();
            info.remove("uid");
            u.add("addressInfo", info);
            return obj("status", "1", "message", "保存成功", "data", obj("consigneeid", s(a, "addressId")));
        });

        // The service station above a user: a station itself, or the station a customer belongs to.
        srv.on(app + "getServiceUpperLevel", r -> {
            JsonObject u = st.find("users", "loginname", r.p("usertel"));
            if (u == null) {
                JsonArray why = new JsonArray();
                why.add(obj("msg", "用户不存在"));
                return obj("status", "-1", "data", why);
            }
            JsonObject station = u.has("serviceInfo") ? u : null;
            for (JsonObject x : st.rows("users", y -> y.has("serviceInfo") && s(y.getAsJsonObject("serviceInfo"), "id").equals(s(u, "serviceId")))) {
                station = station == null ? x : station;
            }
            return station == null ? obj("status", "1", "data", "")
                    : obj("status", "0", "data", obj("serviceName", s(station.getAsJsonObject("serviceInfo"), "remark"),
                    "serviceId", s(station.getAsJsonObject("serviceInfo"), "id")));
        });
    }

    /** Mall goods; points-mall goods (with a needscore) are bought with points only. */
    static boolean inMall(JsonObject g) {
        return g != null && s(g, "needscore").isEmpty();
    }

    static int num(String v, int dflt) {
        return v.matches("\\d+") ? Integer.parseInt(v) : dflt;
    }

    /** Whether goods belong to a category (its top or its own category); no category sent means any. */
    static boolean inCat(JsonObject g, String cat) {
        return cat == null || cat.isEmpty() || cat.equals(s(g, "catId1")) || cat.equals(s(g, "catId2"));
    }

    /** A page of goods as the lists read them; status "1" when the page has any. */
    static JsonObject list(List<JsonObject> all, Req r, String none) {
        JsonArray out = new JsonArray();
        for (JsonObject g : Store.page(all, r.n("page", 1), r.n("limit", 6))) {
            out.add(obj("goodsId", s(g, "goodsId"), "goodsName", s(g, "goodsName"), "goodsSn", s(g, "goodsSn"),
                    "goodsPart", s(g, "goodsPart"), "goodsImg", s(g, "goodsImg"), "shopPrice", s(g, "shopPrice"),
                    "marketPrice", s(g, "marketPrice"), "isSale", s(g, "isSale")));
        }
        return obj("status", out.size() > 0 ? "1" : "0", "msg", out.size() > 0 ? "共" + all.size() + "件商品" : none, "data", out);
    }

    /** The price a user pays: stations and operating centres the shop price, others the market price. */
    static String price(JsonObject u, JsonObject g) {
        return s(u, "type").equals("服务站") || s(u, "type").equals("运营中心") ? s(g, "shopPrice") : s(g, "marketPrice");
    }

    static boolean statusIn(String status, String want) {
        return want.equals("0") ? status.matches("[0-4]") : status.equals(want);
    }

    static boolean boughtToday(Store st, JsonObject u) {
        String today = now().substring(0, 10);
        return !st.rows("orders", o -> s(o, "userId").equals(s(u, "id")) && s(o, "orderType").equals("10")
                && s(o, "createTime").startsWith(today) && !s(o, "orderStatus").equals("-1")).isEmpty();
    }

    static void stock(Store st, JsonObject line, int sign) {
        JsonObject g = st.find("goods", "goodsId", s(line, "goodsId"));
        if (g != null && num(s(g, "goodsStock"), -1) >= 0) {
            g.addProperty("goodsStock", String.valueOf(num(s(g, "goodsStock"), 0) + sign * num(s(line, "goodsNums"), 0)));
        }
    }

    static String page(JsonObject g, String field) {
        if (g == null) return "<html><body>商品不存在</body></html>";
        StringBuilder b = new StringBuilder("<html><body><h3>").append(s(g, "goodsName")).append("</h3>");
        if (field.equals("attrs") && g.has("attrs")) {
            for (JsonElement a : g.getAsJsonArray("attrs")) {
                b.append("<p>").append(s(a.getAsJsonObject(), "attrname")).append("：").append(s(a.getAsJsonObject(), "attrvalue")).append("</p>");
            }
        } else {
            b.append("<p>").append(s(g, field)).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    static JsonArray single(String v) {
        JsonArray a = new JsonArray();
        a.add(v);
        return a;
    }

    static JsonObject fail(String message) {
        return obj("status", "0", "message", message);
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
