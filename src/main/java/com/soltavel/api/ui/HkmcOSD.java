/*
 * Routes on-screen display requests either to the com.soltavel.widget.HkmcOSD builders or to a
 * MostManager object reached by reflection. The route is chosen by the grade value that the
 * constructor reads once. One-shot messages use the builder only when grade is 0, and use the
 * reflective displayOsd call only when grade is 1. On-going displays and cancels always use the
 * widget class. The constructor loads the MostManager class and creates one instance, which every
 * reflective call then reuses.
 */
package com.soltavel.api.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.soltavel.api.Info;
import com.soltavel.most.MostOsdAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HkmcOSD {
    private Context mContext = null;
    private Info mInfo;
    private int mGrade;
    /**
     * The class object and its instance are both filled by the constructor; each stays null if
     * loading or instantiation fails, since those errors are only printed.
     */
    private Class MostManager = null;
    private Object mMostManager = null;

    public HkmcOSD(Context ctx) {
        mContext = ctx;
        mInfo = new Info(mContext);
        mGrade = mInfo.getGrade();

        try {
            MostManager = Class.forName("com.soltavel.most.MostManager");
            mMostManager = MostManager.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills an attribute with the text, mode 193 and the display target, then invokes displayOsd
     * on the shared instance. Every reflective error is printed and swallowed, so the caller never
     * sees a failure.
     */
    private void OneShotOSD(String title, String txt, int target) {
        MostOsdAttribute osdAttr = new MostOsdAttribute();
        osdAttr.setText(txt);
        osdAttr.setOsdMode(193);
        osdAttr.setDisplayTarget(target);

        try {
            // MostManager is only reachable through reflection
            Method displayOsd = MostManager.getDeclaredMethod("displayOsd", new Class[] {MostOsdAttribute.class});

            displayOsd.invoke(mMostManager, osdAttr);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void OneShotOSD(int osdID, String txt, PendingIntent intent) {
        // For any grade other than 0 this call does nothing.
        if (mGrade == 0) {
            new com.soltavel.widget.HkmcOSD.Builder.OneShotOSD(mContext)
                .setId(osdID)
                .setText(txt)
                .setClickIntent(intent)
                .create()
                .show();
        }
    }

    public void OneShotOSD(int osdID, String txt, PendingIntent intent, int target) {
        // For any grade other than 1 this call does nothing; only txt and target are passed into
        // the reflective display path.
        if (mGrade == 1) {
            OneShotOSD("", txt, target);
        }
    }

    /**
     * Unlike the one-shot overloads, this one is not gated by grade and always goes through the
     * widget builder.
     */
    public void OnGoingOSD(int osdID, PendingIntent intent, RemoteViews view) {
        new com.soltavel.widget.HkmcOSD.Builder.OnGoingOSD(mContext)
            .setId(osdID)
            .setClickIntent(intent)
            .setOsdView(view)
            .create()
            .show();
    }

    public void cancel(int osdID) {
        com.soltavel.widget.HkmcOSD.cancel(mContext, osdID);
    }

    public void cancelAll() {
        com.soltavel.widget.HkmcOSD.cancelAll(mContext);
    }
}
