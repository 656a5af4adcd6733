/*
 * Downloads the person list from the URL in the first parameter, sorts it and groups it by first
 * character into a key list and a map; the result is null when nothing was fetched.
 */
package com.dravovia.mobileuniversity.overview.task;

import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.util.PersonListToGridAdapterUtil;
import com.dravovia.orframework.android.Task;

import java.util.List;

/**
 * 从网络获取人员列表后，分组完毕后的对象
 */
public class GetExpandedPersonListTask extends Task<String, Integer> {

    public GetExpandedPersonListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... params) {
        // The grouping step needs this sort, because only adjacent entries with the same first
        // character share a group.
        List<Person> personList = GetPersonListTask.getPersonList(params);
        // 按姓名首字母排序
        PersonListToGridAdapterUtil.sortPersonList(personList);
        // 分组完毕后的结果
        return PersonListToGridAdapterUtil.listToExpandAdapter(personList);
    }
}
