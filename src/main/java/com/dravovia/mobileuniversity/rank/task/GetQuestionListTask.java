/*
 * Produces a sorted list of questions, each with sorted options, either by downloading an
 * activity's questions or by parsing a JSON array string passed in directly. Both paths feed the
 * same loop, which maps each JSON object to a Question and its QuestionOptions, sorts the options
 * by questionOptionIndex and then sorts the questions by questionIndex. The result array holds the
 * list followed by two empty strings; any exception yields null instead.
 */
package com.dravovia.mobileuniversity.rank.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.rank.model.Question;
import com.dravovia.mobileuniversity.rank.model.QuestionOptions;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 问题
 * 
 * 
 */
public class GetQuestionListTask extends Task<String, Integer> {
    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/assessmentScoring/getActivityQuestion/%s/%s/%s.json";

    private final int showNum = 20;

    public GetQuestionListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... values) {
        Object[] datas = null;
        String result;
        ArrayList<Question> list = new ArrayList<Question>();
        NetWorkClient mNet = new NetWorkClient();
        try {
            JSONArray arr;
            // More than one value selects the download path, which reads three values: kind,
            // activity id and user id. A single value is taken as JSON array text, such as the
            // questions string that GetRankTargetListTask returns.
            if (values.length > 1) {
                String kind = values[0].toString();
                String tid = values[1].toString();
                String uID = values[2].toString();

                String url = String.format(URL, kind, tid, uID);
                result = mNet.httpGet(url);
                JSONObject obj = new JSONObject(result);
                arr = obj.getJSONArray("questions");
            } else {
                // 单个参数时直接作为问题数组的 JSON 解析
                result = values[0].toString();
                arr = new JSONArray(result);
            }

            // Nothing in the loop changes these two, so the second and third result slots are
            // always empty strings.
            String targetMission = "";
            String completion = "";
            for (int j = 0; j < arr.length(); j++) {
                JSONObject questionObj = arr.getJSONObject(j);
                Question question = new Question();
                question.setQuestionId(questionObj.optString("questionId"));
                question.setQuestionTitle(questionObj.optString("questionTitle"));
                question.setQuestionIsmutiselect(questionObj.optString("questionIsmutiselect"));
                
                question.setQuestionContent(questionObj.optString("questionContent"));
                
                question.setQuestionIndex(questionObj.optInt("questionIndex"));
                
                // A question without questionOptions throws here, and the catch turns the whole
                // result into null.
                JSONArray optionArray = questionObj.getJSONArray("questionOptions");
                ArrayList<QuestionOptions> optionList = new ArrayList<QuestionOptions>();
                for (int i = 0; i < optionArray.length(); i++) {
                    JSONObject optionObj = optionArray.getJSONObject(i);
                    QuestionOptions option = new QuestionOptions();
                    option.setQuestionOptionId(optionObj.optString("questionOptionId"));
                    option.setQuestionId(optionObj.optString("questionId"));
                    option.setQuestionOptionText(optionObj.optString("questionOptionText"));
                    option.setIsSelect(optionObj.optString("isSelect"));
                    option.setQuestionOptionIndex(optionObj.optInt("questionOptionIndex"));
                    optionList.add(option);
                }
                
                
                // Sorts options by ascending questionOptionIndex, where a missing index reads as 0
                // and sorts first. Collections.sort is stable, so options with equal indexes keep
                // the server's order; for example, indexes 2, 0, 0 become 0, 0, 2, with the two
                // zeros in arrival order.
                Collections.sort(optionList, new Comparator<QuestionOptions>() {

                	@Override
                	public int compare(QuestionOptions lhs, QuestionOptions rhs) {
                		return lhs.getQuestionOptionIndex() - rhs.getQuestionOptionIndex();
                	}
                });
                
                
                question.setQuestionOptions(optionList);
                list.add(question);
            }
            // Questions follow the same ascending rule: indexes 3, 1, 2 come out as 1, 2, 3, and a
            // missing index counts as 0.
            Collections.sort(list, new Comparator<Question>() {

            	@Override
            	public int compare(Question lhs, Question rhs) {
            		return lhs.getQuestionIndex() - rhs.getQuestionIndex();
            	}
            });
            
            datas = new Object[] {
                    list, targetMission, completion
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }

}
