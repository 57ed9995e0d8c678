/* Stand-in shop server: customers: lists, add, blacklist, device binding, customer card, OBD live data and modes, reviews (J17-J21). */
package shopserver;

final class CustomerRoutes {
    private CustomerRoutes() {
    }

    static void register(ShopServer srv) {
    }
}
