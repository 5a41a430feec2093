package com.dravolia.data.model.settings;

/**
 * The app settings the older screens read through SettingsManager. apiKey is the app code the API
 * paths end with; serverDialogSelection 1 lets the user pick a server; the reward fields tell how
 * many rewarded ads give how many hours of premium.
 */
public class Settings {

    private String apiKey;

    private int serverDialogSelection;

    private String hxfileApiKey;

    private String imdbCoverPath;

    private String splashImage;

    private int rewardAdsRequired;

    private int rewardDurationHours;

    private Integer isRewardActive;

    public Settings(String apiKey, int serverDialogSelection, String hxfileApiKey, String imdbCoverPath,
                    String splashImage, int rewardAdsRequired, int rewardDurationHours,
                    Integer isRewardActive) {
        this.apiKey = apiKey;
        this.serverDialogSelection = serverDialogSelection;
        this.hxfileApiKey = hxfileApiKey;
        this.imdbCoverPath = imdbCoverPath;
        this.splashImage = splashImage;
        this.rewardAdsRequired = rewardAdsRequired;
        this.rewardDurationHours = rewardDurationHours;
        this.isRewardActive = isRewardActive;
    }

    public String getApiKey() {
        return apiKey;
    }

    public int getServerDialogSelection() {
        return serverDialogSelection;
    }

    public String getHxfileApiKey() {
        return hxfileApiKey;
    }

    public String getImdbCoverPath() {
        return imdbCoverPath;
    }

    public String getSplashImage() {
        return splashImage;
    }

    public int getRewardAdsRequired() {
        return rewardAdsRequired;
    }

    public int getRewardDurationHours() {
        return rewardDurationHours;
    }

    public void setIsRewardActive(Integer isRewardActive) {
        this.isRewardActive = isRewardActive;
    }
}
