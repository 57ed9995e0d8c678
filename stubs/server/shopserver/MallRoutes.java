/* Stand-in shop server: mall, cart, orders and pay: goods, categories, flash sale, product page, order submit, my orders, evaluation, pay (J22-J29). */
package shopserver;

final class MallRoutes {
    private MallRoutes() {
    }

    static void register(ShopServer srv) {
    }
}
