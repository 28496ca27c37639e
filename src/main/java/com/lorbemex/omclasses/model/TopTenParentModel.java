/*
 * Holds one test heading: test name, topic name, test date and test id. All are strings.
 */
package com.lorbemex.omclasses.model;

public class TopTenParentModel {
    /**
     * testId is a string like the other fields.
     */
    private String testName, topicName, testDate, testId;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }
}
