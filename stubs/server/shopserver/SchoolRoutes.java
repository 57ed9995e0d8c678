/* Stand-in shop server: car school (J44). */
package shopserver;

final class SchoolRoutes {
    private SchoolRoutes() {
    }

    static void register(ShopServer srv) {
    }
}
