package xmpp.manager;

import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.Collection;
import java.util.Iterator;

import xmpp.model.LoginConfig;
import xmpp.service.ClientConServer;

/**
 * Holds the chat-room connection made from a {@link LoginConfig} (the caller connects and logs
 * in) and joins or creates multi-user rooms on the server's MUC service.
 */
public class XmppConnectionManager {
    private static final String TAG = "XmppConnectionManager";
    private static XmppConnectionManager instance;

    private LoginConfig loginConfig;
    private XMPPConnection connection;
    private MultiUserChat muc;

    public static synchronized XmppConnectionManager getInstance() {
        if (instance == null) {
            instance = new XmppConnectionManager();
        }
        return instance;
    }

    /** Makes a new, not yet connected connection for the config's host, port and service name. */
    public synchronized void init(LoginConfig config) {
        loginConfig = config;
        ConnectionConfiguration cc = ClientConServer.newConfiguration(config.getXmppHost(),
                config.getXmppPort(), config.getXmppServiceName());
        cc.setSendPresence(!config.isNovisible());
        connection = new XMPPConnection(cc);
    }

    public synchronized XMPPConnection getConnection() {
        return connection;
    }

    public synchronized void setMuc(MultiUserChat muc) {
        this.muc = muc;
    }

    /**
     * Joins an existing room as the user's name. Returns null when the room does not exist yet
     * or the join fails (not logged in, nick taken, ...).
     */
    public MultiUserChat joinRoom(String user, String roomName) {
        if (user == null) {
            return null;
        }
        try {
            String room = roomJid(roomName);
            MultiUserChat.getRoomInfo(connection, room); // throws item-not-found for a new room
            MultiUserChat chat = new MultiUserChat(connection, room);
            chat.join(nickname(user));
            return chat;
        } catch (Exception e) {
            Log.w(TAG, "join " + roomName + " failed: " + e);
            return null;
        }
    }

    /**
     * Creates the room by joining it (the server makes a new room, locked, with the joiner as
     * owner) and unlocks it by submitting its configuration form: persistent, and password
     * protected when a password is given. Smack's own create() is not used: it wants the creation
     * status as the only status of the reply and leaves (destroying the room) otherwise. When the
     * room already existed the join stands and the form is refused. Returns the room object,
     * joined or not, and keeps it as the current room; null only when the connection was never
     * established (Smack makes no room object then).
     */
    public MultiUserChat createRoom(String roomName, String password) {
        String nick = nickname(connection.getUser() != null ? connection.getUser() : loginConfig.getUsername());
        MultiUserChat chat = null;
        try {
            chat = new MultiUserChat(connection, roomJid(roomName));
            chat.join(nick, password);
            Form form = chat.getConfigurationForm();
            Form submit = form.createAnswerForm();
            for (Iterator<FormField> it = form.getFields(); it.hasNext(); ) {
                FormField field = it.next();
                if (!FormField.TYPE_HIDDEN.equals(field.getType()) && field.getVariable() != null) {
                    submit.setDefaultAnswer(field.getVariable());
                }
            }
            setAnswer(submit, "muc#roomconfig_persistentroom", true);
            if (password != null && password.length() > 0) {
                setAnswer(submit, "muc#roomconfig_passwordprotectedroom", true);
                if (submit.getField("muc#roomconfig_roomsecret") != null) {
                    submit.setAnswer("muc#roomconfig_roomsecret", password);
                }
            }
            chat.sendConfigurationForm(submit);
        } catch (Exception e) {
            Log.w(TAG, "create " + roomName + " failed: " + e);
        }
        setMuc(chat);
        return chat;
    }

    private static void setAnswer(Form form, String variable, boolean value) {
        if (form.getField(variable) != null) {
            form.setAnswer(variable, value);
        }
    }

    /** "room@" + the server's MUC service, found by service discovery, else "conference.<service>". */
    private String roomJid(String roomName) {
        String service = null;
        try {
            Collection<String> services = MultiUserChat.getServiceNames(connection);
            if (!services.isEmpty()) {
                service = services.iterator().next();
            }
        } catch (Exception e) {
            Log.w(TAG, "no MUC service found: " + e);
        }
        if (service == null) {
            service = "conference." + connection.getServiceName();
        }
        return roomName + "@" + service;
    }

    /** The local part of a JID; a bare name is used as it is. */
    private static String nickname(String user) {
        String name = user == null ? "" : StringUtils.parseName(user);
        return name.length() > 0 ? name : user;
    }
}
