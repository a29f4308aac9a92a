package com.facebook.react;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.react.framework.core.BRNLayoutInit;

/**
 * The fragment sibling of BaseReactActivity: its arguments hold the keys that the activity reads from its intent
 * ("rctModule" the component, "rctModuleName", "bundleName", "commonBundle", "commonInfo", "fromWhere", "ParamBundle"),
 * and its view is a ReactRootView that BRNLayoutInit sets up as it does the activity's.
 */
public abstract class BaseReactFragment extends Fragment {
    protected String mComponentName = "";
    private BRNLayoutInit mBRNLayoutInit;

    protected String getMainComponentName() {
        return mComponentName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mComponentName = args.getString("rctModule");
        String module = args.getString("rctModuleName");
        String bundleName = args.getString("bundleName");
        Bundle params = args.getBundle("ParamBundle");
        ReactRootView rootView = new ReactRootView(getActivity());
        mBRNLayoutInit = new BRNLayoutInit();
        mBRNLayoutInit.setRootView(rootView);
        mBRNLayoutInit.setupLayout(getMainComponentName(), module, TextUtils.isEmpty(bundleName) ? module : bundleName,
                args.getString("commonBundle", ""), args.getBundle("commonInfo"), args.getInt("fromWhere", 1),
                getActivity(), params != null ? params : new Bundle(), getMainComponentName());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(getActivity());
        }
    }
}
