package com.bytedance.ttgame.module.gna.api;

/**
 * Handle returned by createRequest. The bridge keeps only the latest one and routes start, cancel
 * and the two setters to it.
 */
public interface INetDiagnosisRequest {
    /**
     * Start network detection task
     *
     */
    void start();

    /**
     * stop network task
     *
     */
    void cancel();

    /**
     *  Special operation, which can be extended if necessary
     *
     *  @param command
     *  Instructions to be executed
     *
     *  @param extraMessage
     *  Instruction specific parameters extraMessage
     *
     */
    void doExtraCommand(String command, String extraMessage);

    /**
     * mark user's scene
     *
     *  @param userExtraInfo
     *  mark specific parameters extraMessage
     *
     */
    void setUserExtraInfo(String userExtraInfo);
}
