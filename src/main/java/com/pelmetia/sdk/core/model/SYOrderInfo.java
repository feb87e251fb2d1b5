/*
 * Holds one payment order that SYSDK.pay hands unchanged to ISYApi.pay: who pays (uid, app,
 * server, role), what is bought (product, count, quantifier, amount) and the game's own order id
 * with its extra text. Every value is a String stored exactly as given, with no parsing, range
 * check or null check, so the caller chooses the formats and the receiver must cope with fields
 * left null.
 */
package com.pelmetia.sdk.core.model;

/**
 * 渠道支付订单
 */
public class SYOrderInfo {
    private String mUid;
    private String mAppId;
    private String mServerId;
    private String mServerName;
    private String mRoleId;
    private String mRoleName;
    private String mRoleLevel;
    /**
     * The game's own order id. Each ISdkResultListener pay callback takes a cpOrderId, which lets
     * a game match a result to the order it created.
     */
    private String mCpOrderId;
    /**
     * The amount is kept as text: "6" is stored as "6" and is never converted to a number here.
     */
    private String mMoney;
    private String mProductId;
    private String mProductName;
    private String mProductDesc;
    private String mCount;
    private String mQuantifier;
    private String mTime;
    /**
     * Free text that the game attaches to the order. onPaySuccess receives an extString next to
     * the two order ids.
     */
    private String mExtString;
    private String mOrderId;

    public void setUid(String uid) {
        mUid = uid;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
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

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        mRoleLevel = roleLevel;
    }

    public String getCpOrderId() {
        return mCpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setProductDesc(String productDesc) {
        mProductDesc = productDesc;
    }

    public void setCount(String count) {
        mCount = count;
    }

    public void setQuantifier(String quantifier) {
        mQuantifier = quantifier;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getExtString() {
        return mExtString;
    }

    public void setExtString(String extString) {
        mExtString = extString;
    }

    public String getOrderId() {
        return mOrderId;
    }
}
