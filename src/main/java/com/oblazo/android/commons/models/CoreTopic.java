/*
 * Plain mutable model: each property has a private field with an unchecked getter and setter, so
 * values stay exactly as set.
 */
package com.oblazo.android.commons.models;

/**
 * Fields shared by the topics of every channel.
 */
public class CoreTopic {

    /**
     * Strings start null, so callers reading code or name must allow for an unset value.
     */
    private String code;
    private String name;
    /**
     * Primitive flags, so unset ones read false rather than null.
     */
    private boolean visible;
    private boolean subscribed;
    private String parentCode;
    /**
     * Null until set; Channel's only value is PUSH.
     */
    private Channel channel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }
}
