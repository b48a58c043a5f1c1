/*
 * Shows alerts built from one or two message resource ids, in modal or non-modal form, and returns
 * the Alert so it can be dismissed later.
 */
package com.pridebex.jalsalin.appinterface.alert;

public interface AlertController {

    void dismissAlert(Alert alert);

    void dismissNonModalAlert();

    Alert showAlert(int messageResourceId);

    Alert showModalAlert(int messageResourceId);

    Alert showAlert(int messageResourceId1, int messageResourceId2);

    Alert showModalAlert(int messageResourceId1, int messageResourceId2);
}
