/*
 * Carries a game role's state to ISYApi.submitRoleInfo by way of SYSDK.submitRoleInfo. This covers
 * identity (id, name, level, server), progress (fight value, money, vip, level time), party
 * fields, gender, profession, friends and an attachment. Every value is a String stored exactly as
 * set, with no validation, and any field never set reads back as null.
 */
package com.pelmetia.sdk.core.model;

/**
 * 渠道角色信息
 */
public class SYRoleInfo {
    private String mRoleId;
    private String mRoleName;
    private String mRoleLevel;
    private String mServerId;
    private String mServerName;
    /**
     * Times are plain Strings, so this class fixes no format and no time zone. The caller and the
     * receiver must agree on one.
     */
    private String mRoleCreateTime;
    private String mFightValue;
    private String mMoneyNum;
    private String mVip;
    private String mRoleLevelTime;
    /**
     * Each of the four party fields has its own setter, so any of them may be filled while the
     * others stay null.
     */
    private String mPartyId;
    private String mPartyName;
    private String mPartyRoleId;
    private String mPartyRoleName;
    private String mGender;
    private String mProfessionId;
    private String mProfession;
    /**
     * The whole friend list is one String. The caller decides how the entries are joined into it.
     */
    private String mFriendList;
    /**
     * Free extra text with no structure imposed here.
     */
    private String mAttach;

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

    public void setRoleCreateTime(String roleCreateTime) {
        mRoleCreateTime = roleCreateTime;
    }

    public String getFightValue() {
        return mFightValue;
    }

    public void setFightValue(String fightValue) {
        mFightValue = fightValue;
    }

    public void setMoneyNum(String moneyNum) {
        mMoneyNum = moneyNum;
    }

    public void setVip(String vip) {
        mVip = vip;
    }

    public void setRoleLevelTime(String roleLevelTime) {
        mRoleLevelTime = roleLevelTime;
    }

    public void setPartyId(String partyId) {
        mPartyId = partyId;
    }

    public void setPartyName(String partyName) {
        mPartyName = partyName;
    }

    public void setPartyRoleId(String partyRoleId) {
        mPartyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        mPartyRoleName = partyRoleName;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setProfessionId(String professionId) {
        mProfessionId = professionId;
    }

    public void setProfession(String profession) {
        mProfession = profession;
    }

    public void setFriendList(String friendList) {
        mFriendList = friendList;
    }

    public void setAttach(String attach) {
        mAttach = attach;
    }
}
