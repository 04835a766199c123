package com.test.firemsg.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of the end-of-game dialog, which GameActivity names but does not show. */
public class DialogFinishBinding extends BaseBinding {

    public DialogFinishBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
