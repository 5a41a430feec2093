/*
 * Gson model of a reward state: an active flag held as a number, the count of ads watched and the
 * reward's expiry timestamp. @Expose marks every field for Gson setups that handle only exposed
 * fields, and the boxed types let each value stay null when the JSON omits it.
 */
package com.dravolia.data.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * نموذج لتخزين حالة المكافأة
 */
public class RewardStatus {

    /**
     * The flag is an Integer rather than a boolean, so the JSON supplies it as a number, and null
     * means the field was absent.
     */
    @Expose
    @SerializedName("is_reward_active")
    private Integer isRewardActive;

    @Expose
    @SerializedName("ads_watched_count")
    private Integer adsWatchedCount; // عدد الإعلانات المشاهدة

    @Expose
    @SerializedName("reward_expires_at")
    private Long rewardExpiresAt; // وقت انتهاء المكافأة (timestamp)

    public Integer getIsRewardActive() {
        return isRewardActive;
    }

    public void setIsRewardActive(Integer isRewardActive) {
        this.isRewardActive = isRewardActive;
    }

    public Integer getAdsWatchedCount() {
        return adsWatchedCount;
    }

    public void setAdsWatchedCount(Integer adsWatchedCount) {
        this.adsWatchedCount = adsWatchedCount;
    }

    public Long getRewardExpiresAt() {
        return rewardExpiresAt;
    }

    public void setRewardExpiresAt(Long rewardExpiresAt) {
        this.rewardExpiresAt = rewardExpiresAt;
    }
}
