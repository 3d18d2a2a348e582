/*
 * Stand-in back end, endpoints of the Mine tab: profile, addresses, coupons, bindings (see StubServer).
 */
package stubserver;

final class MineApi {

    private MineApi() {
    }

    static void register(StubServer s) {
    }
}
