package com.bravano.vvportal.training.holder;

import com.bravano.vvportal.training.datasource.TeachClassBean;

/**
 * Wraps one TeachClassBean. There is no setter, so the reference stays as constructed.
 */
public class TrainingBeanHolder {
    private TeachClassBean trainingBean;

    public TrainingBeanHolder(TeachClassBean trainingBean) {
        this.trainingBean = trainingBean;
    }

    public TeachClassBean getTrainingBean() {
        return trainingBean;
    }
}
