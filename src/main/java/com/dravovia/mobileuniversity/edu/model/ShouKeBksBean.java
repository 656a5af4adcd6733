/*
 * Holds one teaching record as twenty-three String fields with plain getter and setter pairs and
 * no behavior of its own. Counts, scores, hours and workloads are all kept as text, so any
 * arithmetic on them happens in callers after parsing.
 */
package com.dravovia.mobileuniversity.edu.model;

/**
 * 本科生授课
 */
public class ShouKeBksBean {
    private String id;
    private String semester;
    private String courseName;
    private String teacherCompany;
    private String courseCode;
    private String courseType;
    /**
     * credit is text, so joining two credits with + concatenates rather than sums: "2" + "3" gives
     * "23". Callers must parse before adding.
     */
    private String credit;
    /**
     * teachClass and classId below are independent; setting one leaves the other as it was.
     */
    private String teachClass;
    private String teachTime;
    private String teachLink;
    private String classId;
    /**
     * trueusername and speaker are separate fields, and neither getter falls back to the other
     * when its own value is null.
     */
    private String trueusername;
    private String combineClass;
    private String studentNum;
    /**
     * commentNum, realityCommentNum and commentProportion are stored separately, and the bean
     * never recomputes the proportion when either count changes. All three must be set together
     * for them to stay consistent.
     */
    private String commentNum;
    private String realityCommentNum;
    private String commentProportion;
    private String commentScore;
    private String speaker;
    /**
     * teachTime and realityTeachTime are separate values; nothing here copies one to the other or
     * checks them against each other.
     */
    private String realityTeachTime;
    /**
     * teachCoefficient, teachworkload and testworkload are stored as given. The bean computes no
     * workload from time and coefficient, so changing teachCoefficient leaves teachworkload
     * unchanged.
     */
    private String teachCoefficient;
    private String teachworkload;
    private String testworkload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeacherCompany() {
        return teacherCompany;
    }

    public void setTeacherCompany(String teacherCompany) {
        this.teacherCompany = teacherCompany;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getTeachTime() {
        return teachTime;
    }

    public void setTeachTime(String teachTime) {
        this.teachTime = teachTime;
    }

    public String getTeachLink() {
        return teachLink;
    }

    public void setTeachLink(String teachLink) {
        this.teachLink = teachLink;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTrueusername() {
        return trueusername;
    }

    public void setTrueusername(String trueusername) {
        this.trueusername = trueusername;
    }

    public String getCombineClass() {
        return combineClass;
    }

    public void setCombineClass(String combineClass) {
        this.combineClass = combineClass;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getRealityCommentNum() {
        return realityCommentNum;
    }

    public void setRealityCommentNum(String realityCommentNum) {
        this.realityCommentNum = realityCommentNum;
    }

    public String getCommentProportion() {
        return commentProportion;
    }

    public void setCommentProportion(String commentProportion) {
        this.commentProportion = commentProportion;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getRealityTeachTime() {
        return realityTeachTime;
    }

    public void setRealityTeachTime(String realityTeachTime) {
        this.realityTeachTime = realityTeachTime;
    }

    public String getTeachCoefficient() {
        return teachCoefficient;
    }

    public void setTeachCoefficient(String teachCoefficient) {
        this.teachCoefficient = teachCoefficient;
    }

    public String getTeachworkload() {
        return teachworkload;
    }

    public void setTeachworkload(String teachworkload) {
        this.teachworkload = teachworkload;
    }

    public String getTestworkload() {
        return testworkload;
    }

    public void setTestworkload(String testworkload) {
        this.testworkload = testworkload;
    }

    /**
     * getTeachClass and setTeachClass sit after the workload accessors even though the field is
     * declared near the top; they behave like every other pair here.
     */
    public String getTeachClass() {
        return teachClass;
    }

    public void setTeachClass(String teachClass) {
        this.teachClass = teachClass;
    }
}
