/*
 * Holds one platform message as plain fields, filled through setters and read back through
 * getters.
 */
package com.obvivio.modular.about.adp.Entity;

/**
 * One platform message row. Every field is a String stored as given.
 */
public class Message_PingTai_Entity {

    /**
     * Ten text fields, each with a getter and a setter that pass the value through unchanged.
     */
    private String id;
    /**
     * msgType, msgStatus and msgFlag are kept as the raw text given. No set of allowed values is
     * checked here, so callers compare the strings themselves.
     */
    private String msgType;
    /**
     * Sender and receiver ids are independent strings; nothing here ties either of them to the
     * current user.
     */
    private String sendUserId;
    private String receiveUserId;
    private String msgStatus;
    private String msgFlag;
    private String msgTitle;
    private String msgContent;
    /**
     * createTime is unparsed text, so sorting messages by it compares strings unless the caller
     * parses it first.
     */
    private String createTime;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(String msgFlag) {
        this.msgFlag = msgFlag;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
