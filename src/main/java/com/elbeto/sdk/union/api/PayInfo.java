/*
 * Mutable holder for one purchase request that the game fills in and passes to the plugin's pay
 * method; it only stores values and checks none of them. serverPayData carries the order fields as
 * server-issued JSON text, while the server, role and product fields describe who is buying what.
 */
package com.elbeto.sdk.union.api;

/**
 * 游戏支付信息；订单字段取自服务器下发的serverPayData(JSON)
 */
public class PayInfo {
    private String mServerPayData;
    private String mServerId;
    private String mServerName;
    private String mRoleId;
    private String mRoleName;
    /**
     * Role level is held as text, like every field here, so a numeric level must be formatted by
     * the caller.
     */
    private String mRoleLevel;
    private String mProductId;
    private String mProductName;

    public String getServerPayData() {
        return mServerPayData;
    }

    public void setServerPayData(String serverPayData) {
        mServerPayData = serverPayData;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        mRoleLevel = roleLevel;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }
}
