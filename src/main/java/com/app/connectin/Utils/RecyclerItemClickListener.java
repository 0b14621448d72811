/*
 * Turns long presses on a RecyclerView's rows into callbacks. Registered as an item touch
 * listener, it passes intercepted touches to a GestureDetector. The detector's long-press handler
 * finds the row under the finger, vibrates for 100 ms and reports that row view with its adapter
 * position.
 */
package com.app.connectin.Utils;

import android.content.Context;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public interface OnItemClickListener {

        public void onLongItemClick(View view, int position);
    }

    public RecyclerItemClickListener(final Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // Returning false leaves the tap-up to the row's own click listeners.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(100);
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) when the
                    // row has no current adapter position, so the listener may receive -1.
                    mListener.onLongItemClick(childView, recyclerView.getChildAdapterPosition(childView));

                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The detector sees an event only when a row lies under the touch and a listener is set.
        // The event is stolen from the RecyclerView only when the detector reports it consumed it;
        // otherwise the rows keep their normal touch handling.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
