// Stand-in for RxPermissions 0.9: request(...) answers true at once when every permission is
// granted, else asks the system through a headless fragment and answers the user's choice.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            if (granted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.emitter = emitter;
            activity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitAllowingStateLoss();
        });
    }

    private boolean granted(String[] permissions) {
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /** Asks once when created and removes itself with the answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment that the system re-creates after a configuration change has lost its
            // emitter and removes itself, so that request never answers; the library keeps its
            // fragment retained across recreation instead.
            if (emitter == null)
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else
                requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int r : grantResults)
                all &= r == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(all);
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
