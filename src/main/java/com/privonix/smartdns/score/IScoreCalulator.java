/*
 * Contract for an object that keeps a long score, which can be set directly or fed single RTT
 * samples.
 */
package com.privonix.smartdns.score;

import com.privonix.smartdns.RttInfo;

public interface IScoreCalulator {

    /**
     * 获取分数
     *
     * @return score
     */
    long getScore();

    /**
     * 设置分数
     *
     * @param init score to set
     */
    void setScore(long init);

    /**
     * 添加RTT
     *
     * @param singleRtt single rtt
     */
    void addRtt(RttInfo.Rtt singleRtt);

}
