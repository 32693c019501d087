// Stand-in for the ad service's banner: the ad service is not rebuilt here. It shows a blank grey
// placeholder of the banner's size, and loadAD() answers that an ad was received.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;

public class BannerView extends View {
    private final ADSize size;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.size = size;
        setBackgroundColor(0xffcccccc);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null)
            listener.onADReceiv();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.widthDp * density), widthMeasureSpec),
                resolveSize((int) (size.heightDp * density), heightMeasureSpec));
    }
}
