/* Stand-in shop server: forum, live room and reward. */
package shopserver;

import com.google.gson.JsonObject;

import static shopserver.Req.obj;
import static shopserver.Store.s;

final class ForumRoutes {
    private ForumRoutes() {
    }

    static void register(ShopServer srv) {
        Store st = srv.store;

        // The live broadcast on air: its content id and its author's phone (for the reward).
        srv.on("www.app.example", "/index.php/home/app/getLiveBroadcastId", r -> {
            JsonObject live = st.find("live", "onAir", "1");
            return live == null ? obj("status", "1", "msg", "暂无直播")
                    : obj("status", "0", "msg", s(live, "title"), "id", s(live, "id"), "authorTel", s(live, "authorTel"));
        });

        // A reward to an author: recorded unpaid, with the pay order id the payment goes by.
        srv.on("/index.php/home/app/rewardToAuthor", r -> {
            if (st.find("live", "id", r.p("contentid")) == null) return obj("status", "0", "message", "内容不存在");
            if (!r.p("payamt", "").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(r.p("payamt")) <= 0) {
                return obj("status", "0", "message", "金额不正确");
            }
            JsonObject reward = st.insert("rewards", "id", obj("rewardtype", r.p("rewardtype"), "rewardtel", r.p("rewardtel"),
                    "paytype", r.p("paytype"), "contentid", r.p("contentid"), "payamt", r.p("payamt"),
                    "authortel", r.p("authortel"), "paid", "0"));
            reward.addProperty("payorderid", "DS" + s(reward, "id"));
            return obj("status", "1", "payorderid", s(reward, "payorderid"));
        });
    }
}
