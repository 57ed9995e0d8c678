/* Stand-in shop server: home tab and station work: banner, role, counts, weather, goods list, city, operating centre, station figures, stock bills, scanner, goods in/out, stock, business records (J7-J16). */
package shopserver;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(ShopServer srv) {
    }
}
