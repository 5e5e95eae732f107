/*
 * Pairs one UserGradeBean with the list of UserGradeTrainingBean entries that go with it. The
 * constructor and setters store the references as given, and the getters return those same
 * objects.
 */
package com.bravano.vvportal.training.datasource;

import java.util.List;

public class UserGradeWithTrainings {
    private UserGradeBean userGradeBean;
    private List<UserGradeTrainingBean> userGradeTrainingBeans;

    public UserGradeWithTrainings(UserGradeBean userGradeBean, List<UserGradeTrainingBean> userGradeTrainingBeans) {
        this.userGradeBean = userGradeBean;
        this.userGradeTrainingBeans = userGradeTrainingBeans;
    }

    public UserGradeBean getUserGradeBean() {
        return userGradeBean;
    }

    /**
     * Returns the held list itself, so a caller's changes to it are seen through every reference
     * to this object.
     */
    public List<UserGradeTrainingBean> getUserGradeTrainingBeans() {
        return userGradeTrainingBeans;
    }

    public void setUserGradeBean(UserGradeBean userGradeBean) {
        this.userGradeBean = userGradeBean;
    }

    public void setUserGradeTrainingBeans(List<UserGradeTrainingBean> userGradeTrainingBeans) {
        this.userGradeTrainingBeans = userGradeTrainingBeans;
    }
}
