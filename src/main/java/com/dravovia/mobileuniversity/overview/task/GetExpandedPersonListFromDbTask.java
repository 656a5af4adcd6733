/*
 * Builds an alphabet index of the people stored in the local database. It opens the shared
 * database, runs one prefix query for each letter from A to Z and then one for '#', and returns
 * the non-empty keys in that order together with a map from each key to its people.
 */
package com.dravovia.mobileuniversity.overview.task;

import android.content.Context;

import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.util.OverviewDbAdapter;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetExpandedPersonListFromDbTask extends Task<String, Integer> {

    private Context mContext;

    public GetExpandedPersonListFromDbTask(Context context, TaskListener listener) {
        super(listener);
        mContext = context;
    }

    @Override
    protected Object[] doInBackground(String... params) {
        OverviewDbAdapter dbAdapter = OverviewDbAdapter.getInstance(mContext);
        // This must run before any query, because the query methods return null while no database
        // is open.
        dbAdapter.openDb();
        List<Character> keylist = new ArrayList<Character>();
        HashMap<Character, List<Person>> hashMap = new HashMap<Character, List<Person>>();
        for (char i = 'A'; i <= 'Z'; i++) {
            List<Person> itemList = dbAdapter.queryPersonListByFirstCharacter(i);
            if (itemList.size() != 0) {
                keylist.add(Character.valueOf(i));
                hashMap.put(Character.valueOf(i), itemList);
            }
        }
        char i = '#';
        List<Person> itemList = dbAdapter.queryPersonListByFirstCharacter(i);
        // '#' is queried after the letters, so when it has matches it is the last key.
        if (itemList.size() > 0) {
            keylist.add(Character.valueOf(i));
            hashMap.put(Character.valueOf(i), itemList);
        }
        return new Object[] { keylist, hashMap };
    }
}
