/*
 * Keeps the app's settings and server-supplied configuration in one private SharedPreferences
 * file. It offers a static getter, and usually a setter, for each key, so callers never handle the
 * key strings themselves. The file is opened once in a static initializer, and every method goes
 * through the shared prefs field. Writes use apply(), so the in-memory value changes at once while
 * the disk write happens in the background. saveAppInfo stores a whole server response in one
 * batch, and the getters read it back with defaults that apply until it has run; a few methods
 * also push values into BaseApplication.instance.appInfo so that object matches storage.
 */
package com.bravano.vvportal.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.logs.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreference 用于APP相关的共享数据
 * 集中对APP相关的共享数据进行管理
 */
public final class AppPrefs {
    /**
     * Shared by every method here. It is assigned by the static block on first use of the class,
     * so BaseApplication.instance must already be set by then, or class initialisation fails and
     * every later call here throws.
     */
    public static SharedPreferences prefs;

    static {
        // app prefs
        prefs = BaseApplication.instance.getSharedPreferences("com.bravano.vvportal", Context.MODE_PRIVATE);
    }

    public static long getLastClickTime() {
        // Returns 0 when no click time has been stored yet.
        return prefs.getLong("last_click_time", 0);
    }

    public static void setLastClickTime( long lastClickTime) {
        prefs.edit().putLong("last_click_time", lastClickTime).apply();
    }

    public static void setKeyAps(boolean keyAps) {
        prefs.edit().putBoolean("KEY_APS", keyAps).apply();
    }

    public static boolean isKeyAps() {
        return prefs.getBoolean("KEY_APS", false);
    }

    // 是否是2.2之前的版本
    public static boolean isNotVersion22() {
        return prefs.getBoolean("is_not_version_2_2", false);
    }

    public static void setNotVersion22( boolean val) {
        prefs.edit().putBoolean("is_not_version_2_2", val).apply();
    }

    /**
     * 是否强制显示打开方式
     */
    public static void setOpenTypeShowForce( boolean openType) {
        prefs.edit().putBoolean("open_type_show_force", openType).apply();
    }

    /**
     * 是否强制显示打开方式
     */
    public static boolean isOpenTypeShowForce() {
        return prefs.getBoolean("open_type_show_force", false);
    }

    /**
     * 分类类型固定写为2，参数不使用
     */
    public static void resetCategoryType(int categoryType) {
        // Stores 2 both in the preferences and in the in-memory appInfo, so the two agree;
        // saveAppInfo also writes 2 to the same key.
        prefs.edit().putInt("category_type", 2).apply();
        BaseApplication.instance.appInfo.categoryType = 2;
    }

    public static int getCategoryType() {
        // The default 1 is seen only before resetCategoryType or saveAppInfo has run, since both
        // store 2.
        return prefs.getInt("category_type", 1);
    }

    /**
     * 设置设备默认的方向
     */
    public static void setDeviceDefaultOrientation(int deviceDefaultOrientation) {
        prefs.edit().putInt("device_default_orientation", deviceDefaultOrientation).apply();
    }

    public static void setVersion2_19Stuff(int version2_19Stuff) {
        prefs.edit().putInt("version_2_19_stuff", version2_19Stuff).apply();
    }

    /**
     * 获取设备默认的方向
     */
    public static int getDeviceDefaultOrientation() {
        // Returns 0 until setDeviceDefaultOrientation has stored a value.
        return prefs.getInt("device_default_orientation", 0);
    }

    public static int getVersion2_19Stuff() {
        // Reads an int under its own key, 0 before the first write.
        return prefs.getInt("version_2_19_stuff", 0);
    }

    /*
        APP_VERSION
     */
    /**
     * app在上次更新之前的版本名
     */
    public static String getOldVersion() {
        // Until setOldVersion has stored a value, the fallback is the version appInfo reports, or
        // "" when that is null, so the old version then reads as the current one.
        return prefs.getString("old_version", BaseApplication.instance.appInfo.appVersion == null ? "" : BaseApplication.instance.appInfo.appVersion);
    }

    public static void setOldVersion( String oldVersion) {
        prefs.edit().putString("old_version", oldVersion).apply();
    }

    /**
     * app当前的版本名
     */
    public static String getCurVersion() {
        // Returns null, not "", when never set, so callers must check for null before comparing.
        return prefs.getString("cur_version", null);
    }

