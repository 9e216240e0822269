package com.torririx.quickutils.core.controler;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base fragment that keeps its host as context from onAttach on.
 */
public class BaseFragment extends Fragment {

    /**
     * The host activity; null before onAttach.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
