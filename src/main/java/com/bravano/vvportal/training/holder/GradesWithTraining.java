/*
 * Pairs one training with a UserGradeWithTrainings in public final fields, which are read directly
 * without getters.
 */
package com.bravano.vvportal.training.holder;

import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;
import com.bravano.vvportal.training.datasource.UserGradeWithTrainings;

public class GradesWithTraining {
    public final UserGradeTrainingBean training;
    /**
     * Holds the same type as the grades field of TrainingWithGrades, under a different field name.
     */
    public final UserGradeWithTrainings gradeInfo;

    /**
     * Both fields are final after this.
     */
    public GradesWithTraining(UserGradeTrainingBean training, UserGradeWithTrainings gradeInfo) {
        this.training = training;
        this.gradeInfo = gradeInfo;
    }
}
