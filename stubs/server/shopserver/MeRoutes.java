/* Stand-in shop server: me tab: profile, points mall, messages, feedback, upload, returns, withdrawals, about. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static shopserver.Req.obj;
import static shopserver.Store.page;
import static shopserver.Store.s;

final class MeRoutes {
    private MeRoutes() {
    }

    static void register(ShopServer srv) {
        Store st = srv.store;
        String app = "/index.php/home/app/";

        // Texts the server keeps: the points rules and the disclaimer.
        srv.on(app + "jfgz", r -> obj("message", s(st.find("texts", "key", "jfgz"), "message")));
        srv.on(app + "mzsm.html", r -> obj("message", s(st.find("texts", "key", "mzsm"), "message")));

        // Messages of one type (0 platform: to everybody; 1 personal: to the user), newest first, 10 a page;
        // status 2 with the page, 0 for an unknown user, 1 when the page is empty.
        srv.on(app + "getmessage", r -> {
            if (st.find("users", "id", r.p("id")) == null) return obj("status", "0");
            List<JsonObject> page = page(messages(st, r.p("id"), r.p("msgtype", "0")), r.n("page", 1), 10);
            if (page.isEmpty()) return obj("status", "1");
            JsonArray out = new JsonArray();
            page.forEach(out::add);
            return obj("status", "2", "message", out);
        });
        // The same messages as a page, the values in the path: .../getmessage/id/{uid}/msgtype/{type}.
        srv.on(app + "getmessage/", r -> {
            String[] v = r.tail(app + "getmessage/").split("/");
            String uid = pathValue(v, "id"), type = pathValue(v, "msgtype");
            StringBuilder b = new StringBuilder();
            if (st.find("users", "id", uid) == null) {
                b.append("<p>没有该用户</p>");
            } else {
                for (JsonObject m : messages(st, uid, type)) b.append(article(s(m, "msgTitle"), s(m, "createTime"), s(m, "msgContent")));
                if (b.length() == 0) b.append("<p>暂无消息</p>");
            }
            return html("个人消息", b.toString());
        });
        srv.on(app + "messageDetail.html", r -> {
            JsonObject m = st.find("messages", "id", r.p("id"));
            return m == null ? html("消息", "<p>消息不存在</p>")
                    : html(s(m, "msgTitle"), article(s(m, "msgTitle"), s(m, "createTime"), s(m, "msgContent")));
        });

        // Common problems, and one of them as a page (on the host the app names for it).
        srv.on(app + "help", r -> obj("data", st.table("helps")));
        srv.on("www.service.example", app + "helps/id/", r -> {
            JsonObject h = st.find("helps", "id", r.tail(app + "helps/id/"));
            return h == null ? html("常见问题", "<p>问题不存在</p>") : html(s(h, "htitle"), article(s(h, "htitle"), "", s(h, "hcontent")));
        });

        // Feedback: the path ends in ".../ftitle/" and ".../uid/"; the app sends the values as form fields,
        // which is what is read (a value in the path is taken when no field comes).
        srv.on(app + "fadd/ftitle/", r -> {
            String text = r.p("ftitle", r.tail(app + "fadd/ftitle/")).trim();
            if (st.find("users", "id", r.p("uid")) == null) return obj("status", "0", "msg1", "用户不存在");
            if (text.isEmpty()) return obj("status", "0", "msg1", "内容不能为空");
            st.insert("feedback", "id", obj("uid", r.p("uid"), "ftitle", text, "fcontent", text,
                    "ftime", String.valueOf(System.currentTimeMillis() / 1000), "answer", ""));
            return obj("status", "1", "msg1", "提交成功，感谢您的反馈");
        });
        srv.on(app + "feedback/uid/", r -> {
            String uid = r.p("uid", r.tail(app + "feedback/uid/"));
            List<JsonObject> mine = st.rows("feedback", f -> s(f, "uid").equals(uid));
            mine.sort((a, b) -> Long.compare(Long.parseLong(s(b, "ftime")), Long.parseLong(s(a, "ftime"))));
            JsonArray out = new JsonArray();
            mine.forEach(out::add);
            return mine.isEmpty() ? obj("status", "0", "data", out) : obj("status", "1", "data", out);
        });

        // The points balance.
        srv.on(app + "getuserscore.html", r -> {
            JsonObject u = st.find("users", "id", r.p("uid"));
            return u == null ? obj("status", "0") : obj("status", "1", "data", obj("userScore", s(u, "userScore")));
        });

        // The points mall: its categories, and the goods of one category whose points price lies in
        // [start, end), cheapest first, 10 a page (goods rows with a scoreCatId and needscore).
        srv.on(app + "scoreCat", r -> obj("type", "scoreList", "data", st.table("scoreCats")));
        srv.on(app + "getgoodsscores.html", r -> {
            int from = r.n("start", 0), to = r.n("end", Integer.MAX_VALUE);
            List<JsonObject> goods = st.rows("goods", g -> !s(g, "scoreCatId").isEmpty()
                    && s(g, "scoreCatId").equals(r.p("goodsCatId2")) && score(g) >= from && score(g) < to);
            goods.sort((a, b) -> Integer.compare(score(a), score(b)));
            JsonArray out = new JsonArray();
            for (JsonObject g : page(goods, r.n("page", 1), 10)) {
                out.add(obj("goodsId", s(g, "goodsId"), "goodsSn", s(g, "goodsSn"), "goodsImg", s(g, "goodsImg"),
                        "goodsName", s(g, "goodsName"), "needscore", s(g, "needscore"), "marketPrice", s(g, "marketPrice"),
                        "startTime", s(g, "startTime"), "endTime", s(g, "endTime")));
            }
            return out.size() == 0 ? obj("status", "0", "message", out) : obj("status", "1", "message", out);
        });

        // What the user got with points: the points items (isgoods 1) of the user's orders that were
        // not cancelled, newest first, 10 a page.
        srv.on(app + "exchange", r -> {
            List<JsonObject> orders = st.rows("orders", o -> s(o, "userId").equals(r.p("userId", "-"))
                    && !s(o, "orderStatus").equals("-1") && o.has("goods"));
            orders.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : orders) {
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (!s(g, "isgoods").equals("1")) continue;
                    JsonObject goods = st.find("goods", "goodsId", s(g, "goodsId"));
                    double points = num(s(g, "goodsPrice")) * Math.max(1, num(s(g, "goodsNums")));
                    items.add(obj("goodsId", s(g, "goodsId"), "goodsThums", s(g, "goodsThums"), "goodsName", s(g, "goodsName"),
                            "goodsPart", s(g, "goodsPart"), "goodsPrice", goods == null ? "" : s(goods, "marketPrice"),
                            "needscore", String.valueOf((long) points), "orderunique", s(o, "orderNo")));
                }
            }
            List<JsonObject> page = page(items, r.n("page", 1), 10);
            JsonArray out = new JsonArray();
            page.forEach(out::add);
            return page.isEmpty() ? obj("status", "0") : obj("status", "1", "data", out);
        });

        // The friends a user recommended, 10 a page.
        srv.on(app + "userrecommend.html", r -> {
            List<JsonObject> page = page(st.rows("recommends", c -> s(c, "uid").equals(r.p("uid", "-"))), r.n("page", 1), 10);
            JsonArray out = new JsonArray();
            page.forEach(out::add);
            return page.isEmpty() ? obj("status", "0", "data", out) : obj("status", "1", "data", out);
        });

        // The profile: nickname, sex, region and address, and a new photo when one comes; path is the
        // photo's new path or "null".
        srv.on(app + "registinfor.html", r -> {
            JsonObject u = st.find("users", "id", r.p("userId"));
            if (u == null) return obj("status", "0", "msg", "用户不存在", "path", "null");
            if (r.p("nickname", "").trim().isEmpty()) return obj("status", "0", "msg", "昵称不能为空", "path", "null");
            u.addProperty("userName", r.p("nickname").trim());
            u.addProperty("userSex", r.p("usersex", ""));
            for (String f : new String[]{"areaid1", "areaid2", "areaid3"}) u.addProperty("areaId" + f.charAt(6), r.p(f, ""));
            u.addProperty("address", r.p("address", ""));
            String path = "null";
            byte[] photo = r.files.get("photo");
            if (photo != null && photo.length > 0) {
                path = "photo/u" + s(u, "id") + "_" + System.currentTimeMillis() + ".jpg";
                u.addProperty("userPhoto", path);
                st.files.put(path, photo);
            }
            return obj("status", "1", "msg", "修改成功", "path", path);
        });
        // The forum nickname of a forum user (GET).
        srv.on(app + "setBbsNickName", r -> {
            if (r.p("uid", "").isEmpty() || r.p("nickname", "").isEmpty()) return obj("status", "0");
            JsonObject n = st.find("bbsNickNames", "uid", r.p("uid"));
            if (n == null) st.table("bbsNickNames").add(obj("uid", r.p("uid"), "nickname", r.p("nickname")));
            else n.addProperty("nickname", r.p("nickname"));
            return obj("status", "1");
        });

        // A product the station records (录单): its fields, the four uploaded pictures and the main picture.
        srv.on(app + "uploadGoods.html", r -> {
            String[] pics = r.p("newFilePath", "").split("\\|");
            boolean uploaded = true;
            for (String p : pics) uploaded &= st.find("uploads", "pic", p) != null;
            String error = st.find("users", "id", r.p("userid")) == null ? "用户不存在"
                    : !r.p("goodsPrice", "").matches("\\d+(\\.\\d+)?") ? "价格不正确"
                    : pics.length != 4 || !uploaded ? "照片不足四张"
                    : r.files.getOrDefault("goodsImg", new byte[0]).length == 0 ? "没有收到商品图片" : null;
            for (String f : new String[]{"brand", "goodsSn", "goodsPart", "goodsCat", "engine", "carType", "power"}) {
                if (error == null && r.p(f, "").isEmpty()) error = "资料不完整";
            }
            if (error != null) return obj("status", "0", "msg", error);
            JsonObject g = obj("userid", r.p("userid"), "pics", r.p("newFilePath"), "time", now());
            for (String f : new String[]{"brand", "goodsSn", "goodsPart", "goodsCat", "goodsPrice", "engine", "carType", "power"}) {
                g.addProperty(f, r.p(f));
            }
            st.insert("uploadGoods", "id", g);
            return obj("status", "1", "msg", "上传成功");
        });

        // A return request: the merchant and the order must be known, quantity and amount numbers.
        srv.on("tt.shop.example", "/Tuihuo/tuihuo.ashx", r -> {
            JsonObject o = st.find("orders", "orderNo", r.p("billno"));
            String error = st.find("users", "loginname", r.p("butel")) == null ? "商户不存在！"
                    : o == null ? "订单不存在！"
                    : !r.p("totalQty", "").matches("[1-9]\\d*") ? "数量不正确！"
                    : !r.p("rpAmount", "").matches("\\d+(\\.\\d+)?") ? "金额不正确！"
                    : !r.p("type", "").matches("150502|150602") ? "退货类型不正确！" : null;
            if (error == null) {
                st.insert("returns", "id", obj("butel", r.p("butel"), "billno", r.p("billno"), "type", r.p("type"),
                        "deseription", r.p("deseription", ""), "totalQty", r.p("totalQty"), "rpAmount", r.p("rpAmount"),
                        "tel", r.p("tel", ""), "time", now()));
            }
            return obj("tuihuo", obj("success", error == null ? "提交成功！" : error));
        });

        // Rewards to withdraw (GET tel): the paid rewards to that author not yet withdrawn; withdrawing marks them.
        srv.on(app + "getTotalReward", r -> {
            double sum = open(st, r.p("tel")).stream().mapToDouble(w -> num(s(w, "payamt"))).sum();
            return sum > 0 ? obj("status", "0", "amount", String.format("%.2f", sum)) : obj("status", "1", "amount", "null");
        });
        srv.on(app + "getWithdrawals", r -> {
            List<JsonObject> open = open(st, r.p("tel"));
            if (open.isEmpty()) return obj("status", "1", "msg", "暂无可提现金额");
            double sum = 0;
            for (JsonObject w : open) {
                w.addProperty("withdrawn", "1");
                sum += num(s(w, "payamt"));
            }
            st.insert("withdrawals", "id", obj("tel", r.p("tel"), "amount", String.format("%.2f", sum), "time", now()));
            return obj("status", "0", "msg", "提现成功");
        });
    }

    private static List<JsonObject> messages(Store st, String uid, String type) {
        List<JsonObject> l = st.rows("messages", m -> s(m, "msgType").equals(type)
                && (type.equals("0") || s(m, "receiveUserId").equals(uid)));
        l.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return l;
    }

    private static List<JsonObject> open(Store st, String tel) {
        return st.rows("rewards", w -> tel != null && s(w, "authortel").equals(tel) && s(w, "paid").equals("1")
                && !s(w, "withdrawn").equals("1"));
    }

    private static String pathValue(String[] v, String name) {
        for (int i = 0; i + 1 < v.length; i++) if (v[i].equals(name)) return v[i + 1];
        return "";
    }

    private static int score(JsonObject g) {
        return (int) num(s(g, "needscore"));
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String article(String title, String time, String text) {
        return "<h3>" + esc(title) + "</h3>" + (time.isEmpty() ? "" : "<p><small>" + esc(time) + "</small></p>") + "<p>" + esc(text) + "</p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
