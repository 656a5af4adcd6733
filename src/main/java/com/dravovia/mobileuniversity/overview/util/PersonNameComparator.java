/*
 * Orders people by index name with String.compareTo, which compares UTF-16 code units, so '#'
 * sorts before uppercase letters.
 */
package com.dravovia.mobileuniversity.overview.util;

import com.dravovia.mobileuniversity.overview.model.Person;

import java.util.Comparator;

/**
 * Person对象姓名Comparator
 */
public class PersonNameComparator implements Comparator<Person> {
    @Override
    public int compare(Person lhs, Person rhs) {
        // 这里需要保证拼音合法
        return lhs.getIndexName().compareTo(rhs.getIndexName());
    }
}
