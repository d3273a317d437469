// Stand-in for Tencent Bugly's init strategy: keeps the channel.
package com.tencent.bugly;

public class BuglyStrategy {

    private String appChannel;

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppChannel() {
        return appChannel;
    }
}
