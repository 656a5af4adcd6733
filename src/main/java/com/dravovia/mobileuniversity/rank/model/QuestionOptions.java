/*
 * An option bean filled by fastjson. questionId and isSelect have setters but no getters, so they
 * are stored when parsing and never read back through this class.
 */
package com.dravovia.mobileuniversity.rank.model;

/**
 * One option of a question ("questionOptions"). questionOptionIndex orders the options.
 */
public class QuestionOptions {

    private String questionOptionId;

    private String questionId;

    private String questionOptionText;

    private String isSelect;

    /**
     * questionOptionIndex is an int, so it defaults to 0 when the key is absent and sorts by
     * number. For example, index 2 comes before index 10, whereas as text "10" would come before
     * "2".
     */
    private int questionOptionIndex;

    public String getQuestionOptionId() {
        return questionOptionId;
    }

    public void setQuestionOptionId(String questionOptionId) {
        this.questionOptionId = questionOptionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionOptionText() {
        return questionOptionText;
    }

    public void setQuestionOptionText(String questionOptionText) {
        this.questionOptionText = questionOptionText;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public int getQuestionOptionIndex() {
        return questionOptionIndex;
    }

    public void setQuestionOptionIndex(int questionOptionIndex) {
        this.questionOptionIndex = questionOptionIndex;
    }
}
