/* Stand-in shop server: forum, live room and reward (J45, J46). */
package shopserver;

final class ForumRoutes {
    private ForumRoutes() {
    }

    static void register(ShopServer srv) {
    }
}
