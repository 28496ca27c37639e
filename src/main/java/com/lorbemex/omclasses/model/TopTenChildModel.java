/*
 * Holds one student's entry in a top-ten list: name, obtained and total marks, rank, batch, and
 * image url. All are strings.
 */
package com.lorbemex.omclasses.model;

public class TopTenChildModel {
    /**
     * Marks and rank are kept as strings, so nothing here checks or converts them.
     */
    private String studentName, obtainedMarks, totalMarks, rank, batch, imageUrl;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(String obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public void setTotalMarks(String totalMarks) {
        this.totalMarks = totalMarks;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
