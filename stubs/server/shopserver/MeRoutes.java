/* Stand-in shop server: me tab: profile, points mall, messages, feedback, upload, returns, withdrawals, about (J30-J38). */
package shopserver;

final class MeRoutes {
    private MeRoutes() {
    }

    static void register(ShopServer srv) {
    }
}
