/*
 * Gives every fragment one hook, onAttachContext, called right after the framework's onAttach with
 * the host context, so subclasses receive their host without overriding onAttach themselves.
 */
package com.bravano.vvportal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's fragments. A DialogFragment, so a subclass can be shown as a dialog or added
 * into a container; onAttach hands the host context to onAttachContext.
 */
public abstract class BaseFragment extends DialogFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    protected abstract void onAttachContext(Context context);
}
