/*
 * Carries one rating activity and what belongs to it: the activity's id, title, type, content and
 * time range, whether the current user may vote, its candidates and its questions. GetRankListTask
 * fills one bean per list entry, setting the activity fields and canVote only.
 * GetMutiQuestionListTask fills one bean with the activity fields plus the single question.
 * Neither task sets voteTargetList, questions or limit.
 */
package com.dravovia.mobileuniversity.rank.model;

import java.util.List;

/**
 * 校园之星评价数据
 * 
 */
public class AllRankBean {

    private String activityQuestionId;

    private String activityQuestionTitle;

    /**
     * Read with optLong, so it is 0 when the server leaves the field out; the same holds for the
     * end time.
     */
    private long activityQuestionStarttime;

    private String activityQuestionType;

    private String activityQuestionContent;

    private long activityQuestionEndtime;

    // 投票对象(候选人)
    private List<VoteTarget> voteTargetList;

    // 问题
    private List<Question> questions;

    // 单个问题
    private Question question;

    // 是否能够投票
    private boolean canVote;

    private String[] limit;

    /**
     * Named without the usual is prefix; GetRankListTask sets the flag from the userLimitFlag
     * field, which reads as false when that field is absent.
     */
    public boolean canVote() {
        return canVote;
    }

    public void setCanVote(boolean canVote) {
        this.canVote = canVote;
    }

    public void setLimit(String[] limit) {
        this.limit = limit;
    }

    public String[] getLimit() {
        return limit;
    }

    public String getActivityQuestionId() {
        return activityQuestionId;
    }

    public void setActivityQuestionId(String activityQuestionId) {
        this.activityQuestionId = activityQuestionId;
    }

    public String getActivityQuestionTitle() {
        return activityQuestionTitle;
    }

    public void setActivityQuestionTitle(String activityQuestionTitle) {
        this.activityQuestionTitle = activityQuestionTitle;
    }

    public long getActivityQuestionStarttime() {
        return activityQuestionStarttime;
    }

    public void setActivityQuestionStarttime(long activityQuestionStarttime) {
        this.activityQuestionStarttime = activityQuestionStarttime;
    }

    public String getActivityQuestionType() {
        return activityQuestionType;
    }

    public void setActivityQuestionType(String activityQuestionType) {
        this.activityQuestionType = activityQuestionType;
    }

    public String getActivityQuestionContent() {
        return activityQuestionContent;
    }

    public void setActivityQuestionContent(String activityQuestionContent) {
        this.activityQuestionContent = activityQuestionContent;
    }

    public long getActivityQuestionEndtime() {
        return activityQuestionEndtime;
    }

    public void setActivityQuestionEndtime(long activityQuestionEndtime) {
        this.activityQuestionEndtime = activityQuestionEndtime;
    }

    public List<VoteTarget> getVoteTargetList() {
        return voteTargetList;
    }

    public void setVoteTargetList(List<VoteTarget> voteTargetList) {
        this.voteTargetList = voteTargetList;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    /**
     * Used where one activity carries exactly one question, as GetMutiQuestionListTask builds it;
     * it is kept apart from the questions list, so readers must pick the field that the filling
     * task actually set.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

}
