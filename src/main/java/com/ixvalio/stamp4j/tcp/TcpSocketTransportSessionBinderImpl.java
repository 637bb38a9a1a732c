/*
 * Binds session names to TCP socket configurations so that, given a connection, the sessions
 * configured for its socket configuration can be found. Bindings come either from the map injected
 * by setTcpSocketTransportBySessionName, which afterPropertiesSet turns into a reverse index, or
 * from addBinding and removeBinding at run time. Both maps are plain HashMaps keyed without
 * locking. getBoundSessions resolves names through the connector, so setConnector has to be called
 * before it.
 */
package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.Connection;
import com.ixvalio.sl.TcpSocketConfiguration;
import com.ixvalio.stamp4j.Connector;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.TransportSessionBinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public class TcpSocketTransportSessionBinderImpl implements TransportSessionBinder, InitializingBean {

    protected static Logger log = LoggerFactory.getLogger(TcpSocketTransportSessionBinderImpl.class);

    /**
     * Forward index: each session name to its single configuration.
     */
    private Map<String, TcpSocketConfiguration> tcpSocketConfBySessionName = new HashMap<String, TcpSocketConfiguration>();

    /**
     * Reverse index kept in step with the forward one; getBoundSessions reads only this map.
     */
    private final Map<TcpSocketConfiguration, Set<String>> sessionNamesByConfig = new HashMap<TcpSocketConfiguration, Set<String>>();

    private Connector connector;

    public void setTcpSocketTransportBySessionName(Map<String, TcpSocketConfiguration> addressBySessionName) {
        // Uses the caller's map instance itself, so later addBinding and removeBinding change that
        // map; the reverse index is built from it only in afterPropertiesSet.
        tcpSocketConfBySessionName = addressBySessionName;
    }

    public void addBinding(String sessionName, TcpSocketConfiguration configuration) {
        removeBinding(sessionName); // a session name is bound to one configuration only
        tcpSocketConfBySessionName.put(sessionName, configuration);

        Set<String> sessionNames = sessionNamesByConfig.get(configuration);
        if (sessionNames == null) {
            sessionNames = new HashSet<String>();
            sessionNamesByConfig.put(configuration, sessionNames);
        }
        sessionNames.add(sessionName);
    }

    public TcpSocketConfiguration removeBinding(String sessionName) {
        // Returns the configuration only when this was its last bound name: for C bound to {a,b},
        // removing a returns null, then removing b returns C; an unbound name returns null. The
        // emptied set stays in the reverse map.
        TcpSocketConfiguration configuration = tcpSocketConfBySessionName.remove(sessionName);
        if (configuration != null) {
            Set<String> sessionNames = sessionNamesByConfig.get(configuration);
            if (sessionNames != null) {
                sessionNames.remove(sessionName);
                if (sessionNames.isEmpty()) {
                    return configuration;
                }
            }
        }
        return null;
    }

    @Override
    public void onConnectionUnbound(Object connectionCtx, Session session) {
        // nothing to do here
    }

    @Override
    public Collection<Session> getBoundSessions(Object connectionContext) {
        Connection connection = (Connection) connectionContext;
        // The connection's configuration has to equal the one used in the bindings for any
        // sessions to be found.
        Set<String> set = sessionNamesByConfig.get(connection.getTcpSocketConfiguration());
        if (set == null) {
            return Collections.emptyList();
        }
        List<Session> res = new ArrayList<Session>();
        for (String sessionName : set) {
            // Names the connector does not know are logged and skipped rather than failing the
            // whole lookup.
            Session session = connector.lookupSession(sessionName);
            if (session == null) {
                log.warn("Bad configuration: unknown session " + sessionName);
                continue;
            }
            res.add(session);
        }
        return res;
    }

    @Override
    public void setConnector(Connector connector) {
        this.connector = connector;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Names bound to the same configuration collect in one set, e.g. {a:C, b:C} gives C -> {a,
        // b}.
        for (Map.Entry<String, TcpSocketConfiguration> entry : tcpSocketConfBySessionName.entrySet()) {
            TcpSocketConfiguration configuration = entry.getValue();
            Set<String> sessionNames = sessionNamesByConfig.get(configuration);
            if (sessionNames == null) {
                sessionNames = new HashSet<String>();
                sessionNamesByConfig.put(configuration, sessionNames);
            }
            sessionNames.add(entry.getKey());
        }
    }

}
