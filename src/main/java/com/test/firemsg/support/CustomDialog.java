/*
 * Builds a themed Dialog around a layout inflated through data binding, and calls the listener
 * with that binding each time the dialog shows so that the caller can wire its views. with does
 * all the setup, and show only displays the result.
 */
package com.test.firemsg.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A dialog showing one data-bound layout. The listener gets the layout's binding once the dialog
 * shows, to wire up its views.
 */
public class CustomDialog<T extends ViewDataBinding> {

    public interface BindingListener<T> {
        void onShow(DialogInterface dialog, T binding);
    }

    private final Dialog dialog;

    /**
     * Private, so instances come only from with, which has already set the content view and the
     * show listener.
     */
    private CustomDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static <T extends ViewDataBinding> CustomDialog<T> with(Context context, int themeRes, int layoutRes,
                                                                   boolean cancelable, final BindingListener<T> listener) {
        final Dialog dialog = new Dialog(context, themeRes);
        // Inflated with no parent and not attached; setContentView then gives the root view to the
        // dialog.
        final T binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);
        // The listener runs on every show, not once at creation, so wiring done in it is repeated
        // if show is called again on the same instance.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                listener.onShow(d, binding);
            }
        });
        return new CustomDialog<>(dialog);
    }

    public void show() {
        dialog.show();
    }
}
