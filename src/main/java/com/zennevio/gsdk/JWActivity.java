/*
 * Holds one activity's data as plain mutable fields (page URL, activity id, in-game id and a
 * count), each with a getter and a setter and no other logic.
 */
package com.zennevio.gsdk;

/**
 * One JiuWei activity as the game gets it: its page URL, ids and red-dot count.
 */
public class JWActivity {
    private String activityUrl;
    private String activityId;
    private String inGameId;
    /**
     * count is a primitive int, so it reads as 0 until setCount is called, while the string fields
     * read as null.
     */
    private int count;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getInGameId() {
        return inGameId;
    }

    public void setInGameId(String inGameId) {
        this.inGameId = inGameId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
