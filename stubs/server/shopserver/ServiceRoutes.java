/* Stand-in shop server: after-sales and rescue (J39, J40). */
package shopserver;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void register(ShopServer srv) {
    }
}
