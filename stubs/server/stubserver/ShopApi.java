/*
 * Stand-in back end, endpoints of shop: products, cart, orders, pay, comments (see StubServer).
 */
package stubserver;

final class ShopApi {

    private ShopApi() {
    }

    static void register(StubServer s) {
    }
}