    public static void setCurVersion( String curVersion) {
        prefs.edit().putString("cur_version", curVersion).apply();
    }

    public static String getShownUpdateDialogVersion() {
        // Returns an empty string when no value has been recorded; the local variant below uses a
        // separate key with the same default.
        return prefs.getString("shown_update_dialog_version", "");
    }

    public static void setShownUpdateDialogVersion( String version) {
        prefs.edit().putString("shown_update_dialog_version", version).apply();
    }

    public static String getShownUpdateDialogLocalVersion() {
        return prefs.getString("shown_update_dialog_local_version", "");
    }

    public static void setShownUpdateDialogLocalVersion( String version) {
        prefs.edit().putString("shown_update_dialog_local_version", version).apply();
    }

    /*
        COMPANY
     */
    public static long getCompanyTime() {
        // Returns 0 when no company time has been stored.
        return prefs.getLong("company_time", 0);
    }

    public static void setCompanyTime(long companyTime) {
        prefs.edit().putLong("company_time", companyTime).apply();
    }

    public static String[] getCompanyInfo() {
        // Fixed order: index 0 name, 1 logo, 2 tel, 3 mail. Each entry falls back to "" when its
        // key is missing, and the array has four slots either way.
        String[] companyInfo = new String[4];
        companyInfo[0] = prefs.getString("company_name", "");
        companyInfo[1] = prefs.getString("company_logo", "");
        companyInfo[2] = prefs.getString("company_tel", "");
        companyInfo[3] = prefs.getString("company_mail", "");

        return companyInfo;
    }

    public static void setCompanyInfo( String companyName, String companyLogo, String companyTel, String companyMail) {
        // Writes all four keys on one editor, so they become visible together; the argument order
        // matches the indexes returned by getCompanyInfo.
        prefs.edit()
                .putString("company_name", companyName)
                .putString("company_logo", companyLogo)
                .putString("company_tel", companyTel)
                .putString("company_mail", companyMail)
                .apply();
    }

    public static int getPackagePage() {
        return prefs.getInt("package_page", 0);
    }

    public static void setPackagePage( int packagePage) {
        prefs.edit().putInt("package_page", packagePage).apply();
    }

    /*
       APP STAT
   */
    public static long getAppStartTime() {
        // Falls back to the current time in whole seconds, for example 5,250 ms gives 5, so an
        // unset start time reads as now rather than 0. The stop, server and statistic send times
        // use the same fallback, so stored values must also be in seconds to compare with it.
        return prefs.getLong("app_start_time", System.currentTimeMillis() / 1000);
    }

    public static void setAppStartTime( long appStartTime) {
        prefs.edit().putLong("app_start_time", appStartTime).apply();
    }

    public static long getAppStopTime() {
        return prefs.getLong("app_stop_time", System.currentTimeMillis() / 1000);
    }

    public static void setAppStopTime( long appStopTime) {
        prefs.edit().putLong("app_stop_time", appStopTime).apply();
    }

    /**
     * 服务器时间
     */
    public static long getServerTime() {
        return prefs.getLong("server_time", System.currentTimeMillis() / 1000);
    }

    public static void setServerTime( long serverTime) {
        prefs.edit().putLong("server_time", serverTime).apply();
    }

    /*
        MSG
    */
    public static long getMsgTime(int type) {
        // The key is the prefix plus the type number, for example type 3 gives "msg_time3", so
        // each message type keeps its own timestamp; 0 means it was never set.
        String key = "msg_time" + type;
        return prefs.getLong(key, 0);
    }

    public static void setMsgTime(int type, long time) {
        String key = "msg_time" + type;
        prefs.edit().putLong(key, time).apply();
    }

    /*
        VIEWER CONTROLS ITEM
     */
    public static int getViewerMenuPage(int type) {
        // The argument is only the fallback. Every call reads one shared key, so once
        // setViewerMenuPage has stored a page, that page is returned whatever value is passed.
        return prefs.getInt("viewer_menu_page", type);
    }

    public static void setViewerMenuPage( int viewerMenuPage) {
        prefs.edit().putInt("viewer_menu_page", viewerMenuPage).apply();
    }

    public static int getViewerEpubMenuPage() {
        return prefs.getInt("viewer_epub_menu_page", 0);
    }

    public static void setViewerEpubMenuPage( int viewerEpubMenuPage) {
        prefs.edit().putInt("viewer_epub_menu_page", viewerEpubMenuPage).apply();
    }

