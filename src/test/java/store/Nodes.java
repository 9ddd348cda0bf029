package store;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;
import com.google.common.collect.Maps;
import com.netflix.config.DynamicPropertyFactory;

import example.Example;

import java.io.IOException;
import java.util.Map;

/**
 * Sessions on the test nodes that config.properties names, with the schema applied; rows written
 * through them are what the clients read.
 */
public class Nodes {

    /**
     * One session per host, shared by all tests and never closed here.
     */
    private static final Map<String, Session> sessions = Maps.newHashMap();

    /**
     * Synchronized, so concurrent callers never open two sessions for one host.
     */
    public static synchronized Session session(String contactPointsProperty) throws IOException {
        // Without this property in config.properties, host is null.
        String host = DynamicPropertyFactory.getInstance().getStringProperty(contactPointsProperty, null).get();
        Session session = sessions.get(host);
        if (session == null) {
            session = Cluster.builder().addContactPoint(host).build().connect();
            // The schema is applied once per host, before the first write through it.
            Example.applySchema(session);
            sessions.put(host, session);
        }
        return session;
    }
}
