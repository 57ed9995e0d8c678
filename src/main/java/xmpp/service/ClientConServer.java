package xmpp.service;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Opens the app-wide XMPP connection to the chat server (service name = host) and keeps it in
 * {@link #connection} until {@link #logoff()}. It only connects; account work is done by
 * {@link UserOperateService} on this connection.
 */
public class ClientConServer {

    /** The open connection, or null before the first connect and after logoff. */
    public static XMPPConnection connection;

    static {
        // Plain PLAIN first: the server offers it without TLS, and Smack 3.2 knows no SCRAM.
        SASLAuthentication.supportSASLMechanism("PLAIN", 0);
    }

    /** Connects to host:port, replacing (and closing) any earlier connection. */
    public ClientConServer(String host, int port) throws XMPPException {
        XMPPConnection con = new XMPPConnection(newConfiguration(host, port, host));
        con.connect();
        synchronized (ClientConServer.class) {
            logoff();
            connection = con;
        }
    }

    /** Disconnects and forgets the connection. */
    public static synchronized void logoff() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /** Settings for a server without TLS: no STARTTLS, SASL on, no automatic reconnection. */
    public static ConnectionConfiguration newConfiguration(String host, int port, String serviceName) {
        ConnectionConfiguration config = new ConnectionConfiguration(host, port, serviceName);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSASLAuthenticationEnabled(true);
        config.setReconnectionAllowed(false);
        return config;
    }
}
