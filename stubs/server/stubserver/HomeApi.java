/*
 * Stand-in back end, endpoints of home and experience tabs (see StubServer).
 */
package stubserver;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer s) {
    }
}
