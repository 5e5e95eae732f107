/*
 * Pairs a UserGradeTrainingBean with a UserGradeWithTrainings in public final fields, the same
 * shape as GradesWithTraining, but with the second field named grades.
 */
package com.bravano.vvportal.training.holder;

import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;
import com.bravano.vvportal.training.datasource.UserGradeWithTrainings;

public class TrainingWithGrades {
    public final UserGradeTrainingBean training;
    public final UserGradeWithTrainings grades;
    public TrainingWithGrades(UserGradeTrainingBean training, UserGradeWithTrainings grades) {
        this.training = training;
        this.grades = grades;
    }
}
