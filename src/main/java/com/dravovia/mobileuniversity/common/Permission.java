/*
 * Static gatekeeping helpers that read app.loginInfo on the MJTUApp application object. When
 * nobody is logged in, they show a toast and start LoginWebActivity. The target module and a
 * string list travel with it as extras. They usually finish the calling activity as well. When a
 * logged-in user has the wrong type, checkPermission and checkStudentId show a toast and finish
 * the activity without offering a login.
 */
package com.dravovia.mobileuniversity.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class Permission {

    /**
     * Lets only user type 2 stay. With no login, the user is sent to the login screen. A logged-in
     * user of another type is just turned away.
     */
    public static void checkPermission(Activity activity,
                                       String directModule, ArrayList<String> slidingList) {
        MJTUApp app = (MJTUApp) activity.getApplication();
        if (app.loginInfo == null) {
            Toast.makeText(activity, activity.getString(R.string.rank_toast), Toast.LENGTH_SHORT).show();
            final Intent intent = new Intent(activity, LoginWebActivity.class);
            intent.putExtra("category", "login");
            intent.putExtra("DIRECT_MODULE", directModule);
            intent.putStringArrayListExtra("Sliding-List", slidingList);
            activity.startActivity(intent);
            // Finishing after starting the login screen removes the guarded activity from the back
            // stack.
            activity.finish();
        } else if (app.loginInfo.getUserType() != 2) {
            Toast.makeText(activity, activity.getString(R.string.permission_denied),
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    /**
     * Lets only user type 1 stay. With no login, this shows the denied toast and finishes, with no
     * redirect to login.
     */
    public static void checkStudentId(Activity activity) {
        MJTUApp app = (MJTUApp) activity.getApplication();
        if (app.loginInfo == null || app.loginInfo.getUserType() != 1) {
            Toast.makeText(activity, activity.getString(R.string.permission_denied_student),
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    /**
     * Same as the four-argument overload with needFinish set to true.
     */
    public static void login(Activity activity, String directModule, ArrayList<String> slidingList) {
        login(activity, directModule, slidingList, true);
    }

    /**
     * Does nothing for any logged-in user, whatever the user type. Only a missing login triggers
     * the redirect.
     */
    public static void login(Activity activity, String directModule, ArrayList<String> slidingList, boolean needFinish) {
        MJTUApp app = (MJTUApp) activity.getApplication();
        if (app.loginInfo == null) {
            Toast.makeText(activity, activity.getString(R.string.rank_toast), Toast.LENGTH_SHORT).show();
            final Intent intent = new Intent(activity, LoginWebActivity.class);
            intent.putExtra("category", "login");
            intent.putExtra("DIRECT_MODULE", directModule);
            intent.putStringArrayListExtra("Sliding-List", slidingList);
            activity.startActivity(intent);
            if(needFinish){
                activity.finish();
            }
        }
    }
}
