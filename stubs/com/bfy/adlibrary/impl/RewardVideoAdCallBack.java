// Stand-in for the ad library's reward video callback (not served).
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isShow);

    void onCloseRewardVideo(boolean isReward);

    void onGetReward(boolean isValid, int rewardAmount, String rewardName, int code, String message);

    void onErrorRewardVideo(boolean isShow, String message, int code, boolean flag);
}
