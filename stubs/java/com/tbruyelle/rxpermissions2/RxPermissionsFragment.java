// Stand-in for RxPermissions' headless fragment (RxPermissions, not served by any registry): asks
// for permissions through the Fragment / Activity permission API and passes the system's answers on.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    static final String TAG = "RxPermissionsFragment";

    private final SparseArray<PublishSubject<Permission>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    /**
     * Emits one combined answer once the user has answered for all of the permissions.
     */
    PublishSubject<Permission> request(String[] permissions) {
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 250 + 1;
        PublishSubject<Permission> subject = PublishSubject.create();
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishSubject<Permission> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = permissions.length > 0;
        boolean rationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        subject.onNext(new Permission(RxPermissions.joinNames(permissions), granted, rationale));
        subject.onComplete();
    }
}
