/*
 * Loads one activity with its single question in the background. It builds the request path from
 * three inputs, downloads the JSON and turns it into an AllRankBean holding a Question and its
 * options. The result array's only element is a list containing that one bean. Any failure, from a
 * missing argument to a missing question or questionOptions key, is caught and makes the method
 * return null.
 */
package com.dravovia.mobileuniversity.rank.task;

import android.util.Log;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.rank.model.AllRankBean;
import com.dravovia.mobileuniversity.rank.model.Question;
import com.dravovia.mobileuniversity.rank.model.QuestionOptions;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 多个题目
 * 
 * 
 */
public class GetMutiQuestionListTask extends Task<String, Integer> {
    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/assessmentScoring/getActivityQuestion/%s/%s/%s.json";

    private final int showNum = 20;

    public GetMutiQuestionListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... values) {
        Object[] datas = null;
        String result;
        NetWorkClient mNet = new NetWorkClient();
        try {
            // Expects kind, activity id and user id in that order; fewer than three values throws
            // and ends with a null result.
            String kind = values[0].toString();
            String id = values[1].toString();
            String uID = values[2].toString();

            String url = String.format(URL, kind, id, uID);
            result = mNet.httpGet(url);

            ArrayList<AllRankBean> mainList = new ArrayList<AllRankBean>();
            JSONObject obj = new JSONObject(result);

            AllRankBean rankBean = new AllRankBean();
            rankBean.setActivityQuestionId(obj
                    .optString("activityQuestionId"));
            rankBean.setActivityQuestionTitle(obj
                    .optString("activityQuestionTitle"));
            rankBean.setActivityQuestionStarttime(obj
                    .optLong("activityQuestionStarttime"));
            rankBean.setActivityQuestionType(obj
                    .optString("activityQuestionType"));
            rankBean.setActivityQuestionContent(obj
                    .optString("activityQuestionContent"));
            rankBean.setActivityQuestionEndtime(obj
                    .optLong("activityQuestionEndtime"));

            // Unlike the opt calls above, getJSONObject throws when question is missing, so the
            // whole result becomes null rather than a bean without a question.
            JSONObject questionObj = obj.getJSONObject("question");
            Question question = new Question();
            question.setQuestionId(questionObj.optString("questionId"));
            question.setQuestionTitle(questionObj.optString("questionTitle"));
            question.setQuestionIsmutiselect(questionObj
                    .optString("questionIsmutiselect"));
            
            // Options keep the server's order here; unlike GetQuestionListTask, no
            // questionOptionIndex is read and no sort is done.
            JSONArray optionArray = questionObj.getJSONArray("questionOptions");
            ArrayList<QuestionOptions> optionList = new ArrayList<QuestionOptions>();
            for (int i = 0; i < optionArray.length(); i++) {
                JSONObject optionObj = optionArray.getJSONObject(i);
                QuestionOptions option = new QuestionOptions();
                option.setQuestionOptionId(optionObj.optString("questionOptionId"));
                option.setQuestionId(optionObj.optString("questionId"));
                option.setQuestionOptionText(optionObj.optString("questionOptionText"));
                // isSelect is kept as the raw string, which is an empty string when the field is
                // missing.
                option.setIsSelect(optionObj.optString("isSelect"));
                optionList.add(option);
            }
            question.setQuestionOptions(optionList);
            rankBean.setQuestion(question);
            // The list holds exactly one bean, so the logged size is 1 on every successful run.
            mainList.add(rankBean);
            Log.e("size---->", "" + mainList.size());
            
            datas = new Object[] {
                    mainList
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }

}
