/*
 * Fragment that only inflates fragment_service_permission and returns it unattached, so the
 * container adds it; it keeps no state.
 */
package com.bralelin.upp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralelin.upp.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class ServicePermissionActivityFragment extends Fragment {

    /**
     * The framework needs an empty public constructor to recreate the fragment.
     */
    public ServicePermissionActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_permission, container, false);
    }
}
