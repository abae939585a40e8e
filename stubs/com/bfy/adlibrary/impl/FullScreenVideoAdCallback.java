// Stand-in for the ad library's full-screen video callback (not served).
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void error(boolean isaD, String msg, int code);

    void OnClose();

    void onRewardSuccessShow();
}
