/*
 * Checks the server's version list against the running app and offers an update. The first listed
 * version is compared with the app's version name, and a newer one opens the dialog from
 * MainActivity.createUpdateDialog. Only when notifyIfLatest is set does a loading dialog appear,
 * along with a toast when the app is current or no version came back. A failed request is always
 * silent.
 */
package com.mivorix.core.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.VersionInfo;
import com.mivorix.core.model.VersionListResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class UpdateCheckHandler extends AsyncHttpResponseHandler {

    final MainActivity activity;

    /**
     * When false, only a newer version produces any UI; when true, the loading dialog and the
     * up-to-date and no-version toasts are shown as well.
     */
    private final boolean notifyIfLatest;

    UpdateCheckHandler(MainActivity context, boolean notifyIfLatest) {
        this.activity = context;
        this.notifyIfLatest = notifyIfLatest;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        org.json.JSONObject json = ApiRequests.bytesToJson(data);
        VersionListResponse response = VersionListResponse.create(json);
        if (response != null) {
            ResponseTrans base = response.getResponseTrans();
            if (base != null && base.isSuccess()) {
                List<VersionInfo> versions = response.getVersions();
                if (versions != null && versions.size() > 0) {
                    // Only the first entry is compared; later entries are ignored.
                    VersionInfo version = versions.get(0);
                    String currentVersionName = RFApplication.getInstance().getAppVersionName();
                    // The names are compared part by part as numbers. For example, "1.9" is less
                    // than "1.10", so the update dialog is shown.
                    if (compareVersions(currentVersionName, version.getVersionValue()) < 0) {
                        activity.createUpdateDialog().show();
                    } else if (notifyIfLatest) {

                        ToastUtils.showToast(this.activity, R.string.now_new_version);

                    }
                } else if (notifyIfLatest) {
                    ToastUtils.showToast(this.activity, R.string.find_version_error);
                }
            }
        }
    }

    /**
     * Compares dotted version names numerically part by part; a missing or non-numeric part
     * counts as 0, so "1.0" equals "1.0.0".
     */
    private static int compareVersions(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        // Example: "2.1" against "2.0.5" compares 2 with 2, then 1 with 0, and returns 1; the
        // shorter array is padded with 0.
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? parsePart(as[i]) : 0;
            int y = i < bs.length ? parsePart(bs[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            // Trimming lets " 3" parse as 3; a part such as "3-beta" throws and counts as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable e) {

    }

    @Override
    public void onStart() {
        // The loading dialog is shown before super.onStart() runs, and only when notifyIfLatest is true.
        if (notifyIfLatest) {
            this.activity.showLoading();
        }
        super.onStart();
    }

    @Override
    public void onFinish() {
        // Dismissal runs even when notifyIfLatest is false and no dialog was shown here.
        this.activity.dismissLoading();
        super.onFinish();
    }

    @Override
    public void onCancel() {
        this.activity.dismissLoading();
        super.onCancel();
    }
}
