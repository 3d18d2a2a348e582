/*
 * Stand-in back end, endpoints of after-sales, reservations and contracts (see StubServer).
 */
package stubserver;

final class ServiceApi {

    private ServiceApi() {
    }

    static void register(StubServer s) {
    }
}
