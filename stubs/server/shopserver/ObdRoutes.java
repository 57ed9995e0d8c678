/* Stand-in shop server: OBD services: fault codes, part numbers, mode change (J41-J43). */
package shopserver;

final class ObdRoutes {
    private ObdRoutes() {
    }

    static void register(ShopServer srv) {
    }
}
