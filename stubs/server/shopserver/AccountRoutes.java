/* Stand-in shop server: start and account endpoints (guide pictures, login, registration, password reset, SMS, device check, update check). */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static shopserver.Req.obj;
import static shopserver.Store.s;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(ShopServer srv) {
        Store st = srv.store;
        String app = "/index.php/home/app/";

        // The install guide's pictures for a device type (type=sj: phone).
        srv.on("guide.example", app + "getInstallGuidePic", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : st.rows("guide", g -> s(g, "type").equals(r.p("type", "")))) {
                out.add(obj("url", "http://guide.example/" + s(g, "img")));
            }
            return out;
        });

        srv.on(app + "login", r -> {
            JsonObject u = st.find("users", "loginname", r.p("user"));
            if (u == null || !s(u, "password").equals(r.p("password"))) {
                return obj("status", "0", "msg1", u == null ? "该用户不存在" : "密码错误");
            }
            u.addProperty("cid", r.p("cid", ""));
            JsonObject out = obj("status", "-1", "partid", s(u, "partid"), "id", s(u, "id"), "loginname", s(u, "loginname"),
                    "userPhoto", s(u, "userPhoto"), "userSex", s(u, "userSex"), "userScore", s(u, "userScore"),
                    "userName", s(u, "userName"));
            for (String part : new String[]{"serviceInfo", "jxcInfo", "addressInfo"}) {
                out.add(part, u.has(part) ? u.get(part) : new com.google.gson.JsonPrimitive(""));
            }
            return out;
        });

        // The forum account that goes with a user.
        srv.on(app + "bbsRegister", r -> {
            if (st.find("bbsUsers", "phone", r.p("phone")) == null) {
                st.table("bbsUsers").add(obj("phone", r.p("phone", ""), "pwd", r.p("pwd", ""), "email", r.p("email", "")));
                return obj("status", "1", "msg", "注册成功");
            }
            return obj("status", "0", "msg", "已注册");
        });

        // The push client id the phone's user logged in with last (plain text).
        srv.on(app + "getcidByLoginName", r -> s(st.find("users", "loginname", r.p("tel")), "cid"));

        srv.on(app + "version", r -> st.table("version").get(0));
        // The apk the version names: a small file (an empty zip archive).
        srv.on("/apk/kaishiservice.apk", r -> java.util.Arrays.copyOf(new byte[]{'P', 'K', 5, 6}, 22));

        srv.on(app + "checkreg.html", r -> st.find("users", "loginname", r.p("phone")) == null
                ? obj("status", "0", "message", "未注册") : obj("status", "1", "message", "已注册"));

        // The SMS service: keeps what it sends, answers with its report.
        srv.on("dx.ipyy.net", "/sms.aspx", r -> {
            boolean ok = "send".equals(r.p("action")) && r.p("mobile", "").matches("1\\d{10}") && !r.p("content", "").isEmpty();
            if (ok) st.table("sms").add(obj("mobile", r.p("mobile"), "content", r.p("content")));
            return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><returnsms><returnstatus>" + (ok ? "Success" : "Faild")
                    + "</returnstatus><message>" + (ok ? "ok" : "手机号或内容有误") + "</message></returnsms>";
        });

        srv.on(app + "register", r -> {
            String phone = r.p("phone", "");
            if (!phone.matches("1\\d{10}") || r.p("password", "").length() < 6) {
                return obj("status", "0", "message", "手机号或密码不正确");
            }
            if (st.find("users", "loginname", phone) != null) return obj("status", "0", "message", "该手机号已注册");
            st.insert("users", "id", obj("loginname", phone, "password", r.p("password"), "userName", phone,
                    "userPhoto", "", "userSex", "", "userScore", "0", "partid", "1", "type", "普通用户！"));
            return obj("status", "1", "message", "注册成功");
        });

        srv.on(app + "forget", r -> {
            JsonObject u = st.find("users", "loginname", r.p("phone"));
            if (u == null) return obj("status", "0", "message", "该手机号尚未注册");
            if (r.p("password", "").length() < 6) return obj("status", "0", "message", "密码不能少于6位");
            u.addProperty("password", r.p("password"));
            return obj("status", "1", "message", "修改成功");
        });
    }
}
