/*
 * Holds one training record tied to a grade, with its book, company, teacher and timing data. Each
 * field carries a @SerializedName with its snake_case JSON key, so Gson can fill or write the
 * object by key. The constructor and setters let code build or change it by hand. Getters and
 * setters read and write the fields without checks, and toString prints only three ids.
 */
package com.bravano.vvportal.training.datasource;

import com.google.gson.annotations.SerializedName;

public class UserGradeTrainingBean {
    /**
     * Gson matches this JSON key, not the field name, so renaming the Java field keeps parsing
     * intact, but changing the string changes which key is read.
     */
    @SerializedName("training_id")
    private int trainingId;
    @SerializedName("training_name")
    private String trainingName;
    @SerializedName("training_start_time")
    private long trainingStartTime;
    /**
     * The start, end, create and update times are kept as raw longs; nothing here converts or
     * compares them.
     */
    @SerializedName("training_end_time")
    private long trainingEndTime;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("update_time")
    private long updateTime;
    @SerializedName("company_id")
    private int companyId;
    @SerializedName("training_type")
    private int trainingType;
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("book_type")
    private int bookType;
    @SerializedName("book_cover_url")
    private String bookCoverUrl;
    @SerializedName("company_identifier")
    private String companyIdentifier;

    /**
     * Declared apart from the other fields, yet the constructor takes it as its second argument,
     * right after trainingId.
     */
    @SerializedName("training_identifier")
    private String trainingIdentifier;
    /**
     * The teachers come as one String, not a list; any splitting is left to the caller.
     */
    @SerializedName("teachers")
    private String teachers;
    @SerializedName("book_identifier")
    private String bookIdentifier;

    /**
     * Argument order differs from field order: trainingIdentifier comes second, and bookIdentifier
     * sits between bookId and bookType. Positional calls must follow this signature; for example,
     * the twelfth argument is bookIdentifier.
     */
    public UserGradeTrainingBean(int trainingId, String trainingIdentifier, String trainingName, long trainingStartTime, long trainingEndTime, long createTime, long updateTime, int companyId, int trainingType, int groupId, int bookId, String bookIdentifier, int bookType, String bookCoverUrl, String companyIdentifier, String teachers) {
        this.trainingId = trainingId;
        this.trainingIdentifier = trainingIdentifier;
        this.trainingName = trainingName;
        this.trainingStartTime = trainingStartTime;
        this.trainingEndTime = trainingEndTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.companyId = companyId;
        this.trainingType = trainingType;
        this.groupId = groupId;
        this.bookId = bookId;
        this.bookIdentifier = bookIdentifier;
        this.bookType = bookType;
        this.bookCoverUrl = bookCoverUrl;
        this.companyIdentifier = companyIdentifier;
        this.teachers = teachers;
    }

    /**
     * Getters return the fields as stored; a string missing from the parsed JSON stays null.
     */
    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookIdentifier() {
        return bookIdentifier;
    }

    public int getBookType() {
        return bookType;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyIdentifier() {
        return companyIdentifier;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getTeachers() {
        return teachers;
    }

    public long getTrainingEndTime() {
        return trainingEndTime;
    }

    public int getTrainingId() {
        return trainingId;
    }

    public String getTrainingIdentifier() {
        return trainingIdentifier;
    }

    public String getTrainingName() {
        return trainingName;
    }

    public long getTrainingStartTime() {
        return trainingStartTime;
    }

    public int getTrainingType() {
        return trainingType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters assign without validation and replace whatever Gson or the constructor set.
     */
    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookIdentifier(String bookIdentifier) {
        this.bookIdentifier = bookIdentifier;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyIdentifier(String companyIdentifier) {
        this.companyIdentifier = companyIdentifier;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }

    public void setTrainingEndTime(long trainingEndTime) {
        this.trainingEndTime = trainingEndTime;
    }

    public void setTrainingId(int trainingId) {
        this.trainingId = trainingId;
    }

    public void setTrainingIdentifier(String trainingIdentifier) {
        this.trainingIdentifier = trainingIdentifier;
    }

    public void setTrainingName(String trainingName) {
        this.trainingName = trainingName;
    }

    public void setTrainingStartTime(long trainingStartTime) {
        this.trainingStartTime = trainingStartTime;
    }

    public void setTrainingType(int trainingType) {
        this.trainingType = trainingType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Only trainingId, bookId and groupId are printed, for example "TrainingBean{trainingId=7,
     * bookId=12, groupId=3}"; the label reads TrainingBean, not the class name.
     */
    @Override
    public String toString() {
        return "TrainingBean{" +
                "trainingId=" + trainingId +
                ", bookId=" + bookId +
                ", groupId=" + groupId +
                '}';
    }
}