    public static int getSeq() {
        // Paired with setSequence, which writes the same "seq" key.
        return prefs.getInt("seq", 0);
    }

    public static void setSequence(int seq) {
        prefs.edit().putInt("seq", seq).apply();
    }

    /**
     * 移动网络状态
     */
    public static int getMobileNetworkState() {
        // Defaults to 2 until setMobileNetworkState stores a value.
        return prefs.getInt("mobile_network_state", 2);
    }

    public static void setMobileNetworkState( int state) {
        prefs.edit().putInt("mobile_network_state", state).apply();
    }

    /*
    CUSTOMIZE SETTINGS
    */
    public static int getSettingOne() {
        // Keys "001" to "013" are filled by saveAppInfo from the response's setting, highlight
        // colour, font scale and spare text fields. Each getter returns its own default until that
        // has run.
        return prefs.getInt("001", -1);
    }

    public static int getSettingTwo() {
        return prefs.getInt("002", 0);
    }

    public static int getSettingThree() {
        return prefs.getInt("003", 0);
    }

    public static int getSettingFour() {
        // Defaults to Color.BLACK; getSettingSix uses the same default and getSettingNine uses
        // Color.GRAY.
        return prefs.getInt("004", Color.BLACK);
    }

    public static int getSettingFive() {
        return prefs.getInt("005", 10);
    }

    public static int getSettingSix() {
        return prefs.getInt("006", Color.BLACK);
    }

    public static int getSettingSeven() {
        return prefs.getInt("007", 10);
    }

    public static int getSettingEight() {
        return prefs.getInt("008", 1);
    }

    public static int getSettingNine() {
        return prefs.getInt("009", Color.GRAY);
    }

    public static int getSettingTen() {
        return prefs.getInt("010", -1);
    }

    public static String getHighlightColor() {
        // The default is a hex colour string, not a packed int like the settings above, so callers
        // must parse it.
        return prefs.getString("011", "#c1c1c1");
    }

    public static Float getFontScale() {
        // Returned boxed as a Float; the default 1 becomes 1.0f.
        return prefs.getFloat("012", 1);
    }

    public static String getSpareText() {
        return prefs.getString("013", "");
    }

    public static int getAppChannelStatus() {
        return prefs.getInt("app_channel_status", 0);
    }

    public static int getIsRecharge() {
        return prefs.getInt("is_recharge", 0);
    }

    public static String getCoinName() {
        return prefs.getString("coin_name", "");
    }

