package com.sysalio.connected.car.internal.widget;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.internal.remoting.CarCore;
import com.sysalio.connected.car.player.PlayerScreen;
import com.sysalio.connected.car.widget.IconLabel;
import com.sysalio.connected.car.widget.RawImage;
import com.sysalio.connected.car.widget.ToolbarButton;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * one widget of a car screen. Every change is sent
 * through the CarCore interface (the car's side of the link), and the car keeps the last value
 * of each call for this widget, so that a test can read what the screen shows with sent(call),
 * e.g. sent("setText"), sent("setVisible"), sent("setImage"), sent("setEnabled").
 */
public class InternalWidget implements IconLabel, RawImage, ToolbarButton,
        PlayerScreen.Artist, PlayerScreen.Album, PlayerScreen.Title {

    protected static final Logger sLogger = new Logger();

    protected final String mIdent;
    private final Map<String, Object> mSent = new HashMap<>();
    private final CarCore mSender = (CarCore) Proxy.newProxyInstance(CarCore.class.getClassLoader(),
            new Class<?>[] {CarCore.class}, (proxy, method, args) -> {
                // The car shows the last value of each call; the first argument is the ident.
                mSent.put(method.getName(), args.length > 1 ? args[args.length - 1] : Boolean.TRUE);
                return null;
            });
    private ScreenListener mScreenListener;
    private Object mData;

    public InternalWidget(String ident) {
        mIdent = ident;
    }

    protected CarCore getSender() {
        return mSender;
    }

    /**
     * The last value this widget sent with the given CarCore call, or null if it never did.
     */
    public Object sent(String call) {
        return mSent.get(call);
    }

    public String getIdent() {
        return mIdent;
    }

    @Override
    public ScreenListener getScreenListener() {
        return mScreenListener;
    }

    @Override
    public void setScreenListener(ScreenListener screenListener) {
        mScreenListener = screenListener;
    }

    @Override
    public Object getData() {
        return mData;
    }

    @Override
    public void setData(Object data) {
        mData = data;
    }

    @Override
    public void setFocus() {
        getSender().setFocus(mIdent);
    }

    @Override
    public void setText(String text) {
        getSender().setText(mIdent, text);
    }

    @Override
    public void setVisible(boolean visible) {
        getSender().setVisible(mIdent, visible);
    }

    @Override
    public void setImage(byte[] icon) {
        getSender().setImage(mIdent, icon);
    }

    @Override
    public void setIcon(int iconId) {
        getSender().setImage(mIdent, iconId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        getSender().setEnabled(mIdent, enabled);
    }

    @Override
    public void setTooltip(String tooltip) {
        getSender().setTooltip(mIdent, tooltip);
    }

    @Override
    public void setSelectable(boolean selectable) {
        getSender().setSelectable(mIdent, selectable);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + mIdent + ")";
    }

    /**
     * Error log of the car link.
     */
    protected static class Logger {
        public void e(String format, Object... args) {
            android.util.Log.e("CarSdk", String.format(format, args));
        }
    }
}
