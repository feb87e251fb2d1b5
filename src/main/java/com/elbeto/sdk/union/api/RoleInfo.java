/*
 * Mutable holder of role data that the game passes to the plugin when reporting a role or exiting;
 * all seven fields are plain strings with no checks. Role power and level are kept as text,
 * matching the string parameters that KyzhLib.pushRoleInfo takes.
 */
package com.elbeto.sdk.union.api;

/**
 * 游戏角色信息
 */
public class RoleInfo {
    /**
     * Free-form text set by the caller; nothing in this class checks or limits its values.
     */
    private String mType;
    private String mRoleId;
    private String mRoleName;
    private String mRoleLevel;
    private String mRolePower;
    private String mServerId;
    private String mServerName;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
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

    public String getRolePower() {
        return mRolePower;
    }

    public void setRolePower(String rolePower) {
        mRolePower = rolePower;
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
}