    public static void saveAppInfo( AppInfoRespBean appInfoRespBean) {
        // The app type is written by saveAppType in its own apply before the main batch, and
        // appInfo is not touched; use setAppTypeSynced when the in-memory copy must change too.
        saveAppType(appInfoRespBean.appType);
        // All remaining fields go on one editor and are committed by a single apply, so readers
        // see them change together. category_type is forced to 2 whatever the response holds,
        // matching resetCategoryType, and each getter below reads one of these keys with a default
        // used before the first save.
        prefs.edit()
                .putInt("wx_auto_register", appInfoRespBean.wxAutoRegister)
                .putInt("scan_show_state", appInfoRespBean.scanShowState)
                .putInt("msg_show_state", appInfoRespBean.msgShowState)
                .putInt("login_page_state", appInfoRespBean.loginPageState)
                .putInt("category_type", 2)
                .putString("force_update_version", appInfoRespBean.forceUpdateVersion)
                .putString("suggest_update_version", appInfoRespBean.suggestUpdateVersion)
                .putInt("update_flag", appInfoRespBean.updateFlag)
                .putString("update_url", appInfoRespBean.updateUrl)
                .putInt("search_status", appInfoRespBean.searchStatus)
                .putString("search_text", appInfoRespBean.searchText)
                .putInt("web_open_status", appInfoRespBean.webOpenStatus)
                .putString("app_html_domain", appInfoRespBean.appHtmlDomain)
                .putInt("rel_other_app_id", appInfoRespBean.relOtherAppId)
                .putInt("rel_other_page_id", appInfoRespBean.relOtherPageId)
                .putInt("app_channel_status", appInfoRespBean.appChannelStatus)
                .putInt("rel_other_company_id", appInfoRespBean.relOtherCompanyId)
                .putString("coin_name", appInfoRespBean.coinName)
                .putInt("is_recharge", appInfoRespBean.isRecharge)
                .putInt("LEARN_REPORT_STATUS", appInfoRespBean.learnReportStatus)
                .putString("LEARN_REPORT_URL", appInfoRespBean.learnReportUrl)
                .putInt("ASSIGNMENT_STATUS", appInfoRespBean.assignmentStatus)
                .putString("ASSIGNMENT_URL", appInfoRespBean.assignmentUrl)
                .putInt("BABY_STATUS", appInfoRespBean.babyStatus)
                .putInt("SEND_USER_TAG", appInfoRespBean.sendUserTag)
                .putInt("GRADE_STATUS", appInfoRespBean.gradeStatus)
                .putInt("STU_NUM_STATUS", appInfoRespBean.stuNumStatus)
                .putString("AGREEMENT_URL", appInfoRespBean.agreementUrl)
                .putString("PRIVACY_URL", appInfoRespBean.privacyUrl)
                .putString("TRADING_URL", appInfoRespBean.tradingUrl)
                .putString("FEEDBACK_URL", appInfoRespBean.feedbackUrl)
                .putInt("STAT_POST_COUNT", appInfoRespBean.statPostCount)
                .putInt("SPLASH_AGREEMENT_PRIVACY_STATUS", appInfoRespBean.splashAgreementPrivacyStatus)
                .putString("SPLASH_AGREEMENT_PRIVACY_URL", appInfoRespBean.splashAgreementPrivacyUrl)
                .putString("VIP_BOOK_ICON", appInfoRespBean.vipBookIcon)
                .putString("VIP_MANUAL_URL", appInfoRespBean.vipManualUrl)
                .putString("VIP_AGREEMENT_URL", appInfoRespBean.vipAgreementUrl)
                .putInt("LOGIN_TYPE", appInfoRespBean.loginType)
                .putInt("ORG_STATUS", appInfoRespBean.orgStatus)
                .putString("EXPLAIN_GUIDE_URL", appInfoRespBean.explainGuideUrl)
                .putInt("AR_LOGIN", appInfoRespBean.arLogin)
                .putInt("AR_LOGIN_STYLE", appInfoRespBean.arLoginStyle)
                .putString("H5_DOMAIN", appInfoRespBean.h5Domain)
                .putInt("AR_SCAN_STATUS", appInfoRespBean.arScanStatus)
                .putInt("001",  appInfoRespBean.settingOne)
                .putInt("002",  appInfoRespBean.settingTwo)
                .putInt("003",  appInfoRespBean.settingThree)
                .putInt("004",  appInfoRespBean.settingFour)
                .putInt("005",  appInfoRespBean.settingFive)
                .putInt("006",  appInfoRespBean.settingSix)
                .putInt("007",  appInfoRespBean.settingSeven)
                .putInt("008",  appInfoRespBean.settingEight)
                .putInt("009",  appInfoRespBean.settingNine)
                .putInt("010",  appInfoRespBean.settingTen)
                .putString("011", appInfoRespBean.highlightColor)
                .putFloat("012",  appInfoRespBean.fontScale)
                .putString("013", appInfoRespBean.spareText)
                .apply();
    }

    /**
     * 登录页面状态
     */
    public static int getLoginPageState() {
        // Defaults to 1 until saveAppInfo has stored the server's value; the getters that follow
        // each fall back to their own default the same way.
        return prefs.getInt("login_page_state", 1);
    }

    /**
     * 登录方式
     */
    public static int getLoginType() {
        return prefs.getInt("LOGIN_TYPE", 1);
    }

    /**
     * 机构状态
     */
    public static int getOrgStatus() {
        return prefs.getInt("ORG_STATUS", 0);
    }

    /**
     * 是否开启ar登录功能
     */
    public static int getArLogin() {
        return prefs.getInt("AR_LOGIN", 2);
    }

    /**
     * ar登录界面的样式
     */
    public static int getArLoginStyle() {
        return prefs.getInt("AR_LOGIN_STYLE", 1);
    }

    /**
     * H5域名
     */
    public static String getH5Domain() {
        // Returns null when never saved, unlike most string getters here, which default to "";
        // getAppHtmlDomain and getMarketFlag behave the same way.
        return prefs.getString("H5_DOMAIN", null);
    }

    /**
     * 是否开启ar扫描功能
     */
    public static int getArScanStatus() {
        return prefs.getInt("AR_SCAN_STATUS", 2);
    }

