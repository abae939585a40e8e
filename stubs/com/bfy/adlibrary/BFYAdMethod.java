// Stand-in for the maker's ad library (not served): no ad network here, so no ad is ever shown and
// no reward is ever granted; every request ends in the error callback.
package com.bfy.adlibrary;

import android.app.Activity;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

public class BFYAdMethod {
    public static final String NO_AD = "no ad";

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        callback.error(false, NO_AD, -1);
    }

    public static void showRewardVideoAd(Activity activity, boolean isShow, String adServer, String adJson, RewardVideoAdCallBack callback) {
        callback.onErrorRewardVideo(false, NO_AD, -1, false);
    }
}
