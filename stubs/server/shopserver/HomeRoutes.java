/* Stand-in shop server: home tab and station work: banner, role, customer counts and weather, operating centre, station figures, stock bills and their scanning, goods in/out, stock, stock checks, business records; the home goods list is MallRoutes' goodslist2. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.Req.obj;
import static shopserver.Store.page;
import static shopserver.Store.s;

/*
 * Stock data: "stations" (id = the station's serviceid, jxcId, tel, centre), "stock" (one goods line of a
 * station's store: goodsNumber is its scan code), "bills" (billType 150501 purchase in, 150502 purchase
 * return, 150601 sale out, 150602 sale return; paid = money settled) with "billLines" (stockId, billQty,
 * inputQty = scanned so far, price), "contacts" (type 10 supplier, -10 customer), "pdBills" (stock checks,
 * counts = code -> counted). Figures are computed from these.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(ShopServer srv) {
        Store st = srv.store;
        String app = "/index.php/home/app/";
        String scm = "/jxc/index.php/scm/appAction/";
        String appii = "/jxc/index.php/appii/";

        // Slides of one place in the app (position; the home tab sends none and means 1).
        srv.on(app + "getBanner.html", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : st.rows("banners", b -> s(b, "position").equals(r.p("position", "1")))) {
                out.add(obj("title", s(b, "title"), "url", s(b, "url"), "type", s(b, "type"), "img", s(b, "img")));
            }
            return obj("state", "1", "status", "1", "data", out);
        });

        // The role of a login phone: 运营中心, 服务站, or 普通用户！ for anyone else.
        srv.on(app + "judgeUserType", r -> {
            JsonObject u = st.find("users", "loginname", r.p("tel"));
            String type = s(u, "type");
            return obj("login", obj("ServiceStation", type.equals("运营中心") || type.equals("服务站") ? type : "普通用户！"));
        });

        // Weather of the chosen city and the station's customers: all, birthdays in the coming week, waiting rescues.
        srv.on(app + "weather", r -> {
            List<String> sids = new ArrayList<>();
            for (JsonObject stn : st.rows("stations", x -> s(x, "id").equals(r.p("serviceId")) || s(x, "centre").equals(r.p("serviceId")))) {
                sids.add(s(stn, "id"));
            }
            if (sids.isEmpty()) return obj("status", "0", "data", "");
            String city = r.p("city", "");
            JsonObject w = st.find("weather", "city", city);
            Calendar now = Calendar.getInstance();
            List<String> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                week.add(new SimpleDateFormat("MM-dd").format(now.getTime()));
                now.add(Calendar.DAY_OF_MONTH, 1);
            }
            List<JsonObject> customers = st.rows("users", u -> sids.contains(s(u, "serviceId")));
            long birthdays = customers.stream().filter(u -> s(u, "birthday").length() >= 10
                    && week.contains(s(u, "birthday").substring(5, 10))).count();
            int emerg = st.rows("rescue", x -> sids.contains(s(x, "service")) && s(x, "status").equals("0")).size();
            String[] days = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            JsonObject weather = obj("city", city, "temperature", w == null ? "" : s(w, "temperature"),
                    "weather", w == null ? "暂无" : s(w, "weather"), "date", today(0),
                    "week", days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]);
            return obj("status", "1", "data", obj("weather", weather, "user",
                    obj("all", customers.size(), "birthday", birthdays, "emerg", emerg)));
        });

        // The home tab's purchase / sales / stock totals of a store, or of an operating centre's stores (serviceId = jxc id).
        srv.on(appii + "weather", r -> {
            Set<String> jxcs = new LinkedHashSet<>();
            for (JsonObject u : st.rows("users", u -> u.has("jxcInfo") && s(u.getAsJsonObject("jxcInfo"), "uid").equals(r.p("serviceId")))) {
                String centre = "运营中心".equals(s(u, "type")) ? s(u.getAsJsonObject("serviceInfo"), "id") : "-";
                for (JsonObject stn : st.rows("stations", x -> s(x, "jxcId").equals(r.p("serviceId")) || s(x, "centre").equals(centre))) {
                    jxcs.add(s(stn, "jxcId"));
                }
            }
            if (jxcs.isEmpty()) return obj("status", "0", "data", new JsonArray());
            Map<String, Double> f = new LinkedHashMap<>();
            for (String jxc : jxcs) figures(st, jxc, "", "").forEach((k, v) -> f.merge(k, v, Double::sum));
            return obj("status", "1", "data", obj("service", obj("jxnum", fmt(f.get("jxnum")), "jxmoney", fmt(f.get("jxmoney")),
                    "xxnum", fmt(f.get("xxnum")), "xxmoney", fmt(f.get("xxmoney")), "kcnum", fmt(f.get("kcnum")), "kcmoney", fmt(f.get("kcmoney")))));
        });

        // An operating centre (serviceId = its service id) and its stations with their totals.
        srv.on(appii + "getYyzxService", r -> {
            JsonObject centre = null;
            for (JsonObject u : st.rows("users", u -> "运营中心".equals(s(u, "type")) && u.has("serviceInfo"))) {
                if (s(u.getAsJsonObject("serviceInfo"), "id").equals(r.p("serviceId", "-"))) centre = u;
            }
            if (centre == null) return obj("code", 0, "data", new JsonObject());
            JsonArray childs = new JsonArray();
            for (JsonObject stn : st.rows("stations", x -> s(x, "centre").equals(r.p("serviceId")))) {
                Map<String, Double> f = figures(st, s(stn, "jxcId"), "", "");
                childs.add(obj("id", s(stn, "id"), "carSerName", s(stn, "name"), "carWorkNumber", s(stn, "workNumber"),
                        "carSerAdress", s(stn, "address"), "carSerIn", fmt(f.get("jxnum")), "carSerInMoney", fmt(f.get("jxmoney")),
                        "carSelOut", fmt(f.get("xxnum")), "carSelMoney", fmt(f.get("xxmoney")),
                        "carSelKuCun", fmt(f.get("kcnum")), "carSelKuCunMoney", fmt(f.get("kcmoney"))));
            }
            JsonArray centres = new JsonArray();
            centres.add(obj("userExplain", s(centre.getAsJsonObject("serviceInfo"), "remark"), "childs", childs));
            return obj("code", 1, "data", obj("CarCtrServiceStation", centres));
        });

        // One station's figures as its operating centre sees them (id = the station's service id).
        srv.on("/CarCenterDetails/CarCenterDetails.ashx", r -> {
            JsonArray out = new JsonArray();
            JsonObject stn = st.find("stations", "id", r.p("id"));
            if (stn != null) {
                Map<String, Double> f = figures(st, s(stn, "jxcId"), "", "");
                JsonObject u = st.find("users", "loginname", s(stn, "tel"));
                out.add(obj("id", s(stn, "id"), "carSerName", s(stn, "name"), "carSerTel", s(stn, "tel"),
                        "carJifen", u == null ? "0" : s(u, "userScore"), "carSerIn", fmt(f.get("jxnum")), "carSerInMoney", fmt(f.get("jxmoney")),
                        "carSelOut", fmt(f.get("xxnum")), "carSelMoney", fmt(f.get("xxmoney")), "carYingshou", fmt(f.get("receivable")),
                        "carZhifu", fmt(f.get("payable")), "carKuAllmoney", fmt(f.get("kcmoney")), "carSelKuCun", fmt(f.get("kcnum")),
                        "carKuBj", fmt(f.get("kcalert")), "carTaSel", fmt(f.get("jrsell")), "carTaSelMoney", fmt(f.get("jrmoney")),
                        "carYesSel", fmt(f.get("zrsell")), "carYesSelMoney", fmt(f.get("zrmoney"))));
            }
            return obj("code", stn == null ? 0 : 1, "data", obj("CarCenterDetails", out));
        });

        // A station's dashboard between two dates (yyyy/MM/dd, empty = open).
        srv.on(appii + "serviceManage", r -> {
            JsonObject stn = st.find("stations", "jxcId", r.p("serviceId"));
            if (stn == null) return obj("state", "0", "msg", "没有该服务站");
            Map<String, Double> f = figures(st, s(stn, "jxcId"), day(r.p("startDate", "")), day(r.p("endDate", "")));
            return obj("state", "1", "data", obj(
                    "service", obj("jxnum", fmt(f.get("jxnum")), "jxmoney", fmt(f.get("jxmoney")), "xxnum", fmt(f.get("xxnum")),
                            "xxmoney", fmt(f.get("xxmoney")), "rkMoney", fmt(f.get("receivable")), "rkNum", fmt(f.get("payable"))),
                    "stock", obj("kcMoney", fmt(f.get("kcmoney")), "kcNum", fmt(f.get("kcnum")), "kcAlert", fmt(f.get("kcalert")),
                            "jrSell", fmt(f.get("jrsell")), "jrMoney", fmt(f.get("jrmoney")), "zrsell", fmt(f.get("zrsell")), "zrMoney", fmt(f.get("zrmoney")))));
        });

        // Business records, ten a page: type 1 purchase lines, 0 sales lines, 2 receivable / 3 payable per contact.
        srv.on(appii + "manage", r -> {
            JsonObject stn = st.find("stations", "jxcId", r.p("serviceId"));
            if (stn == null) return obj("status", "0", "msg", "没有该服务站");
            String from = day(r.p("startDate", "")), to = day(r.p("endDate", ""));
            int type = r.n("type", -1);
            List<JsonObject> rows = new ArrayList<>();
            String billType = type == 1 || type == 3 ? "150501" : "150601";
            List<JsonObject> bills = bills(st, s(stn, "jxcId"), billType, from, to);
            if (type == 0 || type == 1) {
                for (JsonObject b : bills) {
                    for (JsonObject l : st.rows("billLines", l -> s(l, "bill_id").equals(s(b, "bill_id")))) {
                        JsonObject g = st.find("stock", "id", s(l, "stockId"));
                        rows.add(obj("goodsName", s(g, "goodsName"), "goodsSn", s(g, "goodsModel"), "num", s(l, "billQty"),
                                "Money", fmt(num(l, "billQty") * num(l, "price")), "zeng", "0", "jian", "0"));
                    }
                }
            } else if (type == 2 || type == 3) {
                Map<String, double[]> per = new LinkedHashMap<>();
                for (JsonObject b : bills) {
                    double[] t = per.computeIfAbsent(s(b, "contactId"), k -> new double[3]);
                    t[0]++;
                    t[1] += amount(st, b);
                    t[2] += num(b, "paid");
                }
                for (Map.Entry<String, double[]> e : per.entrySet()) {
                    JsonObject c = st.find("contacts", "id", e.getKey());
                    double[] t = e.getValue();
                    rows.add(obj("goodsName", s(c, "name"), "goodsSn", s(c, "phone"), "num", fmt(t[0]),
                            "Money", fmt(t[1] - t[2]), "zeng", fmt(t[1]), "jian", fmt(t[2])));
                }
            }
            List<JsonObject> one = page(rows, r.n("page", 1), 10);
            if (one.isEmpty()) return obj("status", "0", "msg", "没有记录");
            JsonArray data = new JsonArray();
            one.forEach(data::add);
            return obj("status", "1", "data", data);
        });

        // A station's stock (serviceId = its service id), filtered by name, code, part number or model; status 1 when none.
        srv.on(scm + "queryStorage", r -> {
            JsonObject stn = st.find("stations", "id", r.p("serviceId"));
            if (stn == null) return obj("status", "1", "msg", "没有该服务站");
            String q = r.p("goodsParm", "").trim();
            JsonArray data = new JsonArray();
            for (JsonObject g : st.rows("stock", g -> s(g, "jxcId").equals(s(stn, "jxcId")))) {
                if ((s(g, "goodsName") + " " + s(g, "goodsNumber") + " " + s(g, "goodsSpec") + " " + s(g, "goodsModel")).contains(q)) {
                    data.add(obj("goodsId", s(g, "id"), "goodsName", s(g, "goodsName"), "goodsNumber", s(g, "goodsNumber"),
                            "goodsSpec", s(g, "goodsSpec"), "storageqty", s(g, "storageqty")));
                }
            }
            return data.size() == 0 ? obj("status", "1", "msg", "没有记录") : obj("status", "0", "data", data);
        });

        // The station's (tel) bills of one type, newest first.
        srv.on(scm + "getBill", r -> {
            JsonObject stn = st.find("stations", "tel", r.p("tel"));
            if (stn == null) return obj("status", "1", "msg", "用户不存在");
            JsonArray data = new JsonArray();
            for (JsonObject b : bills(st, s(stn, "jxcId"), r.p("billType", "-"), "", "")) {
                double qty = 0;
                for (JsonObject l : st.rows("billLines", l -> s(l, "bill_id").equals(s(b, "bill_id")))) qty += num(l, "billQty");
                data.add(obj("bill_id", s(b, "bill_id"), "billDate", s(b, "billDate"), "billNo", s(b, "billNo"),
                        "contactName", s(b, "contactName"), "makeBillUser", s(b, "makeBillUser"), "totalQty", fmt(qty)));
            }
            return obj("status", "0", "data", data);
        });

        // The goods lines of one of the station's bills.
        srv.on(scm + "getBillGoods", r -> {
            JsonObject b = bill(st, r);
            if (b == null) return obj("status", "1", "msg", "单据不存在");
            JsonArray data = new JsonArray();
            for (JsonObject l : st.rows("billLines", l -> s(l, "bill_id").equals(s(b, "bill_id")))) {
                JsonObject g = st.find("stock", "id", s(l, "stockId"));
                data.add(obj("billDetailId", s(l, "billDetailId"), "userGoodsId", s(l, "stockId"), "goodsName", s(g, "goodsName"),
                        "goodsNumber", s(g, "goodsNumber"), "goodsSpec", s(g, "goodsSpec"), "goodsModel", s(g, "goodsModel"),
                        "billQty", s(l, "billQty"), "inputQty", s(l, "inputQty")));
            }
            return obj("status", "0", "data", data);
        });

        // One scanned piece of a bill line: the code must be the line's goods; stock follows the bill's direction.
        srv.on(scm + "setBillGoodsInfo", r -> {
            JsonObject b = bill(st, r);
            JsonObject l = st.find("billLines", "billDetailId", r.p("billDetailId"));
            if (b == null || l == null || !s(l, "bill_id").equals(s(b, "bill_id")) || !s(l, "stockId").equals(r.p("userGoodsId"))) {
                return obj("status", "1", "msg", "单据不存在");
            }
            JsonObject g = st.find("stock", "id", s(l, "stockId"));
            if (!s(g, "goodsNumber").equals(r.p("prodId", "").trim())) return obj("status", "1", "msg", "扫描的商品与单据不符");
            if (num(l, "inputQty") >= num(l, "billQty")) return obj("status", "1", "msg", "该商品已全部录入");
            int dir = s(b, "billType").equals("150501") || s(b, "billType").equals("150602") ? 1 : -1;
            if (dir < 0 && num(g, "storageqty") < 1) return obj("status", "1", "msg", "库存不足");
            g.addProperty("storageqty", fmt(num(g, "storageqty") + dir));
            l.addProperty("inputQty", fmt(num(l, "inputQty") + 1));
            return obj("status", "0", "msg", "录入成功：" + s(g, "goodsName") + " " + s(l, "inputQty") + "/" + s(l, "billQty"));
        });

        // The station's (tel) stock checks, newest first, ten a page, optionally between two dates.
        srv.on(scm + "getPdBillNo", r -> {
            JsonObject stn = st.find("stations", "tel", r.p("tel"));
            if (stn == null) return obj("status", "1", "msg", "用户不存在");
            String from = day(r.p("startDate", "")), to = day(r.p("endDate", ""));
            List<JsonObject> all = st.rows("pdBills", p -> s(p, "jxcId").equals(s(stn, "jxcId")) && within(s(p, "createDate"), from, to));
            all.sort((a, b) -> s(b, "createDate").compareTo(s(a, "createDate")));
            List<JsonObject> one = page(all, r.n("page", 1), 10);
            if (one.isEmpty()) return obj("status", "1", "msg", "暂无盘点单");
            JsonArray data = new JsonArray();
            for (JsonObject p : one) {
                data.add(obj("pdNo", s(p, "pdNo"), "storageId", s(p, "storageId"), "storageName", s(p, "storageName"),
                        "statusName", s(p, "statusName"), "createDate", s(p, "createDate")));
            }
            return obj("status", "0", "data", data);
        });

        // One counted piece in a stock check of the station (tel).
        srv.on(scm + "appUpdatePdQty", r -> {
            JsonObject stn = st.find("stations", "tel", r.p("tel"));
            JsonObject p = st.find("pdBills", "pdNo", r.p("pdBillNo"));
            if (stn == null || p == null || !s(p, "jxcId").equals(s(stn, "jxcId")) || !s(p, "storageId").equals(r.p("storageId"))) {
                return obj("status", "1", "msg", "盘点单不存在");
            }
            if (!s(p, "statusName").equals("盘点中")) return obj("status", "1", "msg", "该盘点单已完成");
            String code = r.p("prodId", "").trim();
            List<JsonObject> g = st.rows("stock", x -> s(x, "jxcId").equals(s(stn, "jxcId")) && s(x, "goodsNumber").equals(code));
            if (g.isEmpty()) return obj("status", "1", "msg", "未找到该商品：" + code);
            if (!p.has("counts")) p.add("counts", new JsonObject());
            JsonObject counts = p.getAsJsonObject("counts");
            counts.addProperty(code, counts.has(code) ? counts.get(code).getAsInt() + 1 : 1);
            return obj("status", "0", "msg", "盘点成功：" + s(g.get(0), "goodsName") + " 已盘" + counts.get(code).getAsInt()
                    + "件，账面" + s(g.get(0), "storageqty") + "件");
        });

        // A store's goods by its code (locationId = jxc id).
        srv.on(app + "getgoods", r -> {
            JsonObject g = stockByCode(st, r.p("locationId"), r.p("number"));
            if (g == null) return obj("status", "0", "msg", "没有该商品");
            return obj("status", "1", "data", obj("id", s(g, "id"), "name", s(g, "goodsName"), "number", s(g, "goodsNumber"),
                    "purPrice", s(g, "purPrice"), "salePrice", s(g, "salePrice"), "num", s(g, "storageqty"),
                    "spec", s(g, "goodsSpec"), "barCode", s(g, "goodsModel")));
        });

        // A store's suppliers (type 10) or customers (-10), ten a page.
        srv.on(app + "contact", r -> {
            List<JsonObject> one = page(st.rows("contacts", c -> s(c, "jxcId").equals(r.p("userno", "-"))
                    && s(c, "type").equals(r.p("type", "-"))), r.n("page", 1), 10);
            if (one.isEmpty()) return obj("status", "0", "data", "");
            JsonArray data = new JsonArray();
            for (JsonObject c : one) data.add(obj("name", s(c, "name"), "id", s(c, "id")));
            return obj("status", "1", "data", data);
        });

        srv.on(app + "getin", r -> move(st, r, "150501", "10"));
        srv.on(app + "getout", r -> move(st, r, "150601", "-10"));
    }

    /** service.aspx geterrorcountbytel: the fault codes on the devices of a station's customers (para = the station's phone), or of one customer's. */
    static Object faultCount(Store st, Req r) {
        JsonObject stn = st.find("stations", "tel", r.p("para"));
        int n = 0;
        for (JsonObject d : st.rows("devices", d -> stn != null ? s(d, "serviceId").equals(s(stn, "id")) : s(d, "tel").equals(r.p("para", "-")))) {
            if (d.has("errors")) n += d.getAsJsonArray("errors").size();
        }
        return obj("code", "1", "message", "", "response", n);
    }

    /** Goods in (from a supplier) or out (to a customer) of a store by code: a new settled bill of one line. */
    private static JsonObject move(Store st, Req r, String billType, String contactType) {
        String jxc = r.p("uid", "");
        JsonObject g = stockByCode(st, jxc, r.p("number"));
        JsonObject c = st.find("contacts", "id", r.p("buId"));
        int many = r.n("many", 0);
        if (g == null) return obj("status", "0", "message", "没有该商品");
        if (c == null || !s(c, "jxcId").equals(jxc) || !s(c, "type").equals(contactType)) {
            return obj("status", "0", "message", contactType.equals("10") ? "请选择供应商" : "请选择客户");
        }
        if (many < 1) return obj("status", "0", "message", "数量有误");
        boolean in = billType.equals("150501");
        if (!in && num(g, "storageqty") < many) return obj("status", "0", "message", "库存不足");
        double price = Double.parseDouble(r.p("price", "0"));
        g.addProperty("storageqty", fmt(num(g, "storageqty") + (in ? many : -many)));
        String date = today(0);
        JsonObject b = st.insert("bills", "bill_id", obj("jxcId", jxc, "billType", billType, "billDate", date,
                "contactId", s(c, "id"), "contactName", s(c, "name"), "makeBillUser", r.p("username", ""),
                "paid", fmt(price * many), "inType", r.p("type", "")));
        b.addProperty("billNo", (in ? "RK" : "CK") + date.replace("-", "") + s(b, "bill_id"));
        st.insert("billLines", "billDetailId", obj("bill_id", s(b, "bill_id"), "stockId", s(g, "id"), "billQty", many,
                "inputQty", many, "price", fmt(price)));
        return obj("status", "1", "message", (in ? "入库成功：" : "出库成功：") + s(g, "goodsName") + " " + many + "件");
    }

    /** The bill named by bill_id and billType that belongs to the station whose phone is tel. */
    private static JsonObject bill(Store st, Req r) {
        JsonObject stn = st.find("stations", "tel", r.p("tel"));
        JsonObject b = st.find("bills", "bill_id", r.p("bill_id"));
        return stn == null || b == null || !s(b, "jxcId").equals(s(stn, "jxcId")) || !s(b, "billType").equals(r.p("billType")) ? null : b;
    }

    private static JsonObject stockByCode(Store st, String jxc, String code) {
        List<JsonObject> l = st.rows("stock", g -> s(g, "jxcId").equals(jxc) && s(g, "goodsNumber").equals(code == null ? "" : code.trim()));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A store's bills of one type between two days (yyyy-MM-dd, "" = open), newest first. */
    private static List<JsonObject> bills(Store st, String jxc, String type, String from, String to) {
        List<JsonObject> l = st.rows("bills", b -> s(b, "jxcId").equals(jxc) && s(b, "billType").equals(type) && within(s(b, "billDate"), from, to));
        l.sort((a, b) -> s(b, "billDate").compareTo(s(a, "billDate")));
        return l;
    }

    private static double amount(Store st, JsonObject bill) {
        double sum = 0;
        for (JsonObject l : st.rows("billLines", l -> s(l, "bill_id").equals(s(bill, "bill_id")))) sum += num(l, "billQty") * num(l, "price");
        return sum;
    }

    /** A store's figures: purchases and sales (count, money) and what is still owed, between two days; stock now; sales today and yesterday. */
    private static Map<String, Double> figures(Store st, String jxc, String from, String to) {
        Map<String, Double> f = new LinkedHashMap<>();
        String[][] kinds = {{"150501", "jx"}, {"150601", "xx"}};
        for (String[] k : kinds) {
            double n = 0, m = 0, owed = 0;
            for (JsonObject b : bills(st, jxc, k[0], from, to)) {
                for (JsonObject l : st.rows("billLines", l -> s(l, "bill_id").equals(s(b, "bill_id")))) n += num(l, "billQty");
                m += amount(st, b);
                owed += amount(st, b) - num(b, "paid");
            }
            f.put(k[1] + "num", n);
            f.put(k[1] + "money", m);
            f.put(k[0].equals("150501") ? "payable" : "receivable", owed);
        }
        double kn = 0, km = 0, alert = 0;
        for (JsonObject g : st.rows("stock", g -> s(g, "jxcId").equals(jxc))) {
            kn += num(g, "storageqty");
            km += num(g, "storageqty") * num(g, "purPrice");
            if (num(g, "storageqty") < num(g, "alert")) alert++;
        }
        f.put("kcnum", kn);
        f.put("kcmoney", km);
        f.put("kcalert", alert);
        String[][] days = {{today(0), "jr"}, {today(-1), "zr"}};
        for (String[] d : days) {
            double n = 0, m = 0;
            for (JsonObject b : bills(st, jxc, "150601", d[0], d[0])) {
                for (JsonObject l : st.rows("billLines", l -> s(l, "bill_id").equals(s(b, "bill_id")))) n += num(l, "billQty");
                m += amount(st, b);
            }
            f.put(d[1] + "sell", n);
            f.put(d[1] + "money", m);
        }
        return f;
    }

    /** A date as yyyy-MM-dd from yyyy/MM/dd or yyyy-MM-dd ("" stays "", meaning open). */
    static String day(String d) {
        return d.trim().replace('/', '-');
    }

    private static boolean within(String date, String from, String to) {
        return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    private static String today(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.getTimeInMillis()));
    }

    private static double num(JsonObject row, String field) {
        try {
            return Double.parseDouble(s(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as the server writes it: no decimals when whole. */
    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }
}