    /**
     * 扫描图标显示状态
     */
    public static int getScanShowState() {
        return prefs.getInt("scan_show_state", 1);
    }

    /**
     * 消息图标显示状态
     */
    public static int getMsgShowState() {
        return prefs.getInt("msg_show_state", 1);
    }

    /**
     * 强制更新的版本号
     */
    public static String getForceUpdateVersion() {
        // The string "-1" is the fallback for both update version getters until saveAppInfo stores
        // real values.
        return prefs.getString("force_update_version", "-1");
    }

    /**
     * 建议更新版本号
     */
    public static String getSuggestUpdateVersion() {
        return prefs.getString("suggest_update_version", "-1");
    }

    /**
     * 更新地址
     */
    public static String getUpdateUrl() {
        return prefs.getString("update_url", "");
    }

    /**
     * 更新标记
     */
    public static int getUpdateFlag() {
        return prefs.getInt("update_flag", 0);
    }

    /**
     * 搜索图标显示状态
     */
    public static int getSearchStatus() {
        return prefs.getInt("search_status", 1);
    }

    public static String getSearchText() {
        return prefs.getString("search_text", "");
    }

    /**
     * H5展示区相关的应用id
     */
    public static int getRelOtherAppId() {
        // -1 is the fallback for the app, page and company ids below until saveAppInfo has run.
        return prefs.getInt("rel_other_app_id", -1);
    }

    /**
     * H5展示区相关的页面id
     */
    public static int getRelOtherPageId() {
        return prefs.getInt("rel_other_page_id", -1);
    }

    /**
     * H5展示区相关的公司id
     */
    public static int getRelOtherCompanyId() {
        return prefs.getInt("rel_other_company_id", -1);
    }

    /**
     * 上次的资源版本号
     */
    public static String getLastSrcVersion() {
        return prefs.getString("last_src_version", "");
    }

    public static void setLastSrcVersion( String lastSrcVersion) {
        prefs.edit().putString("last_src_version", lastSrcVersion).apply();
    }

    /**
     * 市场标记
     */
    public static String getMarketFlag() {
        return prefs.getString("market_flag", null);
    }

    public static void setMarketFlag( String marketFlag) {
        prefs.edit().putString("market_flag", marketFlag).apply();
    }

    /**
     * app类型
     */
    public static int getAppType() {
        // Defaults to 3 when no app type has been saved.
        return prefs.getInt("app_type", 3);
    }

    private static void saveAppType( int appType) {
        // Writes only the preference; appInfo is left unchanged.
        prefs.edit().putInt("app_type", appType).apply();
    }

    public static void setAppTypeSynced( int appType) {
        // Stores the type, then sets it on appInfo, so later reads from either place agree.
        saveAppType(appType);
        BaseApplication.instance.appInfo.setAppType(appType);
    }

    /**
     * 保存书籍背景的id
     */
    public static void saveBookBackground( int lastBookId, int lastModuleId, int lastResourceId, int lastPBookId, int lastLessonId) {
        StringBuilder bookIds = new StringBuilder();
        // The first three ids are joined with underscores, for example 12, 3 and 45 give
        // "12_3_45"; the other two ids get their own int keys.
        bookIds.append(lastBookId).append("_").append(lastModuleId).append("_").append(lastResourceId);
        // Three separate apply calls are made, each committing one key.
        prefs.edit().putString("book_background_str", String.valueOf(bookIds)).apply();
        prefs.edit().putInt("book_background_p_book_id", lastPBookId).apply();
        prefs.edit().putInt("book_background_lesson_id", lastLessonId).apply();
    }

    /**
     * 读取书籍背景的id
     */
    public static List<Integer> getBookBackgroundIds() {
        List<Integer> bookBackgroundIds = new ArrayList<>();
        String strBookIds = prefs.getString("book_background_str", "");
        int lastPBookId = prefs.getInt("book_background_p_book_id", -1);
        int lastLessonId = prefs.getInt("book_background_lesson_id", -1);

        if (strBookIds != null) {
            // The empty default splits into a single part, so the size check below fails and an
            // empty list is returned.
            String[] ids = strBookIds.split("_");
            try {
                // Only exactly three parts are used. The result then holds five ids in the order
                // book, module, resource, p-book, lesson, with -1 for either of the last two if
                // never stored.
                if (ids.length == 3) {
                    for (String id : ids) {
                        bookBackgroundIds.add(Integer.parseInt(id));
                    }

                    bookBackgroundIds.add(lastPBookId);
                    bookBackgroundIds.add(lastLessonId);
                }
            } catch (NumberFormatException e) {
                // A non-numeric part ends the loop, and ids parsed before it stay in the list, so
                // callers should check for five entries before indexing.
                ErrorLogger.log(e);
            }
        }

        return bookBackgroundIds;
    }

