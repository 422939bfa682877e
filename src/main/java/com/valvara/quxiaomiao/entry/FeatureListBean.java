/*
 * Models a configuration tree split into five sections, each reachable from one root object
 * through a public field or its getter and setter. Every section carries three strings (code,
 * name, value) and declares an inner Data class with a richer set of fields. No field in these
 * types holds a Data, and nothing here turns value into one, so the two shapes are linked only by
 * whatever code uses them. All members are public fields with plain accessors that store and
 * return references unchanged, with no checks, copies or defaults beyond Java's null, 0 and false.
 * Every nested class is a non-static inner class, so creating one with new needs an instance of
 * the class that declares it.
 */
package com.valvara.quxiaomiao.entry;

import java.util.List;

/**
 * Root of the tree. Its five section references start null and stay null until a setter or a
 * direct field write fills them, so callers have to check each one before reading through it.
 */
public class FeatureListBean {

    /**
     * Read by getLaunchConfig and written by setLaunchConfig; because the field is also public, a
     * direct assignment and the setter have the same effect and the next getter call sees either
     * one.
     */
    public LaunchConfig launchConfig;
    public AdConfig adConfig;
    /**
     * Typed as CashPage although the field, getter and setter all use the ruleConfig name, so code
     * looking for the cash page section must go through getRuleConfig or setRuleConfig.
     */
    public CashPage ruleConfig;
    public ActivitiesConfig activitiesConfig;
    /**
     * Holds the section whose Data carries layout numbers and one VipOption; like the other four
     * it is null on a fresh root object.
     */
    public VipPageGuide vipPageGuide;



