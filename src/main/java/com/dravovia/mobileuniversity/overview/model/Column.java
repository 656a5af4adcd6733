/*
 * Holds one column's ID, name and code. It is built either from a name and code directly or by
 * parsing a JSON object whose subscribeId, subscribeName and subscribeCode keys fill the three
 * fields.
 */
package com.dravovia.mobileuniversity.overview.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Column implements IColumn {

    private String mID;
    private String mName;
    private String mCode;

    /**
     * The ID is not set here, so getID() returns null for columns built this way.
     */
    public Column(String name, String code) {
        mName = name;
        mCode = code;
    }

    public Column() {
    }

    public static Column newInstance(String jsonStr) throws JSONException {
        Column column = new Column();

        // Only text that is not a valid JSON object throws JSONException; a missing key does not.
        JSONObject jsonObject = new JSONObject(jsonStr);
        column.mID = jsonObject.optString("subscribeId");
        column.mName = jsonObject.optString("subscribeName");
        column.mCode = jsonObject.optString("subscribeCode");

        return column;
    }

    @Override
    public String getID() {
        return mID;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        // Fields are joined with '#', e.g. ID 7, name A, code B gives "{Id: 7#Name: A#Code: B}".
        String s = "{Id: " + mID + "#";
        s += "Name: " + mName + "#";
        s += "Code: " + mCode + "}";
        return s;
    }
}
