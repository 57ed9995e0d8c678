/*
 * Stand-in shop server: car school. Posts (table "school") have a type: 1 help, 2 knowledge
 * article (in the category "d_type" of table "schoolCats"), 3 troubleshooting, 4 interaction (what
 * users publish), 5 video; replies are in "schoolReplies". Lists are newest first, 5 a page.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static shopserver.Req.obj;
import static shopserver.Store.s;

final class SchoolRoutes {
    private static final int LIMIT = 5;

    private SchoolRoutes() {
    }

    static void register(ShopServer srv) {
        Store st = srv.store;
        String app = "/index.php/home/app/";

        // type 2: the knowledge categories; other types: that type's posts (a page when one is asked for).
        srv.on(app + "knowledge", r -> {
            String type = r.p("type", "");
            if (type.equals("2")) {
                JsonArray out = new JsonArray();
                for (JsonObject c : st.rows("schoolCats", c -> true)) out.add(obj("id", s(c, "id"), "type", s(c, "type")));
                return list(out);
            }
            return posts(st, r, p -> s(p, "type").equals(type));
        });

        srv.on(app + "knowledgeInfo", r -> posts(st, r, p -> s(p, "type").equals("2") && s(p, "d_type").equals(r.p("d_type", "-"))));

        // The posts a user published.
        srv.on(app + "jiaoliu", r -> st.find("users", "id", r.p("uid")) == null ? obj("status", "0", "msg", "没有该用户")
                : posts(st, r, p -> s(p, "type").equals("4") && s(p, "uid").equals(r.p("uid"))));

        srv.on(app + "postInfo", r -> {
            if (st.find("users", "id", r.p("uid")) == null) return obj("status", "0", "msg", "没有该用户");
            if (r.p("d_title", "").trim().isEmpty() || r.p("d_content", "").trim().isEmpty()) return obj("status", "0", "msg", "标题和内容不能为空");
            JsonObject p = st.insert("school", "id", obj("type", "4", "d_title", r.p("d_title").trim(), "d_content", r.p("d_content").trim(),
                    "uid", r.p("uid"), "t_cishu", "0", "d_ttime", now()));
            p.addProperty("photo", picture(st, r, "school/" + s(p, "id")));
            return obj("status", "1", "msg", "发布成功", "id", s(p, "id"));
        });

        // A reply (ans2, optional photo) by user userid to post ans.
        srv.on(app + "add", r -> {
            if (st.find("users", "id", r.p("userid")) == null) return obj("status", "0", "msg", "没有该用户");
            if (st.find("school", "id", r.p("ans")) == null || r.p("ans2", "").trim().isEmpty()) return obj("status", "0", "msg", "回复内容不能为空");
            JsonObject a = st.insert("schoolReplies", "id", obj("ans", r.p("ans"), "uid", r.p("userid"), "content", r.p("ans2").trim(), "time", now()));
            a.addProperty("photo", picture(st, r, "school/reply" + s(a, "id")));
            return obj("status", "1", "msg", "回复成功");
        });

        // The page of one post with its replies (each read counts as a view).
        srv.on(app + "getknow.html", r -> {
            JsonObject p = st.find("school", "id", r.p("id"));
            if (p == null) return "<html><body><p>内容不存在</p></body></html>";
            p.addProperty("t_cishu", String.valueOf(Integer.parseInt("0" + s(p, "t_cishu")) + 1));
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>").append(esc(s(p, "d_title")))
                    .append("</h3><p>").append(esc(s(st.find("users", "id", s(p, "uid")), "userName"))).append(' ').append(s(p, "d_ttime"))
                    .append("</p><p>").append(esc(s(p, "d_content"))).append("</p>").append(img(s(p, "photo")));
            for (JsonObject a : replies(st, s(p, "id"))) {
                h.append("<div class=\"reply\"><b>").append(esc(s(st.find("users", "id", s(a, "uid")), "userName"))).append("</b> ")
                        .append(s(a, "time")).append("<p>").append(esc(s(a, "content"))).append("</p>").append(img(s(a, "photo"))).append("</div>");
            }
            return h.append("</body></html>").toString();
        });
    }

    private static Object posts(Store st, Req r, Predicate<JsonObject> match) {
        List<JsonObject> all = st.rows("school", match);
        all.sort((a, b) -> Integer.parseInt(s(b, "id")) - Integer.parseInt(s(a, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject p : r.p("page") == null ? all : Store.page(all, r.n("page", 1), LIMIT)) {
            JsonObject u = st.find("users", "id", s(p, "uid"));
            int n = replies(st, s(p, "id")).size();
            out.add(obj("id", s(p, "id"), "d_title", s(p, "d_title"), "d_content", s(p, "d_content"), "t_cishu", s(p, "t_cishu"),
                    "d_ttime", s(p, "d_ttime"), "photo", s(p, "photo"), "userName", s(u, "userName"), "userPhoto", s(u, "userPhoto"),
                    "an_ques", n > 0 ? "1" : "0", "commentNum", String.valueOf(n)));
        }
        return list(out);
    }

    private static JsonObject list(JsonArray data) {
        return data.size() == 0 ? obj("status", "0", "msg", "没有更多数据", "data", data) : obj("status", "1", "data", data);
    }

    private static List<JsonObject> replies(Store st, String postId) {
        return st.rows("schoolReplies", a -> s(a, "ans").equals(postId));
    }

    /** The path an uploaded "photo" is kept and served under, or "" when none came. */
    private static String picture(Store st, Req r, String name) {
        byte[] photo = r.files.get("photo");
        if (photo == null || photo.length == 0) return "";
        st.files.put("upload/" + name + ".jpg", photo);
        return "upload/" + name + ".jpg";
    }

    private static String img(String photo) {
        return photo.isEmpty() ? "" : "<img src=\"http://www.app-host.example/" + photo + "\" width=\"100%\">";
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
