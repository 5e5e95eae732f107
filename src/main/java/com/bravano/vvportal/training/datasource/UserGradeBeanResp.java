/*
 * Extends the group bean with the JSON `training_list` for that group. Because the DAO's group
 * insert accepts any subtype of UserGradeBean, a list of these can be stored directly, but that
 * insert binds only the four inherited columns. The nested trainings have to go through the
 * separate training insert.
 */
package com.bravano.vvportal.training.datasource;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserGradeBeanResp extends UserGradeBean {

    @SerializedName("training_list")
    private List<UserGradeTrainingBean> userGradeTrainingBeans;

    public UserGradeBeanResp(int memberId, int groupId, String groupName, int userCount, List<UserGradeTrainingBean> userGradeTrainingBeans) {
        super(memberId, groupId, groupName, userCount);
        this.userGradeTrainingBeans = userGradeTrainingBeans;
    }

    public List<UserGradeTrainingBean> getUserGradeTrainingBeans() {
        return userGradeTrainingBeans;
    }

    public void setUserGradeTrainingBeans(List<UserGradeTrainingBean> userGradeTrainingBeans) {
        this.userGradeTrainingBeans = userGradeTrainingBeans;
    }
}
