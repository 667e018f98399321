// Stand-in for the Tencent TRTC SDK's TRTCStatistics, at test and example time: named by TRTCCloudListener only.
package com.tencent.trtc;

/**
 * Carries no fields, unlike TRTC's.
 */
public class TRTCStatistics {
}
