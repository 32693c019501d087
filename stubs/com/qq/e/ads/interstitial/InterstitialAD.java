// Stand-in for the ad service's interstitial: the ad service is not rebuilt here. loadAD() answers
// that an ad was received; show() and showAsPopupWindow() show a plain blank dialog.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class InterstitialAD {
    private final Activity activity;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null)
            listener.onADReceive();
    }

    public void show() {
        Dialog dialog = new Dialog(activity);
        View blank = new View(activity);
        blank.setMinimumWidth(300);
        blank.setMinimumHeight(250);
        blank.setBackgroundColor(0xffcccccc);
        dialog.setContentView(blank);
        dialog.show();
    }

    public void showAsPopupWindow() {
        show();
    }
}
