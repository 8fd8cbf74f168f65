/*
 * Immutable holder for one ad unit's id, block chance and block duration.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

/**
 * Remote settings of one ad unit (AdManager.remoteConfigs); read by FlurryConfigListener.
 */
class AdConfigItem {
    private final String adUnitId;
    /**
     * 0 when the remote JSON omits it, since it is read with optInt.
     */
    private final int blockChance;
    /**
     * Milliseconds, 0 when omitted.
     */
    private final long blockDuration;

    AdConfigItem(String adUnitId, int blockChance, long blockDuration) {
        this.adUnitId = adUnitId;
        this.blockChance = blockChance;
        this.blockDuration = blockDuration;
    }

    String getAdUnitId() {
        return adUnitId;
    }

    int getBlockChance() {
        return blockChance;
    }

    long getBlockDuration() {
        return blockDuration;
    }
}
