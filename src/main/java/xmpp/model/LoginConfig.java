/*
 * Holds the settings for one login to the chat server: host, port, service name, account name,
 * password and three flags. Every accessor just stores or returns a field with no checks, so nulls
 * and a zero port pass through unchanged. Password, remember and firstStart have setters here but
 * no getters.
 */
package xmpp.model;

/** Where and as whom to log in to the chat server. */
public class LoginConfig {
    private String xmppHost;
    /**
     * Starts at 0 until setXmppPort is called; nothing here checks the range.
     */
    private int xmppPort;
    private String xmppServiceName;
    private String username;
    private String password;
    private boolean novisible;
    private boolean remember;
    private boolean firstStart;

    public String getXmppHost() {
        return xmppHost;
    }

    public void setXmppHost(String xmppHost) {
        this.xmppHost = xmppHost;
    }

    public int getXmppPort() {
        return xmppPort;
    }

    public void setXmppPort(int xmppPort) {
        this.xmppPort = xmppPort;
    }

    public String getXmppServiceName() {
        return xmppServiceName;
    }

    public void setXmppServiceName(String xmppServiceName) {
        this.xmppServiceName = xmppServiceName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** True logs in without sending the initial available presence. */
    public boolean isNovisible() {
        return novisible;
    }

    public void setNovisible(boolean novisible) {
        this.novisible = novisible;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }
}
