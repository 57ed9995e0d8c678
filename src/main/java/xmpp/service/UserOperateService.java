package xmpp.service;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.XMPPException;

import java.util.Map;

/** Account operations on the connection opened by {@link ClientConServer}. */
public class UserOperateService {

    /**
     * Registers name/password in band (XEP-0077), sending the extra attributes with it. Throws
     * when there is no connection or the server refuses (for example, the name is taken).
     */
    public void regAccount(String name, String password, Map<String, String> attributes) throws XMPPException {
        if (ClientConServer.connection == null || !ClientConServer.connection.isConnected()) {
            throw new XMPPException("Not connected to the chat server");
        }
        new AccountManager(ClientConServer.connection).createAccount(name, password, attributes);
    }
}
