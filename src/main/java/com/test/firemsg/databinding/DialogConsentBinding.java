/*
 * Binds the consent dialog layout and exposes its accept and decline buttons, found by id when the
 * binding is built; CustomDialog hands such a binding to its listener once the dialog shows.
 */
package com.test.firemsg.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.test.firemsg.R;

/** Binding of layout dialog_consent. */
public class DialogConsentBinding extends BaseBinding {

    public final Button accept;
    public final Button decline;

    public DialogConsentBinding(DataBindingComponent component, View root) {
        super(component, root);
        accept = root.findViewById(R.id.accept);
        decline = root.findViewById(R.id.decline);
    }
}
