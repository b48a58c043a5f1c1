/*
 * Running it runs each live listener, and because it is a Runnable itself, it can listen to
 * another one and forward events.
 */
package com.pridebex.jalsalin.utils.subscriptions;

public final class RunnableSubscription extends BaseSubscription<Runnable> implements Runnable
{
    @Override
    public void run()
    {
        run(new Action<Runnable>()
        {
            @Override
            public void doIt(Runnable listener)
            {
                listener.run();
            }
        });
    }
}
