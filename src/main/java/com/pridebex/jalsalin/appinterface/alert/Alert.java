/*
 * Describes an alert with two message lines and a modal flag, along with an observer and a
 * pluggable strategy for showing and dismissing it.
 */
package com.pridebex.jalsalin.appinterface.alert;

public interface Alert {

    void show();
    void dismiss();
    boolean isModal();
    String getMessageLine1();
    String getMessageLine2();

    interface Observer {
        void onShow(Alert alert);
        void onDismiss(Alert alert);
    }

    interface DisplayStrategy {
        void showAlert(Alert alert);
        void dismissAlert(Alert alert);

        interface Factory
        {
            DisplayStrategy create();
        }
    }
}
