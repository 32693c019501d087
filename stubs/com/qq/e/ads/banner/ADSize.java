// Stand-in for the ad service's banner size: the ad service is not rebuilt here.
package com.qq.e.ads.banner;

public class ADSize {
    public static final ADSize BANNER = new ADSize(320, 50);
    final int widthDp;
    final int heightDp;

    private ADSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
