// Stand-in for the ad service's banner callback: the ad service is not rebuilt here.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onADReceiv();

    public abstract void onNoAD(AdError error);
}
