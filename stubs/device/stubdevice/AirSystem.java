/*
 * Stand-in for the fresh-air and temperature system of the houses (and its MQTT broker), for runs and tests on this
 * machine only. A Moquette broker on 127.0.0.1 accepts the control accounts of the stand-in server (user name and
 * plain password) and this device. The device subscribes to every house's emq_subject_publish, applies each key it
 * receives to that house's state and publishes the whole state on the house's emq_subject, retained, so that a
 * client subscribing there gets the state at once (a house without a state yet gets one when a client subscribes).
 */
package stubdevice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

public final class AirSystem {

    private static final String DEVICE = "air-system";
    private static AirSystem instance;

    private final StubServer server;
    private final Server broker = new Server();
    private final MqttClient client;
    private final ScheduledExecutorService out = Executors.newSingleThreadScheduledExecutor();
    /** State per house, by build_id. */
    private final Map<String, JsonObject> states = new HashMap<>();
    public final String uri;

    private AirSystem(StubServer server) throws Exception {
        this.server = server;
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.ALLOW_ZERO_BYTE_CLIENT_ID_PROPERTY_NAME, "true");
        p.setProperty(BrokerConstants.IMMEDIATE_BUFFER_FLUSH_PROPERTY_NAME, "true");
        broker.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return DEVICE;
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                JsonObject house = house("emq_subject", msg.getTopicFilter());
                if (house != null && !published(house)) {
                    out.schedule(() -> publish(house), 200, TimeUnit.MILLISECONDS);
                }
            }
        }), null, (clientId, user, pwd) -> valid(user, pwd), null);
        uri = "tcp://127.0.0.1:" + port;
        client = new MqttClient(uri, DEVICE, new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setUserName(DEVICE);
        o.setPassword(DEVICE.toCharArray());
        client.connect(o);
        client.subscribe("comfort/+/set", 1, (topic, m) -> {
            JsonObject house = house("emq_subject_publish", topic);
            if (house != null) {
                apply(house, new String(m.getPayload(), StandardCharsets.UTF_8));
            }
        });
    }

    /** Starts the broker and the device once per class loader. */
    public static synchronized AirSystem start(StubServer server) {
        if (instance == null) {
            try {
                instance = new AirSystem(server);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private boolean valid(String user, byte[] pwd) {
        String p = pwd == null ? "" : new String(pwd, StandardCharsets.UTF_8);
        if (DEVICE.equals(user)) {
            return DEVICE.equals(p);
        }
        synchronized (server) {
            for (JsonElement a : server.table("control", "accounts")) {
                JsonObject o = a.getAsJsonObject();
                if (o.get("username").getAsString().equals(user) && o.get("password").getAsString().equals(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject house(String field, String topic) {
        synchronized (server) {
            for (JsonElement h : server.table("control", "houses")) {
                if (h.getAsJsonObject().get(field).getAsString().equals(topic)) {
                    return h.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A command {"id","version","method","params":{key:value}}: each key goes into the state, then the state out. */
    private void apply(JsonObject house, String payload) {
        JsonObject params = JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("params");
        synchronized (this) {
            JsonObject state = state(house);
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                state.add(e.getKey(), e.getValue());
            }
        }
        out.execute(() -> publish(house));
    }

    /** Whether the house's state is out already (and retained at the broker). */
    private synchronized boolean published(JsonObject house) {
        return states.containsKey(house.get("build_id").getAsString());
    }

    /** The house's state, with readings for every room it has now. */
    private JsonObject state(JsonObject house) {
        String id = house.get("build_id").getAsString();
        JsonObject s = states.get(id);
        if (s == null) {
            s = JsonParser.parseString("{\"onoff\":\"1\",\"mode\":\"1\",\"XFMS\":\"0\",\"outhome\":\"0\","
                    + "\"QLXF\":\"0\",\"QLXFSJ\":\"30\",\"ZLLJ\":\"26\",\"ZRLJ\":\"20\",\"LJZDTJ\":\"0\","
                    + "\"BTSJ\":\"08\",\"WSSJ\":\"22\",\"GLWYSSJ\":\"2000\",\"GLWSYSJ\":\"120\",\"GLWSYL\":\"94\","
                    + "\"roomco2\":650,\"roomvoc\":1,\"roompm25\":35,\"ZRPJWD\":\"24.5\",\"ZRPJSD\":\"52\","
                    + "\"ZRDL\":\"3.2\",\"JYNH\":\"18\",\"XXKQ\":\"420\",\"NHZHMT\":\"1.1\"}").getAsJsonObject();
            states.put(id, s);
        }
        synchronized (server) {
            if (house.has("list_room")) {
                for (JsonElement r : house.getAsJsonArray("list_room")) {
                    String room = r.getAsJsonObject().get("emq_room_id").getAsString();
                    if (!s.has("roomT" + room)) {
                        s.addProperty("roomT" + room, 24.4);
                        s.addProperty("roomRH" + room, 55);
                        s.addProperty("setT" + room, "26");
                        s.addProperty("system" + room, "1");
                    }
                }
            }
        }
        return s;
    }

    private void publish(JsonObject house) {
        String body;
        synchronized (this) {
            body = "{\"id\":\"" + house.get("build_id").getAsString() + "\",\"version\":\"1.0\","
                    + "\"method\":\"thing.event.property.post\",\"time\":" + System.currentTimeMillis()
                    + ",\"params\":" + state(house) + "}";
        }
        try {
            MqttMessage m = new MqttMessage(body.getBytes(StandardCharsets.UTF_8));
            m.setRetained(true);
            client.publish(house.get("emq_subject").getAsString(), m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The house's current state (for tests and the start). */
    public synchronized JsonObject stateOf(String buildId) {
        JsonObject house = house("build_id", buildId);
        return house == null ? null : state(house).deepCopy();
    }

    /** Back to the first state of every house, as after a restart of the device (tests). */
    public void reset() {
        synchronized (this) {
            states.clear();
        }
        JsonArray houses;
        synchronized (server) {
            houses = server.table("control", "houses").deepCopy();
        }
        for (JsonElement h : houses) {
            publish(h.getAsJsonObject());
        }
    }

    /** Sends a state message as is, e.g. one without "time" (tests). */
    public void send(String topic, String body) throws Exception {
        client.publish(topic, new MqttMessage(body.getBytes(StandardCharsets.UTF_8)));
    }
}
