/*
 * withLayout must run before the fragment is shown, because onCreateView reads the layout id from
 * the arguments and requireArguments throws when none were set. listener is non-null only between
 * attach and detach, and only when the host implements the interface.
 */
package com.zendato.effect.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendato.effect.App;
import com.zendato.effect.models.DownloadResponse;

/**
 * A fragment that inflates the layout given in its "layoutResId" argument. The host activity, when
 * it implements OnFragmentInteractionListener, is its listener.
 */
public class BaseFragment extends Fragment {

    protected Context hostContext;
    protected OnFragmentInteractionListener listener;

    public interface OnFragmentInteractionListener {
        void onFragmentResult(String fname, DownloadResponse response);
    }

    public BaseFragment withLayout(int layoutResId) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutResId", layoutResId);
        setArguments(arguments);
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostContext = context;
        // A host without the interface leaves listener null, so callers of listener must check it
        // first.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it on detach stops the fragment from calling, or holding on to, an activity it
        // has left.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // false because the fragment manager adds the returned view to the container itself.
        return inflater.inflate(requireArguments().getInt("layoutResId"), container, false);
    }

    public App getApp() {
        // getActivity is null before attach and after detach, so this returns null then; the cast
        // assumes App is the application class.
        return getActivity() == null ? null : (App) getActivity().getApplication();
    }
}