    /**
     * Each getter here hands back the stored reference itself, so a caller that changes the
     * returned section object changes the one held by this root as well.
     */
    public ActivitiesConfig getActivitiesConfig() {
        return activitiesConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public LaunchConfig getLaunchConfig() {
        return launchConfig;
    }

    public CashPage getRuleConfig() {
        return ruleConfig;
    }

    /**
     * Same contract as the other root getters, returning the field directly and yielding null
     * until a section has been stored.
     */
    public VipPageGuide getVipPageGuide() {return vipPageGuide;}


    /**
     * Setters on the root accept null and simply overwrite the previous section; the old object is
     * not touched, so anyone still holding it keeps the earlier values.
     */
    public void setActivitiesConfig(ActivitiesConfig activitiesConfig) {
        this.activitiesConfig = activitiesConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setLaunchConfig(LaunchConfig launchConfig) {
        this.launchConfig = launchConfig;
    }

    public void setRuleConfig(CashPage ruleConfig) {
        this.ruleConfig = ruleConfig;
    }

    public void setVipPageGuide(VipPageGuide vipPageGuide) {
        this.vipPageGuide = vipPageGuide;
    }

    /**
     * Section with three string fields and no logic; its inner classes (Data, Value, IconConfig
     * and the rest) are all declared directly inside it, which makes them siblings of each other
     * rather than members of Data.
     */
    public class LaunchConfig {
        /**
         * Plain identifier string for the section; nothing in this class compares it against a
         * known set, so any text, empty or null, is kept as given.
         */
        public String code;
        public String name;
        /**
         * A String, distinct from the Data.value field below, which has the type Value; the two
         * share a name but not a type, so a maintainer must not mix their accessors.
         */
        public String value;

        /**
         * Accessors of the section wrapper are simple pass-throughs; they neither trim nor parse
         * the strings they return.
         */
        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Large flat holder of switches, counters, strings and nested objects for this section.
         * Being an inner class of LaunchConfig, it can only be created with new through an
         * existing LaunchConfig instance, for example launchConfig.new Data(), and it holds a
         * hidden reference to that instance.
         */
        public class Data {
            /**
             * Refers to the sibling class Value declared in LaunchConfig, a pair of ints, not to
             * the outer value string; getValue and setValue on Data use this type.
             */
            public Value value;
            /**
             * Plain int whose unit is not stated anywhere here; left unset it reads 0, which code
             * using it cannot tell apart from an explicit 0.
             */
            public int autoTime;
            /**
             * Null until set, which is different from an empty list; callers iterating it need a
             * null check first, while an empty list simply yields no IconConfig entries.
             */
            public List<IconConfig> iconConfig;
            /**
             * Stored as a String rather than a boolean flag, so its contents are whatever text was
             * assigned and nothing here interprets them.
             */
            public String wechatButton;
            /**
             * Boolean switches in this class read false unless set, so a switch that was never
             * filled behaves the same as one explicitly turned off.
             */
            public boolean videoIntroduction;
            public String prompt;
            public int guideTime;
            public boolean showNewcomerReward;
            public boolean showNewcomerCountReward;
            public boolean uploadAttribution;
            public boolean rewardCloseSwitch;
            public boolean screenAdSwitch;
            /**
             * Independent of rewardCloseSwitch above; nothing in this class ties the time to the
             * switch, so a non-zero time can coexist with a false switch and the reverse.
             */
            public int rewardCloseTime;
            /**
             * Each element is a LaunchConfig.RewardUser, whose own value field is a String; the
             * list reference is kept exactly as given to the setter.
             */
            public List<RewardUser> rewardUsers;
            /**
             * cashCoinNumber and cashRedNumber are separate ints with separate accessors; neither
             * is derived from the other or from any list here.
             */
            public int cashCoinNumber;
            public int cashRedNumber;
            public int redEnvelopeTime;
            public CircleShow circleShow;
            /**
             * The jump fields (cashCoinJump, cashRedJump, signJump, cashAdLimitJump, jumpPage) are
             * all plain strings, stored without any format check.
             */
            public String cashCoinJump;
            /**
             * Boolean exposed through isLoginAdSwtich and setLoginAdSwtich, with accessor names
             * built from the field name exactly as it is spelled.
             */
            public boolean loginAdSwtich;
            public String cashRedJump;
            public boolean signPopSwitch;
            /**
             * A list whose element type is the class ShortcutList; each element is a single entry
             * with page, text and icon strings despite the class name.
             */
            public List<ShortcutList> shortcutList;
            public SignConfig signConfig;
            /**
             * List of NoticeTip pairs, each with an amount string and a tip string; ordering is
             * whatever the stored list has.
             */
            public List<NoticeTip> noticeTip;
            public NewComerPacket newComerPacket;
            public boolean signShouldPlayVideo;
            public CashTip cashTip;
            /**
             * Ad counters such as videoAdNumber, depositAdNumber and AdNumberLimit are independent
             * ints; no method here compares them or enforces a limit.
             */
            public int videoAdNumber;
            public int noticeTime;
            public String signJump;
            public int depositAdNumber;
            public boolean boxSwitch;
            public boolean shouldLoginWechat;
            public boolean benefitCoinPop;
            public boolean colleSwtich;
            public String privacyPolicy;
            /**
             * Field name starts with a capital letter, unlike most fields here, while its
             * accessors use the usual getAdNumberLimit and setAdNumberLimit form.
             */
            public int AdNumberLimit;
            public boolean boxPop;
            /**
             * Points at a CashTaskPop holding three integer lists; null until set, so reading its
             * lists needs two null checks.
             */
            public CashTaskPop cashTaskPop;

            public int boxTime;
            public String cashAdLimitJump;
            public String hundredRule;
            /**
             * ActivitySwitch groups three booleans; when this reference is null none of the three
             * can be read, so a caller has to pick a fallback itself.
             */
            public ActivitySwitch activitySwitch;
            public int cashAdLimit;
            public boolean permissionsPop;
            /**
             * Another capitalised field, read through isAdDeductedSwitch; the boolean getter uses
             * the is prefix while int and String getters use get.
             */
            public boolean AdDeductedSwitch;
            public String promptTimeOut;
            public boolean sysListSwitch;
            /**
             * Capitalised String field paired with getAdLimitTips and setAdLimitTips; its setter
             * relies on the case difference between field and parameter.
             */
            public String AdLimitTips;
            public boolean lodingSwitch;
            public boolean circlePop;
            public int loginPopTime;
            /**
             * Snake_case field, so its accessors are isInvited_pop_switch and
             * setInvited_pop_switch; any rename has to keep field and accessors aligned by hand.
             */
            public boolean invited_pop_switch;
            /**
             * newGuideFlow and redPacketFlow are ints whose values carry no meaning inside this
             * class; the class only stores them.
             */
            public int newGuideFlow;
            public boolean redPacketSwitch;
            public boolean upgradeSwitch;
            public String phoneRule;
            public int cashThreshold;

            public int signTime;
            public int redPacketFlow;
            /**
             * A list of LaunchConfig.CashRule objects (earnings plus an int range), not to be
             * confused with CashPage.Data.cashRule, which is a list of strings.
             */
            public List<CashRule> cashRule;
            public String invited_download;
            public int positionRequestTime;
            /**
             * loadingTimeMax and loadingTimeMin are stored separately and nothing here checks that
             * the minimum does not exceed the maximum; a caller relying on that order must check
             * it.
             */
            public int loadingTimeMax;
            public int redPacketTime;
            public int adInterval;
            public int loadingTimeMin;
            public boolean calendarButton;
            /**
             * Entries are TabConfig objects, each carrying its own selected flag; nothing here
             * enforces that exactly one tab is selected.
             */
            public List<TabConfig> tabConfig;
            /**
             * Field and accessors are named upgradeConfig but the element type is VersionUpdate,
             * so searches for one name will not find the other.
             */
            public List<VersionUpdate> upgradeConfig;
            public boolean calendarShow;
            public int redPacketValue;
            public String userAgreement;
            public int adLoading;
            public String inviteImgUrl;
            /**
             * calendarDialog holds title and content strings, while calendarUrl, calendarShow and
             * calendarButton stay separate top-level fields of Data.
             */
            public CalendarDialog calendarDialog;
            public String calendarUrl;
            public RedemptionTask redemptionTask;
            public LuckPopConfig luckPopConfig;
            public AppWidget appWidget;
            /**
             * RewardValue carries three integer lists; the single int redPacketValue above is a
             * separate field and is not read from it.
             */
            public RewardValue rewardValue;
            /**
             * RiskConfig has four booleans; like every nested reference in Data it is null until
             * assigned.
             */
            public RiskConfig riskConfig;

            /**
             * Accessors in Data are grouped by kind rather than by field order: getters first,
             * then is getters, then setters.
             */
            public ActivitySwitch getActivitySwitch() {
                return activitySwitch;
            }

            /**
             * Returns jumpPage, which is declared just below this method; Java lets methods use a
             * field declared later in the class body.
             */
            public String getJumpPage() {
                return jumpPage;
            }

            /**
             * Declared between accessors rather than with the other fields; the position has no
             * effect on behaviour and it still starts as null.
             */
            public String jumpPage;

            public int getAdInterval() {
                return adInterval;
            }

            public String getAdLimitTips() {
                return AdLimitTips;
            }

            public int getAdLoading() {
                return adLoading;
            }

            /**
             * Reads the capitalised AdNumberLimit field; the getter name does not follow the
             * field's capital letter.
             */
            public int getAdNumberLimit() {
                return AdNumberLimit;
            }

            public AppWidget getAppWidget() {
                return appWidget;
            }

            public int getAutoTime() {
                return autoTime;
            }

            public int getBoxTime() {
                return boxTime;
            }

            public CalendarDialog getCalendarDialog() {
                return calendarDialog;
            }

            public String getCalendarUrl() {
                return calendarUrl;
            }

            public int getCashAdLimit() {
                return cashAdLimit;
            }

            public String getCashAdLimitJump() {
                return cashAdLimitJump;
            }

            public String getCashCoinJump() {
                return cashCoinJump;
            }

            public int getCashCoinNumber() {
                return cashCoinNumber;
            }

            public String getCashRedJump() {
                return cashRedJump;
            }

            public int getCashRedNumber() {
                return cashRedNumber;
            }

            /**
             * Returns the stored list itself, so adding or removing elements through the result
             * changes what this Data holds.
             */
            public List<CashRule> getCashRule() {
                return cashRule;
            }

            public CashTaskPop getCashTaskPop() {
                return cashTaskPop;
            }

            public int getCashThreshold() {
                return cashThreshold;
            }

            public CashTip getCashTip() {
                return cashTip;
            }

            public CircleShow getCircleShow() {
                return circleShow;
            }

            public int getDepositAdNumber() {
                return depositAdNumber;
            }

            public int getGuideTime() {
                return guideTime;
            }

            public String getHundredRule() {
                return hundredRule;
            }

            public List<IconConfig> getIconConfig() {
                return iconConfig;
            }

            public String getInviteImgUrl() {
                return inviteImgUrl;
            }

            public String getInvited_download() {
                return invited_download;
            }

            public int getLoadingTimeMax() {
                return loadingTimeMax;
            }

            public int getLoadingTimeMin() {
                return loadingTimeMin;
            }

            public int getLoginPopTime() {
                return loginPopTime;
            }

            public LuckPopConfig getLuckPopConfig() {
                return luckPopConfig;
            }

            public NewComerPacket getNewComerPacket() {
                return newComerPacket;
            }

            public int getNewGuideFlow() {
                return newGuideFlow;
            }

            public int getNoticeTime() {
                return noticeTime;
            }

            /**
             * Hands back the stored NoticeTip list unchanged; null if setNoticeTip was never
             * called.
             */
            public List<NoticeTip> getNoticeTip() {
                return noticeTip;
            }

            public String getPhoneRule() {
                return phoneRule;
            }

            public int getPositionRequestTime() {
                return positionRequestTime;
            }

            public String getPrivacyPolicy() {
                return privacyPolicy;
            }

            public String getPrompt() {
                return prompt;
            }

            public String getPromptTimeOut() {
                return promptTimeOut;
            }

            public int getRedEnvelopeTime() {
                return redEnvelopeTime;
            }

            public int getRedPacketFlow() {
                return redPacketFlow;
            }

            public int getRedPacketTime() {
                return redPacketTime;
            }

            public int getRedPacketValue() {
                return redPacketValue;
            }

            public RedemptionTask getRedemptionTask() {
                return redemptionTask;
            }

            public int getRewardCloseTime() {
                return rewardCloseTime;
            }

            public List<RewardUser> getRewardUsers() {
                return rewardUsers;
            }

            public RewardValue getRewardValue() {
                return rewardValue;
            }

            public RiskConfig getRiskConfig() {
                return riskConfig;
            }

            public List<ShortcutList> getShortcutList() {
                return shortcutList;
            }

            public SignConfig getSignConfig() {
                return signConfig;
            }

            public String getSignJump() {
                return signJump;
            }

            public int getSignTime() {
                return signTime;
            }

            public List<TabConfig> getTabConfig() {
                return tabConfig;
            }

            public List<VersionUpdate> getUpgradeConfig() {
                return upgradeConfig;
            }

            public String getUserAgreement() {
                return userAgreement;
            }

            /**
             * Returns the Value object, not a string; calling code must read getRewardAd or
             * getEcpm from it.
             */
            public Value getValue() {
                return value;
            }

            public int getVideoAdNumber() {
                return videoAdNumber;
            }

            public String getWechatButton() {
                return wechatButton;
            }

            /**
             * Boolean getters use the is prefix and return the field directly, so an unset flag
             * yields false.
             */
            public boolean isAdDeductedSwitch() {
                return AdDeductedSwitch;
            }

            public boolean isBenefitCoinPop() {
                return benefitCoinPop;
            }

            public boolean isBoxPop() {
                return boxPop;
            }

            public boolean isBoxSwitch() {
                return boxSwitch;
            }

            public boolean isCalendarButton() {
                return calendarButton;
            }

            public boolean isCalendarShow() {
                return calendarShow;
            }

            public boolean isCirclePop() {
                return circlePop;
            }

            public boolean isColleSwtich() {
                return colleSwtich;
            }

            /**
             * Accessor name keeps the field's underscores as they are written.
             */
            public boolean isInvited_pop_switch() {
                return invited_pop_switch;
            }

            public boolean isLodingSwitch() {
                return lodingSwitch;
            }

            public boolean isLoginAdSwtich() {
                return loginAdSwtich;
            }

            public boolean isPermissionsPop() {
                return permissionsPop;
            }

            public boolean isRedPacketSwitch() {
                return redPacketSwitch;
            }

            public boolean isRewardCloseSwitch() {
                return rewardCloseSwitch;
            }

            public boolean isScreenAdSwitch() {
                return screenAdSwitch;
            }

            public boolean isShouldLoginWechat() {
                return shouldLoginWechat;
            }

            public boolean isShowNewcomerCountReward() {
                return showNewcomerCountReward;
            }

            public boolean isShowNewcomerReward() {
                return showNewcomerReward;
            }

            public boolean isSignPopSwitch() {
                return signPopSwitch;
            }

            public boolean isSignShouldPlayVideo() {
                return signShouldPlayVideo;
            }

            public boolean isSysListSwitch() {
                return sysListSwitch;
            }

            public boolean isUpgradeSwitch() {
                return upgradeSwitch;
            }

            public boolean isUploadAttribution() {
                return uploadAttribution;
            }

            public boolean isVideoIntroduction() {
                return videoIntroduction;
            }

            /**
             * Setters in Data store their argument as is, accept null for reference types and
             * perform no range checks on ints.
             */
            public void setActivitySwitch(ActivitySwitch activitySwitch) {
                this.activitySwitch = activitySwitch;
            }

            public void setJumpPage(String jumpPage) {
                this.jumpPage = jumpPage;
            }

            public void setAdInterval(int adInterval) {
                this.adInterval = adInterval;
            }

            /**
             * The parameter differs from the field only by case, so the bare name on the left is
             * the field; renaming the parameter to match the field exactly would turn this into an
             * assignment of the parameter to itself and leave the field unset.
             */
            public void setAdLimitTips(String adLimitTips) {
                AdLimitTips = adLimitTips;
            }

            public void setAdLoading(int adLoading) {
                this.adLoading = adLoading;
            }

            /**
             * Same case-based pairing as setAdLimitTips: AdNumberLimit is the field and
             * adNumberLimit the parameter, with no this qualifier needed.
             */
            public void setAdNumberLimit(int adNumberLimit) {
                AdNumberLimit = adNumberLimit;
            }

            /**
             * Assigns the capitalised boolean field from its lowercase parameter; keeping the two
             * names different is what makes the unqualified assignment reach the field.
             */
            public void setAdDeductedSwitch(boolean adDeductedSwitch) {
                AdDeductedSwitch = adDeductedSwitch;
            }

            public void setAppWidget(AppWidget appWidget) {
                this.appWidget = appWidget;
            }

            public void setAutoTime(int autoTime) {
                this.autoTime = autoTime;
            }

            public void setBenefitCoinPop(boolean benefitCoinPop) {
                this.benefitCoinPop = benefitCoinPop;
            }

            public void setBoxPop(boolean boxPop) {
                this.boxPop = boxPop;
            }

            public void setBoxSwitch(boolean boxSwitch) {
                this.boxSwitch = boxSwitch;
            }

            public void setBoxTime(int boxTime) {
                this.boxTime = boxTime;
            }

            public void setCalendarButton(boolean calendarButton) {
                this.calendarButton = calendarButton;
            }

            public void setCalendarDialog(CalendarDialog calendarDialog) {
                this.calendarDialog = calendarDialog;
            }

            public void setCalendarShow(boolean calendarShow) {
                this.calendarShow = calendarShow;
            }

            public void setCalendarUrl(String calendarUrl) {
                this.calendarUrl = calendarUrl;
            }

            public void setCashAdLimit(int cashAdLimit) {
                this.cashAdLimit = cashAdLimit;
            }

            public void setCashAdLimitJump(String cashAdLimitJump) {
                this.cashAdLimitJump = cashAdLimitJump;
            }

            public void setCashCoinJump(String cashCoinJump) {
                this.cashCoinJump = cashCoinJump;
            }

            public void setCashCoinNumber(int cashCoinNumber) {
                this.cashCoinNumber = cashCoinNumber;
            }

            public void setCashRedJump(String cashRedJump) {
                this.cashRedJump = cashRedJump;
            }

            public void setCashRedNumber(int cashRedNumber) {
                this.cashRedNumber = cashRedNumber;
            }

            /**
             * Stores the caller's list reference, so later changes the caller makes to that list
             * show up here too.
             */
            public void setCashRule(List<CashRule> cashRule) {
                this.cashRule = cashRule;
            }

            public void setCashTaskPop(CashTaskPop cashTaskPop) {
                this.cashTaskPop = cashTaskPop;
            }

            public void setCashThreshold(int cashThreshold) {
                this.cashThreshold = cashThreshold;
            }

            public void setCashTip(CashTip cashTip) {
                this.cashTip = cashTip;
            }

            public void setCirclePop(boolean circlePop) {
                this.circlePop = circlePop;
            }

            public void setCircleShow(CircleShow circleShow) {
                this.circleShow = circleShow;
            }

            public void setColleSwtich(boolean colleSwtich) {
                this.colleSwtich = colleSwtich;
            }

            public void setDepositAdNumber(int depositAdNumber) {
                this.depositAdNumber = depositAdNumber;
            }

            public void setGuideTime(int guideTime) {
                this.guideTime = guideTime;
            }

            public void setHundredRule(String hundredRule) {
                this.hundredRule = hundredRule;
            }

            public void setIconConfig(List<IconConfig> iconConfig) {
                this.iconConfig = iconConfig;
            }

            public void setInviteImgUrl(String inviteImgUrl) {
                this.inviteImgUrl = inviteImgUrl;
            }

            public void setInvited_download(String invited_download) {
                this.invited_download = invited_download;
            }

            /**
             * Setter for the snake_case boolean, mirroring isInvited_pop_switch.
             */
            public void setInvited_pop_switch(boolean invited_pop_switch) {
                this.invited_pop_switch = invited_pop_switch;
            }

            /**
             * Accepts any int, including negatives or a value below loadingTimeMin.
             */
            public void setLoadingTimeMax(int loadingTimeMax) {
                this.loadingTimeMax = loadingTimeMax;
            }

            public void setLoadingTimeMin(int loadingTimeMin) {
                this.loadingTimeMin = loadingTimeMin;
            }

            public void setLodingSwitch(boolean lodingSwitch) {
                this.lodingSwitch = lodingSwitch;
            }

            public void setLoginAdSwtich(boolean loginAdSwtich) {
                this.loginAdSwtich = loginAdSwtich;
            }

            public void setLoginPopTime(int loginPopTime) {
                this.loginPopTime = loginPopTime;
            }

            public void setLuckPopConfig(LuckPopConfig luckPopConfig) {
                this.luckPopConfig = luckPopConfig;
            }

            public void setNewComerPacket(NewComerPacket newComerPacket) {
                this.newComerPacket = newComerPacket;
            }

            public void setNewGuideFlow(int newGuideFlow) {
                this.newGuideFlow = newGuideFlow;
            }

            public void setNoticeTime(int noticeTime) {
                this.noticeTime = noticeTime;
            }

            public void setNoticeTip(List<NoticeTip> noticeTip) {
                this.noticeTip = noticeTip;
            }

            public void setPermissionsPop(boolean permissionsPop) {
                this.permissionsPop = permissionsPop;
            }

            public void setPhoneRule(String phoneRule) {
                this.phoneRule = phoneRule;
            }

            public void setPositionRequestTime(int positionRequestTime) {
                this.positionRequestTime = positionRequestTime;
            }

            public void setPrivacyPolicy(String privacyPolicy) {
                this.privacyPolicy = privacyPolicy;
            }

            public void setPrompt(String prompt) {
                this.prompt = prompt;
            }

            public void setPromptTimeOut(String promptTimeOut) {
                this.promptTimeOut = promptTimeOut;
            }

            public void setRedEnvelopeTime(int redEnvelopeTime) {
                this.redEnvelopeTime = redEnvelopeTime;
            }

            public void setRedPacketFlow(int redPacketFlow) {
                this.redPacketFlow = redPacketFlow;
            }

            public void setRedPacketSwitch(boolean redPacketSwitch) {
                this.redPacketSwitch = redPacketSwitch;
            }

            public void setRedPacketTime(int redPacketTime) {
                this.redPacketTime = redPacketTime;
            }

            public void setRedPacketValue(int redPacketValue) {
                this.redPacketValue = redPacketValue;
            }

            public void setRedemptionTask(RedemptionTask redemptionTask) {
                this.redemptionTask = redemptionTask;
            }

            public void setRewardCloseSwitch(boolean rewardCloseSwitch) {
                this.rewardCloseSwitch = rewardCloseSwitch;
            }

            public void setRewardCloseTime(int rewardCloseTime) {
                this.rewardCloseTime = rewardCloseTime;
            }

            public void setRewardUsers(List<RewardUser> rewardUsers) {
                this.rewardUsers = rewardUsers;
            }

            public void setRewardValue(RewardValue rewardValue) {
                this.rewardValue = rewardValue;
            }

            public void setRiskConfig(RiskConfig riskConfig) {
                this.riskConfig = riskConfig;
            }

            public void setScreenAdSwitch(boolean screenAdSwitch) {
                this.screenAdSwitch = screenAdSwitch;
            }

            public void setShortcutList(List<ShortcutList> shortcutList) {
                this.shortcutList = shortcutList;
            }

            public void setShouldLoginWechat(boolean shouldLoginWechat) {
                this.shouldLoginWechat = shouldLoginWechat;
            }

            public void setShowNewcomerCountReward(boolean showNewcomerCountReward) {
                this.showNewcomerCountReward = showNewcomerCountReward;
            }

            public void setShowNewcomerReward(boolean showNewcomerReward) {
                this.showNewcomerReward = showNewcomerReward;
            }

            public void setSignConfig(SignConfig signConfig) {
                this.signConfig = signConfig;
            }

            public void setSignJump(String signJump) {
                this.signJump = signJump;
            }

            public void setSignPopSwitch(boolean signPopSwitch) {
                this.signPopSwitch = signPopSwitch;
            }

            public void setSignShouldPlayVideo(boolean signShouldPlayVideo) {
                this.signShouldPlayVideo = signShouldPlayVideo;
            }

            public void setSignTime(int signTime) {
                this.signTime = signTime;
            }

            public void setSysListSwitch(boolean sysListSwitch) {
                this.sysListSwitch = sysListSwitch;
            }

            /**
             * Replaces the whole tab list; the selected flags inside the new entries are kept
             * exactly as given.
             */
            public void setTabConfig(List<TabConfig> tabConfig) {
                this.tabConfig = tabConfig;
            }

            public void setUpgradeConfig(List<VersionUpdate> upgradeConfig) {
                this.upgradeConfig = upgradeConfig;
            }

            public void setUpgradeSwitch(boolean upgradeSwitch) {
                this.upgradeSwitch = upgradeSwitch;
            }

            public void setUploadAttribution(boolean uploadAttribution) {
                this.uploadAttribution = uploadAttribution;
            }

            public void setUserAgreement(String userAgreement) {
                this.userAgreement = userAgreement;
            }

            /**
             * Takes a Value, replacing the previous one without touching it.
             */
            public void setValue(Value value) {
                this.value = value;
            }

            public void setVideoAdNumber(int videoAdNumber) {
                this.videoAdNumber = videoAdNumber;
            }

            public void setVideoIntroduction(boolean videoIntroduction) {
                this.videoIntroduction = videoIntroduction;
            }

            public void setWechatButton(String wechatButton) {
                this.wechatButton = wechatButton;
            }
        }

        /**
         * Pair of ints with no behaviour; it is an inner class of LaunchConfig, so it needs a
         * LaunchConfig instance to be created with new.
         */
        public class Value {
            /**
             * Both ints read 0 until set, and nothing here combines rewardAd with ecpm.
             */
            public int rewardAd;
            public int ecpm;

            public int getRewardAd() {
                return rewardAd;
            }

            public int getEcpm() {
                return ecpm;
            }

            public void setRewardAd(int rewardAd) {
                this.rewardAd = rewardAd;
            }

            public void setEcpm(int ecpm) {
                this.ecpm = ecpm;
            }
        }

        /**
         * One entry of Data.iconConfig with a tag string, a number and a link string.
         */
        public class IconConfig {
            /**
             * pagTag is kept as spelled; accessors are getPagTag and setPagTag.
             */
            public String pagTag;
            public int number;
            public String iconLink;

            public String getPagTag() {
                return pagTag;
            }

            public int getNumber() {
                return number;
            }

            public String getIconLink() {
                return iconLink;
            }

            public void setPagTag(String pagTag) {
                this.pagTag = pagTag;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setIconLink(String iconLink) {
                this.iconLink = iconLink;
            }
        }

        /**
         * One entry of Data.rewardUsers; value is a String here, so numeric use needs a parse in
         * the calling code.
         */
        public class RewardUser {
            public String userName;
            public String userAvatar;
            public String value;

            public String getUserName() {
                return userName;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getValue() {
                return value;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Three int settings plus a boolean switch; nothing here makes the ints depend on
         * circleSwitch.
         */
        public class CircleShow {
            public int circleAdAuto;
            public int circleTime;
            public int circleAuto;
            public boolean circleSwitch;

            public int getCircleAdAuto() {
                return circleAdAuto;
            }

            public int getCircleTime() {
                return circleTime;
            }

            public int getCircleAuto() {
                return circleAuto;
            }

            public boolean isCircleSwitch() {
                return circleSwitch;
            }

            public void setCircleAdAuto(int circleAdAuto) {
                this.circleAdAuto = circleAdAuto;
            }

            public void setCircleTime(int circleTime) {
                this.circleTime = circleTime;
            }

            public void setCircleAuto(int circleAuto) {
                this.circleAuto = circleAuto;
            }

            public void setCircleSwitch(boolean circleSwitch) {
                this.circleSwitch = circleSwitch;
            }
        }

        /**
         * Single element type for Data.shortcutList; the List suffix is part of the class name,
         * not a collection type.
         */
        public class ShortcutList {
            public String page;
            public String text;
            public String icon;

            public String getPage() {
                return page;
            }

            public String getText() {
                return text;
            }

            public String getIcon() {
                return icon;
            }

            public void setPage(String page) {
                this.page = page;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * Three display strings kept together; nothing checks that they are non-empty.
         */
        public class SignConfig {
            public String signButton;
            public String signReward;
            public String signTitle;

            public String getSignButton() {
                return signButton;
            }

            public String getSignReward() {
                return signReward;
            }

            public String getSignTitle() {
                return signTitle;
            }

            public void setSignButton(String signButton) {
                this.signButton = signButton;
            }

            public void setSignReward(String signReward) {
                this.signReward = signReward;
            }

            public void setSignTitle(String signTitle) {
                this.signTitle = signTitle;
            }
        }

        /**
         * amount is a String, not a number, so it can hold any text; tip is the accompanying
         * string.
         */
        public class NoticeTip {
            public String amount;
            public String tip;

            public String getAmount() {
                return amount;
            }

            public String getTip() {
                return tip;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }
        }

        /**
         * Mixes types: packetNum is a String while progress, goldNum and remaining are ints;
         * nothing keeps remaining consistent with progress.
         */
        public class NewComerPacket {
            public int progress;
            public String packetNum;
            public int goldNum;
            public int remaining;

            public int getProgress() {
                return progress;
            }

            public String getPacketNum() {
                return packetNum;
            }

            public int getGoldNum() {
                return goldNum;
            }

            public int getRemaining() {
                return remaining;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public void setPacketNum(String packetNum) {
                this.packetNum = packetNum;
            }

            public void setGoldNum(int goldNum) {
                this.goldNum = goldNum;
            }

            public void setRemaining(int remaining) {
                this.remaining = remaining;
            }
        }

        /**
         * Three prompt strings distinguished only by their numeric suffix; the class imposes no
         * order on their use.
         */
        public class CashTip {
            public String prompt_1;
            public String prompt_2;
            public String prompt_3;

            public String getPrompt_1() {
                return prompt_1;
            }

            public String getPrompt_2() {
                return prompt_2;
            }

            public String getPrompt_3() {
                return prompt_3;
            }

            public void setPrompt_1(String prompt_1) {
                this.prompt_1 = prompt_1;
            }

            public void setPrompt_2(String prompt_2) {
                this.prompt_2 = prompt_2;
            }

            public void setPrompt_3(String prompt_3) {
                this.prompt_3 = prompt_3;
            }
        }

        /**
         * earnings is a double and range a list of Integer objects, so elements of range can be
         * null and unboxing one would throw.
         */
        public class CashRule {
            public double earnings;
            /**
             * No length is fixed for range; a two-element list is not enforced, and an empty or
             * null list is stored as given.
             */
            public List<Integer> range;

            public double getEarnings() {
                return earnings;
            }

            public List<Integer> getRange() {
                return range;
            }

            public void setEarnings(double earnings) {
                this.earnings = earnings;
            }

            public void setRange(List<Integer> range) {
                this.range = range;
            }
        }

        /**
         * Three parallel-looking integer lists, but nothing here keeps them the same length or
         * relates their elements by index.
         */
        public class CashTaskPop {
            public List<Integer> queuesNumber;
            /**
             * Field kept as spelled, with getNumer and setNumer as accessors.
             */
            public List<Integer> numer;
            public List<Integer> passRate;

            public List<Integer> getQueuesNumber() {
                return queuesNumber;
            }

            public List<Integer> getNumer() {
                return numer;
            }

            public List<Integer> getPassRate() {
                return passRate;
            }

            public void setQueuesNumber(List<Integer> queuesNumber) {
                this.queuesNumber = queuesNumber;
            }

            public void setNumer(List<Integer> numer) {
                this.numer = numer;
            }

            public void setPassRate(List<Integer> passRate) {
                this.passRate = passRate;
            }
        }

        /**
         * One tab entry with two icon strings, a name, a tag and a selected flag.
         */
        public class TabConfig {
            public String iconDefault;
            public String iconClick;
            public String name;
            public String tag;
            public boolean selected;

            public String getIconDefault() {
                return iconDefault;
            }

            public String getIconClick() {
                return iconClick;
            }

            public String getName() {
                return name;
            }

            public String getTag() {
                return tag;
            }

            /**
             * Returns the same field as isSelected below; both exist, so either name reads the
             * flag.
             */
            public boolean getSelected() {
                return selected;
            }

            public void setIconDefault(String iconDefault) {
                this.iconDefault = iconDefault;
            }

            public void setIconClick(String iconClick) {
                this.iconClick = iconClick;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Duplicate read of selected alongside getSelected; changing one accessor does not
             * change the other.
             */
            public boolean isSelected() {
                return selected;
            }
        }

        /**
         * One element of Data.upgradeConfig. oldVersion is a String, so any comparison against an
         * app version has to happen in calling code, and weight is a plain int with no range set
         * here.
         */
        public class VersionUpdate {
            public String newVersionLink;
            public String upgradeTip;
            public String oldVersion;
            public int weight;
            /**
             * forcedUpgradeSwitch is independent per entry; different VersionUpdate items in the
             * same list can disagree.
             */
            public boolean forcedUpgradeSwitch;

            public String getNewVersionLink() {
                return newVersionLink;
            }

            public String getUpgradeTip() {
                return upgradeTip;
            }

            public String getOldVersion() {
                return oldVersion;
            }

            public int getWeight() {
                return weight;
            }

            public boolean isForcedUpgradeSwitch() {
                return forcedUpgradeSwitch;
            }

            public void setNewVersionLink(String newVersionLink) {
                this.newVersionLink = newVersionLink;
            }

            public void setUpgradeTip(String upgradeTip) {
                this.upgradeTip = upgradeTip;
            }

            public void setOldVersion(String oldVersion) {
                this.oldVersion = oldVersion;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public void setForcedUpgradeSwitch(boolean forcedUpgradeSwitch) {
                this.forcedUpgradeSwitch = forcedUpgradeSwitch;
            }
        }

        /**
         * Three independent booleans reached through Data.activitySwitch.
         */
        public class ActivitySwitch {
            public boolean cash;
            public boolean mobilePhone;
            public boolean redEnvelope;

            public boolean isCash() {
                return cash;
            }

            public boolean isMobilePhone() {
                return mobilePhone;
            }

            public boolean isRedEnvelope() {
                return redEnvelope;
            }

            public void setCash(boolean cash) {
                this.cash = cash;
            }

            public void setMobilePhone(boolean mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public void setRedEnvelope(boolean redEnvelope) {
                this.redEnvelope = redEnvelope;
            }
        }

        /**
         * Three integer lists named redPacket, deposit and coins; elements are Integer objects and
         * can be null.
         */
        public class RewardValue {
            public List<Integer> redPacket;
            public List<Integer> deposit;
            public List<Integer> coins;

            public List<Integer> getRedPacket() {
                return redPacket;
            }

            public List<Integer> getDeposit() {
                return deposit;
            }

            public List<Integer> getCoins() {
                return coins;
            }

            public void setRedPacket(List<Integer> redPacket) {
                this.redPacket = redPacket;
            }

            public void setDeposit(List<Integer> deposit) {
                this.deposit = deposit;
            }

            public void setCoins(List<Integer> coins) {
                this.coins = coins;
            }
        }

        /**
         * Four booleans read through is getters; false unless set.
         */
        public class RiskConfig {
            public boolean usbdebug;
            public boolean simulator;
            public boolean developers;
            public boolean simLack;

            public boolean isUsbdebug() {
                return usbdebug;
            }

            public boolean isSimulator() {
                return simulator;
            }

            public boolean isDevelopers() {
                return developers;
            }

            public boolean isSimLack() {
                return simLack;
            }

            public void setUsbdebug(boolean usbdebug) {
                this.usbdebug = usbdebug;
            }

            public void setSimulator(boolean simulator) {
                this.simulator = simulator;
            }

            public void setDevelopers(boolean developers) {
                this.developers = developers;
            }

            public void setSimLack(boolean simLack) {
                this.simLack = simLack;
            }
        }

        /**
         * screenFrequency is an int and screenTools a boolean, unrelated in this class.
         */
        public class AppWidget {
            public int screenFrequency;
            public boolean screenTools;

            public int getScreenFrequency() {
                return screenFrequency;
            }

            public boolean isScreenTools() {
                return screenTools;
            }

            public void setScreenFrequency(int screenFrequency) {
                this.screenFrequency = screenFrequency;
            }

            public void setScreenTools(boolean screenTools) {
                this.screenTools = screenTools;
            }
        }

        /**
         * Title and content strings for the dialog referenced by Data.calendarDialog.
         */
        public class CalendarDialog {
            public String content;
            public String title;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Single-int holder; a fresh instance reads 0.
         */
        public class RedemptionTask {
            public int needRedemptionNum;

            public int getNeedRedemptionNum() {
                return needRedemptionNum;
            }

            public void setNeedRedemptionNum(int needRedemptionNum) {
                this.needRedemptionNum = needRedemptionNum;
            }
        }

        /**
         * A switch plus two ints; luckTime and luckNumber are stored even when luckSwitch is
         * false.
         */
        public class LuckPopConfig {
            public boolean luckSwitch;
            public int luckTime;
            public int luckNumber;

            public boolean isLuckSwitch() {
                return luckSwitch;
            }

            public int getLuckTime() {
                return luckTime;
            }

            public int getLuckNumber() {
                return luckNumber;
            }

            public void setLuckSwitch(boolean luckSwitch) {
                this.luckSwitch = luckSwitch;
            }

            public void setLuckTime(int luckTime) {
                this.luckTime = luckTime;
            }

            public void setLuckNumber(int luckNumber) {
                this.luckNumber = luckNumber;
            }
        }
    }

    /**
     * Second section wrapper with the same three strings as LaunchConfig; its inner classes
     * describe ad slots and are all declared directly in AdConfig, not in its Data.
     */
    public class AdConfig {
        public String code;
        public String name;
        public String value;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Ad slot with an id, a name, a type, overtime, advancenumber and probability, all ints
         * except adid and adname. It has the same field set as CommonAd, Videoreturn,
         * MoneyPageIcon, HomePageTag and HomePageBrowse, but they share no supertype here, so a
         * method typed for one cannot accept another.
         */
        public class UnlockPopClose {
            public String adid;
            public int adtype;
            public int overtime;
            public int advancenumber;
            public String adname;
            /**
             * Stored as a bare int; nothing here limits it to a range such as 0 to 100.
             */
            public int probability;

            public String getAdid() {
                return adid;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public String getAdname() {
                return adname;
            }

            public int getProbability() {
                return probability;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }
        }

        /**
         * Like UnlockPopClose but without adname; ExitCancel has the same field set. The class
         * name is kept as spelled and is referenced by Data.viedeo.
         */
        public class Viedeo {
            public String adid;
            public int adtype;
            public int overtime;
            public int advancenumber;
            public int probability;

            public String getAdid() {
                return adid;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public int getProbability() {
                return probability;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }
        }

        /**
         * Same fields as UnlockPopClose; used by Data.videoreturn, which is a different field from
         * Data.returnVideoConfig.
         */
        public class Videoreturn {
            public String adid;
            public int adtype;
            public int overtime;
            public int advancenumber;
            public String adname;
            public int probability;

            public String getAdid() {
                return adid;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public String getAdname() {
                return adname;
            }

            public int getProbability() {
                return probability;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }
        }

        /**
         * Richer slot shape shared in field set with StartAd and SleepAd: adds remaintime,
         * waittime, selected and continuousAd to the usual fields.
         */
        public class StayAd {
            public String adid;
            public int adtype;
            public int overtime;
            /**
             * A String here, while CommonAd, CommonFullAd and most other slots hold advancenumber
             * as an int, so code that treats slots alike has to convert this one.
             */
            public String advancenumber;
            public int remaintime;
            public int probability;
            public int waittime;
            /**
             * Boolean flags in StayAd read false until set.
             */
            public boolean selected;
            public boolean continuousAd;
            public String adname;

            public String getAdid() {
                return adid;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getOvertime() {
                return overtime;
            }

            public String getAdvancenumber() {
                return advancenumber;
            }

            public int getRemaintime() {
                return remaintime;
            }

            public int getProbability() {
                return probability;
            }

            public int getWaittime() {
                return waittime;
            }

            public boolean isSelected() {
                return selected;
            }

            public boolean isContinuousAd() {
                return continuousAd;
            }

            public String getAdname() {
                return adname;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(String advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setRemaintime(int remaintime) {
                this.remaintime = remaintime;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }

            public void setWaittime(int waittime) {
                this.waittime = waittime;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setContinuousAd(boolean continuousAd) {
                this.continuousAd = continuousAd;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }
        }

        /**
         * Holds the ad settings: single slot objects, lists of cache slots, ad_ prefixed ints and
         * a few booleans. As an inner class of AdConfig it needs an AdConfig instance to be
         * created with new.
         */
        public class Data {
            /**
             * Getters and setters for the two reward pop slots come before their field
             * declarations; Java resolves them regardless of order.
             */
            public CommonAd getRewardPopReceive() {
                return rewardPopReceive;
            }

            public CommonAd getRewardPopShow() {
                return rewardPopShow;
            }

            public void setRewardPopReceive(CommonAd rewardPopReceive) {
                this.rewardPopReceive = rewardPopReceive;
            }

            public void setRewardPopShow(CommonAd rewardPopShow) {
                this.rewardPopShow = rewardPopShow;
            }

            /**
             * rewardPopReceive and rewardPopShow are both CommonAd but separate objects; setting
             * one leaves the other null.
             */
            public CommonAd rewardPopReceive;
            public CommonAd rewardPopShow;
            /**
             * The ad_ prefixed ints (ad_circle, ad_sign, ad_guide and the others) are each plain
             * counters or settings with their own get and set pair; none is derived from another.
             */
            public int ad_circle;
            /**
             * frequency is an int distinct from any ad_ field; its meaning is not fixed in this
             * class.
             */
            public int frequency;
            public int ad_sign;
            /**
             * rebate and the four tab fields share the CommonFullAd type, which adds a dayLimit to
             * the common slot fields.
             */
            public CommonFullAd rebate;
            /**
             * A list of CommonCacheAd; null and empty mean different things to callers iterating
             * it.
             */
            public List<CommonCacheAd> rewardVideoAd;
            public int ad_guide;
            /**
             * StartAd, StayAd and SleepAd are three separate classes with the same field set, so
             * values cannot be copied between them by a shared method.
             */
            public StartAd startAd;
            public int ad_reachFail;
            public int ad_videoReceive;
            /**
             * downloadSwitch is a single flag separate from the autoSwitch inside each
             * RewardAutoDownload below.
             */
            public boolean downloadSwitch;
            public StayAd stayAd;
            public SleepAd sleepAd;
            /**
             * The five ...Download fields all use RewardAutoDownload, so one routine written
             * against that type can handle any of them; each is null until set independently.
             */
            public RewardAutoDownload ksDownload;
            public RewardAutoDownload ylhDownload;
            public RewardAutoDownload sigmobDownload;
            public RewardAutoDownload csjDownload;
            public RewardAutoDownload bdDownload;
            /**
             * A CommonAd despite the name; its accessor is getRewardinformation.
             */
            public CommonAd rewardinformation;
            /**
             * Holds a PlaCardAdInfo object, not an id string, even though the name ends in adid.
             */
            public PlaCardAdInfo placard_adid;
            /**
             * CommonFullScreenAd slots carry their own adSwitch, unlike CommonAd and CommonFullAd.
             */
            public CommonFullScreenAd sleepFullScreen;
            public int startTime;
            public int ad_welfareTask;
            public ExitCancel exitCancel;
            public PauseAd pauseAd;
            public MoneyPageIcon moneyPageIcon;
            /**
             * tipLinks and gesture are booleans read through isTipLinks and isGesture.
             */
            public boolean tipLinks;
            public boolean gesture;
            public int ad_double;
            public int ad_newGuide;
            /**
             * Second list of CommonCacheAd alongside rewardVideoAd; the two lists are independent.
             */
            public List<CommonCacheAd> splashAd;
            public int ad_receiveRed;
            public int ad_receiveCoin;

            /**
             * videoCash, recordClick, sleepFullScreen, homePageCash, shortVideoCash, videoShow and
             * rewardClose are all CommonFullScreenAd and each has its own getter and setter.
             */
            public CommonFullScreenAd videoCash;
            public int ad_box;
            public CommonFullScreenAd recordClick;
            public CommonFullAd tabWelfare;
            public CommonFullAd tabCash;
            public CommonFullAd tabMoney;
            /**
             * Stored list of strings, returned by reference from getKeyWords.
             */
            public List<String> keyWords;
            public CommonFullAd tabHome;
            /**
             * Holds only an open flag and a probability; separate from the Videoreturn slot.
             */
            public ReturnVideoConfig returnVideoConfig;

            public PauseAd getPauseAd() {
                return pauseAd;
            }

            public void setPauseAd(PauseAd pauseAd) {
                this.pauseAd = pauseAd;
            }

            /**
             * Fields in this part of Data are interleaved with accessors; declaration order does
             * not matter to the compiler or to the getters.
             */
            public UnlockPopClose unlockPopClose;
            public HomePageTag homePageTag;
            public HomePageBrowse homePageBrowse;
            public int ad_redenvelope;

            public HomePageVideoList getHomePageVideoList() {
                return homePageVideoList;
            }

            public void setHomePageVideoList(HomePageVideoList homePageVideoList) {
                this.homePageVideoList = homePageVideoList;
            }

            /**
             * Declared after the accessors that use it; starts null like the other references.
             */
            public HomePageVideoList homePageVideoList;

            public CommonFullScreenAd getVideoShow() {
                return videoShow;
            }

            public void setVideoShow(CommonFullScreenAd videoShow) {
                this.videoShow = videoShow;
            }

            public CommonFullScreenAd videoShow;

            public HomePageTag getHomePageTag() {
                return homePageTag;
            }

            public void setHomePageTag(HomePageTag homePageTag) {
                this.homePageTag = homePageTag;
            }

            public HomePageBrowse getHomePageBrowse() {
                return homePageBrowse;
            }

            public void setHomePageBrowse(HomePageBrowse homePageBrowse) {
                this.homePageBrowse = homePageBrowse;
            }

            public int getAd_guide() {
                return ad_guide;
            }

            public CommonAd getRewardinformation() {
                return rewardinformation;
            }

            public void setRewardinformation(CommonAd rewardinformation) {
                this.rewardinformation = rewardinformation;
            }

            public MoneyPageIcon getMoneyPageIcon() {
                return moneyPageIcon;
            }

            public void setMoneyPageIcon(MoneyPageIcon moneyPageIcon) {
                this.moneyPageIcon = moneyPageIcon;
            }

            public CommonFullAd getTabHome() {
                return tabHome;
            }

            public void setTabHome(CommonFullAd tabHome) {
                this.tabHome = tabHome;
            }

            public CommonFullAd getTabMoney() {
                return tabMoney;
            }

            public void setTabMoney(CommonFullAd tabMoney) {
                this.tabMoney = tabMoney;
            }

            public PlaCardAdInfo getPlacard_adid() {
                return placard_adid;
            }

            public void setPlacard_adid(PlaCardAdInfo placard_adid) {
                this.placard_adid = placard_adid;
            }

            public List<CommonCacheAd> getSplashAd() {
                return splashAd;
            }

            public void setSplashAd(List<CommonCacheAd> splashAd) {
                this.splashAd = splashAd;
            }

            /**
             * Getter for homePageCash; the matching setter sits further down, at setHomePageCash.
             */
            public CommonFullScreenAd getHomePageCash() {
                return homePageCash;
            }


            /**
             * homePageCash, videoreturn and viedeo are declared here among the accessors rather
             * than in the main field block.
             */
            public CommonFullScreenAd homePageCash;
            /**
             * Videoreturn and Viedeo are different classes: Videoreturn also has adname.
             */
            public Videoreturn videoreturn;
            public Viedeo viedeo;

            public void setViedeo(Viedeo viedeo) {
                this.viedeo = viedeo;
            }

            public UnlockPopClose getUnlockPopClose() {
                return unlockPopClose;
            }

            public void setUnlockPopClose(UnlockPopClose unlockPopClose) {
                this.unlockPopClose = unlockPopClose;
            }

            public Viedeo getViedeo() {
                return viedeo;
            }

            public Videoreturn getVideoreturn() {
                return videoreturn;
            }

            public void setVideoreturn(Videoreturn videoreturn) {
                this.videoreturn = videoreturn;
            }

            public CommonFullScreenAd getVideoCash() {
                return videoCash;
            }

            public void setVideoCash(CommonFullScreenAd videoCash) {
                this.videoCash = videoCash;
            }

            public int getAd_double() {
                return ad_double;
            }

            public void setAd_double(int ad_double) {
                this.ad_double = ad_double;
            }

            public int getAd_newGuide() {
                return ad_newGuide;
            }

            public void setAd_newGuide(int ad_newGuide) {
                this.ad_newGuide = ad_newGuide;
            }

            public int getAd_receiveCoin() {
                return ad_receiveCoin;
            }

            public void setAd_receiveCoin(int ad_receiveCoin) {
                this.ad_receiveCoin = ad_receiveCoin;
            }

            public int getAd_receiveRed() {
                return ad_receiveRed;
            }

            public void setAd_receiveRed(int ad_receiveRed) {
                this.ad_receiveRed = ad_receiveRed;
            }

            public CommonFullScreenAd getShortVideoCash() {
                return shortVideoCash;
            }

            public void setShortVideoCash(CommonFullScreenAd shortVideoCash) {
                this.shortVideoCash = shortVideoCash;
            }

            public CommonFullScreenAd getSleepFullScreen() {
                return sleepFullScreen;
            }

            public void setSleepFullScreen(CommonFullScreenAd sleepFullScreen) {
                this.sleepFullScreen = sleepFullScreen;
            }

            /**
             * Declared after its getter and setter, which is legal in Java.
             */
            public CommonFullScreenAd shortVideoCash;

            public boolean isDownloadSwitch() {
                return downloadSwitch;
            }

            public void setDownloadSwitch(boolean downloadSwitch) {
                this.downloadSwitch = downloadSwitch;
            }

            public int getAd_reachFail() {
                return ad_reachFail;
            }

            public void setAd_reachFail(int ad_reachFail) {
                this.ad_reachFail = ad_reachFail;
            }

            public void setAd_guide(int ad_guide) {
                this.ad_guide = ad_guide;
            }

            public void setHomePageCash(CommonFullScreenAd homePageCash) {
                this.homePageCash = homePageCash;
            }

            public void setExitCancel(ExitCancel exitCancel) {
                this.exitCancel = exitCancel;
            }

            public CommonFullAd getTabWelfare() {
                return tabWelfare;
            }

            public void setTabWelfare(CommonFullAd tabWelfare) {
                this.tabWelfare = tabWelfare;
            }

            public List<CommonCacheAd> getRewardVideoAd() {
                return rewardVideoAd;
            }

            public void setRewardVideoAd(List<CommonCacheAd> rewardVideoAd) {
                this.rewardVideoAd = rewardVideoAd;
            }

            public int getAd_box() {
                return ad_box;
            }

            public void setAd_box(int ad_box) {
                this.ad_box = ad_box;
            }

            public RewardAutoDownload getSigmobDownload() {
                return sigmobDownload;
            }

            public void setSigmobDownload(RewardAutoDownload sigmobDownload) {
                this.sigmobDownload = sigmobDownload;
            }

            public RewardAutoDownload getKsDownload() {
                return ksDownload;
            }

            public void setKsDownload(RewardAutoDownload ksDownload) {
                this.ksDownload = ksDownload;
            }

            public RewardAutoDownload getBdDownload() {
                return bdDownload;
            }

            public void setBdDownload(RewardAutoDownload bdDownload) {
                this.bdDownload = bdDownload;
            }

            public CommonFullAd getTabCash() {
                return tabCash;
            }

            public void setTabCash(CommonFullAd tabCash) {
                this.tabCash = tabCash;
            }

            public List<String> getKeyWords() {
                return keyWords;
            }

            public void setKeyWords(List<String> keyWords) {
                this.keyWords = keyWords;
            }

            public RewardAutoDownload getYlhDownload() {
                return ylhDownload;
            }

            public void setYlhDownload(RewardAutoDownload ylhDownload) {
                this.ylhDownload = ylhDownload;
            }

            public int getAd_videoReceive() {
                return ad_videoReceive;
            }

            public void setAd_videoReceive(int ad_videoReceive) {
                this.ad_videoReceive = ad_videoReceive;
            }

            public CommonFullScreenAd getRecordClick() {
                return recordClick;
            }

            public void setRecordClick(CommonFullScreenAd recordClick) {
                this.recordClick = recordClick;
            }

            public int getFrequency() {
                return frequency;
            }

            public void setFrequency(int frequency) {
                this.frequency = frequency;
            }

            /**
             * Returns the ExitCancel slot, whose advancenumber is an int, unlike StayAd's String.
             */
            public ExitCancel getExitCancel() {

                return exitCancel;
            }

            public boolean isTipLinks() {
                return tipLinks;
            }

            public void setTipLinks(boolean tipLinks) {
                this.tipLinks = tipLinks;
            }

            public boolean isGesture() {
                return gesture;
            }

            public void setGesture(boolean gesture) {
                this.gesture = gesture;
            }

            public ReturnVideoConfig getReturnVideoConfig() {
                return returnVideoConfig;
            }

            public void setReturnVideoConfig(ReturnVideoConfig returnVideoConfig) {
                this.returnVideoConfig = returnVideoConfig;
            }

            public int getAd_sign() {
                return ad_sign;
            }

            public void setAd_sign(int ad_sign) {
                this.ad_sign = ad_sign;
            }

            public CommonFullScreenAd getRewardClose() {
                return rewardClose;
            }

            public void setRewardClose(CommonFullScreenAd rewardClose) {
                this.rewardClose = rewardClose;
            }

            /**
             * Declared between accessor groups; null until setRewardClose is called.
             */
            public CommonFullScreenAd rewardClose;

            public int getAd_welfareTask() {
                return ad_welfareTask;
            }

            public void setAd_welfareTask(int ad_welfareTask) {
                this.ad_welfareTask = ad_welfareTask;
            }

            public int getAd_redenvelope() {
                return ad_redenvelope;
            }

            public void setAd_redenvelope(int ad_redenvelope) {
                this.ad_redenvelope = ad_redenvelope;
            }

            public CommonFullAd getRebate() {
                return rebate;
            }

            public void setRebate(CommonFullAd rebate) {
                this.rebate = rebate;
            }

            public SleepAd getSleepAd() {
                return sleepAd;
            }

            public void setSleepAd(SleepAd sleepAd) {
                this.sleepAd = sleepAd;
            }

            public StayAd getStayAd() {
                return stayAd;
            }

            public void setStayAd(StayAd stayAd) {
                this.stayAd = stayAd;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public int getAd_circle() {
                return ad_circle;
            }

            /**
             * Overwrites ad_circle with whatever int is given, including negatives.
             */
            public void setAd_circle(int ad_circle) {
                this.ad_circle= ad_circle;
            }

            public RewardAutoDownload getCsjDownload() {
                return csjDownload;
            }

            public void setCsjDownload(RewardAutoDownload csjDownload) {
                this.csjDownload = csjDownload;
            }

            public void setStartAd(StartAd startAd) {
                this.startAd = startAd;
            }

            public StartAd getStartAd() {
                return startAd;
            }
        }

        /**
         * Uses adId with a capital I, unlike the adid field of other slots, so its accessors are
         * getAdId and setAdId.
         */
        public class HomePageVideoList{
            public String adId;
            public boolean adSwitch;
            public int interval;
            public int probability;

            public int getProbability() {
                return probability;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }

            /**
             * Returns starRank, declared on the next lines; the int reads 0 until set.
             */
            public int getStarRank() {
                return starRank;
            }

            public int starRank;

            public String getAdId() {
                return adId;
            }

            public void setAdId(String adId) {
                this.adId = adId;
            }

            public boolean isAdSwitch() {
                return adSwitch;
            }

            public void setAdSwitch(boolean adSwitch) {
                this.adSwitch = adSwitch;
            }

            public int getInterval() {
                return interval;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public void setStarRank(int starRank) {
                this.starRank = starRank;
            }
        }

        /**
         * Same field set as StayAd and SleepAd, in a different declaration order.
         */
        public class StartAd {
            public String adid;
            public int overtime;
            /**
             * String-typed like StayAd's advancenumber, so numeric use needs a parse elsewhere.
             */
            public String advancenumber;
            public int probability;
            public String adname;
            public int adtype;
            public int remaintime;
            public int waittime;
            public boolean selected;
            public boolean continuousAd;

            public String getAdid() {
                return adid;
            }

            public int getOvertime() {
                return overtime;
            }

            public String getAdvancenumber() {
                return advancenumber;
            }

            public int getProbability() {
                return probability;
            }

            public String getAdname() {
                return adname;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getRemaintime() {
                return remaintime;
            }

            public int getWaittime() {
                return waittime;
            }

            public boolean isSelected() {
                return selected;
            }

            public boolean isContinuousAd() {
                return continuousAd;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(String advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setRemaintime(int remaintime) {
                this.remaintime = remaintime;
            }

            public void setWaittime(int waittime) {
                this.waittime = waittime;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setContinuousAd(boolean continuousAd) {
                this.continuousAd = continuousAd;
            }
        }

        /**
         * Same fields as StartAd; remaintime is declared separately further down but belongs to
         * the same instance.
         */
        public class SleepAd {
            public String adid;
            public int overtime;
            public String advancenumber;
            public int probability;
            public String adname;
            public int adtype;
            public int waittime;
            public boolean selected;
            public boolean continuousAd;

            public String getAdid() {
                return adid;
            }

            /**
             * Reads remaintime, which is declared right after this method.
             */
            public int getRemaintime() {
                return remaintime;
            }

            public int remaintime;

            public int getOvertime() {
                return overtime;
            }

            public String getAdvancenumber() {
                return advancenumber;
            }

            public int getProbability() {
                return probability;
            }

            public String getAdname() {
                return adname;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getWaittime() {
                return waittime;
            }

            public boolean isSelected() {
                return selected;
            }

            public boolean isContinuousAd() {
                return continuousAd;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(String advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }

            public void setRemaintime(int remaintime) {
                this.remaintime = remaintime;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setWaittime(int waittime) {
                this.waittime = waittime;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setContinuousAd(boolean continuousAd) {
                this.continuousAd = continuousAd;
            }
        }

        /**
         * Same field set as Viedeo, with advancenumber as an int.
         */
        public class ExitCancel{
            public String adid;
            public int adtype;
            public int overtime;
            public int advancenumber;
            public int probability;

            public String getAdid() {
                return adid;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public int getProbability() {
                return probability;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }
        }

        /**
         * Cache slot entry used in rewardVideoAd and splashAd lists; number and times are Strings
         * while overtime, advancenumber and probability are ints.
         */
        public class CommonCacheAd {
            public String adid;
            public int overtime;
            public int advancenumber;
            /**
             * Text form kept as given; nothing here parses it into a count.
             */
            public String number;
            public int probability;
            public String adname;
            public int adtype;
            public String times;

            public String getAdid() {
                return adid;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public String getNumber() {
                return number;
            }

            public int getProbability() {
                return probability;
            }

            public String getAdname() {
                return adname;
            }

            public int getAdtype() {
                return adtype;
            }

            public String getTimes() {
                return times;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setTimes(String times) {
                this.times = times;
            }
        }

        /**
         * Common slot fields plus dayLimit, which starts at 0 and is not checked against anything
         * in this class.
         */
        public class CommonFullAd {
            public String adid;
            public int overtime;
            public int advancenumber;
            public int probability;
            public String adname;
            public int adtype;

            public int getDayLimit() {
                return dayLimit;
            }

            public void setDayLimit(int dayLimit) {
                this.dayLimit = dayLimit;
            }

            /**
             * Declared after its accessors; the order is not significant.
             */
            public int dayLimit;

            public String getAdid() {
                return adid;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public int getProbability() {
                return probability;
            }

            public String getAdname() {
                return adname;
            }

            public int getAdtype() {
                return adtype;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }
        }

        /**
         * Common slot shape; probability and its accessors are declared before the other
         * accessors, with no effect on behaviour.
         */
        public class CommonAd {
            public String adid;
            public String adname;
            public int adtype;
            public int overtime;
            public int advancenumber;

            public int probability;
            public int getProbability() {
                return probability;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }

            public String getAdid() {
                return adid;
            }

            public String getAdname() {
                return adname;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }
        }

        /**
         * Timing and probability settings per download entry: time, clickTime and closeTime are
         * ints, while showTime and scene are Strings, so any timing in showTime needs parsing by
         * the caller.
         */
        public class  RewardAutoDownload{
            public int time;
            public int probability;
            public int clickTime;
            public int closeTime;
            public String showTime;
            public String scene;
            /**
             * Per-entry switch, separate from Data.downloadSwitch.
             */
            public boolean autoSwitch;

            public boolean isAutoSwitch() {
                return autoSwitch;
            }

            public void setAutoSwitch(boolean autoSwitch) {
                this.autoSwitch = autoSwitch;
            }

            public String getScene() {
                return scene;
            }

            public void setScene(String scene) {
                this.scene = scene;
            }

            public String getShowTime() {
                return showTime;
            }

            public void setShowTime(String showTime) {
                this.showTime = showTime;
            }

            public int getProbability() {
                return probability;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }

            public int getClickTime() {
                return clickTime;
            }

            public void setClickTime(int clickTime) {
                this.clickTime = clickTime;
            }

            public int getCloseTime() {
                return closeTime;
            }

            public void setCloseTime(int closeTime) {
                this.closeTime = closeTime;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }

        /**
         * adtype is a String here but an int in the other slot classes, so a single type check
         * across slots cannot cover this one.
         */
        public class PlaCardAdInfo{
            public String adid;
            public String adname;
            public String adtype;
            public int advancenumber;

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getAdname() {
                return adname;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public String getAdtype() {
                return adtype;
            }

            public void setAdtype(String adtype) {
                this.adtype = adtype;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }
        }


        /**
         * adSwitch lets each full-screen slot be turned on or off on its own; unset it reads
         * false.
         */
        public class CommonFullScreenAd {
            public boolean adSwitch;
            public int adtype;
            public String adid;
            public int overtime;
            public int advancenumber;
            public int probability;
            public String adname;
            public int getAdtype() {
                return adtype;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public int getOvertime() {
                return overtime;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public int getProbability() {
                return probability;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }

            public String getAdname() {
                return adname;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public boolean isAdSwitch() {
                return adSwitch;
            }

            public void setAdSwitch(boolean adSwitch) {
                this.adSwitch = adSwitch;
            }
        }

        /**
         * Same field set as CommonAd, declared as a separate class.
         */
        public class MoneyPageIcon {
            public String adid;
            public String adname;
            public int adtype;
            public int overtime;
            public int advancenumber;
            public int probability;

            public String getAdid() {
                return adid;
            }

            public String getAdname() {
                return adname;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public int getProbability() {
                return probability;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }
        }

        /**
         * Smallest slot shape: only adname, adid and an int adtype.
         */
        public class PauseAd {
            public String adname;
            public String adid;
            public int adtype;

            public String getAdname() {
                return adname;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public int getAdtype() {
                return adtype;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }
        }

        /**
         * Same field set as CommonAd and HomePageBrowse.
         */
        public class HomePageTag {
            public String adid;
            public String adname;
            public int adtype;
            public int overtime;
            public int advancenumber;
            public int probability;

            public String getAdid() {
                return adid;
            }

            public String getAdname() {
                return adname;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public int getProbability() {
                return probability;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }
        }

        /**
         * Same fields as HomePageTag; the two are kept apart by field in Data.
         */
        public class HomePageBrowse {
            public String adid;
            public String adname;
            public int adtype;
            public int overtime;
            public int advancenumber;
            public int probability;

            public String getAdid() {
                return adid;
            }

            public String getAdname() {
                return adname;
            }

            public int getAdtype() {
                return adtype;
            }

            public int getOvertime() {
                return overtime;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }

            public int getProbability() {
                return probability;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdname(String adname) {
                this.adname = adname;
            }

            public void setAdtype(int adtype) {
                this.adtype = adtype;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setAdvancenumber(int advancenumber) {
                this.advancenumber = advancenumber;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }
        }

        /**
         * Two-field holder used by Data.returnVideoConfig.
         */
        public class ReturnVideoConfig {
            /**
             * The field itself is named isOpen, and isOpen() below shares the name; Java keeps
             * fields and methods apart, so both compile.
             */
            public boolean isOpen;
            public int probability;

            public int getProbability() {
                return probability;
            }

            public boolean isOpen() {
                return isOpen;
            }

            /**
             * The parameter is open, so the bare isOpen on the left resolves to the field without
             * this.
             */
            public void setOpen(boolean open) {
                isOpen = open;
            }

            public void setProbability(int probability) {
                this.probability = probability;
            }
        }

    }

    /**
     * Third section wrapper with the same three strings; its Data holds one int and three string
     * lists.
     */
    public class ActivitiesConfig{
        public String code;
        public String name;
        public String value;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Needs an ActivitiesConfig instance to be created with new, as with the other inner Data
         * classes.
         */
        public class Data {
            /**
             * An int, kept as spelled, with getCashsucceTip and setCashsucceTip.
             */
            public int cashsucceTip;

            public int getCashsucceTip() {
                return cashsucceTip;
            }

            public void setCashsucceTip(int cashsucceTip) {
                this.cashsucceTip = cashsucceTip;
            }

            /**
             * Getters return the three lists declared at the bottom of the class by reference.
             */
            public List<String> getRewardTips() {
                return rewardTips;
            }

            public void setRewardTips(List<String> rewardTips) {
                this.rewardTips = rewardTips;
            }

            public List<String> getActivRewardTips() {
                return activRewardTips;
            }

            public void setActivRewardTips(List<String> activRewardTips) {
                this.activRewardTips = activRewardTips;
            }

            public List<String> getActivRewardRule() {
                return activRewardRule;
            }

            public void setActivRewardRule(List<String> activRewardRule) {
                this.activRewardRule = activRewardRule;
            }


            /**
             * Three independent string lists; null until set, and nothing keeps them the same
             * length.
             */
            public List<String> rewardTips;
            public List<String> activRewardTips;
            public List<String> activRewardRule;
        }
    }

    /**
     * Section wrapper reached through the root's ruleConfig field; its Data holds rule text lists
     * and one switch.
     */
    public class CashPage{
        public String code;
        public String name;
        public String value;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Inner class of CashPage holding one boolean and several lists.
         */
        public class Data {
            public boolean guideSwitch;

            /**
             * Returns a list of strings, a different type from LaunchConfig.Data.getCashRule,
             * which returns CashRule objects.
             */
            public List<String> getCashRule() {
                return cashRule;
            }

            public void setCashRule(List<String> cashRule) {
                this.cashRule = cashRule;
            }

            public List<String> cashRule;

            public boolean isGuideSwitch() {
                return guideSwitch;
            }

            public void setGuideSwitch(boolean guideSwitch) {
                this.guideSwitch = guideSwitch;
            }

            public List<String> getCancellationRule() {
                return cancellationRule;
            }

            public void setCancellationRule(List<String> cancellationRule) {
                this.cancellationRule = cancellationRule;
            }

            public List<RedPacketRule> getRedPacketRule() {
                return redPacketRule;
            }

            public void setRedPacketRule(List<RedPacketRule> redPacketRule) {
                this.redPacketRule = redPacketRule;
            }

            public List<String> getSignRule() {
                return signRule;
            }

            public void setSignRule(List<String> signRule) {
                this.signRule = signRule;
            }

            public List<String> getInviterRule() {
                return inviterRule;
            }

            public void setInviterRule(List<String> inviterRule) {
                this.inviterRule = inviterRule;
            }

            /**
             * Rule lists stored as given; duplicates and empty strings are kept.
             */
            public List<String> cancellationRule;
            public List<RedPacketRule> redPacketRule;
            public List<String> signRule;
            public List<String> inviterRule;

            /**
             * Declared inside Data, so creating one with new needs a CashPage.Data instance, which
             * itself needs a CashPage.
             */
            public class RedPacketRule {
                /**
                 * price is a String, so any numeric use needs parsing by the caller; rule is the
                 * list of text lines paired with it.
                 */
                public String price;

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public List<String> getRule() {
                    return rule;
                }

                public void setRule(List<String> rule) {
                    this.rule = rule;
                }

                public List<String> rule;
            }
        }
    }

    /**
     * Fifth section wrapper; its inner classes are Data and VipOption, declared side by side.
     */
    public class VipPageGuide{

        public String code;
        public String name;
        public String value;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
        /**
         * Layout ints, display strings and one VipOption; as an inner class of VipPageGuide it
         * needs that instance to be created with new.
         */
        public class Data{
            /**
             * An int, not a boolean, so any value is stored; what each number means is not set in
             * this class.
             */
            public int agreementSwitch;

            public int getAgreementSwitch() {
                return agreementSwitch;
            }

            public void setAgreementSwitch(int agreementSwitch) {
                this.agreementSwitch = agreementSwitch;
            }

            public String getAlipayName() {
                return alipayName;
            }

            public void setAlipayName(String alipayName) {
                this.alipayName = alipayName;
            }

            /**
             * The button, close and popPage numbers are plain ints with no unit given here; unset
             * they are 0.
             */
            public int getButtonBottom() {
                return buttonBottom;
            }

            public void setButtonBottom(int buttonBottom) {
                this.buttonBottom = buttonBottom;
            }

            public int getButtonHeight() {
                return buttonHeight;
            }

            public void setButtonHeight(int buttonHeight) {
                this.buttonHeight = buttonHeight;
            }

            public int getButtonWidth() {
                return buttonWidth;
            }

            public void setButtonWidth(int buttonWidth) {
                this.buttonWidth = buttonWidth;
            }

            public int getCloseRight() {
                return closeRight;
            }

            public void setCloseRight(int closeRight) {
                this.closeRight = closeRight;
            }

            public int getCloseTop() {
                return closeTop;
            }

            public void setCloseTop(int closeTop) {
                this.closeTop = closeTop;
            }

            public int getLimitedTime() {
                return limitedTime;
            }

            public void setLimitedTime(int limitedTime) {
                this.limitedTime = limitedTime;
            }

            public String getPopButton() {
                return popButton;
            }

            public void setPopButton(String popButton) {
                this.popButton = popButton;
            }

            public String getPopPage() {
                return popPage;
            }

            public void setPopPage(String popPage) {
                this.popPage = popPage;
            }

            public int getPopPageHeight() {
                return popPageHeight;
            }

            public void setPopPageHeight(int popPageHeight) {
                this.popPageHeight = popPageHeight;
            }

            public int getPopPageTop() {
                return popPageTop;
            }

            public void setPopPageTop(int popPageTop) {
                this.popPageTop = popPageTop;
            }

            public int getPopPageWidth() {
                return popPageWidth;
            }

            public void setPopPageWidth(int popPageWidth) {
                this.popPageWidth = popPageWidth;
            }

            /**
             * Returns a single VipOption, not a list.
             */
            public VipOption getVipOption() {
                return vipOption;
            }

            public void setVipOption(VipOption vipOption) {
                this.vipOption = vipOption;
            }

            /**
             * Fields sit below the accessors that use them; Java resolves them regardless of
             * position.
             */
            public int buttonBottom;
            public int buttonHeight;
            public int buttonWidth;
            public int closeRight;
            public int closeTop;
            public int limitedTime;
            public String popButton;
            public String popPage;
            public int popPageHeight;
            public int popPageTop;
            public int popPageWidth;
            public String alipayName;

            /**
             * References the sibling class VipPageGuide.VipOption; null until set.
             */
            public VipOption vipOption;

        }

        /**
         * Price fields are Strings, so amounts are stored as text, and limit and limitedTime are
         * ints; nothing here relates originalPrice and payPrice.
         */
        public class VipOption{
            public String id;
            public String originalPrice;
            public String payPrice;
            public String singleAmount;
            /**
             * periodNum, periodType and periodNam are all strings and are stored independently.
             */
            public String periodNum;
            public String periodType;
            public String periodNam;
            public String buttonTxt;
            public int type;
            public String showTag;
            public String title;
            public int vipTime;
            public int limit;
            public int limitedTime;
            /**
             * The field is named isReFund; its accessors are isReFund() and setReFund.
             */
            public boolean isReFund;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }

            public String getSingleAmount() {
                return singleAmount;
            }

            public void setSingleAmount(String singleAmount) {
                this.singleAmount = singleAmount;
            }

            public String getPeriodNum() {
                return periodNum;
            }

            public void setPeriodNum(String periodNum) {
                this.periodNum = periodNum;
            }

            public String getPeriodType() {
                return periodType;
            }

            public void setPeriodType(String periodType) {
                this.periodType = periodType;
            }

            public String getPeriodNam() {
                return periodNam;
            }

            public void setPeriodNam(String periodNam) {
                this.periodNam = periodNam;
            }

            public String getButtonTxt() {
                return buttonTxt;
            }

            public void setButtonTxt(String buttonTxt) {
                this.buttonTxt = buttonTxt;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getShowTag() {
                return showTag;
            }

            public void setShowTag(String showTag) {
                this.showTag = showTag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getVipTime() {
                return vipTime;
            }

            public void setVipTime(int vipTime) {
                this.vipTime = vipTime;
            }

            public int getLimit() {
                return limit;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public int getLimitedTime() {
                return limitedTime;
            }

            public void setLimitedTime(int limitedTime) {
                this.limitedTime = limitedTime;
            }

            public boolean isReFund() {
                return isReFund;
            }

            /**
             * The parameter reFund differs from the field isReFund, so the bare name on the left
             * is the field.
             */
            public void setReFund(boolean reFund) {
                isReFund = reFund;
            }

            /**
             * clickTag and payment are declared after their accessors.
             */
            public String getClickTag() {
                return clickTag;
            }

            public void setClickTag(String clickTag) {
                this.clickTag = clickTag;
            }

            public int getPayment() {
                return payment;
            }

            public void setPayment(int payment) {
                this.payment = payment;
            }

            public String clickTag;
            /**
             * payment is an int with no meaning assigned in this class.
             */
            public int payment;

        }

    }
}