    /**
     * 是否发送用户标签数据
     */
    public static int getSendUserTag() {
        return prefs.getInt("SEND_USER_TAG", 0);
    }

    /**
     * 学生号状态
     */
    public static int getStudentNumStatus() {
        return prefs.getInt("STU_NUM_STATUS", 0);
    }

    /**
     * 成绩管理状态
     */
    public static int getGradeStatus() {
        return prefs.getInt("GRADE_STATUS", 0);
    }

    /**
     * 是否开启数字作业
     */
    public static int getAssignmentStatus() {
        return prefs.getInt("ASSIGNMENT_STATUS", -1);
    }

    /**
     * 数字作业地址
     */
    public static String getAssignmentUrl() {
        return prefs.getString("ASSIGNMENT_URL", "");
    }

    /**
     * 是否需要宝宝作品
     */
    public static int getBabyStatus() {
        return prefs.getInt("BABY_STATUS", 2);
    }


    /**
     * 是否开启了学程报告
     */
    public static int getLearnReportStatus() {
        return prefs.getInt("LEARN_REPORT_STATUS", -1);
    }

    /**
     * 学程报告的地址
     */
    public static String getLearnReportUrl() {
        return prefs.getString("LEARN_REPORT_URL", "");
    }

    /**
     * 用户协议地址
     */
    public static String getAgreementUrl() {
       return prefs.getString("AGREEMENT_URL", "");
    }

    /**
     * 隐私政策地址
     */
    public static String getPrivacyUrl() {
        return prefs.getString("PRIVACY_URL", "");
    }

    /**
     * 交易协议地址
     */
    public static String getTradingUrl() {
        return prefs.getString("TRADING_URL", "");
    }

    /**
     * 反馈地址
     */
    public static String getFeedbackUrl() {
        return prefs.getString("FEEDBACK_URL", "");
    }

    /**
     * 统计数据提交需要达到的数量 条
     */
    public static int getStatPostCount() {
        // Defaults to 5 until saveAppInfo stores a count.
        return prefs.getInt("STAT_POST_COUNT", 5);
    }

    /**
     * 统计数据发送计数
     */
    public static int getStatisticSendCount() {
        // This counter is kept apart from the server values; it is 0 until setStatisticSendCount
        // writes it.
        return prefs.getInt("statistic_send_count", 0);
    }

    public static void setStatisticSendCount(int val) {
        prefs.edit().putInt("statistic_send_count", val).apply();
    }

    /**
     * 发送统计数据的时间
     */
    public static long getStatisticSendTime() {
        return prefs.getLong("statistic_send_time", System.currentTimeMillis() / 1000);
    }

    public static void setStatisticSendTime( long val) {
        prefs.edit().putLong("statistic_send_time", val).apply();
    }

    /**
     * 获取appInfo接口的时间
     */
    public static long getAppInfoTime() {
        // Returns 0 when never stored, unlike the other time getters here, which fall back to the
        // current time.
        return prefs.getLong("get_app_info_time", 0);
    }

    public static void setGetAppInfoTime( long val) {
        prefs.edit().putLong("get_app_info_time", val).apply();
    }

    /**
     * 启动页用户协议隐私政策状态
     */
    public static int getSplashAgreementPrivacyStatus() {
        return prefs.getInt("SPLASH_AGREEMENT_PRIVACY_STATUS", 0);
    }

    /**
     * 用户协议隐私政策地址
     */
    public static String getSplashAgreementPrivacyUrl() {
        return prefs.getString("SPLASH_AGREEMENT_PRIVACY_URL", "");
    }

    /**
     * vip权限图标地址
     */
    public static String getVipBookIcon() {
        return prefs.getString("VIP_BOOK_ICON", "");
    }

    /**
     * vip说明书地址
     */
    public static String getVipManualUrl() {
        return prefs.getString("VIP_MANUAL_URL", "");
    }

