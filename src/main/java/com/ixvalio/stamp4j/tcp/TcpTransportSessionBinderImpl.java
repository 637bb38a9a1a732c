/*
 * Binds sessions to TCP peers through a fixed name-to-"host:port" table. setAddressBySessionName
 * resolves each address and builds a reverse index from socket address to the set of session names
 * sharing it. getBoundSessions takes a connection's address, reads the names from that index and
 * asks the connector for each session, so setConnector and the table must be set before
 * connections are queried.
 */
package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.Connection;
import com.ixvalio.stamp4j.Connector;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.TransportSessionBinder;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpTransportSessionBinderImpl implements TransportSessionBinder {
    
    protected static Logger log = LoggerFactory.getLogger(TcpTransportSessionBinderImpl.class);

    /**
     * Stored as given; entries are not copied.
     */
    private Map<String, String> addressBySessionName = new HashMap<String, String>();

    /**
     * Several session names can point at the same address, so each key maps to a set of names.
     */
    private final Map<InetSocketAddress, Set<String>> sessionNameByAddress = new HashMap<InetSocketAddress, Set<String>>();

    private Connector connector;

    public TcpTransportSessionBinderImpl() {
    }

    public void setAddressBySessionName(Map<String, String> addressBySessionName)
            throws UnknownHostException {

        this.addressBySessionName = addressBySessionName;
        Set<Entry<String, String>> entrySet = addressBySessionName.entrySet();
        for (Iterator<Entry<String, String>> it = entrySet.iterator(); it.hasNext();) {
            Entry<String, String> entry = it.next();
            String address = entry.getValue();
            String[] split = address.split(":");
            // getByName may resolve a host name, throwing UnknownHostException, and a non-numeric
            // port throws NumberFormatException.
            InetSocketAddress socketAddress = new InetSocketAddress(InetAddress.getByName(split[0]), Integer.parseInt(split[1]));
            Set<String> set = sessionNameByAddress.get(socketAddress);
            if (set == null) {
                set = new HashSet<String>();
                sessionNameByAddress.put(socketAddress, set);
            }
            // The HashSet keeps each name once for the address.
            set.add(entry.getKey());
        }
    }

    /**
     * Does nothing, since bindings come only from the static address table.
     */
    public void onConnectionUnbound(Object connectionCtx, Session session) {
    }

    public Collection<Session> getBoundSessions(Object connectionContext) {
        List<Session> res = new ArrayList<Session>();
        // The connection's peer address is the key of the address map.
        for (Iterator<String> iterator = sessionNameByAddress.get(((Connection) connectionContext).getAddress()).iterator(); iterator.hasNext();) {
            String sessionName = iterator.next();
            // Sessions are looked up by name through the connector on each call, so results
            // reflect the connector's current registry.
            res.add(connector.lookupSession(sessionName));
        }

        return res;
    }

    public void setConnector(Connector connector) {
        this.connector = connector;
    }
}
