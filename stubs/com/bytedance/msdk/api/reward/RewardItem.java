// Stand-in for the GroMore mediation SDK (msdk, not served): the reward granted when a reward video has played.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
