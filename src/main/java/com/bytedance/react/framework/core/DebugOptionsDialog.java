/*
 * Shows a list dialog of debug choices and reports the id of the chosen option to a listener.
 * options and options_id are parallel arrays, so a row index picks the id at the same index.
 */
package com.bytedance.react.framework.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DebugOptionsDialog {

    public static final int SHOW_DEBUG = 0x1;

    public interface OptionSelectListener {
        void onOptionsSelect(int optionId);
    }

    private static final String[] options = new String[]{
            "显示rndebug弹窗"
    };

    private static final int[] options_id = new int[]{
            SHOW_DEBUG
    };


    public static Dialog show(final Context context, final OptionSelectListener selectListener) {
        Dialog dialog = new AlertDialog.Builder(context).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is checked against options_id, so a row without a matching id reports
                // nothing; tapping row 0 reports SHOW_DEBUG (1). The dialog is dismissed on every
                // tap, with or without a listener.
                if (which < options_id.length) {
                    if (selectListener != null) {
                        selectListener.onOptionsSelect(options_id[which]);
                    }
                }
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        return dialog;
    }
}
