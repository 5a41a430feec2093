/*
 * Stores an ad's link and click-through URL in the given SharedPreferences and rebuilds an Ads
 * object from them. When no link is saved, reads fall back to a built-in default link.
 */
package com.dravolia.ui.manager;

import android.content.SharedPreferences;

import com.dravolia.data.model.ads.Ads;

public class AdsManager {
    private final SharedPreferences prefs;
    /**
     * One editor is created in the constructor and reused by every write; each put or remove is
     * committed on the calling thread straight away.
     */
    private final SharedPreferences.Editor editor;

    public AdsManager(SharedPreferences prefs) {
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    public void saveSettings(Ads ads) {
        editor.putString("link", ads.getLink()).commit();
        editor.putString("clickThroughUrl", ads.getClickThroughUrl()).commit();
        editor.apply();
    }

    public void deleteAds() {
        editor.remove("link").commit();
        editor.remove("clickThroughUrl").commit();
    }

    public Ads getAds() {
        Ads ads = new Ads();
        // When no link was ever saved, or after deleteAds, getString returns the built-in default
        // link. The click-through URL has no default and reads as null.
        String link = prefs.getString("link", "https://pubads.g.doubleclick.nes/gampad/adr?sz=640x480&iu=/124319096/external/single_ad_samples&ciu_szs=300x250&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ct%3Dlinear&correlator=");

        ads.setLink(link);
        ads.setClickThroughUrl(prefs.getString("clickThroughUrl", null));
        return ads;
    }
}
