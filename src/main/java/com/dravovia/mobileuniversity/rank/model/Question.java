/*
 * Holds one question with its options, its sort position and a selection state for single-choice
 * answers. GetQuestionListTask and GetMutiQuestionListTask fill the data fields from JSON, while
 * the public current field is left for callers to change as an option is picked.
 */
package com.dravovia.mobileuniversity.rank.model;

import java.util.List;

/**
 * 题目
 * 
 * 
 */
public class Question {

    private String questionId;

    private String questionTitle;

    // 是否多选
    private String questionIsmutiselect;

    private String activityQuestionId;

    private List<QuestionOptions> questionOptions;
    
    private String questionContent;
    
    /**
     * Sort key for GetQuestionListTask, which orders questions by ascending value; a missing JSON
     * field reads as 0.
     */
    private int questionIndex;

    // 单选状态----------------------------------------------
    // 未选中
    public static final int NONE = 1000;

    /**
     * The answer constants are zero-based option positions 0 to 4, while NONE is 1000, outside
     * that range, so it never matches a real position.
     */
    public static final int ANSWER_ONE_SELECTED = 0;

    public static final int ANSWER_TWO_SELECTED = 1;

    public static final int ANSWER_THREE_SELECTED = 2;

    public static final int ANSWER_FOUR_SELECTED = 3;

    public static final int ANSWER_FIVE_SELECTED = 4;

    /**
     * Starts at NONE, meaning no option chosen; it is a public field with no accessors.
     */
    public int current = NONE;
    
    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }
    
    public void setQuestionContent(String questionContent){
    	this.questionContent = questionContent;
    }
    
    public String getQuestionContent(){
    	return questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionIsmutiselect() {
        return questionIsmutiselect;
    }

    public void setQuestionIsmutiselect(String questionIsmutiselect) {
        this.questionIsmutiselect = questionIsmutiselect;
    }

    public String getActivityQuestionId() {
        return activityQuestionId;
    }

    public void setActivityQuestionId(String activityQuestionId) {
        this.activityQuestionId = activityQuestionId;
    }

    public List<QuestionOptions> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(List<QuestionOptions> questionOptions) {
        this.questionOptions = questionOptions;
    }
}
