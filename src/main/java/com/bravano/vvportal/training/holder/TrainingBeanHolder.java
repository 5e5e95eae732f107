package com.bravano.vvportal.training.holder;

import com.bravano.vvportal.training.datasource.TrainingBean;

/**
 * Wraps one TrainingBean. There is no setter, so the reference stays as constructed.
 */
public class TrainingBeanHolder {
    private TrainingBean trainingBean;

    public TrainingBeanHolder(TrainingBean trainingBean) {
        this.trainingBean = trainingBean;
    }

    public TrainingBean getTrainingBean() {
        return trainingBean;
    }
}
