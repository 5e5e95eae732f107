/*
 * Holds one user group: its id, name and member count from JSON, plus a `memberId` that JSON never
 * sets. The DAO stores all four values as columns of the UserGradeBean table and rebuilds the bean
 * through the constructor. `memberId` is the column the DAO uses to select and delete one member's
 * groups.
 */
package com.bravano.vvportal.training.datasource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserGradeBean {

    /**
     * This is never filled from JSON, so it must be set before inserting, or rows will land under
     * member 0.
     */
    @Expose(deserialize = false,serialize = false)
    private int memberId;
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("user_count")
    private int userCount;

    /**
     * The DAO calls this with the four columns read back in memberId, groupId, groupName,
     * userCount order.
     */
    public UserGradeBean(int memberId, int groupId, String groupName, int userCount) {
        this.memberId = memberId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.userCount = userCount;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
