/*
 * Shows a plain alert dialog with the about_title heading and about_text body. The OK button has
 * no listener, so a tap only dismisses the dialog, and with it this fragment.
 */
package com.alvinor.tamthilia;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The drawer's About dialog: the app and its maker.
 */
public class About extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.about_title)
                .setMessage(R.string.about_text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
