/*
 * Fetches library free-seat data as JSON from a REST endpoint, maps it onto Library with fastjson,
 * and returns the places that match the task id in a one-element array. Ids 103 and 104 each
 * select one fixed place name by exact comparison, and 105 keeps places whose trimmed name equals
 * params[0]. Any other id returns an empty list. Null places and null names are skipped, and an
 * IOException from the request yields null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.Library;
import com.dravovia.mobileuniversity.schoollife.model.Place;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewLibraryTask extends Task<Object, Object> {
    /**
     * Same task ids as the SOAP-based LibraryTask, so callers can switch between the two tasks
     * without changing ids.
     */
    private static final int XQLIBRARY_INFORMATION = 103;
    private static final int YTLIBRARY_INFORMATION = 104;
    private static final int WITHNAME_INFORMATION = 105;
    private final String LIBRARY_URL = "http://api.campus.example:8099/UniversityWS/rest/library/getEleRoomFreeSeats";
    public NewLibraryTask(TaskListener listener) {
        super(listener);
    }
    @Override
    protected Object[] doInBackground(Object... params) {
        NetWorkClient mNet = new NetWorkClient();
        try {
            String url = LIBRARY_URL;
            String result = mNet.httpGet(url);
            Log.i("图书馆", LIBRARY_URL+"");
            // fastjson returns null for an empty body, and the checks below handle that; a
            // malformed body throws a runtime exception, which is not an IOException and so leaves
            // doInBackground.
            Library library = JSON.parseObject(result, Library.class);
            List<Place> places = new ArrayList<Place>();
            if (this.getId() == XQLIBRARY_INFORMATION) {
                if (library != null && library.getPlaces() != null) {
                    for (int i = 0; i < library.getPlaces().size(); i++) {
                        Place place = library.getPlaces().get(i);
                        if (place == null || place.getName() == null) {
                            continue;
                        }
                        // Names are compared untrimmed here, unlike the 105 branch, so a stored
                        // name with surrounding spaces does not match the fixed name.
                        if (place.getName().equals("钱学森图书馆")) {
                            places.add(place);
                        }
                    }
                }
            } else if (this.getId() == YTLIBRARY_INFORMATION) {
                if (library != null && library.getPlaces() != null) {
                    for (int i = 0; i < library.getPlaces().size(); i++) {
                        Place place = library.getPlaces().get(i);
                        if (place == null || place.getName() == null) {
                            continue;
                        }
                        if (place.getName().equals("西校区图书馆")) {
                            places.add(place);
                        }
                    }
                }
            } else if (this.getId() == WITHNAME_INFORMATION) {
                if (library != null && library.getPlaces() != null) {
                    for (int i = 0; i < library.getPlaces().size(); i++) {
                        Place place = library.getPlaces().get(i);
                        if (place == null || place.getName() == null) {
                            continue;
                        }
                        // params[0] is read only in this branch; calling with no argument throws
                        // ArrayIndexOutOfBoundsException, which the IOException catch does not
                        // handle.
                        if (place.getName().trim().equals(params[0].toString())) {
                            places.add(place);
                        }
                    }
                }
            }
            // Reached for every id, so an unknown id or a library with no places gives an empty
            // list rather than null.
            return new Object[]{places};
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
