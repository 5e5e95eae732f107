/*
 * Defines the record for one teaching class, as read from JSON and passed around as a Serializable
 * object. Gson fills the snake_case keys into the fields. The three @Expose fields with both flags
 * false (`_id`, `memberId`, `enterpriseId`) are the local extras that Gson is told not to read or
 * write when it honours @Expose. Beyond the getters and setters, the bean builds two derived
 * values: a date-range label from the second-based start and end times, and a detail-page URL.
 * Both of these read state outside the instance.
 */
package com.bravano.vvportal.training.datasource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.prefs.AppPrefs;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TeachClassBean implements Serializable {

    /**
     * One formatter is shared by every instance, and `setFormat` replaces it for all of them at
     * once. Being static, it is never written out when an instance is serialized.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Expose(deserialize = false, serialize = false)
    private int _id;
    @Expose(deserialize = false, serialize = false)
    private int memberId;
    @Expose(deserialize = false, serialize = false)
    private int enterpriseId;
    @SerializedName("training_id")
    private int trainingId;
    @SerializedName("training_name")
    private String trainingName;
    @SerializedName("training_start_time")
    private long trainingStartTime;
    @SerializedName("training_end_time")
    private long trainingEndTime;
    @SerializedName("training_type")
    private int trainingType;
    /**
     * This is held as a long even though the other counts in the bean are int. JSON values beyond
     * the int range therefore still fit.
     */
    @SerializedName("limit_user_cnt")
    private long limitUserCnt;
    @SerializedName("group_identifier")
    private String groupIdentifier;
    @SerializedName("is_report")
    private int isReport;
    @SerializedName("report_way")
    private int reportWay;

    /**
     * The parameters follow the field order exactly, so callers must pass the three local values
     * first and the JSON-mapped values after them.
     */
    public TeachClassBean(int _id, int memberId, int enterpriseId, int trainingId, String trainingName, long trainingStartTime, long trainingEndTime, int trainingType, long limitUserCnt, String groupIdentifier, int isReport, int reportWay) {
        this._id = _id;
        this.memberId = memberId;
        this.enterpriseId = enterpriseId;
        this.trainingId = trainingId;
        this.trainingName = trainingName;
        this.trainingStartTime = trainingStartTime;
        this.trainingEndTime = trainingEndTime;
        this.trainingType = trainingType;
        this.limitUserCnt = limitUserCnt;
        this.groupIdentifier = groupIdentifier;
        this.isReport = isReport;
        this.reportWay = reportWay;
    }

    public static SimpleDateFormat getFormat() {
        return format;
    }

    public static void setFormat(SimpleDateFormat format) {
        TeachClassBean.format = format;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public String getGroupIdentifier() {
        return groupIdentifier;
    }

    public int getIsReport() {
        return isReport;
    }

    public long getLimitUserCnt() {
        return limitUserCnt;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getReportWay() {
        return reportWay;
    }

    // Start and end times are stored in seconds
    public String getTimeText() {
        // Each stored second value is multiplied by 1000 to give the milliseconds that Date
        // expects. For example, 1600000000 becomes 1600000000000, which the yyyy-MM-dd pattern
        // prints as a day. The result is the literal prefix, the start day, the literal separator
        // and the end day.
        return "时间:" + format.format(new Date(trainingStartTime * 1000L)) + " 至 " + format.format(new Date(trainingEndTime * 1000L));
    }

    public long getTrainingEndTime() {
        return trainingEndTime;
    }

    public int getTrainingId() {
        return trainingId;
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

    /**
     * The URL is rebuilt on every call. It starts from the current H5 domain in AppPrefs and the
     * current user's id from BaseApplication, so it follows whatever those hold at call time. For
     * trainingId 12 the query part is "?tid=12&s=4&user_id=<id>&system=2".
     */
    public String getUrl() {
        String url = AppPrefs.getH5Domain() + "/app/dm/tearchClassDetail/1503992207";
        url = url + "?tid=" + trainingId;
        url = url + "&s=4";
        url = url + "&user_id=" + BaseApplication.instance.getUserInfo().id;
        url = url + "&system=2";
        return url;
    }

    public int get_id() {
        return _id;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setGroupIdentifier(String groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public void setLimitUserCnt(long limitUserCnt) {
        this.limitUserCnt = limitUserCnt;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setReportWay(int reportWay) {
        this.reportWay = reportWay;
    }

    public void setTrainingEndTime(long trainingEndTime) {
        this.trainingEndTime = trainingEndTime;
    }

    public void setTrainingId(int trainingId) {
        this.trainingId = trainingId;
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

    public void set_id(int _id) {
        this._id = _id;
    }
}
