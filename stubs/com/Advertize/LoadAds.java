package com.Advertize;

import android.app.Activity;

/**
 * Stand-in for the ad service, which is not rebuilt here: it loads and shows no ad.
 */
public class LoadAds {

    public LoadAds(Activity activity) {
    }

    public void LoadFullScreenAdd() {
    }
}
