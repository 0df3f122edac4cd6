/*
 * Stand-in for the Xiaomi ad SDK (not served by any registry): the reward of a watched video.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
