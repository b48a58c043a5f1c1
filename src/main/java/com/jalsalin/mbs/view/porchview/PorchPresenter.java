/*
 * Presenter whose only work is to have the attached porch view push its button layout when the
 * view attaches. Detaching just defers to the base presenter.
 */
package com.jalsalin.mbs.view.porchview;

import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.view.BasePresenter;
import com.jalsalin.mbs.view.View;

import javax.inject.Inject;

@RadioServiceScope
public class PorchPresenter extends BasePresenter {

    @Inject
    public PorchPresenter() {
    }

    @Override
    public void onViewAttach(final View view) {
        // The view passed in must be a PorchView, or the cast below throws a ClassCastException.
        super.onViewAttach(view);

        // Update the view
        final PorchView porchView = (PorchView)view;
        porchView.update();
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
    }
}