    /**
     * vip协议
     */
    public static String getVipAgreementUrl() {
        return prefs.getString("VIP_AGREEMENT_URL", "");
    }

    /**
     * 说明引导地址
     */
    public static String getExplainGuideUrl() {
        return prefs.getString("EXPLAIN_GUIDE_URL", "");
    }

    /**
     * 微信自动注册
     */
    public static int getWxAutoRegister() {
        // Returns -1 before saveAppInfo has run.
        return prefs.getInt("wx_auto_register", -1);
    }
    /*
        WEB
     */
    /**
     * H5展示区的打开方式
     */
    public static int getWebOpenStatus() {
        return prefs.getInt("web_open_status", 1);
    }

    public static String getAppHtmlDomain() {
        return prefs.getString("app_html_domain", null);
    }

    /*
    PAY ITEM
     */
    public static int getPayMethodIndex() {
        return prefs.getInt("pay_method_index", 0);
    }

    public static void setPayMethodIndex( int index) {
        prefs.edit().putInt("pay_method_index", index).apply();
    }

    public static String getPagePerName() {
        // The fallback text comes from a string resource on the application and is looked up on
        // every call until setPagePerName stores a name; the other three page names work the same
        // way.
        return prefs.getString("page_per_name", BaseApplication.instance.getString(R.string.sts_15023));
    }

    public static void setPagePerName( String pagePerName) {
        prefs.edit().putString("page_per_name", pagePerName).apply();
    }

    public static String getPageBsName() {
        return prefs.getString("page_bs_name", BaseApplication.instance.getString(R.string.sts_19007));
    }

    public static void setPageBsName( String pageBsName) {
        prefs.edit().putString("page_bs_name", pageBsName).apply();
    }

    public static String getPageRecName() {
        return prefs.getString("page_rec_name", BaseApplication.instance.getString(R.string.sts_19012));
    }

    public static void setPageRecName( String pageRecName) {
        prefs.edit().putString("page_rec_name", pageRecName).apply();
    }

    public static String getPageDisName() {
        return prefs.getString("page_dis_name", BaseApplication.instance.getString(R.string.sts_19023));
    }

    public static void setPageDisName( String pageDisName) {
        prefs.edit().putString("page_dis_name", pageDisName).apply();
    }

    public static void markOldDbDeleted() {
        // One-way flag: only this method writes old_db_deleted, and it writes true, so
        // isOldDbDeleted stays true once set.
        prefs.edit().putBoolean("old_db_deleted", true).apply();
    }

    public static boolean isOldDbDeleted() {
        return prefs.getBoolean("old_db_deleted", false);
    }

    public static boolean isAppEnable() {
        return prefs.getBoolean("app_enable", false);
    }

    public static void enableApp() {
        // Same one-way pattern: app_enable starts false and is only ever set to true here.
        prefs.edit().putBoolean("app_enable", true).apply();
    }

    public static void disableRequestSsl() {
        // request_ssl reads true until this runs, and no method here sets it back to true.
        prefs.edit().putBoolean("request_ssl", false).apply();
    }

    public static boolean isRequestSsl() {
        return prefs.getBoolean("request_ssl", true);
    }

    /*
    IDENTITY
     */
    private static String getAppTstd() {
        // The three identity getters are private, so outside code reaches these values only
        // through saveAppIdentity and refreshAppIdentity.
        return prefs.getString("app_tstd", "");
    }

    private static String getAppIs() {
        return prefs.getString("app_is", "");
    }

    private static String getAppTs() {
        return prefs.getString("app_ts", "");
    }

    public static void saveAppIdentity(String app_is, String app_ts, String app_tstd) {
        // All three strings are written in one apply, then appInfo gets the same values so memory
        // and storage match.
        prefs.edit().putString("app_is", app_is)
                .putString("app_ts", app_ts)
                .putString("app_tstd", app_tstd)
                .apply();
        BaseApplication.instance.appInfo.setAppIdentity(app_is, app_ts, app_tstd);
    }

    public static void refreshAppIdentity() {
        // Copies the stored identity back into appInfo; any key never saved comes back as "", so
        // appInfo then receives empty strings.
        String app_is = getAppIs();
        String app_ts = getAppTs();
        String app_tstd = getAppTstd();

        BaseApplication.instance.appInfo.setAppIdentity(app_is, app_ts, app_tstd);
    }

}
