/*
 * Runs a one-shot update check in the background. Creating the service starts a GetVersionInfoTask
 * with the service as its listener, and onPostExecute receives the list of Version records. It
 * keeps the record whose version id is "3" and compares it with this package's installed
 * versionName. If that record's offRun flag is "1", a non-cancelable dialog is shown whose OK
 * button exits the process; otherwise, when the server version is judged newer, update() shows a
 * forced or optional dialog that can open the update URL through startWebActivity. The service
 * stops itself once the result is handled.
 */
package com.dravovia.mobileuniversity;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.dravovia.mobileuniversity.home.model.Version;
import com.dravovia.mobileuniversity.home.task.GetVersionInfoTask;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VersionCheckService extends Service implements Task.TaskListener
{

    /**
     * Set only in onPostExecute, to the first record whose id equals "3". It stays null when no
     * record matches, which skips every dialog; update() reads it, so it must be set before
     * update() runs.
     */
    private Version curentVersionInfo;//从服务器得到的当前最新版本信息

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service cannot be bound and runs only through startService.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The service is the task's listener, so its result arrives in onPostExecute below. The
        // check starts once per creation, not once per onStartCommand.
        GetVersionInfoTask task = new GetVersionInfoTask(this);
        task.execute();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPreExecute(Task<?, ?> task)
    {

    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result)
    {
        // A null result means the task produced nothing, so the service stops without showing a
        // dialog.
        if (result == null)
            stopSelf();
        else
            try {
                List<Version> data = new ArrayList<Version>();
                // result[0] is cast to a collection of Version. If it is null the list stays
                // empty, curentVersionInfo stays null, and only stopSelf in the finally block
                // runs.
                if (result[0] != null)
                    data.addAll((Collection<? extends Version>) result[0]);
                for (Version version : data)
                {
                    // The break keeps only the first record with id "3"; later duplicates are
                    // ignored.
                    if (version.getVersionId().equals("3"))
                    {
                        curentVersionInfo = version;
                        break;
                    }
                }

                if (curentVersionInfo != null)
                {
                    // An offRun value of "1" takes precedence over the version comparison: the
                    // message is shown and the method returns, so no update dialog can follow.
                    if (!TextUtils.isEmpty(curentVersionInfo.getOffRun()) && curentVersionInfo.getOffRun().equals("1"))
                    {
                        AlertDialog.Builder b = new AlertDialog.Builder(this);
                        b.setTitle(getString(R.string.uhint));
                        b.setMessage(Html.fromHtml(curentVersionInfo.getContext()));

                        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                System.exit(0);// 结束程序
                            }
                        });
                        // Back presses and outside taps cannot dismiss the dialog, so OK, which
                        // exits the process, is the only way out.
                        b.setCancelable(false);
                        AlertDialog dialog = b.create();
                        // A Service has no activity window to attach a dialog to, so the window is
                        // given the application-overlay type. Showing such a window depends on the
                        // overlay permission.
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        dialog.show();
                        return;
                    }

                    if (!TextUtils.isEmpty(curentVersionInfo.getVersionNo()))
                    {
                        // Passing null means this app's own package. A failed lookup returns an
                        // empty string, which makes Integer.parseInt throw below and ends in the
                        // catch block.
                        String appVersionName = getAppVersionName(null);
                        String currentVersionNo = curentVersionInfo.getVersionNo();
                        // Equal strings mean there is no update. Otherwise the branches below
                        // compare by whether each side contains a dot.
                        if (appVersionName.equals(currentVersionNo))
                            return;
                        if (!appVersionName.contains(".") && !currentVersionNo.contains("."))
                        {// 整数类型
                            // Both sides are plain integers. For example, app "5" and server "6"
                            // gives 5 > 6, which is false, so update() is offered.
                            if (Integer.parseInt(appVersionName) > Integer.parseInt(currentVersionNo))
                                return;// 当前APP版本高于服务器版本
                            update();
                        } else if (!appVersionName.contains(".") && currentVersionNo.contains("."))
                        {
                            int app = Integer.parseInt(appVersionName);
                            // Only the server's major part is compared. App "3" against server
                            // "3.2" gives 3 > 3, which is false, so update() is offered.
                            int current = Integer.parseInt(currentVersionNo.split("\\.")[0]);
                            if (app > current)
                                return;// 当前APP版本高于服务器版本
                            update();
                        } else if (appVersionName.contains(".") && !currentVersionNo.contains("."))
                        {
                            int app = Integer.parseInt(appVersionName.split("\\.")[0]);
                            int current = Integer.parseInt(currentVersionNo);
                            // Here an equal major counts as up to date: app "3.1" against server
                            // "3" gives 3 >= 3, and the method returns.
                            if (app >= current)
                                return;// 当前APP版本高于服务器版本
                            update();
                        } else
                        {// 都是字符串,0.0.0 , 0.0 这种格式
                            String appArray[] = appVersionName.split("\\.");
                            String currentArray[] = currentVersionNo.split("\\.");
                            // Only app versions with two or three parts are handled; any other
                            // length falls through without a dialog.
                            if (appArray.length == 2)
                            {// x.y 格式
                                if (Integer.parseInt(appArray[0]) > Integer.parseInt(currentArray[0]))
                                    return;// 当前APP版本高于服务器版本
                                // App "2.1" against server "2.3" has equal majors and 1 > 3 is
                                // false, so update() is offered.
                                if (Integer.parseInt(appArray[0]) == Integer.parseInt(currentArray[0]) && Integer.parseInt(appArray[1]) > Integer.parseInt(currentArray[1]))
                                    return;// 当前APP版本高于服务器版本
                                update();
                            } else if (appArray.length == 3)
                            {
                                if (currentArray.length == 2)
                                {
                                    if (Integer.parseInt(appArray[0]) > Integer.parseInt(currentArray[0]))
                                        return;// 当前APP版本高于服务器版本
                                    // A two-part server version is compared on major and minor
                                    // only, and an equal minor counts as up to date: app "2.3.0"
                                    // against server "2.3" returns.
                                    if (Integer.parseInt(appArray[0]) == Integer.parseInt(currentArray[0]) && Integer.parseInt(appArray[1]) >= Integer.parseInt(currentArray[1]))
                                        return;// 当前APP版本高于服务器版本
                                    update();
                                } else if (currentArray.length == 3)
                                {
                                    if (Integer.parseInt(appArray[0]) > Integer.parseInt(currentArray[0]))
                                        return;// 当前APP版本高于服务器版本
                                    if (Integer.parseInt(appArray[0]) == Integer.parseInt(currentArray[0]) && Integer.parseInt(appArray[1]) > Integer.parseInt(currentArray[1]))
                                        return;// 当前APP版本高于服务器版本
                                    // App "2.3.1" against server "2.3.4" passes the first two
                                    // tests, and 1 > 4 is false, so update() is offered.
                                    if (Integer.parseInt(appArray[0]) == Integer.parseInt(currentArray[0]) && Integer.parseInt(appArray[1]) == Integer.parseInt(currentArray[1]) && Integer.parseInt(appArray[2]) > Integer.parseInt(currentArray[2]))
                                        return;// 当前APP版本高于服务器版本
                                    update();
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Parse and cast failures are printed and swallowed; the finally block still stops
                // the service.
                ex.printStackTrace();
            } finally {
                // This runs on every path through the try, including the early returns, so each
                // service instance does exactly one check.
                stopSelf();
            }
    }

    /**
     * A dialog appears only when the matched record has a non-empty update URL. A forceUpdate of
     * "1" gives a non-cancelable dialog whose OK opens the URL and exits the process. A value of
     * "0" gives a dismissible dialog with OK and Cancel, and any other value shows nothing.
     */
    private void update() {
        final String updateUrl = curentVersionInfo.getUpdateUrl();
        if (!TextUtils.isEmpty(updateUrl)) {
            if (!TextUtils.isEmpty(curentVersionInfo.getForceUpdate()) && curentVersionInfo.getForceUpdate().equals("1")) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(getString(R.string.update_hint));
                b.setMessage(Html.fromHtml(curentVersionInfo.getContext()));

                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startWebActivity(updateUrl);
                        // When the URL fails the scheme check, only a toast is queued before the
                        // process exits.
                        System.exit(0);// 结束程序
                    }
                });
                b.setCancelable(false);
                AlertDialog dialog = b.create();
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                dialog.show();
            } else if (!TextUtils.isEmpty(curentVersionInfo.getForceUpdate()) && curentVersionInfo.getForceUpdate().equals("0")) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(getString(R.string.update_hint));
                b.setMessage(Html.fromHtml(curentVersionInfo.getContext()));

                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        startWebActivity(updateUrl);
                    }
                });
                b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = b.create();
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                dialog.show();

            }
        }
    }

    @Override
    public void onProgressUpdate(Task<?, ?> task, String... values)
    {

    }

    /**
     * Reads versionName for the given package, or for this app when null is passed. Any failure is
     * logged and yields an empty string.
     */
    public String getAppVersionName(String packageName)
    {
        if (packageName == null)
        {
            packageName = getPackageName();
        }
        String versionName = "";
        try
        {
            // ---get the package info...
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e)
        {
            Log.w("Failed to get version", e);
        }
        return versionName;
    }

    public void startWebActivity(String url)
    {
        if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://"))
        {
            Toast.makeText(this, getString(R.string.update_url_error), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK is required because the caller is a Service, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
