package a.d.a.a.a.j;

import ads.topon.reward.TopOnRewardVideoAdapter;

/**
 * TopOn 激励视频
 */
public class d extends TopOnRewardVideoAdapter {
}
