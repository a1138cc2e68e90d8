// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; a signed-in account: its open id, platform and creation time.
package com.qmo.game.mpsdk.base;

public class Account {
    private final String openId;
    private final String platform;
    private final long createTime;

    Account(String openId, String platform, long createTime) {
        this.openId = openId;
        this.platform = platform;
        this.createTime = createTime;
    }

    public String getOpenId() {
        return openId;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "Account{openId=" + openId + ", platform=" + platform + ", createTime=" + createTime + "}";
    }
}
