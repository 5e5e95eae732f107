/*
 * Declares the per-member storage operations for user groups and their trainings. Reads are by
 * `memberId`, and training deletes are by group id.
 */
package com.bravano.vvportal.training.datasource;

import java.util.List;

public interface UserGradeDao {

    List<UserGradeWithTrainings> getUserGradeWithTrainings(int memberId);

    /**
     * The returned ids are of the kind that `deleteUserGradeTrainingListByGroupIds` takes.
     */
    List<Integer> getUserGradeIdListByUser(int memberId);

    void insertUserGradeList(List<? extends UserGradeBean> userGradeBeans);

    void insertUserGradeTrainingList(List<UserGradeTrainingBean> userTrainingBeans);

    void deleteUserGradeListByUser(int memberId);

    void deleteUserGradeTrainingListByGroupIds(List<Integer> groupIds);

}
