package com.zennorix.huijiao.bean;

import java.util.List;

/**
 * A page of post topics (话题) as the server lists them.
 */
public class RecommendTopicList {
    private List<RecommendTopic> dynamicTopics;

    public List<RecommendTopic> getDynamicTopics() {
        return dynamicTopics;
    }

    public void setDynamicTopics(List<RecommendTopic> dynamicTopics) {
        this.dynamicTopics = dynamicTopics;
    }

    /** One topic: its id, its text and how many posts it has. */
    public static class RecommendTopic {
        private String dynamicTopicId;
        private String dynamicTopicContent;
        private int dynamicCount;

        public String getDynamicTopicId() {
            return dynamicTopicId;
        }

        public void setDynamicTopicId(String dynamicTopicId) {
            this.dynamicTopicId = dynamicTopicId;
        }

        public String getDynamicTopicContent() {
            return dynamicTopicContent;
        }

        public void setDynamicTopicContent(String dynamicTopicContent) {
            this.dynamicTopicContent = dynamicTopicContent;
        }

        public int getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }
    }
}
