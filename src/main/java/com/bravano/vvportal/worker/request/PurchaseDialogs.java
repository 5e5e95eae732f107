/*
 * Shows the item's purchase dialog, an AlertDialog titled with the item's name that has only a
 * cancel button.
 */
package com.bravano.vvportal.worker.request;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.entity.BookItem;

/**
 * The purchase dialog of an item. Paying is not part of this app: the dialog names the item and
 * can only be closed.
 */
public final class PurchaseDialogs {
    /**
     * The fragment tag used for every dialog shown here.
     */
    public static final String TAG = "PURCHASE_DIALOG";

    public static void show(FragmentManager fm, BookItem book) {
        // The dialog is titled with the book's name.
        show(fm, book.name);
    }

    public static void show(FragmentManager fm, String title) {
        // The title travels in the arguments, so a dialog recreated by the FragmentManager keeps
        // it.
        Bundle args = new Bundle();
        args.putString("title", title);
        PurchaseDialog dialog = new PurchaseDialog();
        dialog.setArguments(args);
        // Each call adds a new dialog fragment without checking for one already showing under TAG.
        dialog.show(fm, TAG);
    }

    /**
     * Public and static with the implicit no-argument constructor, so the system can recreate it.
     */
    public static class PurchaseDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle(requireArguments().getString("title"))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
