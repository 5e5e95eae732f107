package com.bravano.vvportal.training.holder;

import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;
import com.bravano.vvportal.training.datasource.UserGradeWithTrainings;

public class GradesWithTraining {
    public final UserGradeTrainingBean training;
    public final UserGradeWithTrainings gradeInfo;

    /**
     * The first argument, named gradeBean, is stored as training. Both fields are final after
     * this.
     */
    public GradesWithTraining(UserGradeTrainingBean gradeBean, UserGradeWithTrainings gradeInfo) {
        this.training = gradeBean;
        this.gradeInfo = gradeInfo;
    }
}
