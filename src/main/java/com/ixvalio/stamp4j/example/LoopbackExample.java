/*
 * Runs a STAMP server and client against each other in one process over TCP on the loopback
 * address. main finds a free port and passes it to configure, which gives both connectors the same
 * address and a one-session configuration. It calls init before lookupSession, and sets the
 * receptors before start so that no delivery is missed. It then waits for both sessions to reach
 * RUNNING, sends one business message built by order in each direction, and stops the client
 * before the server.
 */
package com.ixvalio.stamp4j.example;

import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.sl.TcpSocketConfiguration;
import com.ixvalio.stamp4j.Connector;
import com.ixvalio.stamp4j.Field;
import com.ixvalio.stamp4j.MemoryMessageStoreFactory;
import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.STAMPBusinessContent;
import com.ixvalio.stamp4j.STAMPBusinessContentFactory;
import com.ixvalio.stamp4j.STAMPClient;
import com.ixvalio.stamp4j.STAMPControlDictionary;
import com.ixvalio.stamp4j.STAMPServer;
import com.ixvalio.stamp4j.STAMPSessionConfiguration;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.tcp.STAMPTcpTransportFactory;

import java.net.ServerSocket;
import java.util.Collections;

/**
 * A STAMPServer and a STAMPClient over TCP on 127.0.0.1: both sessions log on, one business
 * message goes each way, then both connectors stop.
 */
public class LoopbackExample {

    public static void main(String[] args) throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // server can bind the same number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        STAMPServer server = new STAMPServer();
        server.setBeanName("server");
        configure(server, port, "S1");
        STAMPClient client = new STAMPClient();
        client.setBeanName("client");
        configure(client, port, "C1");

        server.init();
        client.init();
        Session serverSession = server.lookupSession("S1");
        Session clientSession = client.lookupSession("C1");
        serverSession.setBusinessMessageReceptor((session, msg) -> System.out.println("server received: " + msg));
        clientSession.setBusinessMessageReceptor((session, msg) -> System.out.println("client received: " + msg));
        server.start();
        client.start();

        // Polls at most 100 times at 100 ms, about 10 seconds, then goes on even if a session is
        // not RUNNING; the print below shows the states actually reached.
        for (int i = 0; i < 100 && (serverSession.getCurrentState() != SessionState.RUNNING
                || clientSession.getCurrentState() != SessionState.RUNNING); i++) {
            Thread.sleep(100);
        }
        System.out.println("client " + clientSession.getCurrentState() + ", server " + serverSession.getCurrentState());

        clientSession.sendBusiness(order(clientSession, "Order", "ABC-1"));
        serverSession.sendBusiness(order(serverSession, "Trade", "ABC-1"));
        // The pause gives both receptors time to print before the connectors stop.
        Thread.sleep(500);

        client.stop();
        server.stop();
    }

    private static void configure(Connector connector, int port, String name) {
        TcpConfiguration tcp = new TcpConfiguration();
        tcp.getTcpSocketConfigurations().add(new TcpSocketConfiguration("127.0.0.1", port));
        STAMPTcpTransportFactory factory = new STAMPTcpTransportFactory();
        factory.setTcpConfiguration(tcp);
        connector.setTransportFactory(factory);

        STAMPSessionConfiguration conf = new STAMPSessionConfiguration();
        conf.setName(name);
        conf.setSourceAddress("AAA");
        conf.setDestAddress("BBB");
        // With both MD5 options off, neither side needs a shared password.
        conf.setMD5MessageAuth(false);
        conf.setMD5SessionAuth(false);
        conf.setMessageStoreFactory(new MemoryMessageStoreFactory());
        conf.setBusinessContentFactory(new STAMPBusinessContentFactory());
        connector.setSessionConfigurations(Collections.singletonList(conf));
    }

    private static Msg order(Session session, String businessClass, String orderId) {
        STAMPBusinessContent content = new STAMPBusinessContent();
        // The business class field is added first; a session refuses a business message without it
        // with a SessionException.
        Field field = new Field(STAMPControlDictionary.BusinessClass.getIdentifier());
        field.setValue(businessClass);
        content.addField(field);
        field = new Field("11");
        field.setValue(orderId);
        content.addField(field);
        Msg msg = session.createMsg();
        msg.setBusinessContent(content);
        return msg;
    }
}
