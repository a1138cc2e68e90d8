/*
 * Plain pair of a reward group type and scene, unchecked.
 */
package com.dalrorex.core.api.info;

/**
 * 激励广告自定义组：类型与场景（"gold" 为金币场景）
 */
public class RewardCustomGroupInfo {

    public int type;
    public String scene;
}
