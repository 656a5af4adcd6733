/*
 * Prepares sorted person lists for a three-column grid and for grouped lists. One method sorts by
 * index name, one pads groups so they start on row boundaries, and one groups adjacent entries by
 * first character.
 */
package com.dravovia.mobileuniversity.overview.util;

import com.dravovia.mobileuniversity.overview.model.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 人员列表到GridView的Adapter的转换工具类
 */
public class PersonListToGridAdapterUtil {
    /**
     * @param personList 人名的节点链表
     *                   按姓名的首字排序
     */
    public static void sortPersonList(List<Person> personList) {
        // Sorts in place. Collections.sort is stable, so equal index names keep their input order,
        // and a null index name throws.
        Collections.sort(personList, new PersonNameComparator());
    }

    /**
     * @param personList 人名的节点链表
     *                   填充，保证Adapter的第一列都有一个人名索引节点
     */
    public static void fixListToAdapter(List<Person> personList) {
        if (personList.size() > 0) {
            Person per;
            char currentChar;
            char lastChar = personList.get(0).getIndexName().charAt(0);
            for (int i = 0; i < personList.size(); i++) {
                per = personList.get(i);
                currentChar = per.getIndexName().charAt(0);
                // Example with index names A, A, B: at i = 2, B differs and 2 % 3 is 2, so one
                // filler goes in at index 2, the B moves to index 3 and i jumps to 3. The list
                // becomes A, A, filler, B, with B starting a row.
                if (currentChar != lastChar && i % 3 != 0) {
                    // insert fix data before the current person
                    int count = 3 - i % 3;
                    int insertIndex = i;
                    i += count;
                    while (0 < count--) {
                        per = new Person();
                        // Each filler carries the first entry's index name and nothing else.
                        per.setIndexName(personList.get(0).getIndexName());
                        personList.add(insertIndex, per);
                    }
                }
                lastChar = currentChar;
            }
        }
    }

    /**
     * 按第一个字母建立hash表
     *
     * @param personList 输入为姓名列表，列表已按字母排序
     * @return 键值为keylist(K)和hashmap的对象
     */
    public static Object[] listToExpandAdapter(List<Person> personList) {
        Object[] object = null;
        if (personList.size() > 0) {
            List<Character> keylist = new ArrayList<Character>();
            HashMap<Character, List<Person>> hashMap = new HashMap<Character, List<Person>>();
            List<Person> personTmplist = null;
            // Starting from char 0 makes the first entry open a group.
            char lastChar = (char) 0;
            char currentChar = (char) 0;//int转为char的过程
            for (int i = 0; i < personList.size(); i++) {
                Person per = personList.get(i);
                currentChar = per.getIndexName().charAt(0);
                // Only adjacent equal first characters join a group, so the input must be sorted.
                // Otherwise a repeated character is listed twice in the keys and its map entry is
                // replaced.
                if (currentChar != lastChar) {
                    keylist.add(currentChar);
                    personTmplist = new ArrayList<Person>();
                    personTmplist.add(per);
                    hashMap.put(currentChar, personTmplist);
                } else {
                    personTmplist.add(per);
                }
                lastChar = currentChar;
            }
            object = new Object[]{keylist, hashMap};
        }
        return object;
    }

}
