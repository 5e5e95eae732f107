/*
 * A plain Gson target: each field is filled from the JSON key in its SerializedName, not from the
 * field name. Renaming a field leaves parsing unchanged, while a changed key leaves the field at
 * its default. Keys missing from the answer leave the ints and the float at 0 and the Strings at
 * null.
 */
package com.bravano.vvportal.datasource.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The server's app-info answer, as AppPrefs.saveAppInfo stores it.
 */
public class AppInfoRespBean {
    @SerializedName("app_type")
    public int appType;
    @SerializedName("wx_auto_register")
    public int wxAutoRegister;
    @SerializedName("scan_show_state")
    public int scanShowState;
    @SerializedName("msg_show_state")
    public int msgShowState;
    @SerializedName("login_page_state")
    public int loginPageState;
    @SerializedName("force_update_version")
    public String forceUpdateVersion;
    @SerializedName("suggest_update_version")
    public String suggestUpdateVersion;
    @SerializedName("update_flag")
    public int updateFlag;
    @SerializedName("update_url")
    public String updateUrl;
    @SerializedName("search_status")
    public int searchStatus;
    @SerializedName("search_text")
    public String searchText;
    @SerializedName("web_open_status")
    public int webOpenStatus;
    @SerializedName("app_html_domain")
    public String appHtmlDomain;
    @SerializedName("rel_other_app_id")
    public int relOtherAppId;
    @SerializedName("rel_other_page_id")
    public int relOtherPageId;
    @SerializedName("app_channel_status")
    public int appChannelStatus;
    @SerializedName("rel_other_company_id")
    public int relOtherCompanyId;
    @SerializedName("coin_name")
    public String coinName;
    /**
     * Flags such as is_recharge are ints, not booleans, so a JSON true or false in one of them
     * makes Gson reject the whole answer.
     */
    @SerializedName("is_recharge")
    public int isRecharge;
    @SerializedName("learn_report_status")
    public int learnReportStatus;
    @SerializedName("learn_report_url")
    public String learnReportUrl;
    @SerializedName("assignment_status")
    public int assignmentStatus;
    @SerializedName("assignment_url")
    public String assignmentUrl;
    @SerializedName("baby_status")
    public int babyStatus;
    @SerializedName("send_user_tag")
    public int sendUserTag;
    @SerializedName("grade_status")
    public int gradeStatus;
    @SerializedName("stu_num_status")
    public int stuNumStatus;
    @SerializedName("agreement_url")
    public String agreementUrl;
    @SerializedName("privacy_url")
    public String privacyUrl;
    @SerializedName("trading_url")
    public String tradingUrl;
    @SerializedName("feedback_url")
    public String feedbackUrl;
    @SerializedName("stat_post_count")
    public int statPostCount;
    @SerializedName("splash_agreement_privacy_status")
    public int splashAgreementPrivacyStatus;
    @SerializedName("splash_agreement_privacy_url")
    public String splashAgreementPrivacyUrl;
    @SerializedName("vip_book_icon")
    public String vipBookIcon;
    @SerializedName("vip_manual_url")
    public String vipManualUrl;
    @SerializedName("vip_agreement_url")
    public String vipAgreementUrl;
    @SerializedName("login_type")
    public int loginType;
    @SerializedName("org_status")
    public int orgStatus;
    @SerializedName("explain_guide_url")
    public String explainGuideUrl;
    @SerializedName("ar_login")
    public int arLogin;
    @SerializedName("ar_login_style")
    public int arLoginStyle;
    @SerializedName("h5_domain")
    public String h5Domain;
    @SerializedName("ar_scan_status")
    public int arScanStatus;
    /**
     * Keys 001 to 010 are read into ints named only by their position; nothing here gives them
     * further meaning.
     */
    @SerializedName("001")
    public int settingOne;
    @SerializedName("002")
    public int settingTwo;
    @SerializedName("003")
    public int settingThree;
    @SerializedName("004")
    public int settingFour;
    @SerializedName("005")
    public int settingFive;
    @SerializedName("006")
    public int settingSix;
    @SerializedName("007")
    public int settingSeven;
    @SerializedName("008")
    public int settingEight;
    @SerializedName("009")
    public int settingNine;
    @SerializedName("010")
    public int settingTen;
    /**
     * Unlike the numbered ints, 011 and 013 are Strings and stay null when absent.
     */
    @SerializedName("011")
    public String highlightColor;
    /**
     * A float, so an absent key gives 0f rather than a neutral 1.
     */
    @SerializedName("012")
    public float fontScale;
    @SerializedName("013")
    public String spareText;
}
