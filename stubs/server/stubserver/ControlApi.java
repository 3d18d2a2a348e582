/*
 * Stand-in back end, endpoints of smart-home control accounts, houses, rooms and readings (see StubServer).
 */
package stubserver;

final class ControlApi {

    private ControlApi() {
    }

    static void register(StubServer s) {
    }
}
