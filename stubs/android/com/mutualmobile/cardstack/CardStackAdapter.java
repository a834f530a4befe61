// Stand-in for the CardStackAdapter of the com.mutualmobile.cardstack library, which no package
// registry serves. A small replacement written from its callers: it only hands CardStackLayout
// the number of cards and the view of each card.
package com.mutualmobile.cardstack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class CardStackAdapter {

    /**
     * The context is taken to match the callers' constructor; the cards come from createView.
     */
    public CardStackAdapter(Context context) {
    }

    /**
     * Returns the card shown at position; container is the CardStackLayout it is added to.
     */
    public abstract View createView(int position, ViewGroup container);

    public abstract int getCount();
}
