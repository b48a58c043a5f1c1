/*
 * Builds an AlertController from a display-strategy factory that the caller chooses.
 */
package com.pridebex.jalsalin.appinterface.alert;

public interface AlertControllerFactory {

    AlertController getAlertController(Alert.DisplayStrategy.Factory displayStrategyFactory);
}
