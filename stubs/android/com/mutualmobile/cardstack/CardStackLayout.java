// Stand-in for the CardStackLayout of the com.mutualmobile.cardstack library, which no package
// registry serves. A small working replacement written from its callers: it inflates from XML and
// shows one card per adapter position, each lower than the one before so every card's top shows.
package com.mutualmobile.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CardStackLayout extends FrameLayout {
    /** How far each card sits below the one before it, in dp. */
    private static final int CARD_OFFSET_DP = 56;

    public CardStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the cards with adapter.createView(i, this) for every i below adapter.getCount().
     * Later cards are drawn over earlier ones, shifted down by CARD_OFFSET_DP each.
     */
    public void setAdapter(CardStackAdapter adapter) {
        removeAllViews();
        int offset = Math.round(CARD_OFFSET_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View card = adapter.createView(i, this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = i * offset;
            addView(card, params);
        }
    }
}
