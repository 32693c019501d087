// Stand-in for the ad service's error type: the ad service is not rebuilt here.
package com.qq.e.comm.util;

public class AdError {
}
