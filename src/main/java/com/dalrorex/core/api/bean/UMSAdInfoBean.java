/*
 * Holds one ad slot entry: a channel and a code, plus a play priority and an automatic reload
 * interval. Both numbers default to 0 when a config entry omits them. UMSConfigBean fills these
 * entries from its JSON lists.
 */
package com.dalrorex.core.api.bean;

/**
 * 单条信息
 */
public class UMSAdInfoBean {

    /** 渠道信息ID */
    private String code;
    private String channel;
    /** 播放优先级 */
    private int playprior = 0;
    /** 自动重新加载间隔 */
    private int loadinterval = 0;

    /**
     * Sets only channel and code, so playprior and loadinterval keep their default of 0. Neither
     * argument is checked, and null is stored as given.
     */
    public static UMSAdInfoBean create(String channel, String code) {
        UMSAdInfoBean infoBean = new UMSAdInfoBean();
        infoBean.setCode(code);
        infoBean.setChannel(channel);
        return infoBean;
    }

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public int getLoadinterval() {
        return loadinterval;
    }

    public int getPlayprior() {
        return playprior;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoadinterval(int loadinterval) {
        this.loadinterval = loadinterval;
    }

    public void setPlayprior(int playprior) {
        this.playprior = playprior;
    }

    @Override
    public String toString() {
        return "ConfigBean{" +
                "code='" + code + '\'' +
                ", channel='" + channel + '\'' +
                ", playprior='" + playprior + '\'' +
                ", loadinterval='" + loadinterval + '\'' +
                '}';
    }
}
