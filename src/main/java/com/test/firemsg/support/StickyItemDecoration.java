package com.test.firemsg.support;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells onScroll how far the list has scrolled each time it is drawn. A sticky header stays where
 * it is; any other header moves up with the list.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final View header;
    private final boolean sticky;

    public StickyItemDecoration(View header, boolean sticky) {
        this.header = header;
        this.sticky = sticky;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        onScroll(parent.computeVerticalScrollOffset());
    }

    public void onScroll(float offset) {
        if (!sticky) header.setTranslationY(-offset);
    }
}
