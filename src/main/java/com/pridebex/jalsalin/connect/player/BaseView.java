/*
 * Base for screens whose view is inflated lazily from a layout id. The first getView call inflates
 * the layout through createView and then runs the subclass's initView; later calls return the
 * cached view. The open, close, show and hide hooks only flip two flags, although onOpen also
 * forces inflation. onBackPressed and onScroll ignore the event unless a subclass overrides them.
 */
package com.pridebex.jalsalin.connect.player;

import android.content.Context;
import android.view.View;

import com.pridebex.jalsalin.utils.LayoutUtils;

public abstract class BaseView {
    private View _view;
    private Context _context;
    private int _layoutId;
    private boolean _isOpened;
    private boolean _isShowing = false;

    public BaseView(Context context, int layoutId) {
        super();
        _context = context;
        _layoutId = layoutId;
    }

    /**
     * Get the view, initializing it if necessary.
     */
    public View getView() {
        if (_view == null) {
            _view = createView();
            // initView runs exactly once, right after inflation, so subclasses can look up child
            // views there.
            initView();
        }
        return _view;
    }

    public void onOpen() {
        getView();
        _isOpened = true;
    }

    public void onShow() {
        _isShowing = true;
    }

    public void onHide() {
        _isShowing = false;
    }

    public void onClose() {
        _isOpened = false;
    }

    public boolean isOpened() {
        return _isOpened;
    }

    protected boolean isInitialized() {
        return (_view != null);
    }

    protected boolean isShowing() {
        return _isShowing;
    }

    protected Context getContext() {
        return _context;
    }

    protected View findViewById(int id) {
        // Searches from the root of the whole hierarchy, not only this view's own layout, and
        // inflates the view first if needed.
        return getView().getRootView().findViewById(id);
    }

    protected View createView() {
        return LayoutUtils.loadLayout(_context, _layoutId);
    }

    protected abstract void initView();

    public boolean onBackPressed() {
        return false;
    }

    public void onScroll(float offset) {

    }
}
