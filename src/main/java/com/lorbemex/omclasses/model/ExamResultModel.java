/*
 * Holds one exam result read from the OM_EXAM_RESULT cache. OMExamResultActivity fills it from the
 * rank, marks, total_marks, test_name, description, test_date, model_answers and student_answers
 * columns.
 */
package com.lorbemex.omclasses.model;

public class ExamResultModel {
    /**
     * All values are strings as stored. strModelAnswers and strStudentAnswers are comma-separated
     * answer lists that showExamDetails splits and compares by index.
     */
    private String strRank, strMarks, strTotalMarks, strTestName, strDescription, strTestDate, strModelAnswers, strStudentAnswers;

    public String getStrRank() {
        return strRank;
    }

    public void setStrRank(String strRank) {
        this.strRank = strRank;
    }

    public String getStrMarks() {
        return strMarks;
    }

    public void setStrMarks(String strMarks) {
        this.strMarks = strMarks;
    }

    public String getStrTotalMarks() {
        return strTotalMarks;
    }

    public void setStrTotalMarks(String strTotalMarks) {
        this.strTotalMarks = strTotalMarks;
    }

    public String getStrTestName() {
        return strTestName;
    }

    public void setStrTestName(String strTestName) {
        this.strTestName = strTestName;
    }

    public String getStrDescription() {
        return strDescription;
    }

    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
    }

    public String getStrTestDate() {
        return strTestDate;
    }

    public void setStrTestDate(String strTestDate) {
        this.strTestDate = strTestDate;
    }

    public String getStrModelAnswers() {
        return strModelAnswers;
    }

    public void setStrModelAnswers(String strModelAnswers) {
        this.strModelAnswers = strModelAnswers;
    }

    public String getStrStudentAnswers() {
        return strStudentAnswers;
    }

    public void setStrStudentAnswers(String strStudentAnswers) {
        this.strStudentAnswers = strStudentAnswers;
    }
}
