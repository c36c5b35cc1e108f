/*
 * Runnable that tells the hotel sale adapter its data changed. It is posted to the RecyclerView so
 * the refresh runs on the UI thread's message queue.
 */
package com.brivofen.pos.ui.fragment;

final class NotifyDataRunnable
    implements Runnable
{
    final PreSaleTotalSubscriber subscriber;

    NotifyDataRunnable(PreSaleTotalSubscriber presaletotalsubscriber)
    {
        subscriber = presaletotalsubscriber;
    }

    @Override
    public final void run()
    {
        subscriber.fragment.adapter.notifyDataSetChanged();
    }
}
