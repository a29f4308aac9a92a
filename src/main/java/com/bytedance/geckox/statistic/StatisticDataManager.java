/*
 * Holds per-pipeline statistics. getById hands out one manager per pipeline id, and getChannelData
 * hands out one mutable ChannelUpdateData per channel inside it. Both are created lazily on first
 * lookup, so listeners firing in any order share the same record.
 */
package com.bytedance.geckox.statistic;

import com.bytedance.geckox.statistic.model.ChannelUpdateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StatisticDataManager {

    private static final Map<Long, StatisticDataManager> MAP = new HashMap<>();
    private final Map<String, ChannelUpdateData> mMap = new HashMap<>();

    /**
     * Locking on MAP makes the get-or-create step atomic, so two threads asking for the same id
     * receive the same instance.
     */
    static StatisticDataManager getById(long id) {
        synchronized (MAP) {
            StatisticDataManager statisticDataManager = MAP.get(id);
            if (statisticDataManager == null) {
                statisticDataManager = new StatisticDataManager();
                MAP.put(id, statisticDataManager);
            }
            return statisticDataManager;
        }
    }

    ChannelUpdateData getChannelData(String channel) {
        synchronized (mMap) {
            ChannelUpdateData channelUpdateData = mMap.get(channel);
            if (channelUpdateData == null) {
                channelUpdateData = new ChannelUpdateData();
                mMap.put(channel, channelUpdateData);
            }
            return channelUpdateData;
        }
    }

    List<ChannelUpdateData> getChannels() {
        synchronized (mMap) {
            // Returns a new list so callers can iterate after the lock is released; the
            // ChannelUpdateData objects in it are the shared ones.
            return new ArrayList<>(mMap.values());
        }
    }

}
