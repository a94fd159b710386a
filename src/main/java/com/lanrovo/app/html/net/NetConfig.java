/*
 * A lazily created singleton that maps the selected environment to a base host. The environment
 * starts as RELEASE and can be changed through setNetType, which affects only later getNetHost
 * calls.
 */
package com.lanrovo.app.html.net;

public class NetConfig {
    private String BASE_URL_TEST="https://app-dev.example";
    private String BASE_URL_DEV="https://app-dev.example";
    private String BASE_URL_RELEASE="https://app-dev.example";
    private NetType type = NetType.RELEASE; //初始设定网络环境
    private static NetConfig config;

    private NetConfig() {
    }

    public static NetConfig get() {
        // Double-checked: the lock is taken only while no instance exists, and the second check
        // stops two threads that both saw null from creating two instances.
        if (config == null) {
            synchronized (NetConfig.class) {
                if (config == null) {
                    config = new NetConfig();
                }
            }
        }
        return config;
    }

    public void setNetType(NetType netType) {
        this.type = netType;
    }

    public String getNetHost() {
        switch (type) {
            case TEST:
                return BASE_URL_TEST;
            case DEV:
                return BASE_URL_DEV;
            case RELEASE:
                return BASE_URL_RELEASE;
            default:
                return BASE_URL_RELEASE;
        }
    }

    public enum NetType {
        TEST, DEV, RELEASE
    }
}
